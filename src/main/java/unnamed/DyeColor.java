package unnamed;

/**
 * Converts between dye item damage values and wool/collar colour numbers, which count the other
 * way round (dye 0 black is colour 15).
 */
public final class DyeColor {
    private DyeColor() {
    }

    public static int getColor(int value) {
        // Keeps the low four bits and flips them: 0 gives 15, 1 gives 14, 16 gives 15.
        return ~value & 15;
    }
}
