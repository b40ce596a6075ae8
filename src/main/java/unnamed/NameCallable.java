/*
 * Callable that yields the texture name of the held CustomTexture, with the render stage stored
 * next to it.
 */
package unnamed;

import java.util.concurrent.Callable;

class NameCallable implements Callable {
   final CustomTexture referencedTexture;
   final RenderStage renderStage;

   NameCallable(RenderStage renderStage, CustomTexture textureAtlasSprite) {
      this.renderStage = renderStage;
      this.referencedTexture = textureAtlasSprite;
   }

   public String describe() {
      return this.referencedTexture.getTextureName();
   }

   @Override
   public Object call() {
      // Returns the same string as describe, typed as Object because the Callable is raw.
      return this.describe();
   }
}
