/*
 * Defines a bow enchantment named "arrowFire" whose cost range is fixed at 20 to 50 at every
 * level, with a minimum level of 1.
 */
package unnamed;

public class FireArrowItem extends Enchantment {

	public FireArrowItem(int id, int weight) {
		super(id, weight, EquipmentSlot.bow);
		this.setName("arrowFire");
	}

	@Override
	public int getMinCost(int level) {
		return 20;
	}

	@Override
	public int getMaxCost(int level) {
		return 50;
	}

	@Override
	public int getMinLevel() {
		return 1;
	}
}
