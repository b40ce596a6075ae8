package unnamed;

import java.io.File;

/**
 * A song of the add-on's song player: an audio file of the songs folder. Its name is read from the
 * file name, "Artist - Title.mp3" giving artist and title; a name without " - " is all title. The
 * song panel keeps the cover texture it made for the song in texture (pendingTexture is an older
 * one still to be freed).
 */
public class PathContext {
    private final File file;
    private final String title;
    private final String artist;
    public ResourceLocation texture;
    public ResourceLocation pendingTexture;

    public PathContext(File file) {
        this.file = file;
        String name = file.getName();
        // dot > 0 keeps a name that starts with its only dot, like ".mp3", whole.
        int dot = name.lastIndexOf('.');
        if (dot > 0) {
            name = name.substring(0, dot);
        }
        int dash = name.indexOf(" - ");
        // Splits at the first " - ": "A - B - C.mp3" gives artist "A" and title "B - C".
        this.artist = dash < 0 ? "" : name.substring(0, dash).trim();
        // dash + 3 skips the three characters of " - ".
        this.title = dash < 0 ? name.trim() : name.substring(dash + 3).trim();
    }

    public File getFile() {
        return this.file;
    }

    /** The file name without its extension, e.g. "Artist - Title". */
    public String getFileName() {
        String name = this.file.getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public String getTitle() {
        return this.title;
    }

    public String getName() {
        return this.title;
    }

    public String getArtist() {
        return this.artist;
    }

    /** The line under the title in the song panel: the artist. */
    public String getSubtitle() {
        return this.artist;
    }

    public boolean isPlaying() {
        // Identity comparison: another instance for the same file is not playing.
        return AudioPlayer.getPlaying() == this;
    }

    /** Plays the song (stopping any other) and makes it the selected one. */
    public void onClick() {
        // Selects the song before starting it.
        GameClient.getInstance().getPlayerData().setSelected(this);
        AudioPlayer.play(this);
    }
}
