package unnamed;

/** A picture placed in a texture sheet: its pixel size and its u/v corners in the sheet. */
public interface IIcon {
    int getIconWidth();

    int getIconHeight();

    /**
     * Min and max u and v bound this icon within the sheet; the interpolated values lie between
     * them.
     */
    float getMinU();

    float getMaxU();

    float getMinV();

    float getMaxV();

    /** The u at the given sixteenth (0..16) across the icon. */
    float getInterpolatedU(double sixteenths);

    /** The v at the given sixteenth (0..16) down the icon. */
    float getInterpolatedV(double sixteenths);

    String getIconName();

    /** The same as getIconName. */
    default String getKey() {
        return this.getIconName();
    }
}
