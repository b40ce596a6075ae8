package unnamed;

import org.lwjgl.opengl.GL11;

/**
 * A 22x22 button drawn from a container sheet (the beacon's confirm and cancel buttons): the
 * frame row at v 219 of the sheet (lit when hovered, dark when disabled), with its icon at u/v on
 * top. While the mouse is over it, onClick is asked to draw its hint at the mouse.
 */
public class Button2 extends Button3 {
    private final ResourceLocation iconTexture;
    private final int iconU;
    private final int iconV;
    private boolean selected;

    protected Button2(int id, int x, int y, ResourceLocation texture, int u, int v) {
        // The size is always 22x22, and the label is empty.
        super(id, x, y, 22, 22, "");
        this.iconTexture = texture;
        this.iconU = u;
        this.iconV = v;
    }

    @Override
    public void drawButton(GameContext client, int mouseX, int mouseY) {
        if (!this.visible) {
            return;
        }
        // This one sheet holds both the frame row and the icon.
        client.getTextureManager().bindTexture(this.iconTexture);
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        this.hovered = mouseX >= this.xPosition && mouseY >= this.yPosition && mouseX < this.xPosition + this.width && mouseY < this.yPosition + this.height;
        // Frame column: 0 normal, 22 selected, 44 disabled, 66 hovered. Disabled wins over
        // selected, and selected wins over hovered.
        int frameU = 0;
        if (!this.enabled) {
            frameU += this.width * 2;
        } else if (this.selected) {
            frameU += this.width;
        } else if (this.hovered) {
            frameU += this.width * 3;
        }
        this.drawTexturedModalRect(this.xPosition, this.yPosition, frameU, 219, this.width, this.height);
        // The 18x18 icon sits 2 pixels inside the 22x22 frame.
        this.drawTexturedModalRect(this.xPosition + 2, this.yPosition + 2, this.iconU, this.iconV, 18, 18);
        if (this.hovered) {
            // This runs on every draw while the mouse is over the button, not on a click.
            this.onClick(mouseX, mouseY);
        }
    }

    /** Draws the button's hint at the mouse; by default handleClick does. */
    public void onClick(int mouseX, int mouseY) {
        this.handleClick(mouseX, mouseY);
    }

    /** The hint drawn while hovered; nothing by default. */
    public void handleClick(int mouseX, int mouseY) {
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
