package unnamed;

/** The colour a block shows on a map. */
public enum Kind {
    /**
     * The colours are 24-bit RGB values with no alpha byte.
     */
    NONE(0x000000),
    BASE(0x707070),
    NORMAL(0xFFFCF5);

    public final int color;

    Kind(int color) {
        this.color = color;
    }
}
