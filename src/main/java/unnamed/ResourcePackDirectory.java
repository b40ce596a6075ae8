/*
 * Serves a pack's files straight from a folder. Names are '/'-separated paths relative to the pack
 * root and are turned into the platform's separator; open and has both accept only regular files,
 * so a directory of that name counts as missing.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

/**
 * A resource pack kept as a folder: assets/DOMAIN/PATH files, pack.mcmeta and pack.png at its root.
 */
public class ResourcePackDirectory extends AbstractResourcePack {
    public ResourcePackDirectory(File directory) {
        super(directory);
    }

    private File fileOf(String name) {
        return new File(this.file, name.replace('/', File.separatorChar));
    }

    @Override
    protected InputStream open(String name) throws FileNotFoundException {
        File file = this.fileOf(name);
        if (!file.isFile()) {
            throw new FileNotFoundException(file.getPath());
        }
        return new FileInputStream(file);
    }

    @Override
    protected boolean has(String name) {
        return this.fileOf(name).isFile();
    }

    /** The folder names under assets/ that are all lower case. */
    @Override
    public Set getNamespaces() {
        Set domains = new HashSet();
        // listFiles returns null when assets/ is missing or cannot be read; the set then stays
        // empty.
        File[] dirs = new File(this.file, "assets").listFiles(File::isDirectory);
        if (dirs != null) {
            for (File dir : dirs) {
                // A folder name with any upper-case letter is skipped and never becomes a
                // namespace.
                if (dir.getName().equals(dir.getName().toLowerCase())) {
                    domains.add(dir.getName());
                }
            }
        }
        return domains;
    }
}
