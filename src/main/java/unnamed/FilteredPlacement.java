package unnamed;

class FilteredPlacement extends Slot {
    final HorseEntity horse;
    final GuiContainer container;

    FilteredPlacement(GuiContainer inv, Inventory iInventory, int slotIndex, int x, int y, HorseEntity horse) {
        super(iInventory, slotIndex, x, y);
        this.container = inv;
        this.horse = horse;
    }

    @Override
    public boolean isItemValid(ItemStack2 par1ItemStack) {
        return super.isItemValid(par1ItemStack) && this.horse.isOffspringless() && HorseEntity.canCarryChest(par1ItemStack.getItem());
    }

    @Override
    public boolean isEnabled() {
        return this.horse.isOffspringless();
    }
}
