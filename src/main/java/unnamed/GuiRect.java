package unnamed;

import org.lwjgl.opengl.GL11;

/**
 * Base of everything drawn on the 2D overlay: filled, gradient and textured rectangles, lines and
 * text helpers, in scaled screen coordinates.
 */
public class GuiRect {
    public static final ResourceLocation optionsBackground = new ResourceLocation("textures/gui/options_background.png");
    /** The 128x128 sheet of slot boxes and sort arrows used by the statistics lists. */
    public static final ResourceLocation inventoryTexture = new ResourceLocation("textures/gui/container/stats_icons.png");
    public static final ResourceLocation icons = new ResourceLocation("textures/gui/icons.png");
    protected float zLevel;

    /** Fills the rectangle between the two corners (in any order) with an ARGB colour. */
    public static void drawRect(float left, float top, float right, float bottom, int color) {
        // Corners are put in order so the quad is always wound the same way.
        if (left > right) { float t = left; left = right; right = t; }
        if (top > bottom) { float t = top; top = bottom; bottom = t; }
        // Texturing is off so the colour is not mixed with the bound texture. On return, blend and
        // texture are set to fixed states, not to what they were before.
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        // The colour stays current after the call and tints later drawing until it is reset.
        color(color);
        GL11.glBegin(GL11.GL_QUADS);
        GL11.glVertex3f(left, bottom, 0.0F);
        GL11.glVertex3f(right, bottom, 0.0F);
        GL11.glVertex3f(right, top, 0.0F);
        GL11.glVertex3f(left, top, 0.0F);
        GL11.glEnd();
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glDisable(GL11.GL_BLEND);
    }

    /** A rectangle of fillColor framed by a border of borderColor, borderWidth thick, inside the bounds. */
    public static void drawBorderedFrame(float left, float top, float right, float bottom, float borderWidth, int borderColor, int fillColor) {
        drawRect(left + borderWidth, top + borderWidth, right - borderWidth, bottom - borderWidth, fillColor);
        // Top and bottom bars span the full width and the sides fit between them, so translucent
        // corners are not drawn twice.
        drawRect(left, top, right, top + borderWidth, borderColor);
        drawRect(left, bottom - borderWidth, right, bottom, borderColor);
        drawRect(left, top + borderWidth, left + borderWidth, bottom - borderWidth, borderColor);
        drawRect(right - borderWidth, top + borderWidth, right, bottom - borderWidth, borderColor);
    }

    /** Same as drawBorderedFrame. */
    public static void drawBorderedRect(float left, float top, float right, float bottom, float borderWidth, int borderColor, int fillColor) {
        drawBorderedFrame(left, top, right, bottom, borderWidth, borderColor, fillColor);
    }

    public static void fillRect(float left, float top, float right, float bottom, int color) {
        drawRect(left, top, right, bottom, color);
    }

    public static void fill(float left, float top, float right, float bottom, int color) {
        drawRect(left, top, right, bottom, color);
    }

    /** Fills the rectangle with a vertical gradient from topColor to bottomColor. */
    public static void drawGradientRect(float left, float top, float right, float bottom, int topColor, int bottomColor) {
        gradient(left, top, right, bottom, topColor, bottomColor, false);
    }

    /**
     * Fills the rectangle with a gradient from fromColor to toColor, from top to bottom or, when
     * horizontal, from left to right.
     */
    private static void gradient(float left, float top, float right, float bottom, int fromColor, int toColor, boolean horizontal) {
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glEnable(GL11.GL_BLEND);
        // Alpha test is off so nearly transparent gradient ends are not discarded. Smooth shading
        // blends the corner colours.
        GL11.glDisable(GL11.GL_ALPHA_TEST);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glShadeModel(GL11.GL_SMOOTH);
        GL11.glBegin(GL11.GL_QUADS);
        // Vertical: the top pair gets fromColor and the bottom pair toColor. Horizontal: the left
        // pair gets fromColor and the right pair toColor.
        color(horizontal ? toColor : fromColor);
        GL11.glVertex3f(right, top, 0.0F);
        color(fromColor);
        GL11.glVertex3f(left, top, 0.0F);
        color(horizontal ? fromColor : toColor);
        GL11.glVertex3f(left, bottom, 0.0F);
        color(toColor);
        GL11.glVertex3f(right, bottom, 0.0F);
        GL11.glEnd();
        GL11.glShadeModel(GL11.GL_FLAT);
        GL11.glDisable(GL11.GL_BLEND);
        GL11.glEnable(GL11.GL_ALPHA_TEST);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
    }

