package unnamed;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.io.IOException;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

/**
 * The add-on's connection to its backend (friends, requests, chat between friends). Each packet
 * (Packet2) goes over a WebSocket (WebSocket, ConnectionHandler, SocketWriteTask) on a TCP socket
 * as an int length, then the packet's id (its index in PACKETS) as a varint, then its fields as
 * the packet writes them. Packets that arrive are read on a daemon thread and passed to the
 * handler. The backend's address comes from the "addon.backend" system property (host:port);
 * without it the add-on stays offline (stand-in: stubs/unnamed/AddonBackendServer).
 */
public class AddonConnection implements Endpoint {
    /** The add-on packets in id order. */
    public static final List<Class<? extends Packet2>> PACKETS = Arrays.asList(
            BooleanSetting.class, BooleanStringPacket.class, ByteArrayTag.class, CosmeticListPacket.class,
            CrashReportDetails.class, DataPacket.class, IdValueData.class, ItemDataPacket.class,
            MapRegion.class, MappingsPacket.class, PlayerRecord.class, PlayerSession.class,
            SendPlayerServerPacket.class, ServerPacket.class, SignUpdatePacket.class, StringTag2.class,
            TextBooleanPacket.class, TimedRegionState.class, UuidComponent.class, UuidMapPacket.class,
            UuidPositionPacket.class, WorldEntry.class);

    private volatile WebSocket socket;
    /** Bytes received and not yet read as a whole packet. */
    private final ByteBuf received = Unpooled.buffer();
    private ClientPacketHandler handler;

    /** The handler of the packets that arrive; null drops them. */
    public void setHandler(ClientPacketHandler handler) {
        this.handler = handler;
    }

    /** Connects as the add-on's player (GameClient's user). */
    public void connect(String host, int port) throws IOException {
        this.connect(host, port, GameClient.getInstance().getUser());
    }

    /**
     * Connects to the backend through a WebSocket (its writer thread sends, a daemon thread reads),
     * then tells it who is online here: a PlayerSession of the player.
     */
    public synchronized void connect(String host, int port, UuidNamePair self) throws IOException {
        // Any earlier connection is closed first, so only one is live; whatever it still reads is
        // ignored in onMessage.
        this.close();
        WebSocket socket = new WebSocket(this, () -> Side.CLIENT);
        socket.start(new Socket(host, port));
        // Clearing drops any partial frame left from the old connection, so it is not joined to
        // the new stream.
        this.received.clear();
        this.socket = socket;
        // The reader starts only after this.socket is set, so onMessage accepts its data.
        Thread reader = new Thread(socket::readLoop, "Add-on backend reader");
        reader.setDaemon(true);
        reader.start();
        this.sendPacket(new PlayerSession(self.getUuid().toString(), self.getName(), System.currentTimeMillis(), true));
    }

    public synchronized boolean isConnected() {
        return this.socket != null && this.socket.transmitter.isOpen();
    }

    /** Queues the packet for sending; while not connected the packet is dropped. */
    public synchronized void sendPacket(Packet2 packet) {
        // Being synchronized with close, the socket cannot become null between this check and the
        // send.
        if (!this.isConnected()) {
            GameContext.logger.warn("Add-on backend not connected; dropped " + packet.getClass().getSimpleName());
            return;
        }
        ByteBuf buf = Unpooled.buffer();
        // A placeholder for the length, filled in below with the bytes after these 4: a 1-byte id
        // plus 10 field bytes gives 11, and 15 bytes in all.
        buf.writeInt(0);
        new PacketBuffer(buf).writeVarInt(PACKETS.indexOf(packet.getClass()));
        packet.write(new PacketBuffer(buf));
        buf.setInt(0, buf.readableBytes() - 4);
        // The backing array can be longer than what was written, so only the bytes up to
        // writerIndex are sent.
        this.socket.send(ByteBuffer.wrap(Arrays.copyOf(buf.array(), buf.writerIndex())));
    }

    public synchronized void close() {
        WebSocket socket = this.socket;
        this.socket = null;
        if (socket != null) {
            socket.close();
        }
    }

    @Override
    public void onOpen(ConnectFuture connection) {
    }

    /** Reads each whole packet received so far and passes it to the handler. */
    @Override
    public void onMessage(ConnectFuture connection, ByteBuffer data) {
        WebSocket socket = this.socket;
        if (socket == null || socket.transmitter != connection) {
            return; // what an earlier connection still read
        }
        this.received.writeBytes(data);
        try {
            // Loops only while a whole frame is buffered, meaning the 4 length bytes plus that
            // length. A length of 11 needs 15 readable bytes; a partial frame waits for more data.
            while (this.received.readableBytes() >= 4 && this.received.readableBytes() >= 4 + this.received.getInt(this.received.readerIndex())) {
                // Each packet reads from a slice of exactly its frame, so reading too little does
                // not shift the next frame.
                PacketBuffer frame = new PacketBuffer(this.received.readBytes(this.received.readInt()));
                int id = frame.readVarInt();
                if (id < 0 || id >= PACKETS.size()) {
                    throw new IOException("Unknown add-on packet id " + id);
                }
                Packet2 packet = PACKETS.get(id).getDeclaredConstructor().newInstance();
                packet.read(frame);
                // The handler is read once, so a concurrent setHandler cannot change it between
                // the null check and the call.
                ClientPacketHandler handler = this.handler;
                if (handler != null) {
                    packet.handle(handler);
                }
            }
            // Compacts the buffer after the read frames and keeps any partial frame at the front.
            this.received.discardReadBytes();
        } catch (IOException | ReflectiveOperationException e) {
            GameContext.logger.warn("Add-on backend connection ended: " + e);
            // An unknown id or a failed read ends the whole connection instead of skipping the
            // frame.
            this.close();
        }
    }

    /** The connection ended (either side): its socket and writer thread stop. */
    @Override
    public synchronized void onClose(ConnectFuture connection, String reason) {
        // A late close from an earlier connection leaves the current one open.
        if (this.socket != null && this.socket.transmitter == connection) {
            this.close();
        }
    }
}
