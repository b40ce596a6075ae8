/*
 * A single-height slab that shows an extra "_turned" texture for side indices 6 and above. When a
 * neighbor that can provide power changes and SupportCheck reports mode 3, it calls setSlabState
 * with false.
 */
package unnamed;

public class HalfSlabBlock extends BaseSlabBlock {
    private IIcon turnedVariant;

    protected HalfSlabBlock() {
        super(false);
    }

    @Override
    public IIcon getIcon(int variant, int side) {
        // Side indices 0 to 5 get the ordinary block icon.
        return side >= 6 ? this.turnedVariant : this.blockIcon;
    }

    @Override
    public void registerIcons(NameResolver resolver) {
        super.registerIcons(resolver);
        // The base name comes from getTextureName, with "_turned" appended for the second icon.
        this.turnedVariant = resolver.resolve(this.getTextureName() + "_turned");
    }

    @Override
    protected void onAttachmentChange(World world, int x, int y, int z, int neighborX, int neighborY, Block neighborBlock) {
        if (neighborBlock.canProvidePower() && (new SupportCheck(this, world, x, y, z)).getMode() == 3) {
            this.setSlabState(world, x, y, z, false);
        }

    }
}
