package unnamed;

/** Keeps the per-server choices made in the game in the saved server list. */
public final class ToggleRegistry {
    private ToggleRegistry() {
    }

    /** Saves the entry's new state into servers.dat (the entry with the same name and address). */
    public static void setActive(ServerData server) {
        // Hands the entry straight to ServerList.update; this class holds no state.
        ServerList.update(server);
    }
}
