package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The songs of the add-on's song player (GameClient.getPlayerData()): the audio files of the
 * "addon/songs" folder in the game directory, read when the library is made, and the song last
 * chosen in the song panel.
 */
public class SongLibrary {
    private final List<PathContext> songs = new ArrayList<>();
    private PathContext selected;

    public SongLibrary(File folder) {
        // Only names ending in ".mp3", in any case, are taken.
        File[] files = folder.listFiles((dir, name) -> name.toLowerCase().endsWith(".mp3"));
        // listFiles gives null when the folder is missing or unreadable; the library is then
        // empty.
        if (files != null) {
            // Sorting by path keeps the order the same from one run to the next.
            java.util.Arrays.sort(files);
            for (File file : files) {
                this.songs.add(new PathContext(file));
            }
        }
        if (!this.songs.isEmpty()) {
            // The first song is selected at the start.
            this.selected = this.songs.get(0);
        }
    }

    public List<PathContext> getSongs() {
        return this.songs;
    }

    /** The song the panel shows; null when the folder has none. */
    public PathContext getSelected() {
        return this.selected;
    }

    public void setSelected(PathContext song) {
        this.selected = song;
    }
}
