package unnamed;

import java.net.InetAddress;
import java.net.UnknownHostException;

class ServerConnectThread extends Thread {
	final String host;
	final int port;
	final NetworkManager server;

	ServerConnectThread(NetworkManager networkManager, String threadName, String host,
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
			// Cancellation is checked only here, before the blocking lookup. Later, it just
			// suppresses the error screen.
			if (this.server.cancelled) {
				return;
			}

			address = InetAddress.getByName(host);

			// Writes the resolved IP and port into the shared server data before queuing it.
			FpsTracker.getInstance().serverData.serverIp = address
					.getHostAddress();
			FpsTracker.getInstance().serverData.serverPort = this.port;

			NetworkManager.pendingConnections.add(FpsTracker.getInstance().serverData);
			// Wait until the server data has been marked ready
			while (!FpsTracker.getInstance().serverData.ready) {
				// Polls every 100 ms with no timeout. An interrupted sleep is logged and the wait
				// continues.
				try {
					sleep(100L);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			this.server.connection = PacketHandler2.connect(address, this.port);
			this.server.connection.setHandler(new LoginHandler(
					this.server.connection, this.server.minecraft,
					this.server.serverData));

			// Sends protocol -1332 only if the server data already holds it, otherwise 5.
			this.server.connection.sendPacket(new HandshakePacket(
					FpsTracker.getInstance().serverData.protocolVersion == -1332 ? -1332 : 5, this.host,
					this.port, ConnectionState.LOGIN));

			// Login starts right after the handshake, using the configured username.
			this.server.connection
					.sendPacket(new PressEvent(this.server.minecraft
							.getConfigurationManager().getUsername()));
		} catch (UnknownHostException e) {
			if (this.server.cancelled) {
				return;
			}

			NetworkManager.logger.error("Couldn't connect to server", e);
			this.server.minecraft.displayGuiScreen(new DisconnectPacket(
					this.server.serverData, "connect.failed",
					new TranslatableComponent("disconnect.genericReason",
							"Unknown host")));
		} catch (Exception e) {
			if (this.server.cancelled) {
				return;
			}

			NetworkManager.logger.error("Couldn't connect to server", e);
			String message = e.toString();

			if (address != null) {
				// InetAddress.toString gives "hostname/ip". replaceAll treats the text as a
				// regular expression, so dots match any character.
				String addressAndPort = address.toString() + ":" + this.port;
				message = message.replaceAll(addressAndPort, "");
			}

			this.server.minecraft.displayGuiScreen(new DisconnectPacket(
					this.server.serverData, "connect.failed",
					new TranslatableComponent("disconnect.genericReason", message)));
		}
	}
}
