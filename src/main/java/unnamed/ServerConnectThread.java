/*
 * Background thread that resolves a host and opens a login connection for a connecting screen. It
 * stores the resolved address and port in the shared server data and queues that data. Then it
 * waits up to five seconds for that data to become ready, connects, installs a network handler and
 * sends a handshake and a login-start packet. Failures show a disconnected screen, unless the
 * screen was cancelled.
 */
package unnamed;

import com.mojang.authlib.GameProfile;

import java.net.InetAddress;
import java.net.UnknownHostException;

class ServerConnectThread extends Thread {
	final String host;
	final int port;
	final ConnectingScreen server;

	ServerConnectThread(ConnectingScreen networkManager, String threadName, String host,
			int port) {
		super(threadName);
		this.server = networkManager;
		this.host = host;
		this.port = port;
	}

	@Override
	public void run() {
		InetAddress address = null;

		try {
			// Cancellation is checked only here and in the error handlers; once resolving starts,
			// a later cancel does not stop the connect.
			if (this.server.cancelled) {
				return;
			}

			address = InetAddress.getByName(host);

			// The numeric address is stored, not the host name, and the shared server data is
			// overwritten for every connect.
			GameContext.getInstance().serverData.serverIp = address
					.getHostAddress();
			GameContext.getInstance().serverData.serverPort = this.port;

			ConnectingScreen.pendingConnections.add(GameContext.getInstance().serverData);
			// Wait until the server data has been marked ready
			for (int waited = 0; !GameContext.getInstance().serverData.ready && waited < 50; ++waited) {
				// Polls every 100 ms for at most 5 s. An interrupted sleep is logged and the wait
				// continues.
				try {
					sleep(100L);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// The connect goes ahead after the wait even if ready was never set.
			this.server.connection = PacketHandler2.connect(address, this.port);
			this.server.connection.setNetHandler(new KeyOwner(
					this.server.connection, this.server.mc,
					this.server.previousScreen));

			// The handshake sends -1332 only when the server data holds that exact value; any
			// other value, including unset, sends 5.
			this.server.connection.sendPacket(new HandshakePacket(
					GameContext.getInstance().serverData.protocolVersion == -1332 ? -1332 : 5, this.host,
					this.port, ConnectionState.LOGIN));

			this.server.connection
					.sendPacket(new LoginStartPacket(new GameProfile(null, this.server.mc
							.getSession().getUsername())));
		} catch (UnknownHostException e) {
			if (this.server.cancelled) {
				return;
			}

			ConnectingScreen.logger.error("Couldn't connect to server", e);
			this.server.mc.displayGuiScreen(new DisconnectedScreen(
					this.server.previousScreen, "connect.failed",
					new ChatComponentTranslation("disconnect.genericReason",
							"Unknown host")));
		} catch (Exception e) {
			if (this.server.cancelled) {
				return;
			}

			ConnectingScreen.logger.error("Couldn't connect to server", e);
			String message = e.toString();

			// address is null only if resolving failed, so the address:port text is removed from
			// the error only when there was one.
			if (address != null) {
				String addressAndPort = address.toString() + ":" + this.port;
				message = message.replaceAll(addressAndPort, "");
			}

			this.server.mc.displayGuiScreen(new DisconnectedScreen(
					this.server.previousScreen, "connect.failed",
					new ChatComponentTranslation("disconnect.genericReason", message)));
		}
	}
}
