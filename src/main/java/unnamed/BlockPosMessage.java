/*
 * Command-block logic tied to an InventoryTileEntity. It reports the owner's world and block
 * coordinates, refreshes the owner's cache after a rename, and marks the owner's block for update
 * when the command changes. writeExtra and writeToBuffer both write just the owner's x, y and z as
 * three ints, in that order, so readers must read them in the same order.
 */
package unnamed;

import io.netty.buffer.ByteBuf;

class BlockPosMessage extends CommandBlockLogic {
   final InventoryTileEntity owner;

   BlockPosMessage(InventoryTileEntity owner) {
      this.owner = owner;
   }

   @Override
   public BlockPos getBlockPos() {
      return new BlockPos(this.owner.posX, this.owner.posY, this.owner.posZ);
   }

   @Override
   public World getWorld() {
      return this.owner.getWorld();
   }

   @Override
   public void setName(String name) {
      super.setName(name);
      this.owner.refreshCache();
   }

   @Override
   public void updateBlock() {
      this.owner.getWorld().markBlockForUpdate(this.owner.posX, this.owner.posY, this.owner.posZ);
   }

   @Override
   public int getFlags() {
      return 0;
   }

   @Override
   public void onCommandChanged() {
      this.updateBlock();
   }

   @Override
   public int getCommandType() {
      return this.getFlags();
   }

   @Override
   public void writeExtra(ByteBuf buf) {
      this.writeToBuffer(buf);
   }

   @Override
   public void writeToBuffer(ByteBuf buf) {
      buf.writeInt(this.owner.posX);
      buf.writeInt(this.owner.posY);
      buf.writeInt(this.owner.posZ);
   }
}
