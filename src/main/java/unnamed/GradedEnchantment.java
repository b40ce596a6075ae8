package unnamed;

/**
 * An enchantment whose cost climbs evenly with the level: level 1 needs at least minCost, each
 * further level costPerLevel more, and it may be had for up to costRange above that minimum.
 * Base of the EnchantmentKind classes.
 */
public class GradedEnchantment extends Enchantment {
    private final int maxLevel;
    private final int minCost;
    private final int costPerLevel;
    private final int costRange;

    protected GradedEnchantment(int id, int weight, EquipmentSlot slot, String name, int maxLevel, int minCost, int costPerLevel, int costRange) {
        super(id, weight, slot);
        this.setName(name);
        this.maxLevel = maxLevel;
        this.minCost = minCost;
        this.costPerLevel = costPerLevel;
        this.costRange = costRange;
    }

    @Override
    public int getMaxLevel() {
        return this.maxLevel;
    }

    @Override
    public int getMinCost(int level) {
        // With minCost 10 and costPerLevel 8, level 3 needs at least 26, and with costRange 50 it
        // may cost up to 76. Level 1 is exactly minCost.
        return this.minCost + (level - 1) * this.costPerLevel;
    }

    @Override
    public int getMaxCost(int level) {
        return this.getMinCost(level) + this.costRange;
    }
}
