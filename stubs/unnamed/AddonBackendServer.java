/* Stand-in for the add-on's backend, an outside host that cannot be had: it listens on loopback
 * and carries the friends packets of AddonConnection between the clients connected to it. */
package unnamed;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Frames are those of AddonConnection (int length, varint packet id, fields). A client first says
 * who it is (PlayerSession): it is sent its friends (a PlayerSession each, online or not) and the
 * requests that wait, and its friends learn it is online. A friend request (PlayerRecord, owner to
 * target) goes to both, each named after the other player. An answer (BooleanStringPacket: flag
 * accepted, text the other's id) ends the request for both and, when accepted, makes them friends.
 * A chat line (SignUpdatePacket, line2 the friend's id) goes to that friend with line2 the
 * sender's id. A client going away is told to its friends. Friends and requests are kept while it
 * runs. Run it with java -cp ... unnamed.AddonBackendServer [port] (25566 by default).
 */
public class AddonBackendServer extends LoopbackServer {
    private final Map<UUID, DataOutputStream> online = new ConcurrentHashMap<>();
    private final Map<UUID, String> names = new ConcurrentHashMap<>();
    /** Guarded by this: each player's friends, and the open requests [owner, target] with their ids. */
    private final Map<UUID, Set<UUID>> friends = new HashMap<>();
    private final Map<List<UUID>, Integer> requests = new HashMap<>();
    private int lastRequestId;

    public AddonBackendServer(int port) throws IOException {
        super(port, "Add-on backend");
        this.start();
    }

    @Override
    protected void serve(Socket socket) {
        UUID self = null;
        DataOutputStream out = null;
        try (DataInputStream in = new DataInputStream(socket.getInputStream())) {
            out = new DataOutputStream(socket.getOutputStream());
            while (true) {
                byte[] frame = new byte[in.readInt()];
                in.readFully(frame);
                PacketBuffer data = new PacketBuffer(Unpooled.wrappedBuffer(frame));
                Packet2 packet = AddonConnection.PACKETS.get(data.readVarInt()).getDeclaredConstructor().newInstance();
                packet.read(data);
                if (self == null && packet instanceof PlayerSession) {
                    self = UUID.fromString(((PlayerSession) packet).getKey());
                    this.join(self, ((PlayerSession) packet).getLabel(), out);
                } else if (self != null && packet instanceof PlayerRecord) {
                    this.request(self, (PlayerRecord) packet);
                } else if (self != null && packet instanceof BooleanStringPacket) {
                    this.answer(self, (BooleanStringPacket) packet);
                } else if (self != null && packet instanceof SignUpdatePacket) {
                    this.chat(self, (SignUpdatePacket) packet);
                }
            }
        } catch (IOException | ReflectiveOperationException | RuntimeException e) {
            // the client went away or sent what it should not: it is dropped
        } finally {
            if (self != null && this.online.remove(self, out)) {
                for (UUID friend : this.friendsOf(self)) {
                    this.send(friend, new PlayerSession(self.toString(), this.names.get(self), System.currentTimeMillis(), false));
                }
            }
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private synchronized Set<UUID> friendsOf(UUID player) {
        return new HashSet<>(this.friends.computeIfAbsent(player, k -> new HashSet<>()));
    }

    private synchronized void join(UUID self, String name, DataOutputStream out) {
        this.names.put(self, name);
        this.online.put(self, out);
        for (UUID friend : this.friendsOf(self)) {
            this.send(self, new PlayerSession(friend.toString(), this.names.get(friend), 0L, this.online.containsKey(friend)));
            this.send(friend, new PlayerSession(self.toString(), name, System.currentTimeMillis(), true));
        }
        for (Map.Entry<List<UUID>, Integer> request : this.requests.entrySet()) {
            if (request.getKey().contains(self)) {
                UUID owner = request.getKey().get(0);
                UUID target = request.getKey().get(1);
                this.send(self, new PlayerRecord(request.getValue(), owner, target, this.names.get(self.equals(owner) ? target : owner)));
            }
        }
    }

    private synchronized void request(UUID self, PlayerRecord record) {
        UUID target = record.getTargetUuid();
        List<UUID> key = Arrays.asList(self, target);
        if (self.equals(target) || this.friendsOf(self).contains(target) || this.requests.containsKey(key)) {
            return;
        }
        this.names.putIfAbsent(target, record.getName());
        int id = ++this.lastRequestId;
        this.requests.put(key, id);
        this.send(target, new PlayerRecord(id, self, target, this.names.get(self)));
        this.send(self, new PlayerRecord(id, self, target, this.names.get(target)));
    }

    /** Accepting or denying a request of the other player, or cancelling one sent to it. */
    private synchronized void answer(UUID self, BooleanStringPacket answer) {
        UUID other = UUID.fromString(answer.getText());
        boolean received = this.requests.remove(Arrays.asList(other, self)) != null;
        if (!received && this.requests.remove(Arrays.asList(self, other)) == null) {
            return;
        }
        boolean accepted = received && answer.isFlag();
        this.send(self, new BooleanStringPacket(accepted, other.toString()));
        this.send(other, new BooleanStringPacket(accepted, self.toString()));
        if (accepted) {
            this.friends.computeIfAbsent(self, k -> new HashSet<>()).add(other);
            this.friends.computeIfAbsent(other, k -> new HashSet<>()).add(self);
            this.send(self, new PlayerSession(other.toString(), this.names.get(other), 0L, this.online.containsKey(other)));
            this.send(other, new PlayerSession(self.toString(), this.names.get(self), 0L, true));
        }
    }

    private void chat(UUID self, SignUpdatePacket line) {
        UUID friend = UUID.fromString(line.getLine2());
        if (this.friendsOf(self).contains(friend)) {
            this.send(friend, new SignUpdatePacket(self.toString(), line.getLine1()));
        }
    }

    /** Sends the packet to the player if online. */
    private void send(UUID player, Packet2 packet) {
        DataOutputStream out = this.online.get(player);
        if (out == null) {
            return;
        }
        ByteBuf buf = Unpooled.buffer();
        PacketBuffer data = new PacketBuffer(buf);
        data.writeVarInt(AddonConnection.PACKETS.indexOf(packet.getClass()));
        packet.write(data);
        synchronized (out) {
            try {
                out.writeInt(buf.readableBytes());
                out.write(buf.array(), buf.arrayOffset() + buf.readerIndex(), buf.readableBytes());
                out.flush();
            } catch (IOException e) {
                // its reader thread sees the end and drops it
            }
        }
    }

    @Override
    public void close() throws IOException {
        super.close();
        for (DataOutputStream out : this.online.values()) {
            out.close();
        }
    }

    public static void main(String[] args) throws Exception {
        AddonBackendServer server = new AddonBackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 25566);
        System.out.println("Add-on backend stand-in on " + server.server.getLocalSocketAddress());
        Thread.currentThread().join();
    }
}
