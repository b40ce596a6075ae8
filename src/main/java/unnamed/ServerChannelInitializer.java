/*
 * Builds the pipeline for each accepted channel. Netty runs inbound bytes through the splitter and
 * then the decoder, and runs outbound packets through the encoder and then the prepender. Both
 * directions end at a new PacketHandler2. That handler is added to the network manager's
 * connections and starts with a handshake net handler.
 */
package unnamed;

import io.netty.channel.Channel;
import io.netty.channel.ChannelException;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.handler.timeout.ReadTimeoutHandler;

/** Sets up each TCP connection the server accepts: framing, codec, then a handshake handler. */
class ServerChannelInitializer extends ChannelInitializer {
    final NetworkManager networkManager;

    ServerChannelInitializer(NetworkManager networkManager) {
        this.networkManager = networkManager;
    }

    protected void initChannel(Channel channel) {
        try {
            // Not every transport supports TCP_NODELAY. A failure to set it is ignored, so the
            // channel is still set up.
            channel.config().setOption(ChannelOption.TCP_NODELAY, true);
        } catch (ChannelException exception) {
        }
        PacketHandler2 connection = new PacketHandler2(false);
        // ReadTimeoutHandler(30) closes the channel after 30 seconds with nothing read.
        channel.pipeline().addLast("timeout", new ReadTimeoutHandler(30)).addLast("splitter", new FrameSplitter())
                .addLast("decoder", new PacketDecoder(PacketHandler2.codecContext)).addLast("prepender", new FramePrepender())
                .addLast("encoder", new PacketEncoder(PacketHandler2.codecContext)).addLast("packet_handler", connection);
        networkManager.connections.add(connection);
        connection.setNetHandler(new HandshakeNetHandler(networkManager.handler, connection));
    }
}
