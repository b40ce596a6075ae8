/*
 * Draws a fixed 100-by-100 square at (50, 50), with a colour that depends on whether the mouse is
 * over it. draw() passes the mouse position to pickup(x, y), and clicks go to the three-argument
 * pickup, which does nothing.
 */
package unnamed;

public class HoverBoxWidget extends Widget
{
    @Override
    public void pickup(float x, float y)
    {
        int rx = 50;
        int ry = 50;
        int rw = 100;
        int rh = 100;
        // The edges count as inside, so a point at x 150 is still inside the square.
        boolean mouseInBounds = x >= rx && x <= rx + rw && y >= ry && y <= ry + rh;
        int primary = mouseInBounds ? 0xFF33AF33 : 0xFFAF3333;
        GuiRect.drawRect(rx, ry, rx + rw, ry + rh, primary);
    }

    @Override
    public void pickup(float x1, float y1, int mouseButton) {}

    @Override
    public void entityInit(float x, float y, int clickedButton) {}

    @Override
    public void draw(int mouseX, int mouseY, float partialTicks) {
        this.pickup((float) mouseX, (float) mouseY);
    }

    @Override
    public void onClick(int mouseX, int mouseY, int state) {
        this.pickup((float) mouseX, (float) mouseY, state);
    }
}
