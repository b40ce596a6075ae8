package unnamed;

/** The folder of saved worlds: opens a world's save handler, deletes worlds. */
public interface ISaveHandler {
    /** Whether the world is saved in a format older than the one this program writes. */
    boolean isOldMapFormat(String name);

    /** Converts an old-format world; false when it cannot. */
    boolean convertMapFormat(String name, ProgressListener progress);

    /**
     * The handler for one world folder in this saves folder.
     */
    SaveHandler loadSaveData(String name, boolean storePlayers);

    /** Lets go of files kept open for the worlds. */
    void flush();

    /**
     * True when the folder is gone afterwards, including when it never existed.
     */
    boolean deleteWorldDirectory(String name);
}
