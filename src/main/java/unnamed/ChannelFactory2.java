package unnamed;

import java.nio.channels.ByteChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;
import java.util.List;

/**
 * Sessions are created directly and channels are passed through unwrapped.
 */
public class ChannelFactory2 implements ChannelFactory {

	public NetworkSession newSession(Session session, Packet packet) {
		return new NetworkSession(session, packet);
	}

	public NetworkSession newSession(Session session, List list) {
		return new NetworkSession(session, list);
	}

	/**
	 * The socket channel is already a ByteChannel, so it is returned as is.
	 */
	public SocketChannel wrapChannel2(SocketChannel channel, SelectionKey key) {
		return channel;
	}

	/**
	 * Nothing is held, so shutdown has nothing to release.
	 */
	public void shutdown() {}

	public Connection handle(Session session, Packet packet) {
		return newSession(session, packet);
	}

	public Connection handle(Session session, List list) {
		return newSession(session, list);
	}

	@Override
	public ByteChannel wrapChannel(SocketChannel channel, SelectionKey key) {
		return wrapChannel2(channel, key);
	}
}
