package unnamed;

import java.io.IOException;
import java.util.HashMap;
import java.util.function.Consumer;

import org.json.JSONObject;

/**
 * The presence client of the chat app: it opens the app's pipe, shakes hands with the add-on's
 * application id and waits for READY (which names the signed-in chat user), then sets the activity
 * the app shows for the player. Frames from the app update the last event, and a reply to a frame
 * sent with a handler goes to that handler.
 */
public class IpcContext {
    private final long clientId;
    private IpcConnection pipe;
    private User user;
    private DiscordEvent lastEvent = DiscordEvent.NULL;

    public IpcContext(long clientId) {
        this.clientId = clientId;
    }

    public void connect(String path) throws IOException {
        IpcPipe pipe = new IpcPipe(this, new HashMap(), path);
        pipe.listener = this;
        pipe.state = ConnectionStatus.CONNECTED;
        this.pipe = pipe;
        // Handshake version 1, with the client id sent as a decimal string.
        pipe.sendPacket(PacketType.HANDSHAKE, new JSONObject().put("v", 1).put("client_id", Long.toString(this.clientId)), null);
        Packet3 reply = pipe.readPacket();
        // READY is judged from lastEvent, which onPacket sets, not from the returned reply; the
        // reply only goes into the message.
        if (this.lastEvent != DiscordEvent.READY) {
            throw new IOException("The chat app did not answer READY: " + reply);
        }
    }

    @SuppressWarnings("unchecked")
    void onPacket(IpcContext client, Packet3 packet) {
        JSONObject json = packet.getJson();
        if (json == null) {
            return;
        }
        // Every JSON packet replaces lastEvent, even one without evt.
        this.lastEvent = DiscordEvent.fromName(json.optString("evt", null));
        if (this.lastEvent == DiscordEvent.READY) {
            // READY must carry data.user with username and id; org.json throws if either is
            // missing, and parseLong throws on a non-numeric id. The discriminator defaults to
            // "0".
            JSONObject user = json.getJSONObject("data").getJSONObject("user");
            this.user = new User(user.getString("username"), user.optString("discriminator", "0"), Long.parseLong(user.getString("id")), user.optString("avatar", null));
        }
        String nonce = json.optString("nonce", null);
        // The handler is removed before it runs, so each is called at most once. A handler that is
        // not a Consumer is dropped without a call.
        if (nonce != null && client.pipe != null) {
            Object handler = client.pipe.decodeMap.remove(nonce);
            if (handler instanceof Consumer) {
                ((Consumer<Packet3>) handler).accept(packet);
            }
        }
    }

    /** Shows the player's activity in the chat app. */
    public void setActivity(String details, String state) throws IOException {
        JSONObject activity = new JSONObject().put("details", details).put("state", state);
        JSONObject args = new JSONObject().put("pid", ProcessHandle.current().pid()).put("activity", activity);
        // No handler is passed, so the reply is not awaited. Call connect first, because pipe is
        // null before that.
        this.pipe.sendPacket(PacketType.FRAME, new JSONObject().put("cmd", "SET_ACTIVITY").put("args", args), null);
    }

    public User getUser() {
        return this.user;
    }

    public void close() throws IOException {
        // Closing before connect does nothing.
        if (this.pipe != null) {
            this.pipe.close();
        }
    }
}
