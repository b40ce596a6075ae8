package unnamed;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Set;

import org.apache.commons.io.IOUtils;

/**
 * The default resource pack: the assets shipped on the class path (assets/minecraft/...), with the
 * pack.mcmeta and pack.png at the class path root.
 */
public class BundledResources extends AbstractResourcePack {
    public BundledResources() {
        // There is no pack file behind this pack; every lookup goes to the class path.
        super(null);
    }

    /** Whether the class path holds the file at this path (relative to its root). */
    public static boolean contains(String path) {
        // The leading slash makes the path start at the class path root, not at this class's
        // package.
        return BundledResources.class.getResource("/" + path) != null;
    }

    /** The bytes of the class path file at this path. */
    public static byte[] readBytes(String path) throws IOException {
        // A missing file throws FileNotFoundException instead of returning null. The stream is
        // closed either way.
        try (InputStream in = BundledResources.class.getResourceAsStream("/" + path)) {
            if (in == null) {
                throw new FileNotFoundException(path);
            }
            return IOUtils.toByteArray(in);
        }
    }

    @Override
    protected boolean has(String path) {
        return contains(path);
    }

    @Override
    protected InputStream open(String path) throws FileNotFoundException {
        // The caller owns the returned stream and must close it.
        InputStream in = BundledResources.class.getResourceAsStream("/" + path);
        if (in == null) {
            throw new FileNotFoundException(path);
        }
        return in;
    }

    @Override
    public Set getNamespaces() {
        // This pack serves the minecraft namespace only.
        return Collections.singleton("minecraft");
    }

    /** The icon of packs that have none: this pack's own image, or null when it has none either. */
    public java.awt.image.BufferedImage getDefaultIcon() {
        try {
            // An IOException while reading the image gives null rather than an error.
            return this.getImage();
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public String getName() {
        return "Default";
    }
}
