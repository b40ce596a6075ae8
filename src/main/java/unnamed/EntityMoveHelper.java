package unnamed;

public class EntityMoveHelper {
   private Mob mob;
   private World level;
   private Path current;
   private double range;
   private NodeEvaluator evaluator;
   private boolean recalcPending;
   private int ticks;
   private int lastPrunedTick;
   private PathPoint resultPoint = PathPoint.create(0.0D, 0.0D, 0.0D);
   private boolean ignoreBlocks = true;
   private boolean allowWater;
   private boolean canClimb;
   private boolean canCross;

   public EntityMoveHelper(Mob mob, World level) {
      this.mob = mob;
      this.level = level;
      this.evaluator = mob.createEvaluator(AttributeKeys.followRange);
   }

   public void setCanClimb(boolean canClimb) {
      this.canClimb = canClimb;
   }

   public boolean isCanClimb() {
      return this.canClimb;
   }

   public void setAllowWater(boolean allow) {
      this.allowWater = allow;
   }

   public void setIgnoreBlocks(boolean ignore) {
      this.ignoreBlocks = ignore;
   }

   public boolean isAllowWater() {
      return this.allowWater;
   }

   public void setRecalcPending(boolean pending) {
      this.recalcPending = pending;
   }

   public void setRange(double range) {
      this.range = range;
   }

   public void setCanCross(boolean canCross) {
      this.canCross = canCross;
   }

   public float getScale() {
      return (float)this.evaluator.getNodeScale();
   }

   public Path nodeAt(double x, double y, double z) {
      // No path is looked up while the mob cannot traverse, and null is returned instead.
      return !this.canTraverse() ? null : this.level.findPath(this.mob, MathHelper.floorDouble(x), (int)y, MathHelper.floorDouble(z),
              this.getScale(), this.ignoreBlocks, this.allowWater, this.canClimb, this.canCross);
   }

   public boolean isClear(double x, double y, double z, double speed) {
      return this.moveToNode(this.nodeAt(MathHelper.floorDouble(x), (int)y, MathHelper.floorDouble(z)), speed);
   }

   public Path nodeAtPos(Entity entity) {
      return !this.canTraverse() ? null : this.level.findPath(this.mob, entity, this.getScale(), this.ignoreBlocks, this.allowWater, this.canClimb, this.canCross);
   }

   public boolean moveTo(Entity entity, double speed) {
      Path path = this.nodeAtPos(entity);
      return path != null ? this.moveToNode(path, speed) : false;
   }

   public boolean moveToNode(Path path, double speed) {
      if (path == null) {
         this.current = null;
         return false;
      } else {
         // An equivalent path does not replace the current one, so progress along it is kept.
         if (!path.isSameAs(this.current)) {
            this.current = path;
         }

         if (this.recalcPending) {
            this.removeBlockedNode();
         }

         if (this.current.getLength() == 0) {
            return false;
         } else {
            this.range = speed;
            PathPoint point = this.createResultPoint();
            // Moving to a new path records the current position and tick, which restarts the stuck
            // check in pruneNodes.
            this.lastPrunedTick = this.ticks;
            this.resultPoint.x = point.x;
            this.resultPoint.y = point.y;
            this.resultPoint.z = point.z;
            return true;
         }
      }
   }

   public Path getCurrentPath() {
      return this.current;
   }

   public void update() {
      this.ticks++;
      if (!this.isFinished()) {
         // Nodes are pruned only while traversing is possible. The path may still be steered
         // afterwards if it is not finished.
         if (this.canTraverse()) {
            this.pruneNodes();
         }

         if (!this.isFinished()) {
            PathPoint point = this.current.getPointFor(this.mob);
            if (point != null) {
               this.mob.getMoveHelper().setMoveTo(point.x, point.y, point.z, this.range);
            }
         }
      }
   }

