package unnamed;

import com.google.common.collect.Multimap;

public class WeaponItem extends Item {
	private float attackDamage;
	private final ToolMaterial holder;

	public WeaponItem(ToolMaterial material) {
		this.holder = material;
		this.xTile = 1;
		this.setMaxDamage(material.getDurability());
		this.setUnlocalizedName(ItemRegistry.frontLegLeft);
		// Attack damage is the material damage plus a base of 4, so a material damage of 2 gives
		// 6.
		this.attackDamage = 4 + material.getDamage();

	}

	public float getSpeed() {
		return holder.getDamage();
	}

	@Override
	public float getPathCost(ItemStack2 stack, Block block) {
		// This block alone gets cost 15; it is also the one block isWeaponType accepts.
		if (block == Blocks2.blockWithHighCost) {
			return 15;
		} else {
			Material material = block.getMaterial();
			// The five listed materials share one reduced cost, and every other material costs 1.
			return material != Material.materialA && material != Material.materialB && material != Material.materialC
					&& material != Material.frontLegLeft && material != Material.materialF ? 1.0F
							: 0.9493671F * 1.5799999F;
		}
	}

	@Override
	public boolean triggerEffect(ItemStack2 stack, EntityLivingBase defender, EntityLivingBase attacker) {

		stack.damageItem(1, attacker);

		return true;
	}

	@Override
	public boolean tryAttack(ItemStack2 stack, World world, Block block, int x,
			int y, int z, EntityLivingBase entity) {

		// Blocks with zero hardness break without wearing the item; anything harder costs two
		// damage, twice what a hit in triggerEffect costs.
		if (block.getHardness(world, x, y, z) != 0) {
			stack.damageItem(2, entity);
		}
		return true;
	}

	@Override
	public boolean canBreakBlocks() {
		return true;
	}

	@Override
	public UseAction getPathType(ItemStack2 stack) {
		return UseAction.block;
	}

	@Override
	public int getMaxUseDuration(ItemStack2 stack) {
		return 72000;
	}

	@Override
	public ItemStack2 useItem(ItemStack2 stack, World world, PlayerMP player) {
		// The use is started with the full 72000-tick duration from getMaxUseDuration.
		player.setItemInUse(stack, this.getMaxUseDuration(stack));
		return stack;
	}

	@Override
	public boolean isWeaponType(Block block) {
		return block == Blocks2.blockWithHighCost;
	}

	@Override
	public int getItemCount() {
		return this.holder.getEnchantability();
	}

	public String describe() {
		return this.holder.toString();
	}

	@Override
	public boolean isEquivalent(ItemStack2 itemstack1, ItemStack2 itemstack2) {
		// Any stack of the material's repair item counts as a match before the inherited check
		// runs.
		return this.holder.getRepairItem() == itemstack2.getItem() ? true : super.isEquivalent(itemstack1, itemstack2);
	}

	@Override
	public Multimap getAttributeModifiers() {
		Multimap multimap = super.getAttributeModifiers();

		multimap.put(AttributeRegistry.ATTACK_DAMAGE.getName(),
				new CurveContext(entityInit, "Weapon modifier", this.attackDamage, 0));

		return multimap;
	}
}
