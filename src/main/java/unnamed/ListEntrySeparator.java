package unnamed;

/**
 * The row between the saved servers and the local network games: a "scanning" line with moving
 * dots.
 */
public class ListEntrySeparator implements DrawingContext {
    @Override
    public void drawTexturedQuad(int index, int x, int y, int width, int height, Tessellator tessellator, int mouseX, int mouseY, boolean selected) {
        FontRenderer font = GameContext.getInstance().fontRenderer;
        // The two lines are 9 pixels apart, starting 4 pixels above the row's middle.
        int textY = y + height / 2 - 4;
        String text = "Scanning for games on your local network";
        font.drawString(text, x + width / 2 - font.getStringWidth(text) / 2, textY, 16777215);
        String[] dots = {"O o o", "o O o", "o o O", "o O o"};
        // The frame changes every 300 of getTime's units. The four frames repeat every 1200, with
        // the middle frame shown twice so the big dot swings back.
        String dot = dots[(int) (GameContext.getTime() / 300L % dots.length)];
        font.drawString(dot, x + width / 2 - font.getStringWidth(dot) / 2, textY + 9, 8421504);
    }

    @Override
    public boolean isInside(int index, int mouseX, int mouseY, int button, int relativeX, int relativeY) {
        return false;
    }

    @Override
    public void drawRect(int index, int mouseX, int mouseY, int button, int relativeX, int relativeY) {
    }
}
