/*
 * Handles one packet or a list for a connection, returning a response.
 */
package unnamed;

import java.util.List;

public interface PacketHandler4 {
	public PacketResponse handle( NetHandler connection, Handler packet);
	public PacketResponse handle( NetHandler connection, List packets);
}
