/*
 * Implements a wall-mounted button block whose metadata packs a facing and a pressed bit.
 * Placement picks the facing from the clicked side, or else from the first solid horizontal
 * neighbour. Activation sets the pressed bit, notifies neighbours and schedules a tick; on the
 * long-delay variant an arrow touching the button does the same. While pressed, the button gives
 * weak power 15 on every side and strong power 15 toward its support. updateTick then releases it,
 * or, on the long-delay variant, checks for arrows again.
 */
package unnamed;

import java.util.Random;

public abstract class AbstractRedstoneComponent extends Block {
   /**
    * Chooses a 30 or a 20 tick delay; when true, arrows also press and hold the button instead of
    * a timed release.
    */
   private final boolean longDelay;

   protected AbstractRedstoneComponent(boolean longDelay) {
      super(Material.circuits);
      this.setTickRandomly(true);
      this.setStepSound(BlockSounds.wood);
      this.longDelay = longDelay;
   }

   @Override
   public AxisAlignedBB getCollisionBoundingBox(World world, int x, int y, int z) {
      return null;
   }

   @Override
   public int getTickRate(World world) {
      // Delay in ticks used when scheduling the release or the next arrow check.
      return this.longDelay?30:20;
   }

   @Override
   public boolean isOpaqueCube() {
      return false;
   }

   @Override
   public boolean renderAsNormalBlock() {
      return false;
   }

   @Override
   public boolean canPlaceBlockOnSide(World world, int x, int y, int z, int side) {
      // Each side needs a normal cube on the matching neighbour: side 2 needs z + 1, 3 needs z -
      // 1, 4 needs x + 1 and 5 needs x - 1, and any other side is refused.
      return side == 2 && world.getBlock(x, y, z + 1).isNormalCube()?true:(side == 3 && world.getBlock(x, y, z - 1).isNormalCube()?true:(side == 4 && world.getBlock(x + 1, y, z).isNormalCube()?true:side == 5 && world.getBlock(x - 1, y, z).isNormalCube()));
   }

   @Override
   public boolean canPlaceBlockAt(World world, int x, int y, int z) {
      // Accepts the position if any of the four horizontal neighbours is a normal cube; the blocks
      // above and below are never checked.
      return world.getBlock(x - 1, y, z).isNormalCube()?true:(world.getBlock(x + 1, y, z).isNormalCube()?true:(world.getBlock(x, y, z - 1).isNormalCube()?true:world.getBlock(x, y, z + 1).isNormalCube()));
   }

   // Metadata: the low three bits hold the facing, bit 8 marks the pressed state.
   @Override
   public int onBlockPlaced(World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ, int meta) {
      // Reads the metadata already stored at this position, not the meta argument, and carries its
      // bit 8 into the result.
      int metadata = world.getBlockMetadata(x, y, z);
      int flag = metadata & 8;
      int facing = metadata & 7;
      int result;
      // Facing names the supporting neighbour: 1 is x - 1, 2 is x + 1, 3 is z - 1 and 4 is z + 1,
      // so clicking side 2 of a block at z + 1 gives facing 4.
      if(side == 2 && world.getBlock(x, y, z + 1).isNormalCube()) {
         result = 4;
      } else if(side == 3 && world.getBlock(x, y, z - 1).isNormalCube()) {
         result = 3;
      } else if(side == 4 && world.getBlock(x + 1, y, z).isNormalCube()) {
         result = 2;
      } else if(side == 5 && world.getBlock(x - 1, y, z).isNormalCube()) {
         result = 1;
      } else {
         // When the clicked side has no support, the first solid neighbour in the order x - 1, x +
         // 1, z - 1, z + 1 decides the facing.
         result = getNeighborFacing(world, x, y, z);
      }

      return result + flag;
   }

