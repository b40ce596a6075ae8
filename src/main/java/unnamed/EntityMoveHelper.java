/*
 * Steers a living mob along a grid path that the World builds from the mob's position to a point
 * or entity, using the flag fields and the attribute value from getScale. setPath stores the path,
 * takes the speed and snapshots the position, and update, called once per tick, advances the tick
 * count, prunes reached or skippable nodes, then passes the current path point and speed to the
 * mob's move helper. pruneNodes shortens the path through straight-line checks (canLink,
 * sweepCheck, scanVolume). It also clears the path when the mob has moved too little since the
 * last snapshot. The current path, tick counter and snapshot fields are shared by setPath, update
 * and pruneNodes.
 */
package unnamed;

public class EntityMoveHelper {
   private EntityLiving mob;
   private World level;
   private Path current;
   /**
    * Holds the speed given to setPath, which update forwards to setMoveTo.
    */
   private double range;
   private AttributeInstance evaluator;
   /**
    * When true, setPath trims the path with removeBlockedNode before using it.
    */
   private boolean recalcPending;
   /**
    * Counts update calls and is compared with lastPrunedTick for the stuck check.
    */
   private int ticks;
   private int lastPrunedTick;
   /**
    * Position snapshot from setPath or the last stuck check, measured against in pruneNodes.
    */
   private Vec3 resultPoint = Vec3.create(0.0D, 0.0D, 0.0D);
   /**
    * Defaults to true and is passed to every world path search.
    */
   private boolean ignoreBlocks = true;
   private boolean allowWater;
   private boolean canClimb;
   private boolean canCross;

   public EntityMoveHelper(EntityLiving mob, World level) {
      this.mob = mob;
      this.level = level;
      this.evaluator = mob.getEntityAttribute(SharedMonsterAttributes.followRange);
   }

   public void setAvoidsWater(boolean canClimb) {
      this.canClimb = canClimb;
   }

   public boolean getAvoidsWater() {
      return this.canClimb;
   }

