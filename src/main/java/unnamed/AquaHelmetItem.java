/*
 * A head-slot enchantment named waterWorker whose minimum level is 1.
 */
package unnamed;

public class AquaHelmetItem extends Enchantment {
	public AquaHelmetItem(int i, int j)
	{
		super(i, j, EquipmentSlot.armor_head);
		this.setName("waterWorker");
	}

	@Override
	public int getMinCost(int i)
	{
		return 1;
	}

	@Override
	public int getMaxCost(int i)
	{
		// Level is ignored: every level allows costs 1 through 41.
		return this.getMinCost(i) + 40;
	}

	@Override
	public int getMinLevel()
	{
		return 1;
	}
}
