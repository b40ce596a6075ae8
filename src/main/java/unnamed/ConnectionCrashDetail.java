/*
 * Supplies a crash report line giving the remote address of the connection it was made for. A null
 * address gives the text "null".
 */
package unnamed;

import java.util.concurrent.Callable;

/** Crash report detail: the failing connection's address. */
class ConnectionCrashDetail implements Callable {
    final NetworkManager owner;
    final PacketHandler2 connection;

    ConnectionCrashDetail(NetworkManager owner, PacketHandler2 connection) {
        this.owner = owner;
        this.connection = connection;
    }

    public String call() {
        return String.valueOf(connection.getRemoteAddress());
    }
}
