package unnamed;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.local.LocalChannel;
import io.netty.channel.local.LocalServerChannel;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.util.AttributeKey;
import io.netty.util.concurrent.GenericFutureListener;
import java.net.InetAddress;
import java.net.SocketAddress;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * One connection, client or server side: the last netty handler of the channel. Packets that
 * arrive are queued and handed to the current listener on tick (priority packets at once);
 * packets sent before the channel is open wait in a queue. Local (in-memory) channels carry the
 * packet objects themselves, so they need no codec.
 */
public class PacketHandler2 extends SimpleChannelInboundHandler<Packet> {
    private static final Logger logger = LogManager.getLogger();
    /**
     * Holds the channel's current state; both codecs read it for every packet to choose ids.
     */
    public static final AttributeKey<ConnectionState> codecContext = AttributeKey.valueOf("protocol");
    /**
     * Daemon threads, so open connections don't keep the JVM running; 0 threads lets netty pick
     * its default count.
     */
    private static final NioEventLoopGroup CLIENT_GROUP = new NioEventLoopGroup(0, new com.google.common.util.concurrent.ThreadFactoryBuilder()
            .setNameFormat("Netty Client IO #%d").setDaemon(true).build());
    private static final io.netty.channel.local.LocalEventLoopGroup LOCAL_GROUP = new io.netty.channel.local.LocalEventLoopGroup(0,
            new com.google.common.util.concurrent.ThreadFactoryBuilder().setNameFormat("Netty Local Client IO #%d").setDaemon(true).build());
    private final boolean isClientSide;
    /**
     * Filled on netty threads and drained in tick on the game thread, so it must be a concurrent
     * queue.
     */
    private final Queue<Packet> receivedPackets = new ConcurrentLinkedQueue<Packet>();
    /**
     * Each entry is {packet, listeners}.
     */
    private final Queue<Object[]> outboundPackets = new ConcurrentLinkedQueue<Object[]>();
    /**
     * Set by connect, provideLocalClient or channelActive and read from the game thread, hence
     * volatile.
     */
    private volatile Channel channel;
    private SocketAddress socketAddress;
    private PacketListener netHandler;
    private Component disconnectReason;

    public PacketHandler2(boolean isClientSide) {
        this.isClientSide = isClientSide;
    }

    public void channelActive(ChannelHandlerContext context) throws Exception {
        super.channelActive(context);
        // For an accepted connection this is the first time channel is set; hasNoChannel turns
        // false here.
        channel = context.channel();
        socketAddress = channel.remoteAddress();
        // Every connection starts handshaking, whatever state was there before.
        setConnectionState(ConnectionState.HANDSHAKING);
    }

    /** Moves the channel to a state; its codec reads and writes the packets of that state. */
    public void setConnectionState(ConnectionState state) {
        channel.attr(codecContext).set(state);
        // Reading resumes here even after disableAutoRead stopped it.
        channel.config().setAutoRead(true);
    }

    public void channelInactive(ChannelHandlerContext context) {
        // If the channel already reports closed, closeChannel does nothing and the earlier reason
        // stays.
        closeChannel(new TextComponent("End of stream"));
    }

    public void exceptionCaught(ChannelHandlerContext context, Throwable cause) {
        logger.debug("Connection error", cause);
        closeChannel(new TextComponent("Internal Exception: " + cause));
    }

    protected void channelRead0(ChannelHandlerContext context, Packet packet) {
        // Packets arriving after close are dropped.
        if (channel.isOpen()) {
            // Priority packets are handled here on the netty thread; all others wait for tick on
            // the game thread.
            if (packet.isPriority()) {
                packet.handle(netHandler);
            } else {
                receivedPackets.add(packet);
            }
        }
    }

    /** The listener that the next received packets are handed to. */
    public void setNetHandler(PacketListener handler) {
        logger.debug("Set listener of " + this + " to " + handler);
        this.netHandler = handler;
    }

    public PacketListener getNetHandler() {
        return netHandler;
    }

    /** Sends now when the channel is open, else when it opens; listeners hear when it was written. */
    public void sendPacket(Packet packet, GenericFutureListener... listeners) {
        if (channel != null && channel.isOpen()) {
            // Queued packets go out first, so sending order is kept.
            flushOutboundQueue();
            dispatchPacket(packet, listeners);
        } else {
            // Listeners are kept with the packet and attached once it is actually written.
            outboundPackets.add(new Object[] {packet, listeners});
        }
    }

    private void dispatchPacket(final Packet packet, final GenericFutureListener[] listeners) {
        // Writes happen on the channel's event loop; from another thread they are handed to it.
        if (channel.eventLoop().inEventLoop()) {
            write(packet, listeners);
        } else {
            channel.eventLoop().execute(new Runnable() {
                public void run() {
                    write(packet, listeners);
                }
            });
        }
    }

