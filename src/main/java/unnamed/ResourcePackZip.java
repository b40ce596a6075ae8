package unnamed;

import java.awt.image.BufferedImage;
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

import javax.imageio.ImageIO;

/**
 * A resource pack kept as a zip archive with the same layout as a folder pack. The archive is
 * opened on first use and closed by close(); a later read opens it again.
 */
public class ResourcePackZip implements ResourcePack, Closeable {
    private final File file;
    private ZipFile zip;

    public ResourcePackZip(File file) {
        this.file = file;
    }

    private ZipFile zip() throws IOException {
        if (this.zip == null) {
            this.zip = new ZipFile(this.file);
        }
        return this.zip;
    }

    private InputStream open(String name) throws FileNotFoundException {
        try {
            ZipEntry entry = this.zip().getEntry(name);
            if (entry == null) {
                throw new FileNotFoundException(this.file.getName() + ":" + name);
            }
            return this.zip().getInputStream(entry);
        } catch (FileNotFoundException e) {
            throw e;
        } catch (IOException e) {
            throw new FileNotFoundException(this.file.getName() + ":" + name + " (" + e.getMessage() + ")");
        }
    }

    @Override
    public InputStream openStream(ResourceLocation location) throws FileNotFoundException {
        return this.open("assets/" + location.getResourceDomain() + "/" + location.getResourcePath());
    }

    @Override
    public boolean exists(ResourceLocation location) {
        try {
            return this.zip().getEntry("assets/" + location.getResourceDomain() + "/" + location.getResourcePath()) != null;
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
    public Resource getResource(ResourcePackSource serializer, String sectionName) throws FileNotFoundException {
        try {
            return serializer.readSection(this.open("pack.mcmeta"), sectionName);
        } catch (FileNotFoundException e) {
            throw e;
        } catch (IOException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    @Override
    public BufferedImage getImage() throws IOException {
        try (InputStream in = this.open("pack.png")) {
            return ImageIO.read(in);
        }
    }

    @Override
    public String getName() {
        return this.file.getName();
    }

    @Override
    public void close() throws IOException {
        if (this.zip != null) {
            this.zip.close();
            this.zip = null;
        }
    }
}
