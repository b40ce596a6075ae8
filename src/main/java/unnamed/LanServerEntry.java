package unnamed;

/**
 * A row of a server pinned by the add-on at the top of the server list: it can be joined but not
 * edited, deleted or moved.
 */
public class LanServerEntry implements DrawingContext {
    private final ServerData serverData;

    public LanServerEntry(ServerData serverData) {
        this.serverData = serverData;
    }

    public ServerData getServerData() {
        return this.serverData;
    }

    @Override
    public void drawTexturedQuad(int index, int x, int y, int width, int height, Tessellator tessellator, int mouseX, int mouseY, boolean selected) {
        FontRenderer font = GameContext.getInstance().fontRenderer;
        // The name is drawn in white (0xFFFFFF) and the address below it in grey (0x808080), 11
        // pixels lower.
        font.drawString(this.serverData.serverName, x + 2, y + 1, 16777215);
        font.drawString(UuidHelper.GRAY + this.serverData.serverIp, x + 2, y + 12, 8421504);
    }

    @Override
    public boolean isInside(int index, int mouseX, int mouseY, int button, int relativeX, int relativeY) {
        return false;
    }

    @Override
    public void drawRect(int index, int mouseX, int mouseY, int button, int relativeX, int relativeY) {
    }
}
