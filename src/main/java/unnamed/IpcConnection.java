package unnamed;

import java.io.IOException;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONObject;

/**
 * A connection to the chat app over its presence pipe. Frames sent with a reply handler get a
 * fresh nonce, under which the handler is kept in the decode map until the reply comes.
 */
public abstract class IpcConnection {
    protected ConnectionStatus state = ConnectionStatus.CONNECTING;
    protected final IpcContext connection;
    protected IpcContext listener;
    protected final HashMap decodeMap;

    IpcConnection(IpcContext context, HashMap decodeMap) {
        this.connection = context;
        this.decodeMap = decodeMap;
    }

    @SuppressWarnings("unchecked")
    public void sendPacket(PacketType type, JSONObject data, Object callback) throws IOException {
        // Only frames get a nonce, and only when the caller set none. A frame that carries its own
        // nonce keeps it, and its handler is not stored.
        if (type == PacketType.FRAME && !data.has("nonce")) {
            String nonce = UUID.randomUUID().toString();
            data.put("nonce", nonce);
            // Without a handler the nonce is still sent, but nothing waits for the reply.
            if (callback != null) {
                // The entry is removed only when a reply with this nonce reaches
                // IpcContext.onPacket.
                this.decodeMap.put(nonce, callback);
            }
        }
        this.writeBytes(new Packet3(type, data).toBytes());
    }

    public abstract void writeBytes(byte[] bytes) throws IOException;

    public abstract Packet3 readPacket() throws IOException;

    public abstract void close() throws IOException;
}
