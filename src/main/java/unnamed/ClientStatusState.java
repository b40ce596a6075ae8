package unnamed;

/** What a ClientStatusPacket asks the server for; sent as its ordinal. */
public enum ClientStatusState {
    /** Respawn (after death or the end credits). */
    PERFORM_RESPAWN,
    /** Send the player's statistics (the statistics screen waits for them). */
    REQUEST_STATS,
    /** The player opened the inventory achievement. */
    OPEN_INVENTORY_ACHIEVEMENT;
}
