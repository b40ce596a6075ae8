/*
 * Sets up each new Netty channel with a packet handler that starts in the handshake state. The
 * handler is recorded in the network manager's shared connection list and then added as the last
 * pipeline stage.
 */
package unnamed;

import io.netty.channel.Channel;
import io.netty.channel.ChannelInitializer;

class ConnectionInitializer extends ChannelInitializer {
    final NetworkManager networkManager;

    ConnectionInitializer(NetworkManager networkManager) {
        this.networkManager = networkManager;
    }

    @Override
    protected void initChannel(Channel channel) {
        PacketHandler2 packetHandler2 = new PacketHandler2(false);
        packetHandler2.setNetHandler(new HandshakeNetHandler(networkManager.handler, packetHandler2));
        // Every channel's handler joins the manager's shared list before it is placed in the
        // pipeline.
        networkManager.connections.add(packetHandler2);
        channel.pipeline().addLast("packet_handler", packetHandler2);
    }
}
