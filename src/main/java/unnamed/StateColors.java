package unnamed;

import java.awt.Color;

/**
 * A pair of colours for a widget, one for its normal and one for its hovered state. getColor fades
 * from the colour shown to the one asked for over FADE_MS, so a hover change is eased.
 */
public class StateColors {
    private static final float FADE_MS = 150.0F;
    private int normalColor;
    private int hoveredColor;
    private float progress;
    private long lastTime = -1L;

    public StateColors(int normalColor, int hoveredColor) {
        this.normalColor = normalColor;
        this.hoveredColor = hoveredColor;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public void setHoveredColor(int hoveredColor) {
        this.hoveredColor = hoveredColor;
    }

    /**
     * True while no fade is running (the colour shown is one of the two set).
     */
    public boolean isEnabled() {
        // Exact comparison works because getColor clamps progress to exactly 0 or 1. Before any
        // getColor call, progress is 0.
        return this.progress == 0.0F || this.progress == 1.0F;
    }

    public Color getColor(boolean hovered) {
        long now = System.currentTimeMillis();
        // The first call jumps the whole way (step 1). Later calls move by the time elapsed: 75 ms
        // gives half the fade.
        float step = this.lastTime < 0L ? 1.0F : (now - this.lastTime) / FADE_MS;
        this.lastTime = now;
        // Clamped to 0 to 1. At 1 the hovered colour shows, at 0 the normal one.
        this.progress = hovered ? Math.min(1.0F, this.progress + step) : Math.max(0.0F, this.progress - step);
        // true takes the alpha from the top byte of the int.
        Color from = new Color(this.normalColor, true);
        Color to = new Color(this.hoveredColor, true);
        return new Color(mix(from.getRed(), to.getRed()), mix(from.getGreen(), to.getGreen()),
                mix(from.getBlue(), to.getBlue()), mix(from.getAlpha(), to.getAlpha()));
    }

    private int mix(int from, int to) {
        // A linear blend, rounded: from 0 to 255 at progress 0.5 gives 128.
        return Math.round(from + (to - from) * this.progress);
    }

    /** getColor under the name the account picker uses. */
    public Color get(boolean hovered) {
        return this.getColor(hovered);
    }
}
