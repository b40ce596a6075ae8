package unnamed;

/**
 * A pending friend request: the other player's id and name, and whether they sent it to us
 * (incoming) or we sent it to them.
 */
public class FriendRequest {
    private final String uuid;
    private final String name;
    private final boolean incoming;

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
}
