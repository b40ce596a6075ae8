/*
 * Draws one row of the song list and turns a left press inside it into the song's own onClick. The
 * panel reference is only stored and handed back.
 */
package unnamed;

/**
 * One row of the song panel's list: the song's title and artist, marked while it plays. A left
 * press on the row plays the song.
 */
public class SongEntry extends GuiWidget {
    private final AddFriendButton panel;
    private final PathContext song;

    public SongEntry(AddFriendButton panel, PathContext song) {
        this.panel = panel;
        this.song = song;
    }

    public PathContext getSong() {
        return this.song;
    }

    public AddFriendButton getPanel() {
        return this.panel;
    }

    @Override
    protected void handleInput(float mouseX, float mouseY, boolean hovered) {
        // The caller's hovered flag is not enough on its own: the point must also lie inside the
        // row's bounds for the lighter background.
        boolean over = hovered && this.contains(mouseX, mouseY);
        GuiRect.drawRect(this.posX, this.posY, this.posX + this.width, this.posY + this.height, over ? 0xFF2E2E2E : 0xFF222222);
        if (this.song.isPlaying()) {
            // A 2-pixel green strip on the left edge marks the song that is playing.
            GuiRect.drawRect(this.posX, this.posY, this.posX + 2, this.posY + this.height, 0xFF50A05C);
        }
        GameClient client = GameClient.getInstance();
        // The title sits 2 pixels below the top. The artist sits 11 pixels below it, in the small
        // font with partly transparent white.
        client.fontRenderer.drawString(this.song.getTitle(), this.posX + 5, this.posY + 2, -1);
        client.smallFontRenderer.drawString(this.song.getArtist(), this.posX + 5, this.posY + 11, 0xAFFFFFFF);
    }

    @Override
    public boolean onMousePressed(float mouseX, float mouseY, int button, boolean hovered) {
        // Only a left-button press (0) inside a hovered row is consumed. Anything else returns
        // false, so the press counts as unhandled.
        if (!hovered || button != 0 || !this.contains(mouseX, mouseY)) {
            return false;
        }
        this.song.onClick();
        return true;
    }
}
