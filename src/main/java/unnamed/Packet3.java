package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * One message on the chat app's presence pipe: an operation code and a JSON body. On the pipe it
 * is the code and the body's length as little-endian ints, then the body as UTF-8.
 */
public class Packet3 {
    private final PacketType type;
    private final JSONObject data;

    public Packet3(PacketType type, JSONObject data) {
        this.type = type;
        this.data = data;
    }

    public PacketType getType() {
        return this.type;
    }

    public JSONObject getJson() {
        return this.data;
    }

    public byte[] toBytes() {
        // The length sent is that of the UTF-8 bytes, not the characters.
        byte[] body = this.data.toString().getBytes(StandardCharsets.UTF_8);
        // Eight header bytes, four each for code and length: a 10-byte body makes 18 bytes.
        ByteBuffer buffer = ByteBuffer.allocate(body.length + 8).order(ByteOrder.LITTLE_ENDIAN);
        // The code is the enum ordinal, so PacketType constants must stay in the order of the
        // codes.
        buffer.putInt(this.type.ordinal());
        buffer.putInt(body.length);
        buffer.put(body);
        return buffer.array();
    }

    @Override
    public String toString() {
        return "Pkt:" + this.type + this.data;
    }
}
