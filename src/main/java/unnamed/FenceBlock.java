/*
 * Holds a plant the way a flower pot does. Using an InteractableBlock item on it stores that plant
 * and its damage in the TileEntityItemFrame and sets the block metadata to that damage, unless the
 * pot is already full or the plant is not accepted. The block needs a solid top surface below it
 * and drops as an item when that support goes. Breaking it drops the flower pot plus any stored
 * plant. getItem reports the stored plant, or the flower pot when the pot is empty.
 * createTileEntity builds the starting contents from the metadata.
 */
package unnamed;

import java.util.Random;

public class FenceBlock extends NeighborNotifyingBlock {
   public FenceBlock() {
      super(Material.circuits);
      this.setBlockBoundsForItemRender();
   }

   @Override
   public void setBlockBoundsForItemRender() {
      // size is about 0.375 and each pair of centre factors multiplies to about 0.5, so the bounds
      // run from about 0.3125 to 0.6875 in x and z, and from 0 to 0.375 in height.
      float size = 0.40227273F * 0.9322034F;
      float halfSize = size / 2.0F;
      this.setBlockBounds(0.26923078F * 1.8571428F - halfSize, 0.0F, 1.1320754F * 0.4416667F - halfSize, 0.4574468F * 1.0930233F + halfSize, size, 0.43548387F * 1.1481482F + halfSize);
   }

   @Override
   public boolean isOpaqueCube() {
      return false;
   }

   @Override
   public int getRenderType() {
      return 33;
   }

   @Override
   public boolean renderAsNormalBlock() {
      return false;
   }

   @Override
   public boolean onBlockActivated(World world, int x, int y, int z, PlayerMP player, int side, float hitX, float hitY, float hitZ) {
      // An empty hand, any other item, a missing tile entity, a full pot or a rejected plant all
      // return false.
      ItemStack2 stack = player.inventory.getCurrentItem();
      if (stack != null && stack.getItem() instanceof InteractableBlock) {
         TileEntityItemFrame tileEntity = this.getTileEntityAt(world, x, y, z);
         if (tileEntity != null) {
            if (tileEntity.getItem() != null) {
               return false;
            } else if (!this.canConnectTo(Block.getBlockFromItem(stack.getItem()), stack.getItemDamage())) {
               return false;
            } else {
               tileEntity.setItem(stack.getItem(), stack.getItemDamage());
               tileEntity.refreshCache();
               // If the metadata write returns false, the block is marked for update anyway, so
               // the changed contents still spread.
               if (!world.setBlockMetadataWithNotify(x, y, z, stack.getItemDamage(), 2)) {
                  world.markBlockForUpdate(x, y, z);
               }

               // Creative players keep their item. Otherwise one item is used, and the slot is
               // cleared once the count reaches zero.
               if (!player.capabilities.isCreativeMode && --stack.stackSize <= 0) {
                  player.inventory.setInventorySlotContents(player.inventory.currentItem, (ItemStack2)null);
               }

               return true;
            }
         } else {
            return false;
         }
      } else {
         return false;
      }
   }

   // Only these plants are accepted; tall grass only in its metadata-2 variant.
   private boolean canConnectTo(Block block, int meta) {
      return block != Blocks2.yellowFlower && block != Blocks2.redFlower && block != Blocks2.cactus && block != Blocks2.brownMushroom && block != Blocks2.redMushroom && block != Blocks2.sapling && block != Blocks2.deadBush ? block == Blocks2.tallgrass && meta == 2 : true;
   }

   @Override
   public Item getItem(World world, int x, int y, int z) {
      TileEntityItemFrame tileEntity = this.getTileEntityAt(world, x, y, z);
      // An empty pot or a missing tile entity gives the flower pot item here, and getDamageValue
      // gives 0.
      return tileEntity != null && tileEntity.getItem() != null ? tileEntity.getItem() : Items.flowerPot;
   }

   @Override
   public int getDamageValue(World world, int x, int y, int z) {
      TileEntityItemFrame tileEntity = this.getTileEntityAt(world, x, y, z);
      return tileEntity != null && tileEntity.getItem() != null ? tileEntity.getDamage() : 0;
   }