   private int getNeighborFacing(World world, int x, int y, int z) {
      // Returns 1 when no horizontal neighbour is solid.
      return world.getBlock(x - 1, y, z).isNormalCube()?1:(world.getBlock(x + 1, y, z).isNormalCube()?2:(world.getBlock(x, y, z - 1).isNormalCube()?3:(world.getBlock(x, y, z + 1).isNormalCube()?4:1)));
   }

   @Override
   public void onNeighborBlockChange(World world, int x, int y, int z, Block block) {
      // The button is first dropped if no horizontal support remains at all; only a button that
      // survives has its own supporting block checked.
      if(this.checkCanStay(world, x, y, z)) {
         int facing = world.getBlockMetadata(x, y, z) & 7;
         // Example: a facing 2 button hangs on x + 1, and that block is removed while x - 1 stays
         // solid; checkCanStay passes, but the x + 1 test below sets broken and the button drops.
         int broken = 0;
         if(!world.getBlock(x - 1, y, z).isNormalCube() && facing == 1) {
            broken = 1;
         }

         if(!world.getBlock(x + 1, y, z).isNormalCube() && facing == 2) {
            broken = 1;
         }

         if(!world.getBlock(x, y, z - 1).isNormalCube() && facing == 3) {
            broken = 1;
         }

         if(!world.getBlock(x, y, z + 1).isNormalCube() && facing == 4) {
            broken = 1;
         }

         if(broken != 0) {
            this.dropBlockAsItem(world, x, y, z, world.getBlockMetadata(x, y, z), 0);
            world.setBlockToAir(x, y, z);
         }
      }

   }

   /**
    * Drops the block as an item with its current metadata and clears it when canPlaceBlockAt
    * fails, returning false so the caller skips its own checks.
    */
   private boolean checkCanStay(World world, int x, int y, int z) {
      if(!this.canPlaceBlockAt(world, x, y, z)) {
         this.dropBlockAsItem(world, x, y, z, world.getBlockMetadata(x, y, z), 0);
         world.setBlockToAir(x, y, z);
         return false;
      } else {
         return true;
      }
   }

   @Override
   public void setBlockBoundsBasedOnState(BlockAccess world, int x, int y, int z) {
      this.setBlockBoundsByMeta(world.getBlockMetadata(x, y, z));
   }

   /**
    * Writes this block's bound fields, which updateState reads right after calling it; the box
    * lies against the supporting face for facing 1 to 4, its depth f3 is replaced while bit 8 is
    * set, and any other facing leaves the previous bounds unchanged.
    */
   private void setBlockBoundsByMeta(int meta) {
      int facing = meta & 7;
      int powered = (meta & 8) > 0?1:0;
      float f = 0.28779072F * 1.3030303F;
      float f1 = 0.5675676F * 1.1011904F;
      float f2 = 0.66796875F * 0.28070176F;
      float f3 = 5.2F * 0.024038462F;
      if(powered != 0) {
         f3 = 0.7721519F * 0.08094262F;
      }

      if(facing == 1) {
         this.setBlockBounds(0.0F, f, 2.9615386F * 0.16883117F - f2, f3, f1, 0.27906978F * 1.7916666F + f2);
      } else if(facing == 2) {
         this.setBlockBounds(1.0F - f3, f, 0.87804884F * 0.5694444F - f2, 1.0F, f1, 0.5326087F * 0.93877554F + f2);
      } else if(facing == 3) {
         this.setBlockBounds(2.0F * 0.25F - f2, f, 0.0F, 0.25531915F * 1.9583334F + f2, f1, f3);
      } else if(facing == 4) {
         this.setBlockBounds(0.8181818F * 0.6111111F - f2, f, 1.0F - f3, 0.45F * 1.1111112F + f2, f1, 1.0F);
      }

   }

   /**
    * Left-clicks do nothing; pressing happens only through onBlockActivated or, on the long-delay
    * variant, arrows.
    */
   @Override
   public void onBlockClicked(World world, int x, int y, int z, PlayerMP player) {
   }

