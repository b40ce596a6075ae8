/*
 * Implements the placeholder block that fills a cell while a piston moves another block, with all
 * state held in a PistonMovingBlockEntity tile. Collision and selection bounds come from the
 * carried block's own bounds, moved along the facing by the tile's progress, and drops are
 * delegated to the carried block. Breaking finishes the tile's move, and the block can neither be
 * placed nor connect to redstone.
 */
package unnamed;

import java.util.Random;

public class PistonBlock extends NeighborNotifyingBlock {

   public PistonBlock() {
      super(Material.rock);
      this.setHardness(-1.0F);
   }

   @Override
   public TileEntity createTileEntity(World world, int metadata) {
      // No tile is made here; createMovingPiece builds the PistonMovingBlockEntity that the other
      // methods look up.
      return null;
   }

   @Override
   public void onBlockAdded(World world, int x, int y, int z) {
   }

   @Override
   public void breakBlock(World world, int x, int y, int z, Block block, int metadata) {
      TileEntity tile = world.getTileEntity(x, y, z);
      // With a moving tile, finishing the move replaces the superclass removal, which runs only
      // when the tile is missing or of another type.
      if(tile instanceof PistonMovingBlockEntity) {
         ((PistonMovingBlockEntity)tile).finishMoving();
      } else {
         super.breakBlock(world, x, y, z, block, metadata);
      }

   }

   @Override
   public boolean canPlaceBlockAt(World world, int x, int y, int z) {
      return false;
   }

   public boolean canConnectRedstone(World world, int x, int y, int z, int side) {
      return false;
   }

   @Override
   public int getRenderType() {
      return -1;
   }

   @Override
   public boolean isOpaqueCube() {
      return false;
   }

   @Override
   public boolean isNormalCube() {
      return false;
   }

   @Override
   public boolean onBlockActivated(World world, int x, int y, int z, PlayerMP player, int side, float hitX, float hitY, float hitZ) {
      // On the server a block with no tile at all turns to air when clicked and reports the click
      // handled; otherwise nothing happens.
      if(!world.isRemote && world.getTileEntity(x, y, z) == null) {
         world.setBlockToAir(x, y, z);
         return true;
      } else {
         return false;
      }
   }

   @Override
   public Item getItemDropped(int metadata, Random random, int fortune) {
      return null;
   }

   @Override
   public void dropBlockAsItemWithChance(World world, int x, int y, int z, int metadata, float chance, int fortune) {
      // Only the server drops; the carried block drops itself with the tile's saved metadata,
      // ignoring the chance and fortune passed in.
      if(!world.isRemote) {
         PistonMovingBlockEntity tile = this.getPistonTileAt(world, x, y, z);
         if(tile != null) {
            tile.getBlock2().dropBlockAsItem(world, x, y, z, tile.getBlockData(), 0);
         }
      }

   }

   @Override
   public void onNeighborBlockChange(World world, int x, int y, int z, Block block) {
      if(!world.isRemote) {
         // lookup only, the result is not used
         world.getTileEntity(x, y, z);
      }

   }

   public static TileEntity createMovingPiece(Block block, int metadata, int facing, boolean extending, boolean renderHead) {
      return new PistonMovingBlockEntity(block, metadata, facing, extending, renderHead);
   }

   @Override
   public AxisAlignedBB getCollisionBoundingBox(World world, int x, int y, int z) {
      PistonMovingBlockEntity tile = this.getPistonTileAt(world, x, y, z);
      if(tile == null) {
         return null;
      } else {
         // The partial tick is 0; for an extending piece the value is flipped, so 0.25 becomes
         // 0.75.
         float progress = tile.getProgress(0.0F);
         if(tile.isExtending()) {
            progress = 1.0F - progress;
         }

         return this.getMovingBoundingBox(world, x, y, z, tile.getBlock2(), progress, tile.getFacing());
      }
   }

   @Override
   public void setBlockBoundsBasedOnState(BlockAccess blockAccess, int x, int y, int z) {
      PistonMovingBlockEntity tile = this.getPistonTileAt(blockAccess, x, y, z);
      if(tile != null) {
         Block block = tile.getBlock2();
         // Skipping this block avoids recursing into this method; when skipped, the bounds keep
         // their previous values.
         if(block != this && block.getMaterial() != Material.air) {
            // The carried block sets its own bounds first, so the getMinX to getMaxZ reads below
            // see its shape here.
            block.setBlockBoundsBasedOnState(blockAccess, x, y, z);
            float progress = tile.getProgress(0.0F);
            if(tile.isExtending()) {
               progress = 1.0F - progress;
            }

            int facing = tile.getFacing();
            // All six bounds shift by offset times progress against the facing: offset X 1 and
            // progress 0.75 turn 0..1 into -0.75..0.25.
            this.minX = block.getMinX() - (double)((float)FacingOffsets.offsetX[facing] * progress);
            this.minY = block.getMinY() - (double)((float)FacingOffsets.offsetY[facing] * progress);
            this.minZ = block.getMinZ() - (double)((float)FacingOffsets.offsetZ[facing] * progress);
            this.maxX = block.getMaxX() - (double)((float)FacingOffsets.offsetX[facing] * progress);
            this.maxY = block.getMaxY() - (double)((float)FacingOffsets.offsetY[facing] * progress);
            this.maxZ = block.getMaxZ() - (double)((float)FacingOffsets.offsetZ[facing] * progress);
         }
      }

   }

   /**
    * Edits the carried block's collision box in place and returns it, or null for this block, air,
    * or a block without a collision box.
    */
   public AxisAlignedBB getMovingBoundingBox(World world, int x, int y, int z, Block block, float progress, int facing) {
      if(block != this && block.getMaterial() != Material.air) {
         AxisAlignedBB xyzA = block.getCollisionBoundingBox(world, x, y, z);
         if(xyzA == null) {
            return null;
         } else {
            // Only the facing-side edge moves, clipping the shifted box to this cell: progress
            // 0.75 gives 0..0.25 for X offset 1 and 0.75..1 for -1.
            if(FacingOffsets.offsetX[facing] < 0) {
               xyzA.minX -= (double)((float)FacingOffsets.offsetX[facing] * progress);
            } else {
               xyzA.maxX -= (double)((float)FacingOffsets.offsetX[facing] * progress);
            }

            if(FacingOffsets.offsetY[facing] < 0) {
               xyzA.minY -= (double)((float)FacingOffsets.offsetY[facing] * progress);
            } else {
               xyzA.maxY -= (double)((float)FacingOffsets.offsetY[facing] * progress);
            }

            if(FacingOffsets.offsetZ[facing] < 0) {
               xyzA.minZ -= (double)((float)FacingOffsets.offsetZ[facing] * progress);
            } else {
               xyzA.maxZ -= (double)((float)FacingOffsets.offsetZ[facing] * progress);
            }

            return xyzA;
         }
      } else {
         return null;
      }
   }

   /**
    * Null for no tile or another tile type; every caller here checks for it.
    */
   private PistonMovingBlockEntity getPistonTileAt(BlockAccess blockAccess, int x, int y, int z) {
      TileEntity tile = blockAccess.getTileEntity(x, y, z);
      return (PistonMovingBlockEntity)(tile instanceof PistonMovingBlockEntity?(PistonMovingBlockEntity)tile:null);
   }

   @Override
   public Item getItem(World world, int x, int y, int z) {
      return Item.getItemById(0);
   }

   @Override
   public void registerIcons(NameResolver resolver) {
      this.blockIcon = resolver.resolve("piston_top_normal");
   }
}
