package unnamed;

/** A plain rock block. */
public abstract class Feature extends Block {
    protected Feature() {
        super(Material.rock);
        // Every subclass shows in the building blocks creative tab.
        this.setCreativeTab(ItemRegistry.buildingBlocks);
    }
}
