package unnamed;

/**
 * A piece of armour as it is made in the item table and drawn on players: a DyeableItem (type 0
 * helmet .. 3 boots, of a material) with the accessor the player renderer uses.
 */
public class ItemArmor extends DyeableItem {
    public ItemArmor(ArmorMaterial material, int armorType) {
        // Type counts 0 helmet .. 3 boots, the reverse of InventoryPlayer's armor slots, which run
        // 0 boots .. 3 helmet.
        super(material, armorType);
    }

    /** The same as getMaterial. */
    public ArmorMaterial getArmorMaterial() {
        return this.getMaterial();
    }
}
