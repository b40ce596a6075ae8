/*
 * Defines a single-item melee tool whose durability, enchantability, repair item and extra attack
 * damage all come from the ToolMaterial given to the constructor. Each hit costs one durability,
 * and each broken block with nonzero hardness costs two. It cuts web quickly and, on right-click,
 * is held in the block use action. getAttributeModifiers adds the stored damage to whatever the
 * parent class returns.
 */
package unnamed;

import com.google.common.collect.Multimap;

public class WeaponItem extends Item {
	private float attackDamage;
	private final ToolMaterial holder;

	public WeaponItem(ToolMaterial material) {
		this.holder = material;
		this.maxStackSize = 1;
		this.setMaxDamage(material.getDurability());
		this.setCreativeTab(ItemRegistry.combat);
		// For example, a material damage of 3 gives an attack damage of 7.
		this.attackDamage = 4 + material.getDamage();

	}

	public float getSpeed() {
		return holder.getDamage();
	}

	@Override
	public float getStrVsBlock(ItemStack2 stack, Block block) {
		if (block == Blocks2.web) {
			return 15;
		} else {
			Material material = block.getMaterial();
			// Plant, vine, leaves, pumpkin and web materials get the product on the following
			// lines, and every other material gets 1.0; the web block itself never reaches this
			// branch because it returns 15 above.
			return material != Material.plant && material != Material.vine && material != Material.leaves
					&& material != Material.pumpkin && material != Material.web ? 1.0F
							: 0.9493671F * 1.5799999F;
		}
	}

	@Override
	public boolean hitEntity(ItemStack2 stack, EntityLivingBase defender, EntityLivingBase attacker) {

		stack.damageItem(1, attacker);

		return true;
	}

	@Override
	public boolean onBlockDestroyed(ItemStack2 stack, World world, Block block, int x,
			int y, int z, EntityLivingBase entity) {

		// Blocks with zero hardness break without wear, while any other hardness, negative
		// included, costs two points.
		if (block.getHardness(world, x, y, z) != 0) {
			stack.damageItem(2, entity);
		}
		return true;
	}

	@Override
	public boolean isFull3D() {
		return true;
	}

	@Override
	public UseAction getItemUseAction(ItemStack2 stack) {
		return UseAction.block;
	}

	@Override
	public int getMaxItemUseDuration(ItemStack2 stack) {
		return 72000;
	}

	@Override
	public ItemStack2 onItemRightClick(ItemStack2 stack, World world, PlayerMP player) {
		// Passes the same count that getMaxItemUseDuration reports, so the two stay in step.
		player.setItemInUse(stack, this.getMaxItemUseDuration(stack));
		return stack;
	}

	@Override
	public boolean canHarvestBlock(Block block) {
		// Only the web block counts as harvestable, even though getStrVsBlock also speeds up
		// several plant materials.
		return block == Blocks2.web;
	}

	@Override
	public int getItemEnchantability() {
		return this.holder.getEnchantability();
	}

	public String describe() {
		return this.holder.toString();
	}

	@Override
	public boolean getIsRepairable(ItemStack2 itemstack1, ItemStack2 itemstack2) {
		// The material's repair item always allows repair, and any other item falls back to the
		// parent rule.
		return this.holder.getRepairItem() == itemstack2.getItem() ? true : super.getIsRepairable(itemstack1, itemstack2);
	}

	@Override
	public Multimap getAttributeModifiers() {
		Multimap multimap = super.getAttributeModifiers();

		// The modifier is keyed by the attack damage attribute's name, carries attackDamage with
		// operation 0, and is added on top of the parent's entries.
		multimap.put(SharedMonsterAttributes.attackDamage.getAttributeUnlocalizedName(),
				new AttributeModifier(WEAPON_MODIFIER_ID, "Weapon modifier", this.attackDamage, 0));

		return multimap;
	}
}
