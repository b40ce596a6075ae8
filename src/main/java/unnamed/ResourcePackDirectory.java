package unnamed;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * A resource pack kept as a folder: assets/DOMAIN/PATH files, pack.mcmeta and pack.png at its root.
 */
public class ResourcePackDirectory implements ResourcePack {
    private final File directory;

    public ResourcePackDirectory(File directory) {
        this.directory = directory;
    }

    private File fileOf(String name) {
        return new File(this.directory, name.replace('/', File.separatorChar));
    }

    private InputStream open(String name) throws FileNotFoundException {
        File file = this.fileOf(name);
        if (!file.isFile()) {
            throw new FileNotFoundException(file.getPath());
        }
        return new FileInputStream(file);
    }

    @Override
    public InputStream openStream(ResourceLocation location) throws FileNotFoundException {
        return this.open("assets/" + location.getResourceDomain() + "/" + location.getResourcePath());
    }

    @Override
    public boolean exists(ResourceLocation location) {
        return this.fileOf("assets/" + location.getResourceDomain() + "/" + location.getResourcePath()).isFile();
    }

    /** The folder names under assets/ that are all lower case. */
    @Override
    public Set getNamespaces() {
        Set domains = new HashSet();
        File[] dirs = new File(this.directory, "assets").listFiles(File::isDirectory);
        if (dirs != null) {
            for (File dir : dirs) {
                if (dir.getName().equals(dir.getName().toLowerCase())) {
                    domains.add(dir.getName());
                }
            }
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
        return this.directory.getName();
    }
}
