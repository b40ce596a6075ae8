/* Stand-in for the add-on's voice server, an outside host that cannot be had: it listens on
 * loopback and relays the voice frames of VoiceChatManager between the clients connected to it. */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Each client first sends a join frame (0, uuid, name): it is told about the members already
 * there and they about it. Audio frames (2, uuid, length, bytes) go to every other client; when a
 * client goes away the others get a leave frame (1, uuid). Run it with
 * java -cp ... unnamed.VoiceRelayServer [port] (25567 by default).
 */
public class VoiceRelayServer extends LoopbackServer {
    private final List<Member> members = new CopyOnWriteArrayList<>();

    public VoiceRelayServer(int port) throws IOException {
        super(port, "Voice relay");
        this.start();
    }

    @Override
    protected void serve(Socket socket) {
        Member self = null;
        try (DataInputStream in = new DataInputStream(socket.getInputStream())) {
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            while (true) {
                int type = in.readByte();
                UUID uuid = new UUID(in.readLong(), in.readLong());
                if (type == 0 && self == null) {
                    self = new Member(uuid, in.readUTF(), out);
                    synchronized (this.members) { // two joining at once must each learn of the other
                        for (Member other : this.members) {
                            self.send(0, other.uuid, other.name, null);
                            other.send(0, self.uuid, self.name, null);
                        }
                        this.members.add(self);
                    }
                } else if (type == 2 && self != null) {
                    int length = in.readInt();
                    byte[] data = null;
                    if (length >= 0) {
                        data = new byte[length];
                        in.readFully(data);
                    }
                    for (Member other : this.members) {
                        if (other != self) {
                            other.send(2, self.uuid, null, data);
                        }
                    }
                } else {
                    return;
                }
            }
        } catch (IOException e) {
            // the client went away
        } finally {
            if (self != null) {
                this.members.remove(self);
                for (Member other : this.members) {
                    other.send(1, self.uuid, null, null);
                }
            }
        }
    }

    public static void main(String[] args) throws Exception {
        VoiceRelayServer server = new VoiceRelayServer(args.length > 0 ? Integer.parseInt(args[0]) : 25567);
        System.out.println("Voice relay on 127.0.0.1:" + server.getPort());
        Thread.currentThread().join();
    }

    private static class Member {
        final UUID uuid;
        final String name;
        final DataOutputStream out;

        Member(UUID uuid, String name, DataOutputStream out) {
            this.uuid = uuid;
            this.name = name;
            this.out = out;
        }

        void send(int type, UUID uuid, String name, byte[] data) {
            synchronized (this.out) {
                try {
                    this.out.writeByte(type);
                    this.out.writeLong(uuid.getMostSignificantBits());
                    this.out.writeLong(uuid.getLeastSignificantBits());
                    if (type == 0) {
                        this.out.writeUTF(name);
                    } else if (type == 2) {
                        this.out.writeInt(data == null ? -1 : data.length);
                        if (data != null) {
                            this.out.write(data);
                        }
                    }
                    this.out.flush();
                } catch (IOException e) {
                    // this member's connection is closing; its own thread removes it
                }
            }
        }
    }
}
