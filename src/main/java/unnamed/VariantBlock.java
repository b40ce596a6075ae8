package unnamed;

/**
 * The item of a block with named variants: the stack damage is the variant, placed as the block's
 * metadata, named after the entry of names and drawn with the icon of block (which may be another
 * block than the one placed).
 */
public class VariantBlock extends InteractableBlock {
    protected final Block iconBlock;
    protected final String[] names;

    public VariantBlock(Block block, Block iconBlock, String[] names) {
        super(block);
        this.iconBlock = iconBlock;
        this.names = names;
        // With subtypes and no durability, the damage value names the variant rather than wear.
        this.setMaxDamage(0);
        this.setHasSubtypes(true);
    }

    @Override
    public IIcon getIconFromDamage(int damage) {
        // Side 2 of the icon block, with the damage as its metadata.
        return this.iconBlock.getIcon(2, damage);
    }

    @Override
    public int getMetadata(int damage) {
        return damage;
    }

    @Override
    public String getUnlocalizedName(ItemStack2 stack) {
        int damage = stack.getItemDamage();
        // Damage outside names falls back to the first name instead of failing on the index.
        if (damage < 0 || damage >= this.names.length) {
            damage = 0;
        }
        return super.getUnlocalizedName() + "." + this.names[damage];
    }
}