   private void pruneNodes() {
      PathPoint point = this.createResultPoint();
      int end = this.current.getLength();

      // Only the run of nodes at the mob's current height is considered for skipping and
      // shortcuts. The run ends at the first node with a different y.
      for(int j = this.current.getIndex(); j < end; ++j) {
         if (this.current.getPoint(j).y != (int)point.y) {
            end = j;
            break;
         }
      }

      float width = this.mob.width * this.mob.width;

      // Any node within the squared width of the mob counts as reached. For example, a width of
      // 0.6 gives a threshold of 0.36, compared against distanceTo.
      for(int j = this.current.getIndex(); j < end; ++j) {
         if (point.distanceTo(this.current.getPointFor(this.mob, j)) < width) {
            this.current.setIndex(j + 1);
         }
      }

      int floorWidth = MathHelper.floorFloat(this.mob.width);
      int height = (int)this.mob.handSlot + 1;
      int depth = floorWidth;

      // Searching backward finds the farthest node in the run that can be reached in a straight
      // line, and the path jumps ahead to it.
      for(int k = end - 1; k >= this.current.getIndex(); --k) {
         if (this.canLink(point, this.current.getPointFor(this.mob, k), floorWidth, height, depth)) {
            this.current.setIndex(k);
            break;
         }
      }

      // Every 100 ticks, the path is dropped if the mob has barely moved since the last sample.
      // The sample point is then reset either way.
      if (this.ticks - this.lastPrunedTick > 100) {
         if (point.distanceTo(this.resultPoint) < 2.309210522693693 * 0.9743589758872986) {
            this.clearCurrent();
         }

         this.lastPrunedTick = this.ticks;
         this.resultPoint.x = point.x;
         this.resultPoint.y = point.y;
         this.resultPoint.z = point.z;
      }
   }

   public boolean isFinished() {
      return this.current == null || this.current.isDone();
   }

   public void clearCurrent() {
      this.current = null;
   }

   private PathPoint createResultPoint() {
      return PathPoint.create(this.mob.posX, (double)this.computeHeight(), this.mob.posZ);
   }

   private int computeHeight() {
      if (this.mob.canOpenDoors() && this.canCross) {
         int y = (int)this.mob.spawnInterval.value;
         Block block = this.level.getBlockState(MathHelper.floorDouble(this.mob.posX), y, MathHelper.floorDouble(this.mob.posZ));
         int attempts = 0;

         // This probes upward from the base height for the first block that is neither air nor
         // water, checking at most 17 levels. If none is found, the base height is used.
         do {
            if (block != BlockKind.air && block != BlockKind.water) {
               return y;
            }

            ++y;
            block = this.level.getBlockState(MathHelper.floorDouble(this.mob.posX), y, MathHelper.floorDouble(this.mob.posZ));
         } while(++attempts <= 16);

         return (int)this.mob.spawnInterval.value;
      } else {
         return (int)(this.mob.spawnInterval.value + 1.4600000381469727 * 0.3424657444766908);
      }
   }

   private boolean canTraverse() {
      return this.mob.inWater || this.canCross && this.isPassable() || this.mob.isOnGround() && this.mob instanceof LivingEntity && this.mob.riding instanceof DoorBlock;
   }

   private boolean isPassable() {
      return this.mob.canOpenDoors() || this.mob.canFloat();
   }

   private void removeBlockedNode() {
      if (!this.level.isClearAt(MathHelper.floorDouble(this.mob.posX), (int)(this.mob.spawnInterval.value + 2.0454545426836686 * 0.24444444477558136), MathHelper.floorDouble(this.mob.posZ))) {
         // The path is cut just before its first node that is clear.
         for(int i = 0; i < this.current.getLength(); ++i) {
            PathNodeEntry node = this.current.getPoint(i);
            if (this.level.isClearAt(node.x, node.y, node.z)) {
               this.current.truncate(i - 1);
               return;
            }
         }

      }
   }

