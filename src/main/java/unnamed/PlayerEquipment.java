package unnamed;

/**
 * What a player wears and holds, as the player renderer reads it: the armour slots (0 boots .. 3
 * helmet) and the held item, straight from the player's inventory.
 */
public class PlayerEquipment {
    private final PlayerMP player;

    public PlayerEquipment(PlayerMP player) {
        this.player = player;
    }

    /** The armour in the slot (0 boots, 1 leggings, 2 chestplate, 3 helmet), or null. */
    public ItemStack2 getStackInSlot(int armorSlot) {
        // Nothing is stored here: every call reads the player's inventory, so changes show at
        // once.
        return this.player.inventory.armorItemInSlot(armorSlot);
    }

    /** The item in the selected hotbar slot, or null. */
    public ItemStack2 getCurrentItem() {
        return this.player.inventory.getCurrentItem();
    }
}