   @Override
   public boolean onBlockActivated(World world, int x, int y, int z, PlayerMP player, int side, float hitX, float hitY, float hitZ) {
      int metadata = world.getBlockMetadata(x, y, z);
      int facing = metadata & 7;
      // offset is 8 when unpressed and 0 when pressed, so activating a held button returns true
      // without changing anything.
      int offset = 8 - (metadata & 8);
      if(offset == 0) {
         return true;
      } else {
         // Writes facing plus bit 8; the tick scheduled below later clears it in updateTick.
         world.setBlockMetadataWithNotify(x, y, z, facing + offset, 3);
         world.markBlockRangeForRenderUpdate(x, y, z, x, y, z);
         world.playSoundEffect(x + 4.999999925494195 * 0.10000000149011612, y + 1.4444444179534912 * 0.34615385250227, z + 1.3333333730697632 * 0.37499998882412944, "random.click", 0.015463918F * 19.4F, 0.825F * 0.72727275F);
         // Neighbours are notified after the metadata write so they read the pressed state.
         this.notifyNeighbors(world, x, y, z, facing);
         world.scheduleBlockUpdate(x, y, z, this, this.getTickRate(world));
         return true;
      }
   }

   @Override
   public void breakBlock(World world, int x, int y, int z, Block block, int meta) {
      // A pressed button that is removed notifies the blocks around its support so they can update
      // once its power is gone; this runs before super.breakBlock.
      if((meta & 8) > 0) {
         this.notifyNeighbors(world, x, y, z, meta & 7);
      }

      super.breakBlock(world, x, y, z, block, meta);
   }

   @Override
   public int getWeakPower(BlockAccess world, int x, int y, int z, int side) {
      // Weak power ignores side: 15 in every direction while bit 8 is set.
      return (world.getBlockMetadata(x, y, z) & 8) > 0?15:0;
   }

   @Override
   public int getStrongPower(BlockAccess world, int x, int y, int z, int side) {
      int metadata = world.getBlockMetadata(x, y, z);
      if((metadata & 8) == 0) {
         return 0;
      } else {
         int facing = metadata & 7;
         // Pairs each facing with the side number placement uses for it, e.g. facing 2 (support at
         // x + 1) with side 4; every other side gets 0.
         return facing == 5 && side == 1?15:(facing == 4 && side == 2?15:(facing == 3 && side == 3?15:(facing == 2 && side == 4?15:(facing == 1 && side == 5?15:0))));
      }
   }

   @Override
   public boolean canProvidePower() {
      return true;
   }

   @Override
   public void updateTick(World world, int x, int y, int z, Random random) {
      // Skipped when world.isRemote is true.
      if(!world.isRemote) {
         int metadata = world.getBlockMetadata(x, y, z);
         if((metadata & 8) != 0) {
            // Long-delay buttons stay pressed while arrows remain, so they check for arrows again
            // instead of releasing directly.
            if(this.longDelay) {
               this.updateState(world, x, y, z);
            } else {
               // Short delay: clears bit 8 while keeping the facing, then notifies neighbours,
               // plays the click and redraws.
               world.setBlockMetadataWithNotify(x, y, z, metadata & 7, 3);
               this.notifyNeighbors(world, x, y, z, metadata & 7);
               world.playSoundEffect(x + 0.017857142857142856 * 28.0, y + 0.7428571581840515 * 0.6730769091897465, z + 0.15662650763988495 * 3.1923076593752446, "random.click", 2.2439024F * 0.13369566F, 2.6296296F * 0.19014084F);
               world.markBlockRangeForRenderUpdate(x, y, z, x, y, z);
            }
         }
      }

   }

