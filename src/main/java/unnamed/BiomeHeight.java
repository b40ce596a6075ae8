package unnamed;

/** The base height of a biome's terrain and how far it varies around it. */
public class BiomeHeight {
    public final float rootHeight;
    public final float variation;

    public BiomeHeight(float rootHeight, float variation) {
        this.rootHeight = rootHeight;
        this.variation = variation;
    }
}
