package unnamed;

/** The two kinds of light a block position holds, with the level a position gets by default. */
public enum LightType {
    /**
     * Sky light defaults to the brightest level, 15, and block light defaults to dark, 0.
     */
    Sky(15),
    Block(0);

    public final int defaultLight;

    LightType(int defaultLight) {
        this.defaultLight = defaultLight;
    }
}
