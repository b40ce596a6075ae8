package unnamed;

/**
 * The item of a coloured block (wool, carpet, stained glass): the stack damage is the colour,
 * placed as the block's metadata. It is drawn blended in hand, so translucent colours show.
 */
public class TranslucentItem extends InteractableBlock {
    public TranslucentItem(Block block) {
        super(block);
        this.setMaxDamage(0);
        this.setHasSubtypes(true);
    }

    @Override
    public IIcon getIconFromDamage(int damage) {
        // The block's side-2 icon for that colour.
        return this.block.getIcon(2, damage);
    }

    @Override
    public int getMetadata(int damage) {
        // Damage goes straight to metadata: damage 14 places metadata 14.
        return damage;
    }
}
