/*
 * Draws a friend row each frame from the Friend it wraps, and turns a left press into a click
 * sound and that friend's chat.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

/**
 * One row of the friends list: the friend's head, shown name and status dot. A left press on the
 * row opens the chat panel with that friend.
 */
public class FriendEntry extends GuiWidget {
    private final Friend friend;

    public FriendEntry(Friend friend) {
        this.friend = friend;
    }

    public Friend getFriend() {
        return this.friend;
    }

    @Override
    protected void handleInput(float mouseX, float mouseY, boolean hovered) {
        // The highlight needs both the hovered flag and the pointer inside this row's bounds.
        if (hovered && this.contains(mouseX, mouseY)) {
            GuiRect.drawRect(this.posX, this.posY, this.posX + this.width, this.posY + this.height, 0xFF2E2E2E);
        }
        // The status square is drawn first, so the face icon drawn later at nearly the same corner
        // lands over it.
        GuiRect.drawRect(this.posX + 4, this.posY + 3, this.posX + 20, this.posY + 19, Friend.getStatusColor(this.friend.getStatus()));
        GameClient client = GameClient.getInstance();
        client.fontRenderer.drawString(this.friend.getDisplayName(), this.posX + 24, this.posY + 2, this.friend.isOnline() ? 0xFFFFFFFF : 0xFF808080);
        client.smallFontRenderer.drawString(this.friend.getStatus().name(), this.posX + 24, this.posY + 12, 0x7FFFFFFF);
        // drawString leaves its text colour set in GL, so white is restored before the face icon
        // is drawn, or the icon would come out tinted.
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        RenderUtil.drawIconQuad(GameClient.getFaceIcon(this.friend.getName(), ""), 7, this.posX + 5, this.posY + 4);
    }

    @Override
    public boolean onMousePressed(float mouseX, float mouseY, int button, boolean hovered) {
        // A press that is not a left click inside a hovered row returns false and changes nothing.
        if (!hovered || button != 0 || !this.contains(mouseX, mouseY)) {
            return false;
        }
        GameContext.getInstance().getSoundHandler().playSound(ParticleEffect.create(new ResourceLocation("gui.button.press"), 1.0F));
        FriendsGui.getInstance().openChat(this.friend);
        return true;
    }
}