   // Steps through the grid cells on the straight line between the two points, checking each footprint.
   private boolean canLink(PathPoint from, PathPoint to, int width, int height, int depth) {
      // Walks the grid cells crossed by the straight line from one point to the other, one cell
      // per step, and fails at the first cell whose footprint is blocked.
      int x = MathHelper.floorDouble(from.x);
      int z = MathHelper.floorDouble(from.z);
      double dx = to.x - from.x;
      double dz = to.z - from.z;
      double distSq = dx * dx + dz * dz;
      // Points this close give no usable direction, since normalising would divide by almost zero,
      // so no shortcut is allowed.
      if (distSq < 8.749999608844537e-09 * 1.1428571939468384) {
         return false;
      } else {
         double invLen = (double)1.0F / Math.sqrt(distSq);
         double nx = dx * invLen;
         double nz = dz * invLen;
         // The start cell is checked with a footprint two cells wider and deeper than the mob, and
         // the walk uses the plain footprint. The width and depth are restored after the wider
         // check.
         width += 2;
         depth += 2;
         if (!this.sweepCheck(x, (int)from.y, z, width, height, depth, from, nx, nz)) {
            return false;
         } else {
            width -= 2;
            depth -= 2;
            // These are the distances along the unit line between crossings of X and Z grid lines.
            // A zero component gives infinity, so that axis is never stepped.
            double tDeltaX = (double)1.0F / Math.abs(nx);
            double tDeltaZ = (double)1.0F / Math.abs(nz);
            double offX = (double)(x * 1) - from.x;
            double offZ = (double)(z * 1) - from.z;
            if (nx >= (double)0.0F) {
               ++offX;
            }

            if (nz >= (double)0.0F) {
               ++offZ;
            }

            // This is the distance along the line to the first grid boundary on each axis. One is
            // added to the offset when moving in the positive direction, because that boundary is
            // the cell's far edge.
            double tMaxX = offX / nx;
            double tMaxZ = offZ / nz;
            int stepX = nx < (double)0.0F ? -1 : 1;
            int stepZ = nz < (double)0.0F ? -1 : 1;
            int endX = MathHelper.floorDouble(to.x);
            int endZ = MathHelper.floorDouble(to.z);
            int remX = endX - x;
            int remZ = endZ - z;

            do {
               // The walk succeeds once both axes have reached or passed the target cell.
               if (remX * stepX <= 0 && remZ * stepZ <= 0) {
                  return true;
               }

               // Stepping the axis whose next boundary is nearer keeps the visited cells in the
               // order the line crosses them.
               if (tMaxX < tMaxZ) {
                  tMaxX += tDeltaX;
                  x += stepX;
                  remX = endX - x;
               } else {
                  tMaxZ += tDeltaZ;
                  z += stepZ;
                  remZ = endZ - z;
               }
            } while(this.sweepCheck(x, (int)from.y, z, width, height, depth, from, nx, nz));

            return false;
         }
      }
   }

   private boolean sweepCheck(int x, int y, int z, int width, int height, int depth, PathPoint point, double dx, double dz) {
      int minX = x - width / 2;
      int minZ = z - depth / 2;
      if (!this.scanVolume(minX, y, minZ, width, height, depth, point, dx, dz)) {
         return false;
      } else {
         for(int bx = minX; bx < minX + width; ++bx) {
            for(int bz = minZ; bz < minZ + depth; ++bz) {
               double px = bx + 0.9058823585510254 * 0.5519480485300086 - point.x;
               double pz = bz + 0.11538461115233307 * 4.333333492279053 - point.z;
               // Only cells on or ahead of the line through the start point are tested. Cells
               // behind the mob are ignored.
               if (px * dx + pz * dz >= 0.0) {
                  // The block below the footprint must be something the mob can stand on. Blocking
                  // and trap materials fail, and doors fail unless the mob can open them.
                  Material material = this.level.getBlockState(bx, y - 1, bz).getMaterial();
                  if (material == Material.blocking) {
                     return false;
                  }

                  if (material == Material.door && !this.mob.canOpenDoors()) {
                     return false;
                  }

                  if (material == Material.trap) {
                     return false;
                  }
               }
            }
         }

         return true;
      }
   }

   private boolean scanVolume(int minX, int minY, int minZ, int width, int height, int depth, PathPoint point, double dx, double dz) {
      for(int x = minX; x < minX + width; ++x) {
         for(int y = minY; y < minY + height; ++y) {
            for(int z = minZ; z < minZ + depth; ++z) {
               double px = x + 1.0151515007019043 * 0.49253732044358495 - point.x;
               double pz = z + 0.21666666838857865 * 2.307692289352417 - point.z;
               // Every cell in the volume ahead, up to the given height, must allow passage.
               if (px * dx + pz * dz >= 0.0 && !this.level.getBlockState(x, y, z).canPathThrough((BlockAccess)this.level, x, y, z)) {
                  return false;
               }
            }
         }
      }

      return true;
   }
}
