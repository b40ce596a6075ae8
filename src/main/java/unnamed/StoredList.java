package unnamed;

import com.google.common.collect.Maps;
import com.google.common.io.Files;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A list of entries kept in a JSON file (an array of objects), keyed by getKeyFor of each entry's
 * value. Subclasses say how an entry is read (createEntry) and keyed.
 */
public abstract class StoredList {
    protected static final Logger LOGGER = LogManager.getLogger();
    private final File file;
    /**
     * A LinkedHashMap keeps insertion order, so save writes entries in the order they were first
     * added. A replaced key keeps its old place.
     */
    private final Map entries = Maps.newLinkedHashMap();
    private boolean enabled = true;

    public StoredList(File file) {
        this.file = file;
    }

    public File getFile() {
        return this.file;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Reads one entry from its JSON object. */
    protected abstract ProfileData createEntry(JsonObject object);

    /** Key of an entry's value; by default its text. */
    protected String getKeyFor(Object value) {
        return value.toString();
    }

    protected Map getEntries() {
        return this.entries;
    }

    /** Adds (or replaces) the entry and saves the file. */
    public void addEntry(ProfileData entry) {
        this.entries.put(this.getKeyFor(entry.getProfile()), entry);
        this.trySave();
    }

    public ProfileData getEntry(Object value) {
        return (ProfileData) this.entries.get(this.getKeyFor(value));
    }

    /**
     * The file is saved even when no entry had the key.
     */
    public void removeEntry(Object value) {
        this.entries.remove(this.getKeyFor(value));
        this.trySave();
    }

    public boolean hasEntry(Object value) {
        return this.entries.containsKey(this.getKeyFor(value));
    }

    /**
     * The names are in insertion order.
     */
    public String[] getNames() {
        return (String[]) this.entries.keySet().toArray(new String[this.entries.size()]);
    }

    public boolean isEmpty() {
        return this.entries.isEmpty();
    }

    /** Writes all entries to the file as a JSON array. */
    public void save() throws IOException {
        JsonArray array = new JsonArray();
        for (Iterator iterator = this.entries.values().iterator(); iterator.hasNext(); ) {
            JsonObject object = new JsonObject();
            ((ProfileData) iterator.next()).writeJson(object);
            array.add(object);
        }
        Files.write(array.toString(), this.file, StandardCharsets.UTF_8);
    }

    /** Replaces the entries with those in the file; a missing file leaves the list empty. */
    public void load() throws IOException {
        this.entries.clear();
        if (!this.file.exists()) {
            return;
        }
        JsonElement root = new JsonParser().parse(Files.toString(this.file, StandardCharsets.UTF_8));
        if (root == null || !root.isJsonArray()) {
            return;
        }
        // Elements that are not objects, and entries that are null or not valid, are skipped. When
        // two entries share a key, the later one wins.
        for (JsonElement element : root.getAsJsonArray()) {
            if (element.isJsonObject()) {
                ProfileData entry = this.createEntry(element.getAsJsonObject());
                if (entry != null && entry.isValid()) {
                    this.entries.put(this.getKeyFor(entry.getProfile()), entry);
                }
            }
        }
    }

    /**
     * A write failure is logged, not thrown, so callers that change the list never see an
     * IOException.
     */
    private void trySave() {
        try {
            this.save();
        } catch (IOException exception) {
            LOGGER.warn("Could not save the list to " + this.file, exception);
        }
    }
}
