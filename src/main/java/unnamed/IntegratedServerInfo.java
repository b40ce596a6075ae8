package unnamed;

import java.util.concurrent.Callable;

/**
 * A Callable that yields a fixed description string: call returns getLabel, and the given server
 * is kept in owner.
 */
class IntegratedServerInfo implements Callable {
   final IntegratedServer owner;

   IntegratedServerInfo(IntegratedServer server) {
      this.owner = server;
   }

   public String getLabel() {
      return "Integrated Server (map_client.txt)";
   }

   @Override
   public Object call() {
      return this.getLabel();
   }
}
