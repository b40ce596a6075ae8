/*
 * Runnable that pings the owner's server data through its ping manager. On any exception it sets
 * the ping to -1 and swaps the message for a dark-red error, which says the hostname could not be
 * resolved or the connection failed.
 */
package unnamed;

import java.net.UnknownHostException;

class ServerPingTask implements Runnable {

  /**
   * Reference to the ServerListEntry object.
   */
  final ServerListEntry owner;

  ServerPingTask(ServerListEntry pinger) {
    this.owner = pinger;
  }

  @Override
  public void run() {
    try {
      this.owner.pingManager.getPinger().ping(owner.serverData);
    } catch (UnknownHostException unknownhostexception) {
      owner.serverData.pingToServer = -1L;
      owner.serverData.serverMOTD = UuidHelper.DARK_RED + "Can\'t resolve hostname";
    } catch (Exception exception) {
      owner.serverData.pingToServer = -1L;
      owner.serverData.serverMOTD = UuidHelper.DARK_RED + "Can\'t connect to server.";
    }
  }
}
