/*
 * Owns one world's folder under the saves directory, creating it and data/ at construction, plus
 * playerdata/ when asked. Construction also stamps session.lock with this instance's creation
 * time. checkSessionLock compares the file against that time, so a handler opened on the same
 * folder later makes the check fail. World info goes through writeLevel with a level.dat_old
 * backup and is read back with a fallback to that backup.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * One world's folder: session.lock (the time this program took the folder), level.dat (the
 * world info, gzip-compressed, with level.dat_old as the previous copy), region/ with the
 * chunks, data/ with saved data such as the scoreboard, playerdata/ with a file per player.
 */
public class SaveHandler implements ResourceStore, SaveSnapshot {
    private static final Logger logger = LogManager.getLogger();
    private final File worldDirectory;
    private final File playersDirectory;
    private final File mapDataDir;
    /**
     * Taken once per instance; it is both the value written into session.lock and the value the
     * file is later compared against.
     */
    private final long initializationTime = System.currentTimeMillis();
    private final String saveDirectoryName;

    public SaveHandler(File savesDirectory, String directoryName, boolean playersDirectory) {
        this.worldDirectory = new File(savesDirectory, directoryName);
        this.worldDirectory.mkdirs();
        this.playersDirectory = new File(worldDirectory, "playerdata");
        this.mapDataDir = new File(worldDirectory, "data");
        this.mapDataDir.mkdirs();
        this.saveDirectoryName = directoryName;
        // playerdata/ is only created on request, though its path is always set;
        // getAvailablePlayerDat returns an empty array when the folder is absent.
        if (playersDirectory) {
            this.playersDirectory.mkdirs();
        }
        // Called last, after the folder exists, so the lock file can be created in it. A write
        // failure aborts construction with a RuntimeException.
        setSessionLock();
    }

    private void setSessionLock() {
        try {
            DataOutputStream output = new DataOutputStream(new FileOutputStream(new File(worldDirectory, "session.lock")));
            try {
                output.writeLong(initializationTime);
            } finally {
                output.close();
            }
        } catch (IOException exception) {
            throw new RuntimeException("Failed to check session lock, aborting", exception);
        }
    }

    public File getBaseDirectory() {
        return worldDirectory;
    }

    /** Fails when another program has written its own time into session.lock since. */
    public void checkSessionLock() throws MinecraftException {
        try {
            DataInputStream input = new DataInputStream(new FileInputStream(new File(worldDirectory, "session.lock")));
            try {
                // Any other long, such as the time written by a second handler opened later on the
                // same folder, means this instance no longer holds the lock.
                if (input.readLong() != initializationTime) {
                    throw new SessionLockException("The save is being accessed from another location, aborting");
                }
            } finally {
                input.close();
            }
        } catch (IOException exception) {
            // A missing or unreadable lock file also counts as a lost lock.
            throw new SessionLockException("Failed to check session lock, aborting");
        }
    }

    /** Checks the session lock; a lost lock is logged. */
    public void clear() {
        try {
            checkSessionLock();
        } catch (MinecraftException exception) {
            // The failure is only logged, so callers of clear carry on even when the lock has been
            // taken.
            logger.error(exception.getMessage());
        }
    }

    /** Dimension -1 keeps its chunks in DIM-1, dimension 1 in DIM1, the overworld at the top. */
    public ChunkLoader getChunkLoader(WorldProvider provider) {
        if (provider.dimensionId != 0) {
            // For any non-zero id, the folder is created before the loader is given it.
            File folder = new File(worldDirectory, "DIM" + provider.dimensionId);
            folder.mkdirs();
            return new AnvilChunkLoader(folder);
        }
        return new AnvilChunkLoader(worldDirectory);
    }

    /** The world info from level.dat, or from level.dat_old when that fails; null when neither. */
    public WorldInfo loadWorldInfo() {
        File file = new File(worldDirectory, "level.dat");
        if (file.exists()) {
            try {
                // The world info sits under the "Data" key of the compressed root; any failure
                // falls through to the backup file.
                return new WorldInfo(NbtIo.readCompressed(new FileInputStream(file)).getCompoundTag("Data"));
            } catch (Exception exception) {
                logger.error("Couldn't read level.dat", exception);
            }
        }
        file = new File(worldDirectory, "level.dat_old");
        if (file.exists()) {
            try {
                return new WorldInfo(NbtIo.readCompressed(new FileInputStream(file)).getCompoundTag("Data"));
            } catch (Exception exception) {
                logger.error("Couldn't read level.dat_old", exception);
            }
        }
        return null;
    }

