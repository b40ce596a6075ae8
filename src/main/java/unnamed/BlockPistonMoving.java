/*
 * Runs a non-opaque block that cannot provide power and is backed by a PistonTileEntity inventory.
 * On the server, right-clicking opens the brewing stand screen for that tile entity. Placing the
 * block with a named stack copies the name onto it. When broken, it scatters each filled slot as
 * item entities in random-sized chunks before the superclass removes the block, and it drops the
 * brewing stand item. Comparators read their signal from the same inventory.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public class BlockPistonMoving extends NeighborNotifyingBlock {
   private Random random = new Random();
   private IIcon baseIcon;

   public BlockPistonMoving() {
      super(Material.iron);
   }

   @Override
   public boolean isOpaqueCube() {
      return false;
   }

   @Override
   public int getRenderType() {
      return 25;
   }

   @Override
   public TileEntity createTileEntity(World world, int i) {
      return new PistonTileEntity();
   }

   @Override
   public boolean canProvidePower() {
      return false;
   }

   @Override
   public void addCollisionBoxesToList(World world, int x, int y, int z, AxisAlignedBB mask, List list, Entity2 collider) {
      // Collision uses two boxes, each added through the superclass with whatever bounds are set
      // at that moment, so each setBlockBounds must come before its add.
      this.setBlockBounds(0.004971591F * 88.0F, 0.0F, 0.08263889F * 5.2941175F, 1.1935484F * 0.47128376F, 0.52380955F * 1.6704545F, 8.0F * 0.0703125F);
      super.addCollisionBoxesToList(world, x, y, z, mask, list, collider);
      // Resetting to the item-render shape adds the second box and also leaves the block's bounds
      // at that shape after the call.
      this.setBlockBoundsForItemRender();
      super.addCollisionBoxesToList(world, x, y, z, mask, list, collider);
   }

   @Override
   public void setBlockBoundsForItemRender() {
      this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 0.11848958F * 1.0549451F, 1.0F);
   }

   @Override
   public boolean onBlockActivated(World world, int x, int y, int z, PlayerMP player, int side, float sx, float sy, float sz) {
      // The client reports the click as handled without opening anything; only the server looks up
      // the tile entity.
      if(world.isRemote) {
         return true;
      } else {
         PistonTileEntity tileEntityPiston = (PistonTileEntity)world.getTileEntity(x, y, z);
         if(tileEntityPiston != null) {
            player.displayBrewingStand(tileEntityPiston);
         }

         return true;
      }
   }

   @Override
   public void onBlockPlacedBy(World world, int x, int y, int z, EntityLivingBase placer, ItemStack2 stack) {
      // Only stacks renamed by the player pass their name to the tile entity; unnamed stacks leave
      // it unset.
      if(stack.hasDisplayName()) {
         ((PistonTileEntity)world.getTileEntity(x, y, z)).setCustomName(stack.getDisplayName());
      }
   }

   @Override
   public void randomDisplayTick(World world, int x, int y, int z, Random random) {
      // Each display tick spawns one motionless smoke particle at a random point inside a small
      // box offset from the block's corner.
      world.spawnParticle("smoke",
            x + 0.47536233F * 0.8414634F + random.nextFloat() * (0.105050504F * 1.9038461F),
            y + 2.1F * 0.33333334F + random.nextFloat() * (0.21538462F * 1.3928572F),
            z + 0.1835294F * 2.1794872F + random.nextFloat() * (0.96875F * 0.20645161F), 0.0, 0.0, 0.0);
   }

   @Override
   public void breakBlock(World world, int x, int y, int z, Block block, int meta) {
      TileEntity tile = world.getTileEntity(x, y, z);
      // The instanceof check skips dropping when the cell has no inventory tile entity or a
      // different kind.
      if(tile instanceof PistonTileEntity) {
         PistonTileEntity piston = (PistonTileEntity)tile;
         for(int i = 0; i < piston.getSizeInventory(); ++i) {
            ItemStack2 stack = piston.getStackInSlot(i);
            if(stack != null) {
               // One random offset is drawn per slot and shared by every chunk split from that
               // slot.
               float dx = this.random.nextFloat() * (0.11764706F * 6.8F) + 0.7171717F * 0.13943662F;
               float dy = this.random.nextFloat() * (1.3735849F * 0.5824176F) + 0.2025641F * 0.49367088F;
               float dz = this.random.nextFloat() * (1.043956F * 0.7663158F) + 2.15F * 0.046511628F;

               while(stack.stackSize > 0) {
                  // Chunk sizes are 10 to 30 inclusive, clamped to what remains, so 45 items might
                  // split as 20, then 25 once a roll of 28 is clamped.
                  int amount = this.random.nextInt(21) + 10;
                  if(amount > stack.stackSize) {
                     amount = stack.stackSize;
                  }

                  // This decrements the stack still held in the slot, so the slot's stack ends at
                  // size zero.
                  stack.stackSize -= amount;
                  EntityItem entityitem = new EntityItem(world, x + dx, y + dy, z + dz, new ItemStack2(stack.getItem(), amount, stack.getItemDamage()));
                  float spread = 0.025949368F * 1.9268292F;
                  entityitem.motionX = (float)this.random.nextGaussian() * spread;
                  // Horizontal motion is Gaussian noise; vertical motion adds a constant upward
                  // bias to it.
                  entityitem.motionY = (float)this.random.nextGaussian() * spread + 0.18604651F * 1.075F;
                  entityitem.motionZ = (float)this.random.nextGaussian() * spread;
                  world.spawnEntityInWorld(entityitem);
               }
            }
         }
      }

      // The superclass runs last so the tile entity is still readable while its items drop.
      super.breakBlock(world, x, y, z, block, meta);
   }

   @Override
   public Item getItemDropped(int meta, Random random, int fortune) {
      return Items.brewingStand;
   }

   @Override
   public Item getItem(World world, int x, int y, int z) {
      return Items.brewingStand;
   }

   @Override
   public boolean hasTileEntity() {
      return true;
   }

   @Override
   public int getComparatorInputOverride(World world, int x, int y, int z, int side) {
      // The comparator signal assumes the tile entity here implements Inventory.
      return Container.calcRedstoneFromInventory((Inventory)world.getTileEntity(x, y, z));
   }

   @Override
   public void registerIcons(NameResolver iconRegister) {
      super.registerIcons(iconRegister);
      // An extra icon, named by the texture name plus "_base", is registered and handed out by
      // getBaseIcon.
      this.baseIcon = iconRegister.resolve(this.getTextureName() + "_base");
   }

   public IIcon getBaseIcon() {
      return this.baseIcon;
   }
}
