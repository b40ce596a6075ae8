/*
 * Serves a resource pack's files out of a single zip archive. The archive is opened lazily through
 * zip() and stays open across open, has and getNamespaces calls. close() drops it, so the next
 * call opens the file again.
 */
package unnamed;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * A resource pack kept as a zip archive with the same layout as a folder pack. The archive is
 * opened on first use and closed by close(); a later read opens it again.
 */
public class ResourcePackZip extends AbstractResourcePack implements Closeable {
    private ZipFile zip;

    public ResourcePackZip(File file) {
        super(file);
    }

    private ZipFile zip() throws IOException {
        if (this.zip == null) {
            this.zip = new ZipFile(this.file);
        }
        return this.zip;
    }

    @Override
    protected InputStream open(String name) throws FileNotFoundException {
        try {
            ZipEntry entry = this.zip().getEntry(name);
            if (entry == null) {
                throw new FileNotFoundException(this.file.getName() + ":" + name);
            }
            return this.zip().getInputStream(entry);
        } catch (FileNotFoundException e) {
            throw e;
        } catch (IOException e) {
            // Any other archive failure is also reported as a missing file, with the cause's
            // message appended.
            throw new FileNotFoundException(this.file.getName() + ":" + name + " (" + e.getMessage() + ")");
        }
    }

    @Override
    protected boolean has(String name) {
        try {
            return this.zip().getEntry(name) != null;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public Set getNamespaces() {
        Set domains = new HashSet();
        try {
            Enumeration entries = this.zip().entries();
            while (entries.hasMoreElements()) {
                // For example, "assets/minecraft/textures/a.png" splits into four parts and adds
                // "minecraft". "assets/Foo/a.png" is skipped because of its capital letter.
                // "assets/foo/" splits into just two parts, since split drops trailing empty
                // strings, so it is skipped too.
                String[] parts = ((ZipEntry) entries.nextElement()).getName().split("/");
                if (parts.length >= 3 && parts[0].equals("assets") && parts[1].equals(parts[1].toLowerCase())) {
                    domains.add(parts[1]);
                }
            }
        } catch (IOException e) {
            // An unreadable archive serves no domains.
        }
        return domains;
    }

    @Override
    public void close() throws IOException {
        if (this.zip != null) {
            this.zip.close();
            // Set to null so that a later read reopens the archive rather than reusing the closed
            // one.
            this.zip = null;
        }
    }
}
