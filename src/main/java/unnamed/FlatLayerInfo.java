package unnamed;

/**
 * One layer of a flat world (count blocks of one kind, with its metadata): the first commit's
 * ItemStack3 under the name the flat-world screens and generator use.
 */
public class FlatLayerInfo extends ItemStack3 {
    /**
     * Passes count, block and meta through unchanged to ItemStack3.
     */
    public FlatLayerInfo(int count, Block block, int meta) {
        super(count, block, meta);
    }
}
