/*
 * Implements ChannelFactory by routing every connect, handle and newSession overload to a new
 * ConnectionHandler, built from the endpoint and either one handler or a list. Channel wrapping
 * hands the socket channel back unchanged. The factory keeps no state, so shutdown has nothing to
 * release.
 */
package unnamed;

import java.nio.channels.ByteChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;
import java.util.List;

public class ChannelFactory2 implements ChannelFactory {

	public ConnectionHandler newSession(Endpoint session, Handler packet) {
		return new ConnectionHandler(session, packet);
	}

	public ConnectionHandler newSession(Endpoint session, List list) {
		return new ConnectionHandler(session, list);
	}

	/**
	 * Returns the channel it was given; the selection key is not used.
	 */
	public SocketChannel wrapChannel2(SocketChannel channel, SelectionKey key) {
		return channel;
	}

	public void shutdown() {}

	public PacketResponse handle(NetHandler session, Handler packet) {
		return newSession(session, packet);
	}

	public PacketResponse handle(NetHandler session, List list) {
		return newSession(session, list);
	}

	@Override
	public ByteChannel wrapChannel(SocketChannel channel, SelectionKey key) {
		// Delegates to wrapChannel2, so the ByteChannel returned is the SocketChannel itself.
		return wrapChannel2(channel, key);
	}

	@Override
	public ConnectFuture connect(Endpoint endpoint, Handler handler) {
		return newSession(endpoint, handler);
	}

	@Override
	public ConnectFuture connect(Endpoint endpoint, List handlers) {
		return newSession(endpoint, handlers);
	}
}