    private void write(Packet packet, GenericFutureListener[] listeners) {
        // A packet of another state (the client's first status or login packet after the
        // handshake, the server's first play packet after login) moves the channel to that state
        // before it is encoded.
        ConnectionState state = Protocol.getState(packet);
        if (state != null && state != channel.attr(codecContext).get()) {
            setConnectionState(state);
        }
        io.netty.channel.ChannelFuture future = channel.writeAndFlush(packet);
        if (listeners != null) {
            future.addListeners(listeners);
        }
        // A failed write fires exceptionCaught, which closes the connection.
        future.addListener(ChannelFutureListener.FIRE_EXCEPTION_ON_FAILURE);
    }

    private void flushOutboundQueue() {
        if (channel != null && channel.isOpen()) {
            Object[] queued;
            while ((queued = outboundPackets.poll()) != null) {
                dispatchPacket((Packet) queued[0], (GenericFutureListener[]) queued[1]);
            }
        }
    }

    /** Sends what waits, hands received packets to the listener, and ticks a listener that ticks. */
    public void tick() {
        flushOutboundQueue();
        // At most 1001 packets a tick (i runs from 1000 down to 0), so a flood can't stall a tick;
        // the rest wait for the next.
        for (int i = 1000; !receivedPackets.isEmpty() && i >= 0; --i) {
            Packet packet = receivedPackets.poll();
            packet.handle(netHandler);
        }
        if (netHandler instanceof Tickable) {
            ((Tickable) netHandler).tick();
        }
        if (channel != null) {
            channel.flush();
        }
    }

    /** Same as tick: the name the client's controller uses. */
    public void processReceivedPackets() {
        tick();
    }

    /** Same as getDisconnectReason. */
    public Component getExitMessage() {
        return getDisconnectReason();
    }

    public SocketAddress getRemoteAddress() {
        return socketAddress;
    }

    /** Closes the channel, keeping the reason for the listener. */
    public void closeChannel(Component reason) {
        if (channel != null && channel.isOpen()) {
            channel.close().awaitUninterruptibly();
            // Set only when this call closes the channel; a channel already closed keeps the
            // earlier reason.
            disconnectReason = reason;
        }
    }

    /** The same as closeChannel. */
    public void send(Component reason) {
        closeChannel(reason);
    }

    public boolean isLocalChannel() {
        // Local channels are the in-memory kind used for the integrated server.
        return channel instanceof LocalChannel || channel instanceof LocalServerChannel;
    }

    /** Whether the channel is not known yet: a connection the server accepted, before channelActive ran. */
    public boolean hasNoChannel() {
        return channel == null;
    }

    public boolean isChannelOpen() {
        return channel != null && channel.isOpen();
    }

    public Component getDisconnectReason() {
        return disconnectReason;
    }

    /** Stops reading from the channel (after a fatal error, before it is closed). */
    public void disableAutoRead() {
        channel.config().setAutoRead(false);
    }

    /** Encrypts both directions with AES/CFB8, the key also serving as the initial vector. */
    public void enableEncryption(SecretKey key) {
        // Decrypt goes before the splitter and encrypt ends up after the prepender, so framing
        // works on plain bytes. Throws if those handler names are missing from the pipeline.
        channel.pipeline().addBefore("splitter", "decrypt", new CipherDecoder(createCipher(Cipher.DECRYPT_MODE, key)));
        channel.pipeline().addBefore("prepender", "encrypt", new CipherEncoder(createCipher(Cipher.ENCRYPT_MODE, key)));
    }

    private static Cipher createCipher(int mode, SecretKey key) {
        try {
            // CFB8 without padding turns each byte into exactly one byte, so frame lengths stay
            // the same.
            Cipher cipher = Cipher.getInstance("AES/CFB8/NoPadding");
            // The key bytes double as the IV, which AES needs to be 16 bytes, so the key must be
            // 16 bytes.
            cipher.init(mode, key, new IvParameterSpec(key.getEncoded()));
            return cipher;
        } catch (Exception exception) {
            // Any setup failure is rethrown unchecked.
            throw new RuntimeException(exception);
        }
    }

    /** Opens a client connection to a server over TCP. */
    public static PacketHandler2 connect(InetAddress address, int port) {
        // Blocks until the TCP connection is made; a failed connect is rethrown by
        // syncUninterruptibly.
        final PacketHandler2 handler = new PacketHandler2(true);
        // The channel is known at once, so the connection counts as open before channelActive ran.
        handler.channel = new Bootstrap().group(CLIENT_GROUP).handler(new PipelineInitializer(handler)).channel(NioSocketChannel.class).connect(address, port)
                .syncUninterruptibly().channel();
        return handler;
    }

    /** Opens a client connection to the integrated server's in-memory address. */
    public static PacketHandler2 provideLocalClient(SocketAddress address) {
        final PacketHandler2 handler = new PacketHandler2(true);
        handler.channel = new Bootstrap().group(LOCAL_GROUP).handler(new ChannelInitializer() {
            protected void initChannel(Channel channel) {
                // Only the packet handler: local channels pass packet objects, so there is no
                // codec or framing, and enableEncryption can't find splitter or prepender here.
                channel.pipeline().addLast("packet_handler", handler);
            }
        }).channel(LocalChannel.class).connect(address).syncUninterruptibly().channel();
        return handler;
    }
}
