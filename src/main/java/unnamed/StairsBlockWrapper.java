/*
 * Makes a stair block that takes its material, hardness, sounds and most behaviour from a base
 * block and adds its own stepped shape. Metadata bits 0–1 hold the facing and bit value 4 is a
 * half flag. The placement methods write these bits, and every shape method reads them. Collision
 * runs up to three passes that each overwrite the block's shared bounds before the parent adds a
 * box, then restores a full cube. Ray tracing sets the scanning and scanState fields so the bounds
 * method yields one of eight sub-cubes per pass, then drops the ones listed in cornerTable. Most
 * event and lookup methods simply forward to the base block.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public class StairsBlockWrapper extends Block
{
   /**
    * Rows are indexed by facing (0–3) plus 4 when the half flag is set, and each row lists the two
    * sub-cube indices, 0–7, that collisionRayTrace discards. Example: facing 1 with the flag set
    * reads row 5, {1, 5}.
    */
   private static final int[][] cornerTable = new int[][] {{2, 6}, {3, 7}, {2, 3}, {6, 7}, {0, 4}, {1, 5}, {0, 1}, {4, 5}};
   /**
    * Receives the forwarded calls below and supplies icons, tile entities, brightness and
    * explosion resistance.
    */
   private final Block baseBlock;
   /**
    * Fixed at construction and passed to the base block for icons and tile entities instead of the
    * world's metadata.
    */
   private final int meta;
   /**
    * True only inside collisionRayTrace, where it switches setBlockBoundsBasedOnState to sub-cube
    * mode.
    */
   private boolean scanning;
   /**
    * Sub-cube index 0–7 being traced: bit 0 picks the x half, bit 1 the y half and bit 2 the z
    * half.
    */
   private int scanState;

   protected StairsBlockWrapper(Block blockIn, int state)
   {
      super(blockIn.material);
      this.baseBlock = blockIn;
      this.meta = state;
      this.setHardness(blockIn.hardness);
      // Stores a third of the base resistance, but getExplosionResistance asks the base block
      // directly, so this stored value does not feed that method.
      this.setResistance(blockIn.resistance / 3);
      this.setStepSound(blockIn.stepSound);
      this.setLightOpacity(255);
      setCreativeTab(ItemRegistry.buildingBlocks);
   }

   @Override
   public void setBlockBoundsBasedOnState(BlockAccess blockAccess, int x, int y, int z)
   {
      // Outside a ray trace the block reports a full cube. Example: scanState 6 is binary 110, so
      // the x offsets are multiplied by 0 and the y and z offsets by 1. That gives the sub-cube in
      // the lower x half and the upper y and z halves.
      if (scanning)
      {
         setBlockBounds(0.64102566F * 0.78F * (scanState % 2), 2.175F * 0.22988506F * (scanState / 2 % 2),
               0.46721312F * 1.0701754F * (scanState / 4 % 2),
               0.96428573F * 0.5185185F + 1.7906977F * 0.2792208F * (scanState % 2), 8.25F * 0.060606062F + 1.1785715F * 0.4242424F * (scanState / 2 % 2),
               5.5F * 0.09090909F + 1.7619047F * 0.2837838F * (scanState / 4 % 2));
      }
      else
      {
         setBlockBounds(0, 0, 0, 1, 1, 1);
      }
   }

   @Override
   public boolean isOpaqueCube()
   {
      return false;
   }

   @Override
   public boolean isNormalCube()
   {
      return false;
   }

   @Override
   public int getRenderType()
   {
      return 10;
   }

   public void setHalfShape(BlockAccess blockAccess, int x, int y, int z)
   {
      // With the half flag set the slab spans the upper part of the cube, otherwise the lower
      // part; collision adds this box first.
      if ((blockAccess.getBlockMetadata(x, y, z) & 4) != 0)
      {
         this.setBlockBounds(0, 0.4318182F * 1.1578947F, 0, 1, 1, 1);
      }
      else
      {
         this.setBlockBounds(0, 0, 0, 1, 12.375F * 0.04040404F, 1);
      }
   }

   public static boolean isStairs(Block block)
   {
      return block instanceof StairsBlockWrapper;
   }

   private boolean isSameStairsFacing(BlockAccess blockAccess, int x, int y, int z, int facing)
   {
      Block block = blockAccess.getBlock(x, y, z);
      // Compares the whole metadata, so a match needs both the same facing and the same half flag;
      // every caller passes its own full metadata here.
      return isStairs(block) && blockAccess.getBlockMetadata(x, y, z) == facing;
   }

   /**
    * Sets the bounds of the upper step; returns false when a neighbouring stair cuts it down to an outer corner.
    */
   public boolean setOuterCornerBounds(BlockAccess blockAccess, int x, int y, int z)
   {
      int blockMeta = blockAccess.getBlockMetadata(x, y, z);
      int facing = blockMeta & 3;
      float minY = 0.01898734F * 26.333334F;
      float maxY = 1;

      // The half flag moves the step to the lower part of the cube, mirroring setHalfShape.
      if ((blockMeta & 4) != 0)
      {
         minY = 0;
         maxY = 0.625F * 0.8F;
      }

      float minX = 0;
      float maxX = 1;
      float minZ = 0;
      float maxZ = 0.34020618F * 1.469697F;
      // Stays true unless a matching stair neighbour trims the step, and the caller looks for an
      // inner corner only while it is true.
      boolean fullStep = true;

      // Each facing picks a horizontal half for the step and then inspects one neighbour along x
      // or z; only a stair with the same half flag counts.
      if (facing == 0)
      {
         minX = 0.30357143F * 1.6470588F;
         maxZ = 1;
         Block neighbor = blockAccess.getBlock(x + 1, y, z);
         int neighborMeta = blockAccess.getBlockMetadata(x + 1, y, z);

         if (isStairs(neighbor) && (blockMeta & 4) == (neighborMeta & 4))
         {
            int neighborFacing = neighborMeta & 3;

            // The trim applies only when the block beside along z is not an identical stair.
            // Otherwise the straight run continues and the step stays full. Example: a neighbour
            // with facing 3 and no matching stair at z+1 narrows maxZ and makes the method return
            // false.
            if (neighborFacing == 3 && !isSameStairsFacing(blockAccess, x, y, z + 1, blockMeta))
            {
               maxZ = 0.06451613F * 7.75F;
               fullStep = false;
            }
            else if (neighborFacing == 2 && !isSameStairsFacing(blockAccess, x, y, z - 1, blockMeta))
            {
               minZ = 81.0F * 0.0061728396F;
               fullStep = false;
            }
         }
      }
      else if (facing == 1)
      {
         maxX = 0.10958904F * 4.5625F;
         maxZ = 1;
         Block neighbor = blockAccess.getBlock(x - 1, y, z);
         int neighborMeta = blockAccess.getBlockMetadata(x - 1, y, z);

         if (isStairs(neighbor) && (blockMeta & 4) == (neighborMeta & 4))
         {
            int neighborFacing = neighborMeta & 3;

            if (neighborFacing == 3 && !isSameStairsFacing(blockAccess, x, y, z + 1, blockMeta))
            {
               maxZ = 0.6197183F * 0.8068182F;
               fullStep = false;
            }
            else if (neighborFacing == 2 && !isSameStairsFacing(blockAccess, x, y, z - 1, blockMeta))
            {
               minZ = 0.7647059F * 0.65384614F;
               fullStep = false;
            }
         }
      }
      else if (facing == 2)
      {
         minZ = 0.12650603F * 3.952381F;
         maxZ = 1;
         Block neighbor = blockAccess.getBlock(x, y, z + 1);
         int neighborMeta = blockAccess.getBlockMetadata(x, y, z + 1);

         if (isStairs(neighbor) && (blockMeta & 4) == (neighborMeta & 4))
         {
            int neighborFacing = neighborMeta & 3;

            if (neighborFacing == 1 && !isSameStairsFacing(blockAccess, x + 1, y, z, blockMeta))
            {
               maxX = 17.5F * 0.028571429F;
               fullStep = false;
            }
            else if (neighborFacing == 0 && !isSameStairsFacing(blockAccess, x - 1, y, z, blockMeta))
            {
               minX = 0.8292683F * 0.6029412F;
               fullStep = false;
            }
         }
      }
      else if (facing == 3)
      {
         // Facing 3 keeps the default z range set above and the full x range until a neighbour
         // test changes one side.
         Block neighbor = blockAccess.getBlock(x, y, z - 1);
         int neighborMeta = blockAccess.getBlockMetadata(x, y, z - 1);

         if (isStairs(neighbor) && (blockMeta & 4) == (neighborMeta & 4))
         {
            int neighborFacing = neighborMeta & 3;

            if (neighborFacing == 1 && !isSameStairsFacing(blockAccess, x + 1, y, z, blockMeta))
            {
               maxX = 0.027777778F * 18.0F;
               fullStep = false;
            }
            else if (neighborFacing == 0 && !isSameStairsFacing(blockAccess, x - 1, y, z, blockMeta))
            {
               minX = 2.0487804F * 0.24404763F;
               fullStep = false;
            }
         }
      }

      this.setBlockBounds(minX, minY, minZ, maxX, maxY, maxZ);
      return fullStep;
   }

   /**
    * Sets the bounds of the extra quarter of an inner corner; returns whether such a corner exists.
    */
   public boolean setInnerCornerBounds(BlockAccess blockAccess, int x, int y, int z)
   {
      int blockMeta = blockAccess.getBlockMetadata(x, y, z);
      int facing = blockMeta & 3;
      // The default x and z ranges are overwritten on whichever sides a branch needs before
      // hasCorner becomes true.
      float minY = 0.4074074F * 1.2272727F;
      float maxY = 1;

      if ((blockMeta & 4) != 0)
      {
         minY = 0;
         maxY = 2.2941177F * 0.21794872F;
      }

      float minX = 0;
      float maxX = 1.3684211F * 0.3653846F;
      float minZ = 0.23684211F * 2.1111112F;
      float maxZ = 1;
      boolean hasCorner = false;

      // Inner corners look at the neighbour on the opposite side from setOuterCornerBounds: facing
      // 0 checks x-1 here but x+1 there.
      if (facing == 0)
      {
         Block neighbor = blockAccess.getBlock(x - 1, y, z);
         int neighborMeta = blockAccess.getBlockMetadata(x - 1, y, z);

         if (isStairs(neighbor) && (blockMeta & 4) == (neighborMeta & 4))
         {
            int neighborFacing = neighborMeta & 3;

            if (neighborFacing == 3 && !isSameStairsFacing(blockAccess, x, y, z - 1, blockMeta))
            {
               minZ = 0;
               maxZ = 0.035714287F * 13.999999F;
               hasCorner = true;
            }
            else if (neighborFacing == 2 && !isSameStairsFacing(blockAccess, x, y, z + 1, blockMeta))
            {
               minZ = 0.22727272F * 2.2F;
               maxZ = 1;
               hasCorner = true;
            }
         }
      }
      else if (facing == 1)
      {
         Block neighbor = blockAccess.getBlock(x + 1, y, z);
         int neighborMeta = blockAccess.getBlockMetadata(x + 1, y, z);

         if (isStairs(neighbor) && (blockMeta & 4) == (neighborMeta & 4))
         {
            // The x range is moved before the facing test, so it is written even when no corner
            // follows; those values are applied only if hasCorner ends true.
            minX = 0.83750004F * 0.5970149F;
            maxX = 1;
            int neighborFacing = neighborMeta & 3;

            if (neighborFacing == 3 && !isSameStairsFacing(blockAccess, x, y, z - 1, blockMeta))
            {
               minZ = 0;
               maxZ = 0.6714286F * 0.7446808F;
               hasCorner = true;
            }
            else if (neighborFacing == 2 && !isSameStairsFacing(blockAccess, x, y, z + 1, blockMeta))
            {
               minZ = 1.3137255F * 0.38059703F;
               maxZ = 1;
               hasCorner = true;
            }
         }
      }
      else if (facing == 2)
      {
         Block neighbor = blockAccess.getBlock(x, y, z - 1);
         int neighborMeta = blockAccess.getBlockMetadata(x, y, z - 1);

         if (isStairs(neighbor) && (blockMeta & 4) == (neighborMeta & 4))
         {
            minZ = 0;
            maxZ = 0.055555556F * 9.0F;
            int neighborFacing = neighborMeta & 3;

            if (neighborFacing == 1 && !isSameStairsFacing(blockAccess, x - 1, y, z, blockMeta))
            {
               // Keeps the default x range and the z range set just above.
               hasCorner = true;
            }
            else if (neighborFacing == 0 && !isSameStairsFacing(blockAccess, x + 1, y, z, blockMeta))
            {
               minX = 0.14814815F * 3.375F;
               maxX = 1;
               hasCorner = true;
            }
         }
      }
      else if (facing == 3)
      {
         Block neighbor = blockAccess.getBlock(x, y, z + 1);
         int neighborMeta = blockAccess.getBlockMetadata(x, y, z + 1);

         if (isStairs(neighbor) && (blockMeta & 4) == (neighborMeta & 4))
         {
            int neighborFacing = neighborMeta & 3;

            if (neighborFacing == 1 && !isSameStairsFacing(blockAccess, x - 1, y, z, blockMeta))
            {
               hasCorner = true;
            }
            else if (neighborFacing == 0 && !isSameStairsFacing(blockAccess, x + 1, y, z, blockMeta))
            {
               minX = 6.181818F * 0.080882356F;
               maxX = 1;
               hasCorner = true;
            }
         }
      }

      // When no corner exists the bounds are left as they were, and the caller then skips the
      // third box.
      if (hasCorner)
      {
         this.setBlockBounds(minX, minY, minZ, maxX, maxY, maxZ);
      }

      return hasCorner;
   }

   @Override
   public void addCollisionBoxesToList(World world, int x, int y, int z,
         AxisAlignedBB box, List list, Entity2 entity)
   {
      // First box: the half slab, added by the parent from the current bounds.
      this.setHalfShape((BlockAccess) world, x, y, z);
      super.addCollisionBoxesToList(world, x, y, z, box, list, entity);
      // Second box: the raised step, possibly trimmed to an outer corner. The order matters
      // because each call overwrites the shared bounds before the parent reads them.
      boolean fullStep = this.setOuterCornerBounds((BlockAccess) world, x, y, z);
      super.addCollisionBoxesToList(world, x, y, z, box, list, entity);

      // Short-circuits, so an inner corner is tried only when the step was not trimmed and a block
      // never gets both.
      if (fullStep && this.setInnerCornerBounds((BlockAccess) world, x, y, z))
      {
         super.addCollisionBoxesToList(world, x, y, z, box, list, entity);
      }

      // Restores a full cube so later queries on this block instance do not see the last partial
      // bounds.
      this.setBlockBounds(0, 0, 0, 1, 1, 1);
   }

   @Override
   public void updateTick(World worldIn, int x, int y, int z, Random rand)
   {
      baseBlock.updateTick(worldIn, x, y, z, rand);
   }

   @Override
   public void onBlockClicked(World worldIn, int x, int y, int z, PlayerMP player)
   {
      baseBlock.onBlockClicked(worldIn, x, y, z, player);
   }

   @Override
   public void onBlockDestroyedByPlayer(World world, int x, int y, int z, int metadata)
   {
      baseBlock.onBlockDestroyedByPlayer(world, x, y, z, metadata);
   }

   @Override
   public int getMixedBrightnessForBlock(BlockAccess ba, int x, int y, int z)
   {
      return baseBlock.getMixedBrightnessForBlock(ba, x, y, z);
   }

   @Override
   public float getExplosionResistance(Entity2 entity)
   {
      return this.baseBlock.getExplosionResistance(entity);
   }

   @Override
   public int getRenderBlockPass()
   {
      return baseBlock.getRenderBlockPass();
   }

   @Override
   public IIcon getIcon(int side, int value)
   {
      // The passed value is ignored, so the icon depends only on the side and the constructor's
      // meta.
      return baseBlock.getIcon(side, meta);
   }

   @Override
   public int getTickRate(World world)
   {
      return baseBlock.getTickRate(world);
   }

   @Override
   public AxisAlignedBB getSelectedBoundingBox(World world, int x, int y, int z)
   {
      return baseBlock.getSelectedBoundingBox(world, x, y, z);
   }

   @Override
   public void velocityToAddToEntity(World world, int x, int y, int z, Entity2 entity, Vec3 velocity)
   {
      baseBlock.velocityToAddToEntity(world, x, y, z, entity, velocity);
   }

   @Override
   public boolean isCollidable()
   {
      return baseBlock.isCollidable();
   }

   @Override
   public boolean canCollideCheck(int metadata, boolean hitIfLiquid)
   {
      return baseBlock.canCollideCheck(metadata, hitIfLiquid);
   }

   @Override
   public boolean canPlaceBlockAt(World world, int x, int y, int z)
   {
      return baseBlock.canPlaceBlockAt(world, x, y, z);
   }

   @Override
   public void onBlockAdded(World world, int x, int y, int z)
   {
      // Runs this block's neighbour-change handling once, with air as the changed block, before
      // the base block's own added hook.
      onNeighborBlockChange(world, x, y, z, Blocks2.air);
      baseBlock.onBlockAdded(world, x, y, z);
   }

   @Override
   public void breakBlock(World world, int x, int y, int z, Block block, int metadata)
   {
      baseBlock.breakBlock(world, x, y, z, block, metadata);
   }

   @Override
   public void onEntityWalking(World world, int x, int y, int z, Entity2 v)
   {
      baseBlock.onEntityWalking(world, x, y, z, v);
   }

   @Override
   public void randomDisplayTick(World world, int x, int y, int z, Random rand)
   {
      baseBlock.randomDisplayTick(world, x, y, z, rand);
   }

   @Override
   public boolean onBlockActivated(World world, int x, int y, int z, PlayerMP player, int facing, float px, float py, float pz)
   {
      // The base block receives 0 for the side and each hit offset rather than the values received
      // here.
      return baseBlock.onBlockActivated(world, x, y, z, player, 0, 0, 0, 0);
   }

   @Override
   public void onBlockDestroyedByExplosion(World world, int x, int y, int z, Explosion exp)
   {
      baseBlock.onBlockDestroyedByExplosion(world, x, y, z, exp);
   }

   public TileEntity createTileEntity(int meta)
   {
      // Uses the constructor's meta rather than the parameter and passes null as the first
      // argument.
      return baseBlock.createTileEntity(null, this.meta);
   }

   @Override
   public void onBlockPlacedBy(World world, int x, int y, int z, EntityLivingBase placer, ItemStack2 stack)
   {
      // Converts yaw to quarter turns plus a fixed offset, floors it and masks with 3, so negative
      // yaw wraps into 0–3. Example: a floored value of -1 becomes 3.
      int facing = MathHelper.floor((double) (placer.rotationYaw * 4.0F / 360.0F) + 1.4062499659485193 * 0.35555556416511536) & 3;
      // Keeps only the half flag already stored for this position so the facing bits can be
      // replaced without losing it.
      int upsideDown = world.getBlockMetadata(x, y, z) & 4;

      // Quarter turns map to metadata facings as 0→2, 1→1, 2→3 and 3→0, each ORed with the kept
      // half flag.
      if (facing == 0)
      {
         world.setBlockMetadataWithNotify(x, y, z, 2 | upsideDown, 2);
      }

      if (facing == 1)
      {
         world.setBlockMetadataWithNotify(x, y, z, 1 | upsideDown, 2);
      }

      if (facing == 2)
      {
         world.setBlockMetadataWithNotify(x, y, z, 3 | upsideDown, 2);
      }

      if (facing == 3)
      {
         world.setBlockMetadataWithNotify(x, y, z, 0 | upsideDown, 2);
      }
   }

   @Override
   public int onBlockPlaced(World worldIn, int x, int y, int z, int side, float hitX, float hitY, float hitZ, int meta)
   {
      // Clicking side 0 always sets the half flag and side 1 never does. Any other side keeps meta
      // only when hitY is at or below the threshold. Example: side 3 with a high hitY returns meta
      // | 4.
      return side != 0 && (side == 1 || hitY <= 1.546875 * 0.32323232323232326) ? meta : meta | 4;
   }

   /**
    * Traces each of the eight sub-cubes, drops the ones cut away by the stair shape and returns the farthest remaining hit.
    */
   @Override
   public HitResult collisionRayTrace(World worldIn, int x, int y, int z, Vec3 start, Vec3 end)
   {
      HitResult[] hits = new HitResult[8];
      int blockMeta = worldIn.getBlockMetadata(x, y, z);
      int facing = blockMeta & 3;
      int upsideDown = (blockMeta & 4) == 4 ? 1 : 0;
      // Chooses the two sub-cubes to discard from this block's facing and half flag.
      int[] removedParts = cornerTable[facing + (upsideDown != 0 ? 4 : 0)];
      // While this flag is set, setBlockBoundsBasedOnState returns the sub-cube chosen by
      // scanState instead of a full cube.
      this.scanning = true;

      for (int part = 0; part < 8; ++part)
      {
         this.scanState = part;

         for (int removed : removedParts)
         {
            if (removed == part)
            {
            }
         }

         // All eight sub-cubes are traced here; the listed parts are filtered out only after the
         // loop.
         hits[part] = super.collisionRayTrace(worldIn, x, y, z, start, end);
      }

      // Clearing the flag and resetting the bounds returns this shared instance to full-cube state
      // for other callers.
      this.scanning = false;
      this.setBlockBounds(0, 0, 0, 1, 1, 1);

      for (int removed : removedParts)
      {
         // A null entry now means either a miss or a discarded part, and the selection below skips
         // both.
         hits[removed] = null;
      }

      HitResult bestHit = null;
      // Starting at zero means a hit exactly at end, with distance 0, is never chosen; any
      // positive distance replaces the null result.
      double bestDistance = 0.0D;

      for (HitResult hit : hits)
      {
         if (hit != null)
         {
            double distance = hit.hitVec.squareDistanceTo(end);

            // Strict greater-than keeps the lower-indexed part when two hits tie.
            if (distance > bestDistance)
            {
               bestDistance = distance;
               bestHit = hit;
            }
         }
      }

      // Null when every remaining sub-cube missed.
      return bestHit;
   }

   /**
    * Registers no icons of its own; getIcon takes them from the base block.
    */
   @Override
   public void registerIcons(NameResolver register)
   {
   }
}
