/*
 * Contract for connecting to an Endpoint with one handler or a list of handlers, wrapping a socket
 * channel and its selection key as a ByteChannel, and shutting down.
 */
package unnamed;

import java.io.IOException;
import java.nio.channels.ByteChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;
import java.util.List;

public interface ChannelFactory extends PacketHandler4 {
    ConnectFuture connect(Endpoint endpoint, Handler handler);

    ConnectFuture connect(Endpoint endpoint, List handlers);

    ByteChannel wrapChannel(SocketChannel channel, SelectionKey key) throws IOException;

    void shutdown();
}
