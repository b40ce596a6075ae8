package unnamed;

class MetaMatchingRule extends Slot {
   final int meta;
   final Container owner;

   MetaMatchingRule(Container container, Inventory inventory, int index, int x, int y, int meta) {
      super(inventory, index, x, y);
      this.owner = container;
      this.meta = meta;
   }

   @Override
   public int getSlotStackLimit() {
      // Each slot of this kind holds only one item.
      return 1;
   }

   @Override
   public boolean isItemValid(ItemStack2 stack) {
      // A block item is accepted only when its frontLegLeft equals meta, an air item only when
      // meta is 0, and any other item never.
      return stack == null?false:(stack.getItem() instanceof ItemBlock?((ItemBlock)stack.getItem()).frontLegLeft == this.meta:(stack.getItem() != Item.getObject(Blocks2.AIR_KEY) && stack.getItem() != Items.AIR?false:this.meta == 0));
   }

   @Override
   public IIcon getBackgroundSprite() {
      return ItemBlock.getIcon(this.meta);
   }
}
