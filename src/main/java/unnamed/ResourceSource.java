/*
 * Supplies a stream, an availability flag and resources looked up by path.
 */
package unnamed;

import java.io.InputStream;

public interface ResourceSource {
   InputStream getInputStream();

   boolean isAvailable();

   Resource getResource(String path);
}
