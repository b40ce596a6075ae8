package unnamed;

/** One layer of a flat world: count blocks of one kind (with its metadata), stacked. */
public class FlatLayerInfo {
    private final int count;
    private final Block block;
    private final int meta;

    public FlatLayerInfo(int count, Block block, int meta) {
        this.count = count;
        this.block = block;
        this.meta = meta;
    }

    public int getCount() {
        return this.count;
    }

    /** The block of the layer (named getItem by the screens, which show it as an item). */
    public Block getItem() {
        return this.block;
    }

    public int getDamage() {
        return this.meta;
    }

    /** The layer as the options string writes it: "[count x]blockId[:meta]". */
    @Override
    public String toString() {
        String text = Integer.toString(Block.getIdFromBlock(this.block));
        if (this.count > 1) {
            text = this.count + "x" + text;
        }
        if (this.meta > 0) {
            text = text + ":" + this.meta;
        }
        return text;
    }
}
