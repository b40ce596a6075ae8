/*
 * Works on world folders under one saves directory, which is created if absent. isOldMapFormat
 * reads a world's compressed level.dat and compares its Data version with SAVE_VERSION.
 * convertMapFormat always declines, so such worlds cannot be brought up to date here.
 * deleteWorldDirectory removes a world folder depth first.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The saves folder, one sub-folder per world, in the region format (save version 19133). Worlds
 * of older versions are reported as such; converting them is not supported.
 */
public class ISaveHandlerImpl implements ISaveHandler {
    private static final Logger logger = LogManager.getLogger();
    public static final int SAVE_VERSION = 19133;
    private final File savesDirectory;

    public ISaveHandlerImpl(File savesDirectory) {
        if (!savesDirectory.exists()) {
            savesDirectory.mkdirs();
        }
        this.savesDirectory = savesDirectory;
    }

    public File getSavesDirectory() {
        return savesDirectory;
    }

    public boolean isOldMapFormat(String name) {
        File file = new File(new File(savesDirectory, name), "level.dat");
        if (!file.exists()) {
            return false;
        }
        try {
            // A version of 0 counts as not old, as does a missing or unreadable file; only a
            // readable, nonzero, different version answers true.
            int version = NbtIo.readCompressed(new FileInputStream(file)).getCompoundTag("Data").getInteger("version");
            return version != 0 && version != SAVE_VERSION;
        } catch (Exception exception) {
            return false;
        }
    }

    public boolean convertMapFormat(String name, ProgressListener progress) {
        logger.warn("World " + name + " is saved in an older format, which cannot be converted");
        if (progress != null) {
            progress.onError("Cannot convert " + name);
        }
        // Always false; the progress listener, when given, is told of the failure first.
        return false;
    }

    public SaveHandler loadSaveData(String name, boolean storePlayers) {
        return new SaveHandler(savesDirectory, name, storePlayers);
    }

    /** Chunk loaders close their own region files when their world is saved and stopped. */
    public void flush() {
    }

    public boolean deleteWorldDirectory(String name) {
        File folder = new File(savesDirectory, name);
        if (!folder.exists()) {
            // A world that is not there counts as deleted.
            return true;
        }
        logger.info("Deleting level " + name);
        return delete(folder);
    }

    private static boolean delete(File file) {
        // listFiles gives null for a plain file, so files skip the loop and are deleted directly.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                if (!delete(child)) {
                    logger.warn("Couldn't delete " + child.getAbsolutePath());
                    // Stops at the first child that will not go, leaving the rest and the folder
                    // in place, since a non-empty folder cannot be deleted.
                    return false;
                }
            }
        }
        return file.delete();
    }
}
