package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The servers the add-on's backend names: pinned servers ({name, address} pairs shown first in the
 * server list) and blocked address patterns (joining one shows a warning instead). The backend's
 * messages fill the lists; until then they are empty.
 */
public class ServerManager {
    /**
     * Copy-on-write: the backend may fill these while the game iterates over a snapshot.
     */
    private final List<String[]> pinnedServers = new CopyOnWriteArrayList<>();
    private final List<String> blockedServers = new CopyOnWriteArrayList<>();

    /**
     * The live list, not a copy.
     */
    public List<String[]> getPinnedServers() {
        return this.pinnedServers;
    }

    public List<String> getBlockedServers() {
        return this.blockedServers;
    }
}
