package unnamed;

/**
 * A pending friend request: the other player's id and name, and the direction flag isIncoming,
 * which the request rows (AcceptDenyEntry) read as "the player sent it": such a row offers CANCEL,
 * a request received from the other player offers ACCEPT and DENY.
 */
public class FriendRequest {
    private final String uuid;
    private final String name;
    /**
     * This flag is read by AcceptDenyEntry as "the player sent it", which decides between CANCEL
     * and ACCEPT/DENY.
     */
    private final boolean incoming;
    /**
     * The value is false until the backend reports otherwise.
     */
    private boolean online;

    /**
     * The uuid is kept as the backend's string.
     */
    public FriendRequest(String uuid, String name, boolean incoming) {
        this.uuid = uuid;
        this.name = name;
        this.incoming = incoming;
    }

    public String getUuid() {
        return this.uuid;
    }

    public String getName() {
        return this.name;
    }

    public boolean isIncoming() {
        return this.incoming;
    }

    /** Whether the other player is online now, as the backend last reported. */
    public boolean isOnline() {
        return this.online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }
}
