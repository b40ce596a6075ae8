/*
 * Supplies the LWJGL library version string as a Callable result.
 */
package unnamed;

import java.util.concurrent.Callable;

import org.lwjgl.Sys;

class LwjglVersionCallable implements Callable {
   final GameContext owner;

   /**
    * The game context is kept, but call reads only the LWJGL version.
    */
   LwjglVersionCallable(GameContext mcClient) {
      this.owner = mcClient;
   }

   public String getLwjglVersion() {
      return Sys.getVersion();
   }

   @Override
   public Object call() {
      return this.getLwjglVersion();
   }
}
