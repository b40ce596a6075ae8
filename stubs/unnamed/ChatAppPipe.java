/* Stand-in for the chat app at the other end of the add-on's presence pipe (IpcPipe), an outside
 * program that cannot be had: the pipe is a file that both sides append their frames to. */
package unnamed;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * Frames are those of Packet3 (little-endian op code and length, then JSON). It reads the client's
 * frames as they come: a HANDSHAKE is answered with READY naming the app's signed-in user, the
 * activity of each SET_ACTIVITY frame is recorded (getActivities), and CLOSE ends it. The client
 * finds it through -Daddon.ipc=FILE. Run it with java -cp ... unnamed.ChatAppPipe FILE NAME ID.
 */
public class ChatAppPipe implements Closeable {
    private final File file;
    private final JSONObject user;
    private final List<JSONObject> activities = new CopyOnWriteArrayList<>();
    private volatile boolean closed;

    public ChatAppPipe(File file, String userName, long userId) throws IOException {
        this.file = file;
        this.user = new JSONObject().put("username", userName).put("discriminator", "0").put("id", Long.toString(userId));
        try (RandomAccessFile pipe = new RandomAccessFile(file, "rw")) {
            pipe.setLength(0L);
        }
        Thread reader = new Thread(this::serve, "Chat app pipe");
        reader.setDaemon(true);
        reader.start();
    }

    /** The activities the client set, oldest first. */
    public List<JSONObject> getActivities() {
        return this.activities;
    }

    private void serve() {
        try (RandomAccessFile pipe = new RandomAccessFile(this.file, "rw")) {
            long position = 0L;
            while (!this.closed) {
                ByteBuffer head = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN);
                if (pipe.length() >= position + 8L) {
                    pipe.seek(position);
                    pipe.readFully(head.array());
                }
                int type = head.getInt();
                int length = head.getInt();
                if (pipe.length() < position + 8L || pipe.length() < position + 8L + length) {
                    Thread.sleep(20L);
                    continue;
                }
                byte[] body = new byte[length];
                pipe.readFully(body);
                position += 8L + length;
                JSONObject json = new JSONObject(new String(body, StandardCharsets.UTF_8));
                if (type == PacketType.HANDSHAKE.ordinal()) {
                    JSONObject ready = new JSONObject().put("cmd", "DISPATCH").put("evt", "READY").put("data", new JSONObject().put("v", 1).put("user", this.user));
                    byte[] frame = new Packet3(PacketType.FRAME, ready).toBytes();
                    pipe.seek(position);
                    pipe.write(frame);
                    position += frame.length;
                } else if (type == PacketType.FRAME.ordinal() && "SET_ACTIVITY".equals(json.optString("cmd"))) {
                    this.activities.add(json.getJSONObject("args").getJSONObject("activity"));
                } else if (type == PacketType.CLOSE.ordinal()) {
                    return;
                }
            }
        } catch (IOException | InterruptedException | RuntimeException e) {
            // the pipe file went away or held what it should not: the app stops
        }
    }

    @Override
    public void close() {
        this.closed = true;
    }

    public static void main(String[] args) throws Exception {
        ChatAppPipe app = new ChatAppPipe(new File(args[0]), args[1], Long.parseLong(args[2]));
        for (int shown = 0; ; Thread.sleep(500L)) {
            while (shown < app.getActivities().size()) {
                System.out.println("Activity: " + app.getActivities().get(shown++));
            }
        }
    }
}
