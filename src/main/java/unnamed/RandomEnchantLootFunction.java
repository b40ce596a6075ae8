/*
 * Weighted loot entry that hands out copies of a template stack. Each copy can be damaged within a
 * fraction limit and randomly enchanted, and the setters return this so they chain.
 */
package unnamed;

import java.util.Random;

public class RandomEnchantLootFunction extends WeightedRandom.Item {
	private final ItemStack2 item;
	private float limitFactor;
	private boolean enchantable;

	public RandomEnchantLootFunction(ItemStack2 item, int weight) {
		super(weight);
		
		this.item = item;
	}

	public ItemStack2 applyLoot(Random random) {
		ItemStack2 stack = item.copy();
		if (limitFactor > 0.0f) {
			// Random.nextInt throws if max is not positive, for example when the factor is tiny or
			// the item has no durability.
			int max = (int) (limitFactor * item.getMaxDamage());
			// With factor 0.5 and max damage 100, max is 50 and the subtracted draw is 0–49, so
			// var lands in 51–100 and clamps to 50.
			int var =  stack.getMaxDamage() - random.nextInt(random.nextInt(max) + 1);
			
			if (var > max) {
				var = max;
			}

			if (var < 1) {
				var = 1;
			}
			stack.setItemDamage(var);
		}
		
		if (enchantable) {
			EnchantmentHelper.addRandomEnchantment(random, stack, 30);
		}
		
		return stack;
	}
	public RandomEnchantLootFunction setLimitFactor(float factor) {
		this.limitFactor = factor;
		return this;
	}

	public RandomEnchantLootFunction withEnchantment() {
		this.enchantable = true;
		return this;
	}
}
