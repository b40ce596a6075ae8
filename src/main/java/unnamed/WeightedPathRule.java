/*
 * Builds a single-stack item from a ToolMaterial and a block set; durability, mining speed,
 * enchantability, repair item and attack bonus all come from the material given to the
 * constructor. The set is only asked whether it contains a block, so speed depends on the passed
 * Block objects matching its entries.
 */
package unnamed;

import com.google.common.collect.Multimap;
import java.util.Set;

/**
 * A digging tool: it breaks the blocks of its set at its material's speed (any other block at
 * hand speed), wears by one per block broken and two per hit, and adds attack damage.
 */
public class WeightedPathRule extends Item {
    private final Set effectiveBlocks;
    protected final ToolMaterial toolMaterial;
    protected float efficiencyOnProperMaterial;
    private final float damageVsEntity;

    protected WeightedPathRule(float baseDamage, ToolMaterial material, Set effectiveBlocks) {
        this.toolMaterial = material;
        this.effectiveBlocks = effectiveBlocks;
        this.maxStackSize = 1;
        this.setMaxDamage(material.getDurability());
        this.efficiencyOnProperMaterial = material.getEfficiency();
        // The attack bonus sums the tool's base with the material's, e.g. 3 + 2 gives 5, which
        // getAttributeModifiers later adds.
        this.damageVsEntity = baseDamage + material.getDamage();
        this.setCreativeTab(ItemRegistry.tools);
    }

    @Override
    public float getStrVsBlock(ItemStack2 stack, Block block) {
        return this.effectiveBlocks.contains(block) ? this.efficiencyOnProperMaterial : 1.0F;
    }

    @Override
    public boolean hitEntity(ItemStack2 stack, EntityLivingBase target, EntityLivingBase attacker) {
        stack.damageItem(2, attacker);
        return true;
    }

    @Override
    public boolean onBlockDestroyed(ItemStack2 stack, World world, Block block, int x, int y, int z, EntityLivingBase entity) {
        // Blocks of zero hardness break instantly and cost no durability.
        if (block.getHardness(world, x, y, z) != 0.0F) {
            stack.damageItem(1, entity);
        }
        return true;
    }

    @Override
    public boolean isFull3D() {
        return true;
    }

    @Override
    public int getItemEnchantability() {
        return this.toolMaterial.getEnchantability();
    }

    @Override
    public boolean getIsRepairable(ItemStack2 stack, ItemStack2 material) {
        // The material's repair item is accepted; otherwise the parent Item decides.
        return this.toolMaterial.getRepairItem() == material.getItem() || super.getIsRepairable(stack, material);
    }

    @Override
    public Multimap getAttributeModifiers() {
        Multimap multimap = super.getAttributeModifiers();
        // Operation 0 adds damageVsEntity straight onto attack damage.
        multimap.put(SharedMonsterAttributes.attackDamage.getAttributeUnlocalizedName(), new AttributeModifier(WEAPON_MODIFIER_ID, "Tool modifier", this.damageVsEntity, 0));
        return multimap;
    }
}
