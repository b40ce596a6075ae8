package unnamed;

/**
 * A block's item whose damage is the metadata of the block it places (the snow layer's item,
 * TypedItemBlock, piles up layers this way).
 */
public class AbstractItemBlock extends InteractableBlock {
    /** The block placed (and whose sound and box the item uses). */
    protected final Block crop;

    public AbstractItemBlock(Block block, Block iconBlock) {
        super(block);
        this.crop = block;
        this.setMaxDamage(0);
        // Subtypes are on and there is no max damage, so the damage can carry the metadata that
        // getMetadata hands back unchanged.
        this.setHasSubtypes(true);
    }

    @Override
    public int getMetadata(int damage) {
        return damage;
    }
}
