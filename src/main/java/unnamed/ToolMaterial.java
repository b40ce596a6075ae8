/*
 * Lists five tool materials, each with a fixed harvest level, durability, efficiency, damage bonus
 * and enchantability, all set once through the constructor and read through getters. getRepairItem
 * maps each material to the item used to repair it: planks or cobblestone for wood and stone,
 * ingots for iron and gold, and an emerald for the emerald tier.
 */
package unnamed;

public enum ToolMaterial {
	WOOD(0, 59, 2.0F, 0.0F, 15),
	STONE(1, 131, 4.0F, 1.0F, 5),
	IRON(2, 250, 6.0F, 2.0F, 14),
	EMERALD(3, 1561, 8.0F, 3.0F, 10),
	/**
	 * Gold shares harvest level 0 with wood but has the lowest durability, 32, and the highest
	 * efficiency and enchantability.
	 */
	GOLD(0, 32, 12.0F, 0.0F, 22);
	private final int harvestLevel;
	private final int durability;
	private final float efficiency;
	private final float damage;
	private final int enchantability;

	/**
	 * The argument order is harvest level, durability, efficiency, damage, then enchantability;
	 * swapping two ints or two floats still compiles.
	 */
	private ToolMaterial(int harvestLevel, int durability, float efficiency, float damage, int enchantability) {
		this.harvestLevel = harvestLevel;
		this.durability = durability;
		this.efficiency = efficiency;
		this.damage = damage;
		this.enchantability = enchantability;
	}

	public int getDurability() {
		return this.durability;
	}

	public float getEfficiency() {
		return this.efficiency;
	}

	public float getDamage() {
		return this.damage;
	}

	public int getHarvestLevel() {
		return this.harvestLevel;
	}

	public int getEnchantability() {
		return this.enchantability;
	}

	public Item getRepairItem() {
		// Every current constant matches a branch; a constant not listed here would get null.
		return this == WOOD ? Item.getItemFromBlock(Blocks2.planks) : (this == STONE ? Item.getItemFromBlock(Blocks2.cobblestone) : (this == GOLD ? Items.goldIngot : (this == IRON ? Items.ironIngot : (this == EMERALD ? Items.emerald : null))));
	}
}
