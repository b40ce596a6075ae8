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
      // An armour piece is accepted only when its armorType equals meta, a pumpkin or skull only when
      // meta is 0 (the head slot), and any other item never.
      return stack == null?false:(stack.getItem() instanceof DyeableItem?((DyeableItem)stack.getItem()).armorType == this.meta:(stack.getItem() != Item.getItemFromBlock(Blocks2.pumpkin) && stack.getItem() != Items.skull?false:this.meta == 0));
   }

   @Override
   public IIcon getBackgroundSprite() {
      return DyeableItem.getEmptySlotIcon(this.meta);
   }
}
