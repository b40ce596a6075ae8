/*
 * Lifecycle states of a connection, from uninitialized through disconnected.
 */
package unnamed;

public enum ConnectionStatus {
   UNINITIALIZED,
   CONNECTING,
   CONNECTED,
   CLOSED,
   DISCONNECTED;
}
