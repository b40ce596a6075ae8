/*
 * A 23 by 13 button that ignores its label and draws one of four arrow images from the arrows
 * texture, chosen by hover state and direction.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

class ArrowButton extends Button3 {
    private final boolean flipped;

    public ArrowButton(int x, int y, int id, boolean flipped) {
        super(x, y, id, 23, 13, "");
        this.flipped = flipped;
    }

    @Override
    public void render(GameContext context, int mouseX, int mouseY) {
        if (this.visible) {
            boolean hovered = mouseX >= this.xPosition && mouseY >= this.yPosition && mouseX < this.xPosition + this.width && mouseY < this.yPosition + this.height;
            GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
            context.getRenderer().bindTexture(Textures.ARROWS);
            // These lines pick the sprite cell. Hovering moves u right by 23, and an arrow that is
            // not flipped moves v down by 13. So a hovered, unflipped arrow uses (23, 205), and a
            // flipped one with no hover uses (0, 192).
            int u = 0;
            int v = 192;
            if (hovered) {
                u += 23;
            }

            if (!this.flipped) {
                v += 13;
            }

            this.drawTexturedModalRect(this.xPosition, this.yPosition, u, v, 23, 13);
        }

    }

    /** The screen draws its buttons with drawButton; the arrow draws itself in render. */
    @Override
    public void drawButton(GameContext context, int mouseX, int mouseY) {
        this.render(context, mouseX, mouseY);
    }
}