   public void setBreakDoors(boolean allow) {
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

   public void setCanSwim(boolean canCross) {
      this.canCross = canCross;
   }

   public float getScale() {
      return (float)this.evaluator.getAttributeValue();
   }

   /**
    * Returns null whenever canTraverse fails; x and z are floored but y is truncated by an int
    * cast.
    */
   public Path nodeAt(double x, double y, double z) {
      return !this.canTraverse() ? null : this.level.getEntityPathToXYZ(this.mob, MathHelper.floor(x), (int)y, MathHelper.floor(z),
              this.getScale(), this.ignoreBlocks, this.allowWater, this.canClimb, this.canCross);
   }

   /** Same as moveTo. */
   public boolean tryMoveToXYZ(double x, double y, double z, double speed) {
      return this.moveTo(x, y, z, speed);
   }

   public boolean moveTo(double x, double y, double z, double speed) {
      // A null path from nodeAt reaches setPath, which then clears the current path.
      return this.setPath(this.nodeAt(MathHelper.floor(x), (int)y, MathHelper.floor(z)), speed);
   }

   public Path getPathToEntity(Entity2 entity) {
      return !this.canTraverse() ? null : this.level.getPathToEntity(this.mob, entity, this.getScale(), this.ignoreBlocks, this.allowWater, this.canClimb, this.canCross);
   }

   public boolean moveTo(Entity2 entity, double speed) {
      Path path = this.getPathToEntity(entity);
      // Unlike the coordinate overload, a null path here returns false and leaves the current path
      // in place.
      return path != null ? this.setPath(path, speed) : false;
   }

   public boolean setPath(Path path, double speed) {
      if (path == null) {
         this.current = null;
         return false;
      } else {
         // An equal path per isSameAs is not swapped in, so the existing path keeps its progress
         // index.
         if (!path.isSameAs(this.current)) {
            this.current = path;
         }

         if (this.recalcPending) {
            this.removeBlockedNode();
         }

         // An empty path reports failure but stays stored as current.
         if (this.current.getLength() == 0) {
            return false;
         } else {
            // Storing the speed and a fresh position snapshot restarts the stuck timer for the new
            // path.
            this.range = speed;
            Vec3 point = this.createResultPoint();
            this.lastPrunedTick = this.ticks;
            this.resultPoint.xCoord = point.xCoord;
            this.resultPoint.yCoord = point.yCoord;
            this.resultPoint.zCoord = point.zCoord;
            return true;
         }
      }
   }

   public Path getCurrent() {
      return this.current;
   }

   public void update() {
      // The tick count rises even without a path, so the stuck timer keeps running.
      this.ticks++;
      if (!this.noPath()) {
         if (this.canTraverse()) {
            this.pruneNodes();
         }

         // Checked again because pruneNodes can clear the path during its stuck check.
         if (!this.noPath()) {
            Vec3 point = this.current.getCurrentPathPoint(this.mob);
            if (point != null) {
               this.mob.getMoveHelper().setMoveTo(point.xCoord, point.yCoord, point.zCoord, this.range);
            }
         }
      }
   }

   private void pruneNodes() {
      Vec3 point = this.createResultPoint();
      int end = this.current.getLength();

      // Finds the first node from the current index whose y differs from the mob's computed
      // height; end then keeps the later loops on the same level. With a height of 64 and nodes at
      // y 64, 64, 65 from index 0, end becomes 2.
      for(int j = this.current.getCurrentIndex(); j < end; ++j) {
         if (this.current.getPoint(j).y != (int)point.yCoord) {
            end = j;
            break;
         }
      }

      // The squared width serves as the reach threshold, so a width of 0.6 gives 0.36.
      float width = this.mob.width * this.mob.width;

      for(int j = this.current.getCurrentIndex(); j < end; ++j) {
         if (point.distanceTo(this.current.getPointFor(this.mob, j)) < width) {
            // Each close node moves the index past itself, so the last close node in range
            // decides.
            this.current.setCurrentIndex(j + 1);
         }
      }

      // Footprint for the line check: width 0.6 gives 1, and height 1.8 gives 2.
      int floorWidth = MathHelper.floor(this.mob.width + 1.0F);
      int height = (int)this.mob.height + 1;
      int depth = floorWidth;

      // Searches backward from the farthest same-level node, and the first one reachable in a
      // straight line becomes current, skipping the nodes between.
      for(int k = end - 1; k >= this.current.getCurrentIndex(); --k) {
         if (this.canLink(point, this.current.getPointFor(this.mob, k), floorWidth, height, depth)) {
            this.current.setCurrentIndex(k);
            break;
         }
      }

      // More than 100 ticks after the last snapshot, a mob that has moved less than the threshold
      // loses its path. The snapshot is refreshed either way.
      if (this.ticks - this.lastPrunedTick > 100) {
         if (point.distanceTo(this.resultPoint) < 2.309210522693693 * 0.9743589758872986) {
            this.clearPath();
         }

         this.lastPrunedTick = this.ticks;
         this.resultPoint.xCoord = point.xCoord;
         this.resultPoint.yCoord = point.yCoord;
         this.resultPoint.zCoord = point.zCoord;
      }
   }

   public boolean noPath() {
      return this.current == null || this.current.isFinished();
   }

   public void clearPath() {
      this.current = null;
   }

   public boolean tryMoveToEntity(Entity2 entity, double speed) {
      return this.moveTo(entity, speed);
   }

   public boolean isDone() {
      return this.noPath();
   }

   private Vec3 createResultPoint() {
      // The y value comes from computeHeight rather than posY, so it is an integer level.
      return Vec3.create(this.mob.posX, (double)this.computeHeight(), this.mob.posZ);
   }

   private int computeHeight() {
      if (this.mob.isInWater() && this.canCross) {
         int y = (int)this.mob.boundingBox.minY;
         Block block = this.level.getBlock(MathHelper.floor(this.mob.posX), y, MathHelper.floor(this.mob.posZ));
         int attempts = 0;

         // This probes upward from the base height for the first block that is not water,
         // checking at most 17 levels. If none is found, the base height is used.
         do {
            if (block != Blocks2.water) {
               return y;
            }

            ++y;
            block = this.level.getBlock(MathHelper.floor(this.mob.posX), y, MathHelper.floor(this.mob.posZ));
         } while(++attempts <= 16);

         return (int)this.mob.boundingBox.minY;
      } else {
         // Outside the swimming case, the height is minY plus a fixed offset, truncated.
         return (int)(this.mob.boundingBox.minY + 1.4600000381469727 * 0.3424657444766908);
      }
   }

   private boolean canTraverse() {
      // Paths are allowed on the ground, while swimming in water or lava if the canCross flag is
      // set, or while riding a living entity.
      return this.mob.onGround || this.canCross && this.isPassable() || this.mob.isRiding() && this.mob.ridingEntity instanceof EntityLiving;
   }

   private boolean isPassable() {
      return this.mob.isInWater() || this.mob.handleLavaMovement();
   }

   private void removeBlockedNode() {
      // Applies only when the mob's own spot cannot see the sky; the path is then cut just before
      // its first node that can.
      if (!this.level.canBlockSeeTheSky(MathHelper.floor(this.mob.posX), (int)(this.mob.boundingBox.minY + 2.0454545426836686 * 0.24444444477558136), MathHelper.floor(this.mob.posZ))) {
         for(int i = 0; i < this.current.getLength(); ++i) {
            PathNodeEntry node = this.current.getPoint(i);
            if (this.level.canBlockSeeTheSky(node.x, node.y, node.z)) {
               this.current.truncate(i - 1);
               return;
            }
         }

      }
   }

   // Steps through the grid cells on the straight line between the two points, checking each footprint.
   private boolean canLink(Vec3 from, Vec3 to, int width, int height, int depth) {
      int x = MathHelper.floor(from.xCoord);
      int z = MathHelper.floor(from.zCoord);
      double dx = to.xCoord - from.xCoord;
      double dz = to.zCoord - from.zCoord;
      double distSq = dx * dx + dz * dz;
      // A target at almost the same x and z as the start counts as not linkable.
      if (distSq < 8.749999608844537e-09 * 1.1428571939468384) {
         return false;
      } else {
         double invLen = (double)1.0F / Math.sqrt(distSq);
         double nx = dx * invLen;
         double nz = dz * invLen;
         // The start cell is checked with a footprint widened by 2 on each axis, then the width
         // and depth go back to normal for the steps that follow.
         width += 2;
         depth += 2;
         if (!this.sweepCheck(x, (int)from.yCoord, z, width, height, depth, from, nx, nz)) {
            return false;
         } else {
            width -= 2;
            depth -= 2;
            // Grid traversal: tDelta is the ray length per cell crossed. A zero component gives
            // infinity, so that axis never steps.
            double tDeltaX = (double)1.0F / Math.abs(nx);
            double tDeltaZ = (double)1.0F / Math.abs(nz);
            double offX = (double)(x * 1) - from.xCoord;
            double offZ = (double)(z * 1) - from.zCoord;
            // tMax starts as the distance to the first boundary. From x 3.25 with nx 1, offX is 3
            // - 3.25 + 1 = 0.75.
            if (nx >= (double)0.0F) {
               ++offX;
            }

            if (nz >= (double)0.0F) {
               ++offZ;
            }

            double tMaxX = offX / nx;
            double tMaxZ = offZ / nz;
            int stepX = nx < (double)0.0F ? -1 : 1;
            int stepZ = nz < (double)0.0F ? -1 : 1;
            int endX = MathHelper.floor(to.xCoord);
            int endZ = MathHelper.floor(to.zCoord);
            int remX = endX - x;
            int remZ = endZ - z;

            do {
               // Succeeds once both axes have reached or passed the target cell.
               if (remX * stepX <= 0 && remZ * stepZ <= 0) {
                  return true;
               }

               // Steps along whichever axis has the nearer next boundary.
               if (tMaxX < tMaxZ) {
                  tMaxX += tDeltaX;
                  x += stepX;
                  remX = endX - x;
               } else {
                  tMaxZ += tDeltaZ;
                  z += stepZ;
                  remZ = endZ - z;
               }
            } while(this.sweepCheck(x, (int)from.yCoord, z, width, height, depth, from, nx, nz));

            return false;
         }
      }
   }

   private boolean sweepCheck(int x, int y, int z, int width, int height, int depth, Vec3 point, double dx, double dz) {
      // Integer halving centres the footprint, so width 3 at x covers x-1 to x+1.
      int minX = x - width / 2;
      int minZ = z - depth / 2;
      if (!this.scanVolume(minX, y, minZ, width, height, depth, point, dx, dz)) {
         return false;
      } else {
         for(int bx = minX; bx < minX + width; ++bx) {
            for(int bz = minZ; bz < minZ + depth; ++bz) {
               double px = bx + 0.9058823585510254 * 0.5519480485300086 - point.xCoord;
               double pz = bz + 0.11538461115233307 * 4.333333492279053 - point.zCoord;
               // Only cells not behind the start point, by the dot product with the direction, are
               // tested.
               if (px * dx + pz * dz >= 0.0) {
                  // The floor below each such cell fails on air, on lava, and on water unless the
                  // mob is already in water.
                  Material material = this.level.getBlock(bx, y - 1, bz).getMaterial();
                  if (material == Material.air) {
                     return false;
                  }

                  if (material == Material.water && !this.mob.isInWater()) {
                     return false;
                  }

                  if (material == Material.lava) {
                     return false;
                  }
               }
            }
         }

         return true;
      }
   }

   private boolean scanVolume(int minX, int minY, int minZ, int width, int height, int depth, Vec3 point, double dx, double dz) {
      for(int x = minX; x < minX + width; ++x) {
         for(int y = minY; y < minY + height; ++y) {
            for(int z = minZ; z < minZ + depth; ++z) {
               double px = x + 1.0151515007019043 * 0.49253732044358495 - point.xCoord;
               double pz = z + 0.21666666838857865 * 2.307692289352417 - point.zCoord;
               // Fails on the first cell ahead whose getBlocksMovement returns false, across the
               // full height.
               if (px * dx + pz * dz >= 0.0 && !this.level.getBlock(x, y, z).getBlocksMovement(this.level, x, y, z)) {
                  return false;
               }
            }
         }
      }

      return true;
   }
}
