package unnamed;

/** Wings a player wears (an add-on cosmetic): which wings ("dragon_wings") and their two colours (RGB). */
public class WingData {
    private final String name;
    private final int primaryColor;
    private final int secondaryColor;

    /**
     * Colours are 0xRRGGBB values.
     */
    public WingData(String name, int primaryColor, int secondaryColor) {
        this.name = name;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
    }

    public String getName() {
        return this.name;
    }

    public int getPrimaryColor() {
        return this.primaryColor;
    }

    public int getSecondaryColor() {
        return this.secondaryColor;
    }
}
