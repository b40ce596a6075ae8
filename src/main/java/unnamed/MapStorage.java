/*
 * Keeps named WorldSavedData objects in memory, reading each on first request from "<name>.dat" in
 * the data directory, where its fields sit under a "data" compound. Nothing is written until
 * saveAllData runs, and then only objects marked dirty; setData alone writes nothing. Id counters
 * are read once at construction, and the whole counter file is rewritten each time a new id is
 * handed out. With a null directory every file lookup yields null, so nothing is read or written
 * and objects live only in memory.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The world's named data objects (maps, scoreboard) and the id counters for new ones, loaded
 * from and saved to the world's data folder (none for a world without a save).
 */
public class MapStorage {
    private static final Logger logger = LogManager.getLogger();
    private final File dataDir;
    /**
     * The map (for lookup by name) and the list (for saving in order) hold the same objects;
     * setData and getOrLoadData update both together.
     */
    private final Map loadedDataMap = new HashMap();
    private final List loadedDataList = new ArrayList();
    /**
     * Key to the last id handed out for it.
     */
    private final Map idCounts = new HashMap();

    public MapStorage(File dataDir) {
        this.dataDir = dataDir;
        // fileFor reads dataDir, so the counters can load only after the field is set.
        this.loadIdCounts();
    }

    /** The stored object of that name, read from its file with the class's (String) constructor if needed. */
    public WorldSavedData getOrLoadData(Class type, String name) {
        WorldSavedData data = (WorldSavedData) this.loadedDataMap.get(name);
        if (data != null) {
            return data;
        }
        // An absent file gives null and caches nothing, so a later call for the same name looks
        // for the file again.
        File file = this.fileFor(name);
        if (file != null && file.exists()) {
            try {
                // The class needs a public constructor taking the name; if it has none, or reading
                // or parsing fails, the error is logged and null is returned.
                data = (WorldSavedData) type.getConstructor(String.class).newInstance(name);
                NBTTagCompound root = NbtIo.read(file);
                data.readFromNBT(root.getCompoundTag("data"));
            } catch (Exception e) {
                logger.error("Could not load data " + name, e);
                data = null;
            }
        }
        if (data != null) {
            this.loadedDataMap.put(name, data);
            this.loadedDataList.add(data);
        }
        return data;
    }

    /** Registers the object under the name, replacing an earlier one. */
    public void setData(String name, WorldSavedData data) {
        if (data == null) {
            throw new RuntimeException("Can't set null data");
        }
        // Removing the old object from the list as well keeps saveAllData from writing a replaced
        // object under the same name.
        Object old = this.loadedDataMap.remove(name);
        if (old != null) {
            this.loadedDataList.remove(old);
        }
        this.loadedDataMap.put(name, data);
        this.loadedDataList.add(data);
    }

    /** Writes every object marked dirty and clears its mark. */
    public void saveAllData() {
        for (int i = 0; i < this.loadedDataList.size(); ++i) {
            WorldSavedData data = (WorldSavedData) this.loadedDataList.get(i);
            if (data.isDirty()) {
                this.saveData(data);
                // saveData catches and logs its own errors, so the mark is cleared whether or not
                // the write worked.
                data.setDirty(false);
            }
        }
    }

    private void saveData(WorldSavedData data) {
        File file = this.fileFor(data.mapName);
        if (file == null) {
            return;
        }
        try {
            NBTTagCompound inner = new NBTTagCompound();
            data.writeToNBT(inner);
            NBTTagCompound root = new NBTTagCompound();
            root.setTag("data", inner);
            NbtIo.write(root, file);
        } catch (Exception e) {
            logger.error("Could not save data " + data.mapName, e);
        }
    }

    /** The next free number for the key (0 first), remembered in idcounts.dat. */
    public int getUniqueDataId(String key) {
        Integer last = (Integer) this.idCounts.get(key);
        // No entry gives 0; a stored 4 gives 5 and stores 5.
        int next = last == null ? 0 : last + 1;
        this.idCounts.put(key, next);
        File file = this.fileFor("idcounts");
        if (file != null) {
            try {
                NBTTagCompound root = new NBTTagCompound();
                Iterator it = this.idCounts.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    // Counts are written as shorts, so 32768 is stored as -32768 and reads back as
                    // that.
                    root.setShort((String) entry.getKey(), (short) ((Integer) entry.getValue()).intValue());
                }
                NbtIo.write(root, file);
            } catch (Exception e) {
                logger.error("Could not save id counts", e);
            }
        }
        return next;
    }

    private void loadIdCounts() {
        File file = this.fileFor("idcounts");
        if (file == null || !file.exists()) {
            return;
        }
        try {
            NBTTagCompound root = NbtIo.read(file);
            Iterator it = root.keySet().iterator();
            while (it.hasNext()) {
                String key = (String) it.next();
                // Shorts widen back to int; a key holding another tag type reads as 0 here.
                this.idCounts.put(key, (int) root.getShort(key));
            }
        } catch (Exception e) {
            logger.error("Could not load id counts", e);
        }
    }

    private File fileFor(String name) {
        if (this.dataDir == null) {
            return null;
        }
        // Every lookup creates the folder, reads included, so a later write finds it in place.
        this.dataDir.mkdirs();
        return new File(this.dataDir, name + ".dat");
    }
}
