/*
 * Contract for a pack of resources. It opens streams and checks existence by ResourceLocation,
 * lists namespaces, builds a Resource for a path, and supplies the pack's image and name.
 */
package unnamed;

import java.awt.image.BufferedImage;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Set;

public interface ResourcePack {
    InputStream openStream(ResourceLocation uri) throws FileNotFoundException;

    boolean exists(ResourceLocation uri);

    Set getNamespaces();

    Resource getResource(ResourcePackSource resourcePackSource, String resourcePath) throws FileNotFoundException;

    BufferedImage getImage() throws IOException;

    String getName();
}