    public static void fillGradient(float left, float top, float right, float bottom, int topColor, int bottomColor) {
        drawGradientRect(left, top, right, bottom, topColor, bottomColor);
    }

    /**
     * A soft drop shadow: the rectangle filled with innerColor and a band of width size around it
     * fading from innerColor to outerColor.
     */
    public static void drawShadow(float left, float top, float right, float bottom, float size, int innerColor, int outerColor) {
        drawRect(left, top, right, bottom, innerColor);
        // Each band fades outward from the rectangle. The four corner squares beyond it stay
        // empty.
        drawGradientRect(left, bottom, right, bottom + size, innerColor, outerColor);
        drawGradientRect(left, top - size, right, top, outerColor, innerColor);
        gradient(left - size, top, left, bottom, outerColor, innerColor, true);
        gradient(right, top, right + size, bottom, innerColor, outerColor, true);
    }

    /**
     * Draws the region (u, v, width, height) of the bound texture, whose full size is
     * textureWidth x textureHeight, at (x, y).
     */
    public static void drawTexturedRect(int x, int y, float u, float v, int width, int height, float textureWidth, float textureHeight) {
        // With a 128-wide texture, u 18 maps to 18 / 128 = 0.140625.
        float fu = 1.0F / textureWidth;
        float fv = 1.0F / textureHeight;
        GL11.glBegin(GL11.GL_QUADS);
        GL11.glTexCoord2f(u * fu, (v + height) * fv);
        GL11.glVertex3f(x, y + height, 0.0F);
        GL11.glTexCoord2f((u + width) * fu, (v + height) * fv);
        GL11.glVertex3f(x + width, y + height, 0.0F);
        GL11.glTexCoord2f((u + width) * fu, v * fv);
        GL11.glVertex3f(x + width, y, 0.0F);
        GL11.glTexCoord2f(u * fu, v * fv);
        GL11.glVertex3f(x, y, 0.0F);
        GL11.glEnd();
    }

    /** Draws a region of a 256x256 texture sheet at this element's depth. */
    public void drawTexturedModalRect(int x, int y, int u, int v, int width, int height) {
        // 1/256, for a 256x256 sheet.
        float f = 0.00390625F;
        GL11.glBegin(GL11.GL_QUADS);
        GL11.glTexCoord2f(u * f, (v + height) * f);
        GL11.glVertex3f(x, y + height, this.zLevel);
        GL11.glTexCoord2f((u + width) * f, (v + height) * f);
        GL11.glVertex3f(x + width, y + height, this.zLevel);
        GL11.glTexCoord2f((u + width) * f, v * f);
        GL11.glVertex3f(x + width, y, this.zLevel);
        GL11.glTexCoord2f(u * f, v * f);
        GL11.glVertex3f(x, y, this.zLevel);
        GL11.glEnd();
    }

    /** A one-pixel horizontal line from startX to endX inclusive. */
    public void drawHorizontalLine(int startX, int endX, int y, int color) {
        if (endX < startX) { int t = startX; startX = endX; endX = t; }
        // endX + 1 makes the end pixel inclusive, e.g. 3..5 covers three pixels.
        drawRect(startX, y, endX + 1, y + 1, color);
    }

    /** A one-pixel vertical line between startY and endY, both exclusive. */
    public void drawVerticalLine(int x, int startY, int endY, int color) {
        if (endY < startY) { int t = startY; startY = endY; endY = t; }
        // Covers rows startY+1 to endY-1. Ends one apart draw nothing, but equal ends draw one
        // pixel at startY, because drawRect reorders top and bottom.
        drawRect(x, startY + 1, x + 1, endY, color);
    }

    public void drawCenteredString(FontRenderer font, String text, int x, int y, int color) {
        // Integer division: text of odd width sits half a pixel right of centre.
        font.drawStringWithShadow(text, x - font.getStringWidth(text) / 2, y, color);
    }

    public void drawString(FontRenderer font, String text, int x, int y, int color) {
        font.drawStringWithShadow(text, x, y, color);
    }

    private static void color(int argb) {
        // Alpha comes from the top byte, so 0xFFFFFF is fully transparent while blending.
        // 0x80FF0000 is red at alpha 128/255, about 0.5.
        GL11.glColor4f((argb >> 16 & 255) / 255.0F, (argb >> 8 & 255) / 255.0F, (argb & 255) / 255.0F, (argb >> 24 & 255) / 255.0F);
    }
}
