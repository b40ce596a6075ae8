package unnamed;

/**
 * The presence a player shows to friends.
 */
public enum OnlineStatus {
    ONLINE,
    AWAY,
    BUSY,
    OFFLINE
}
