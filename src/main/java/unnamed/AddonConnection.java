package unnamed;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;

/**
 * The add-on's connection to its backend (friends, requests, chat between friends). Each packet
 * (Packet2) goes over a TCP socket as an int length, then the packet's id (its index in PACKETS)
 * as a varint, then its fields as the packet writes them. Packets that arrive are read on a
 * daemon thread and passed to the handler. The backend's address comes from the "addon.backend"
 * system property (host:port); without it the add-on stays offline.
 */
public class AddonConnection {
    /** The add-on packets in id order. */
    public static final List<Class<? extends Packet2>> PACKETS = Arrays.asList(
            BooleanSetting.class, BooleanStringPacket.class, ByteArrayTag.class, CosmeticListPacket.class,
            CrashReportDetails.class, DataPacket.class, IdValueData.class, ItemDataPacket.class,
            MapRegion.class, MappingsPacket.class, PlayerRecord.class, PlayerSession.class,
            SendPlayerServerPacket.class, ServerPacket.class, SignUpdatePacket.class, StringTag2.class,
            TextBooleanPacket.class, TimedRegionState.class, UuidComponent.class, UuidMapPacket.class,
            UuidPositionPacket.class, WorldEntry.class);

    private Socket socket;
    private DataOutputStream out;
    private ClientPacketHandler handler;

    /** The handler of the packets that arrive; null drops them. */
    public void setHandler(ClientPacketHandler handler) {
        this.handler = handler;
    }

    /** Connects to the backend and starts reading its packets. */
    public synchronized void connect(String host, int port) throws IOException {
        this.close();
        Socket socket = new Socket(host, port);
        this.socket = socket;
        this.out = new DataOutputStream(socket.getOutputStream());
        Thread reader = new Thread(() -> this.readLoop(socket), "Add-on backend reader");
        reader.setDaemon(true);
        reader.start();
    }

    public synchronized boolean isConnected() {
        return this.socket != null && !this.socket.isClosed();
    }

    /** Sends the packet; while not connected the packet is dropped. */
    public synchronized void sendPacket(Packet2 packet) {
        if (!this.isConnected()) {
            GameContext.logger.warn("Add-on backend not connected; dropped " + packet.getClass().getSimpleName());
            return;
        }
        ByteBuf buf = Unpooled.buffer();
        PacketBuffer data = new PacketBuffer(buf);
        data.writeVarInt(PACKETS.indexOf(packet.getClass()));
        packet.write(data);
        try {
            this.out.writeInt(buf.readableBytes());
            this.out.write(buf.array(), buf.arrayOffset() + buf.readerIndex(), buf.readableBytes());
            this.out.flush();
        } catch (IOException e) {
            GameContext.logger.warn("Lost the add-on backend: " + e);
            this.close();
        } finally {
            buf.release();
        }
    }

    public synchronized void close() {
        if (this.socket != null) {
            try {
                this.socket.close();
            } catch (IOException ignored) {
            }
        }
        this.socket = null;
        this.out = null;
    }

    private void readLoop(Socket socket) {
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            while (!socket.isClosed()) {
                byte[] frame = new byte[in.readInt()];
                in.readFully(frame);
                PacketBuffer data = new PacketBuffer(Unpooled.wrappedBuffer(frame));
                int id = data.readVarInt();
                if (id < 0 || id >= PACKETS.size()) {
                    throw new IOException("Unknown add-on packet id " + id);
                }
                Packet2 packet = PACKETS.get(id).getDeclaredConstructor().newInstance();
                packet.read(data);
                ClientPacketHandler handler = this.handler;
                if (handler != null) {
                    packet.handle(handler);
                }
            }
        } catch (IOException | ReflectiveOperationException e) {
            if (!socket.isClosed()) {
                GameContext.logger.warn("Add-on backend connection ended: " + e);
            }
        } finally {
            synchronized (this) {
                if (this.socket == socket) {
                    this.close();
                }
            }
        }
    }
}
