package unnamed;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The resource pack folder: every folder or zip in it that reads as a pack (ResourcePackFile), and
 * the chosen ones, which are loaded above the default pack.
 */
public class ResourcePackManager {
    private static final Logger logger = LogManager.getLogger();
    /**
     * A folder counts only if it holds pack.mcmeta; any .zip counts here, and load() decides
     * whether it reads as a pack.
     */
    private static final FileFilter PACK_FILTER = file -> file.isDirectory() && new File(file, "pack.mcmeta").isFile()
        || file.isFile() && file.getName().endsWith(".zip");
    /** The default pack, which also gives the icon of packs that have none. */
    final BundledResources owner;
    final ResourcePackSource metadataSerializer;
    private final File directory;
    private List entriesAll = new ArrayList();
    private final List selected = new ArrayList();

    public ResourcePackManager(File directory, BundledResources defaultPack, ResourcePackSource metadataSerializer) {
        this.directory = directory;
        this.owner = defaultPack;
        this.metadataSerializer = metadataSerializer;
        // A folder that cannot be created is only logged; listFiles then gives null and the scan
        // finds no packs.
        if (!directory.isDirectory() && !directory.mkdirs()) {
            logger.warn("Unable to create resourcepack folder: " + directory);
        }
        this.updateRepositoryEntriesAll();
    }

    public File getDirResourcepacks() {
        return this.directory;
    }

    /** Scans the folder again; packs that did not change keep their entry, unreadable ones are left out. */
    public void updateRepositoryEntriesAll() {
        List found = new ArrayList();
        File[] files = this.directory.listFiles(PACK_FILTER);
        if (files != null) {
            // Sorting by path keeps the list order the same from one scan to the next.
            Arrays.sort(files);
            for (File file : files) {
                ResourcePackFile entry = new ResourcePackFile(this, file, null);
                // An entry equal to one from an earlier scan is reused as is, so it is not loaded
                // again.
                int known = this.entriesAll.indexOf(entry);
                if (known >= 0) {
                    found.add(this.entriesAll.get(known));
                    continue;
                }
                try {
                    entry.load();
                    found.add(entry);
                } catch (Exception e) {
                    logger.warn("Skipping resource pack " + file.getName() + ": " + e);
                }
            }
        }
        // Chosen packs that are no longer found are dropped, and the order of the rest is kept.
        this.selected.retainAll(found);
        this.entriesAll = found;
    }

    public List getRepositoryEntriesAll() {
        // Returns a copy; changing it leaves the repository as it is.
        return new ArrayList(this.entriesAll);
    }

    /** The chosen packs, lowest priority first. */
    public List getRepositoryEntries() {
        return new ArrayList(this.selected);
    }

    public void setRepositories(List entries) {
        this.selected.clear();
        this.selected.addAll(entries);
    }

    /** The packs to load, lowest priority first: the default pack, then the chosen ones. */
    public List getResourcePacks() {
        List packs = new ArrayList();
        // The default pack always comes first, so every chosen pack overrides it.
        packs.add(this.owner);
        for (Object entry : this.selected) {
            packs.add(((ResourcePackFile) entry).getSource());
        }
        return packs;
    }
}
