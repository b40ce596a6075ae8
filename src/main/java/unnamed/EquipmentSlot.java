/*
 * Decides whether an item can be the target of an enchantment of each category. Most categories
 * test the item's class or one specific item. Armour categories accept only DyeableItem items, and
 * they also compare the armour type.
 */
package unnamed;

/** Which items an enchantment can go on. */
public enum EquipmentSlot {
    all, armor, armor_feet, armor_legs, armor_torso, armor_head, weapon, digger, fishing_rod, breakable, bow;

    public boolean canApply(Item item) {
        if (this == all) {
            return true;
        }
        if (this == breakable) {
            return item.isDamageable();
        }
        if (this == weapon) {
            return item instanceof WeaponItem;
        }
        if (this == bow) {
            return item instanceof BowItem;
        }
        if (this == fishing_rod) {
            return item == Items.fishingRod;
        }
        if (this == digger) {
            return item instanceof WeightedPathRule;
        }
        if (item instanceof DyeableItem) {
            // Armour type 0 helmet, 1 chestplate, 2 leggings, 3 boots.
            int armorType = ((DyeableItem) item).armorType;
            // The broad armor category takes any armour piece. A specific slot must match the
            // type. Any type other than 0 to 2 counts as feet.
            return this == armor || this == (armorType == 0 ? armor_head : armorType == 1 ? armor_torso : armorType == 2 ? armor_legs : armor_feet);
        }
        return false;
    }
}
