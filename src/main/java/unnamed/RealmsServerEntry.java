/*
 * Draws one list row for an address entry as three lines of text: a fixed label, the entry's name
 * and its key. Clicks on the row are ignored.
 */
package unnamed;

/**
 * A row of a game found on the local network: its message and address.
 */
public class RealmsServerEntry implements DrawingContext {
    private final AddressEntry serverInfo;

    public RealmsServerEntry(AddressEntry serverInfo) {
        this.serverInfo = serverInfo;
    }

    public AddressEntry getServerInfo() {
        return this.serverInfo;
    }

    @Override
    public void drawTexturedQuad(int index, int x, int y, int width, int height, Tessellator tessellator, int mouseX, int mouseY, boolean selected) {
        FontRenderer font = GameContext.getInstance().fontRenderer;
        // The three lines step down 11 pixels from the row's top; the index, size, mouse and
        // selection arguments are unused.
        font.drawString("LAN World", x + 2, y + 1, 16777215);
        font.drawString(this.serverInfo.getName(), x + 2, y + 12, 8421504);
        font.drawString(this.serverInfo.getKey(), x + 2, y + 23, 3158064);
    }

    @Override
    public boolean isInside(int index, int mouseX, int mouseY, int button, int relativeX, int relativeY) {
        // Returning false leaves clicks on this row unhandled.
        return false;
    }

    @Override
    public void drawRect(int index, int mouseX, int mouseY, int button, int relativeX, int relativeY) {
    }
}
