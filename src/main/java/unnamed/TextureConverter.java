/*
 * Contract for a resettable transform that maps one BufferedImage to another.
 */
package unnamed;

import java.awt.image.BufferedImage;

public interface TextureConverter {
   BufferedImage apply(BufferedImage image);

   void reset();
}
