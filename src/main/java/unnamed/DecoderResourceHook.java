/*
 * Supplies decoder resources to the JavaLayer library by first looking them up on the classpath
 * relative to JavaLayerUtils, then falling back to NativeLibraryLoader.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javazoom.jl.decoder.JavaLayerHook;
import javazoom.jl.decoder.JavaLayerUtils;

public class DecoderResourceHook implements JavaLayerHook {
   @Override
   public InputStream getResourceAsStream(String resource) {
      InputStream is = JavaLayerUtils.class.getResourceAsStream(resource);
      // The fallback prefixes the name with javazoom/jl/decoder/ and wraps the loader's bytes in
      // memory. If the loader reports failure, null is returned.
      if (is == null) {
         resource = "javazoom/jl/decoder/" + resource;
         System.out.println("Retrieving: " + resource);
         if (NativeLibraryLoader.tryLoadNative(resource)) {
            is = new ByteArrayInputStream(NativeLibraryLoader.readNativeBytes(resource));
         }
      }

      return is;
   }
}
