package unnamed;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

/**
 * A resource pack read from one file or folder: assets/DOMAIN/PATH entries, pack.mcmeta and
 * pack.png at its root; the subclass opens the entries.
 */
public abstract class AbstractResourcePack implements ResourcePack {
    protected final File file;

    protected AbstractResourcePack(File file) {
        this.file = file;
    }

    /** Opens the entry of the path name ('/' separated); FileNotFoundException when absent. */
    protected abstract InputStream open(String name) throws FileNotFoundException;

    /** Whether the pack has the entry of the path name. */
    protected abstract boolean has(String name);

    private static String pathOf(ResourceLocation location) {
        // For example, domain "example" and path "textures/a.png" give
        // "assets/example/textures/a.png".
        return "assets/" + location.getResourceDomain() + "/" + location.getResourcePath();
    }

    @Override
    public InputStream openStream(ResourceLocation location) throws FileNotFoundException {
        return this.open(pathOf(location));
    }

    @Override
    public boolean exists(ResourceLocation location) {
        return this.has(pathOf(location));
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
        // The stream is closed even when ImageIO.read throws; ImageIO.read returns null when no
        // reader knows the image format.
        try (InputStream in = this.open("pack.png")) {
            return ImageIO.read(in);
        }
    }

    @Override
    public String getName() {
        // Only the last part of the file or folder name, without its path.
        return this.file.getName();
    }
}
