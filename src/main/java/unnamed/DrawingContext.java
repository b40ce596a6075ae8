/*
 * Drawing contract with a textured quad drawn through a Tessellator, a point-in-rectangle test,
 * and a rectangle fill taking two colours.
 */
package unnamed;

public interface DrawingContext {

    void drawTexturedQuad(int startX, int endX, int startY, int endY, int zLevel, Tessellator tessellator, int textureX, int textureY, boolean fixAliasing);
    boolean isInside(int x, int y, int relativeX, int relativeY, int width, int screenHeight);
    void drawRect(int x0, int y0, int x1, int y1, int color1, int color2);
}