   public boolean isSideSolid() {
      return true;
   }

   @Override
   public boolean canPlaceBlockAt(World world, int x, int y, int z) {
      // Placing needs a solid top surface below. onNeighborBlockChange checks the same thing again
      // to pop the pot off.
      return super.canPlaceBlockAt(world, x, y, z) && World.doesBlockHaveSolidTopSurface(world, x, y - 1, z);
   }

   @Override
   public void onNeighborBlockChange(World world, int x, int y, int z, Block neighbor) {
      if (!World.doesBlockHaveSolidTopSurface(world, x, y - 1, z)) {
         this.dropBlockAsItem(world, x, y, z, world.getBlockMetadata(x, y, z), 0);
         world.setBlockToAir(x, y, z);
      }

   }

   @Override
   public void breakBlock(World world, int x, int y, int z, Block block, int meta) {
      TileEntityItemFrame tileEntity = this.getTileEntityAt(world, x, y, z);
      // The stored plant drops as a one-item stack with its damage, before the superclass removes
      // the block.
      if (tileEntity != null && tileEntity.getItem() != null) {
         this.dropBlockAsItem(world, x, y, z, new ItemStack2(tileEntity.getItem(), 1, tileEntity.getDamage()));
      }

      super.breakBlock(world, x, y, z, block, meta);
   }

   @Override
   public void onBlockHarvested(World world, int x, int y, int z, int meta, PlayerMP player) {
      super.onBlockHarvested(world, x, y, z, meta, player);
      // In creative mode the stored contents are overwritten with the item of id 0 and damage 0.
      if (player.capabilities.isCreativeMode) {
         TileEntityItemFrame tileEntity = this.getTileEntityAt(world, x, y, z);
         if (tileEntity != null) {
            tileEntity.setItem(Item.getItemById(0), 0);
         }
      }
   }

   @Override
   public Item getItemDropped(int meta, Random random, int fortune) {
      return Items.flowerPot;
   }

   private TileEntityItemFrame getTileEntityAt(World world, int x, int y, int z) {
      TileEntity tileEntity = world.getTileEntity(x, y, z);
      // Returns null when the tile entity is missing or of another type, and every caller checks
      // for null.
      return tileEntity != null && tileEntity instanceof TileEntityItemFrame ? (TileEntityItemFrame)tileEntity : null;
   }

   // Maps the block metadata to the plant and its variant held by the new tile entity.
   @Override
   public TileEntity createTileEntity(World world, int meta) {
      Block plant = null;
      int plantMeta = 0;
      // For example, metadata 4 gives a sapling of variant 1. Metadata 2 and 7 to 10 keep variant
      // 0. Any metadata without a case leaves the plant null and the variant 0.
      switch(meta) {
      case 1:
         plant = Blocks2.redFlower;
         plantMeta = 0;
         break;
      case 2:
         plant = Blocks2.yellowFlower;
         break;
      case 3:
         plant = Blocks2.sapling;
         plantMeta = 0;
         break;
      case 4:
         plant = Blocks2.sapling;
         plantMeta = 1;
         break;
      case 5:
         plant = Blocks2.sapling;
         plantMeta = 2;
         break;
      case 6:
         plant = Blocks2.sapling;
         plantMeta = 3;
         break;
      case 7:
         plant = Blocks2.redMushroom;
         break;
      case 8:
         plant = Blocks2.brownMushroom;
         break;
      case 9:
         plant = Blocks2.cactus;
         break;
      case 10:
         plant = Blocks2.deadBush;
         break;
      case 11:
         plant = Blocks2.tallgrass;
         plantMeta = 2;
         break;
      case 12:
         plant = Blocks2.sapling;
         plantMeta = 4;
         break;
      case 13:
         plant = Blocks2.sapling;
         plantMeta = 5;
      }

      return new TileEntityItemFrame(Item.getItemFromBlock((Block)plant), plantMeta);
   }
}