    public void saveWorldInfoWithPlayer(WorldInfo info, NBTTagCompound player) {
        writeLevel(info.cloneNBTCompound(player));
    }

    public void saveWorldInfo(WorldInfo info) {
        writeLevel(info.getNBTTagCompound());
    }

    /** Writes level.dat_new, then keeps the old level.dat as level.dat_old and moves the new in. */
    private void writeLevel(NBTTagCompound data) {
        NBTTagCompound root = new NBTTagCompound();
        // Wrapped under "Data", the key that loadWorldInfo reads back.
        root.setTag("Data", data);
        try {
            File fresh = new File(worldDirectory, "level.dat_new");
            File old = new File(worldDirectory, "level.dat_old");
            File current = new File(worldDirectory, "level.dat");
            FileOutputStream output = new FileOutputStream(fresh);
            // The new data is written before any existing file is touched, so a failure while
            // writing leaves level.dat and level.dat_old as they were.
            NbtIo.writeCompressed(root, output);
            if (old.exists()) {
                old.delete();
            }
            // The current level.dat becomes level.dat_old, and then level.dat_new takes its name.
            current.renameTo(old);
            if (current.exists()) {
                current.delete();
            }
            fresh.renameTo(current);
            if (fresh.exists()) {
                fresh.delete();
            }
        } catch (Exception exception) {
            logger.error("Couldn't save level.dat", exception);
        }
    }

    public void writePlayerData(Entity2 player) {
        try {
            NBTTagCompound compound = new NBTTagCompound();
            player.writeToNBT(compound);
            // The data is written to a .dat.tmp file first and then renamed over the player's .dat
            // file.
            File temp = new File(playersDirectory, player.getUniqueID().toString() + ".dat.tmp");
            File file = new File(playersDirectory, player.getUniqueID().toString() + ".dat");
            NbtIo.writeCompressed(compound, new FileOutputStream(temp));
            if (file.exists()) {
                file.delete();
            }
            temp.renameTo(file);
        } catch (Exception exception) {
            // Failures only log a warning naming the player; an error before the rename leaves the
            // existing .dat file in place.
            logger.warn("Failed to save player data for " + player.getCommandSenderName());
        }
    }

    public NBTTagCompound readPlayerData(Entity2 player) {
        NBTTagCompound compound = null;
        try {
            File file = new File(playersDirectory, player.getUniqueID().toString() + ".dat");
            if (file.exists() && file.isFile()) {
                compound = NbtIo.readCompressed(new FileInputStream(file));
            }
        } catch (Exception exception) {
            logger.warn("Failed to load player data for " + player.getCommandSenderName());
        }
        // Only data that was actually read is loaded into the player. With no file or a read
        // error, the player is left unchanged and null is returned.
        if (compound != null) {
            player.readFromNBT(compound);
        }
        return compound;
    }

    public String[] getAvailablePlayerDat() {
        String[] files = playersDirectory.list();
        if (files == null) {
            return new String[0];
        }
        // Each name ending in .dat loses that suffix, so "abc.dat" gives "abc"; other names, such
        // as a .dat.tmp file, are returned unchanged.
        for (int i = 0; i < files.length; ++i) {
            if (files[i].endsWith(".dat")) {
                files[i] = files[i].substring(0, files[i].length() - 4);
            }
        }
        return files;
    }

    public SaveSnapshot snapshot() {
        // The handler stores player data itself, so it serves as its own snapshot.
        return this;
    }

    /** Region files are written as chunks are saved, so nothing is pending here. */
    public void flush() {
    }

    /** The file of saved data (such as the scoreboard) with this name, in data/. */
    public File resolveFile(String name) {
        // ".dat" is added to the name, so "scoreboard" resolves to data/scoreboard.dat.
        return new File(mapDataDir, name + ".dat");
    }

    public String getDisplayName() {
        return saveDirectoryName;
    }
}
