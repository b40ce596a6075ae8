package unnamed;

/**
 * One row of the changelog list: a dark band with the change's text, lighter while hovered.
 * The screen lays the rows out unscrolled and passes the mouse Y with the scroll taken off.
 */
public class ChangelogEntry extends GuiWidget {
    private final String text;

    public ChangelogEntry() {
        this("");
    }

    public ChangelogEntry(String text) {
        this.text = text;
    }

    @Override
    protected void handleInput(float mouseX, float mouseY, boolean focus) {
        // Hover counts only while the list has focus.
        boolean hovered = focus && contains(mouseX, mouseY);
        // Translucent white band: alpha 0x33 while hovered, 0x1A otherwise.
        GuiRect.drawRect(posX, posY, posX + width, posY + height, hovered ? 0x33FFFFFF : 0x1AFFFFFF);
        // The text starts 4 pixels in and is centred for an 8-pixel font; -1 is opaque white.
        GameClient.getInstance().fontRenderer.drawString(this.text, posX + 4, posY + (height - 8) / 2F, -1);
    }

    public String getText() {
        return text;
    }
}
