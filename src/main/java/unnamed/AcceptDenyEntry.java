/*
 * Draws one row of a friend-request list and turns clicks on its text buttons into answer packets.
 * render paints a hover fill, thin separator lines, a coloured square with the requester's face
 * icon and name, and then either a CANCEL label or ACCEPT and DENY labels, chosen by
 * host.isIncoming(). mouseClicked checks the same rectangles, plays a button sound, sends a
 * BooleanStringPacket carrying a flag and the request's UUID, and adds this row to the friends
 * GUI's pending list. handleInput simply calls render.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public class AcceptDenyEntry extends GuiWidget {
    private final FriendRequest host;

    public AcceptDenyEntry(FriendRequest host) {
        this.host = host;
    }

    public static byte[] keyData = new byte[32];

    @Override
    public void render(float mouseX, float mouseY, boolean layerHovered) {
        // The hover fill is drawn first so the labels and icon paint over it, and only when this
        // layer holds the mouse.
        if (layerHovered && this.isMouseOver(mouseX, mouseY)) {
            GuiRect.drawRect(this.x, this.y, this.x + this.width, this.y + this.height, 0xFF2E2E2E);
        }
        GL11.glPushMatrix();
        // Each pair of factors multiplies to about 0.5, so this rect and the next are half-pixel
        // separator lines just above and just below the row.
        GuiRect.drawRect(this.x, this.y - 1.2982457f * 0.3851351f, this.x + this.width, this.y, 0xAF151515);
        GuiRect.drawRect(this.x, this.y + this.height, this.x + this.width, this.y + this.height + (0.5125f * 0.9756098f), 0xAF151515);
        // A 16x16 backing square under the face icon drawn at the end of render.
        GuiRect.drawRect(this.x + 4, this.y + 3, this.x + 20, this.y + 19, 0xFF00759E);
        GameClient.getInstance().fontRenderer.drawString(this.host.getName(), this.x + 24, this.y + 2.0f, 0xffffffff);
        int cWidth;
        int aWidth;
        int dWidth;
        if (this.host.isIncoming()) {
            // cWidth is a 1/0 hover flag, not a width: it is set inside x+24..x+84 and between
            // y+10 and the row's bottom edge, the same area that mouseClicked treats as the CANCEL
            // button.
            cWidth = mouseX > this.x + 24 && mouseX < this.x + 24 + 60 && mouseY < this.y + this.height && mouseY > this.y + 10 && layerHovered ? 1 : 0;
            GameClient.getInstance().guiRenderer.drawString("CANCEL", this.x + 24, this.y + 11, cWidth != 0 ? 0xFFFF3333 : 0x7FFF3333);
        } else {
            aWidth = mouseX > this.x + 24 && mouseX < this.x + 24 + 28 && mouseY < this.y + this.height && mouseY > this.y + 10 && layerHovered ? 1 : 0;
            // The bounds are strict, so at mouseX exactly x+52 neither ACCEPT (x+24..x+52) nor
            // DENY (x+52..x+84) is highlighted, and DENY's zone starts four pixels left of its
            // text at x+56.
            dWidth = mouseX > this.x + 52 && mouseX < this.x + 52 + 32 && mouseY < this.y + this.height && mouseY > this.y + 10 && layerHovered ? 1 : 0;
            GameClient.getInstance().guiRenderer.drawString("ACCEPT", this.x + 24, this.y + 11, aWidth != 0 ? 0xFF33FF33 : 0x7F33FF33);
            GameClient.getInstance().guiRenderer.drawString("DENY", this.x + 56, this.y + 11, dWidth != 0 ? 0xFFFF3333 : 0x7FFF3333);
        }
        // The colour is reset to opaque white so the face icon is not tinted by the earlier draws.
        GL11.glColor4f(1, 1, 1, 1);
        RenderUtil.drawIconQuad(GameClient.getInstance().getFaceIcon(UuidHelper.getName(this.host.getName()), this.host.getUuid()), 7, this.x + 5, this.y + 4);
        GL11.glPopMatrix();
    }

    @Override
    public boolean mouseClicked(float mouseX, float mouseY, int mouseButtons, boolean isPreferredLayer) {
        // Clicks on any layer other than the preferred one are ignored and reported as unhandled.
        if (!isPreferredLayer) return false;
        int aWidth;
        int dWidth;
        if (this.host.isIncoming()) {
            aWidth = mouseX > this.x + 24 && mouseX < this.x + 24 + 60 && mouseY < this.y + this.height && mouseY > this.y + 10 && isPreferredLayer ? 1 : 0;
            if (aWidth != 0) {
                GameContext.getInstance().getSoundHandler().playSound(
                        ParticleEffect.create(new ResourceLocation("gui.button.press"), 1.0f));
                // For an incoming request the packet flag is false, the same value the DENY button
                // sends.
                GameClient.getInstance().getConnection().sendPacket(new BooleanStringPacket(false, this.host.getUuid()));
                FriendsGui.getInstance().getRequests().getPending().add(this);
            }
        } else {
            aWidth = mouseX > this.x + 24 && mouseX < this.x + 24 + 28 && mouseY < this.y + this.height && mouseY > this.y + 10 ? 1 : 0;
            dWidth = mouseX > this.x + 52 && mouseX < this.x + 52 + 32 && mouseY < this.y + this.height && mouseY > this.y + 10 ? 1 : 0;
            if (aWidth != 0) {
                GameContext.getInstance().getSoundHandler().playSound(
                        ParticleEffect.create(new ResourceLocation("gui.button.press"), 1.0f));
                // ACCEPT sends true with the request's UUID, and DENY below sends false.
                GameClient.getInstance().getConnection().sendPacket(new BooleanStringPacket(true, this.host.getUuid()));
                FriendsGui.getInstance().getRequests().getPending().add(this);
            } else if (dWidth != 0) {
                GameContext.getInstance().getSoundHandler().playSound(
                        ParticleEffect.create(new ResourceLocation("gui.button.press"), 1.0f));
                GameClient.getInstance().getConnection().sendPacket(new BooleanStringPacket(false, this.host.getUuid()));
                FriendsGui.getInstance().getRequests().getPending().add(this);
            }
        }
        // The parent's click handling runs whether or not a button was hit, and its result is what
        // this method returns.
        return super.mouseClicked(mouseX, mouseY, mouseButtons, isPreferredLayer);
    }

    public FriendRequest getHost() {
        return this.host;
    }

    /** The request this row answers. */
    public FriendRequest getRequest() {
        // Returns the same object as getHost.
        return this.host;
    }

    /** The row is drawn by its list through render. */
    @Override
    protected void handleInput(float mouseX, float mouseY, boolean layerHovered) {
        this.render(mouseX, mouseY, layerHovered);
    }
}
