/*
 * Inventory slot tied to a horse that is enabled only while the horse can wear armor, and then
 * accepts only armor items.
 */
package unnamed;

class FilteredPlacement extends Slot {
    final HorseEntity horse;
    final Container container;

    FilteredPlacement(Container inv, Inventory iInventory, int slotIndex, int x, int y, HorseEntity horse) {
        super(iInventory, slotIndex, x, y);
        this.container = inv;
        this.horse = horse;
    }

    @Override
    public boolean isItemValid(ItemStack2 par1ItemStack) {
        // The base Slot check must also pass.
        return super.isItemValid(par1ItemStack) && this.horse.canWearArmor() && HorseEntity.isArmorItem(par1ItemStack.getItem());
    }

    @Override
    public boolean isEnabled() {
        return this.horse.canWearArmor();
    }
}