   @Override
   public void setBlockBoundsForItemRender() {
      // The item box is fixed, with half-extents f, f1 and f2 subtracted from and added to
      // constant centres, and does not depend on metadata.
      float f = 0.3046875F * 0.61538464F;
      float f1 = 3.0F * 0.041666668F;
      float f2 = 0.041666668F * 3.0F;
      this.setBlockBounds(0.41463417F * 1.2058823F - f, 0.4318182F * 1.1578947F - f1, 0.09090909F * 5.5F - f2, 1.9032258F * 0.26271188F + f, 0.5103093F * 0.97979796F + f1, 0.5258621F * 0.9508197F + f2);
   }

   @Override
   public void onEntityCollidedWithBlock(World world, int x, int y, int z, Entity2 entity) {
      // Only the long-delay variant reacts, only when world.isRemote is false and only while
      // unpressed; updateState searches for arrows itself, so other entities change nothing.
      if(!world.isRemote && this.longDelay && (world.getBlockMetadata(x, y, z) & 8) == 0) {
         this.updateState(world, x, y, z);
      }

   }

   // Presses or releases the button depending on whether arrows touch it.
   private void updateState(World world, int x, int y, int z) {
      int metadata = world.getBlockMetadata(x, y, z);
      int facing = metadata & 7;
      int powered = (metadata & 8) != 0?1:0;
      // Bounds must come from the current metadata first, because the arrow search box is built
      // from minX to maxZ offset by the block position.
      this.setBlockBoundsByMeta(metadata);
      int nearby = !world.getEntitiesWithinAABB(ArrowEntity.class, AxisAlignedBB.getBoundingBox(x + this.minX, y + this.minY, z + this.minZ, x + this.maxX, y + this.maxY, z + this.maxZ)).isEmpty()?1:0;
      // Presses only when arrows appear on an unpressed button, and the block below releases only
      // when none remain on a pressed one, so a check that finds the same state as before changes
      // nothing.
      if(nearby != 0 && powered == 0) {
         world.setBlockMetadataWithNotify(x, y, z, facing | 8, 3);
         this.notifyNeighbors(world, x, y, z, facing);
         world.markBlockRangeForRenderUpdate(x, y, z, x, y, z);
         world.playSoundEffect(x + 0.38461539149284363 * 1.299999976754189, y + 0.9666666388511658 * 0.5172413941937881, z + 0.3333333333333333 * 1.5, "random.click", 0.2131579F * 1.4074074F, 6.0625F * 0.09896908F);
      }

      if(nearby == 0 && powered != 0) {
         world.setBlockMetadataWithNotify(x, y, z, facing, 3);
         this.notifyNeighbors(world, x, y, z, facing);
         world.markBlockRangeForRenderUpdate(x, y, z, x, y, z);
         world.playSoundEffect(x + 0.7804877758026123 * 0.6406250238651419, y + 0.7083333157416851 * 0.7058823704719543, z + 1.4374999732244764 * 0.3478260934352875, "random.click", 0.88235295F * 0.34F, 0.6666667F * 0.75F);
      }

      // Rescheduling while arrows are present keeps the checks going; once none remain, no further
      // tick is queued.
      if(nearby != 0) {
         world.scheduleBlockUpdate(x, y, z, this, this.getTickRate(world));
      }

   }

   private void notifyNeighbors(World world, int x, int y, int z, int side) {
      // The button itself is notified, then the blocks around the supporting block it faces;
      // anything other than facing 1 to 4 uses the block below.
      world.notifyBlockOfNeighborChange(x, y, z, this);
      if(side == 1) {
         world.notifyBlocksOfNeighborChange(x - 1, y, z, this);
      } else if(side == 2) {
         world.notifyBlocksOfNeighborChange(x + 1, y, z, this);
      } else if(side == 3) {
         world.notifyBlocksOfNeighborChange(x, y, z - 1, this);
      } else if(side == 4) {
         world.notifyBlocksOfNeighborChange(x, y, z + 1, this);
      } else {
         world.notifyBlocksOfNeighborChange(x, y - 1, z, this);
      }

   }

   @Override
   public void registerIcons(NameResolver resolver) {
   }
}
