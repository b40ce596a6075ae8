/*
 * Draws a 12 by 19 button from the buttons texture, choosing the sprite by state. u starts at 176
 * and moves one width right when hovered or two when disabled, and v moves down one height unless
 * the button is compact.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

class ToggleButton extends Button3
{
    private final boolean compact;

    public ToggleButton(int id, int x, int y, boolean compact)
    {
        super(id, x, y, 12, 19, "");
        this.compact = compact;
    }

    @Override
    public void drawButton(GameContext context, int mouseX, int mouseY)
    {
        if (this.visible)
        {
            context.getTextureManager().bindTexture(GuiTextures.buttons);
            GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
            int v = 0;
            int u = 176;

            // Disabled takes precedence over hover; for example, a disabled non-compact button
            // reads from u 200, v 19.
            if (!this.enabled)
            {
                u += this.width * 2;
            }
            else if (mouseX >= this.xPosition && mouseY >= this.yPosition && mouseX < this.xPosition + this.width && mouseY < this.yPosition + this.height)
            {
                u += this.width;
            }

            if (!this.compact)
            {
                v += this.height;
            }

            this.drawTexturedModalRect(this.xPosition, this.yPosition, u, v, this.width, this.height);
        }
    }
}
