/*
 * Keeps per-name chat state for known friends: a registry of friends, and lists of waiting, shown
 * and logged messages, all keyed by the name string. Each add method first resolves the name
 * through findPlayerByName and does nothing when no friend has that name. Incoming messages
 * collect in pending until flush moves them into history, while logMessage writes to both log and
 * history. The getters hand out the live maps, so callers share and can change this state.
 */
package unnamed;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ChatManager {
    public ChatManager() {
        UuidWhitelist.isAllowed(UUID.randomUUID());
    }

    /**
     * The map keys are not used for lookup here: findPlayerByName matches on each friend's
     * getName, so a key and that name may differ.
     */
    private final Map<String, Friend> players = new HashMap<>();
    private final Map<String, FriendRequest> groups = new HashMap<>();
    private final Map<String, List<String>> history = new HashMap<>();
    private final Map<String, List<String>> pending = new HashMap<>();
    private final Map<String, List<String>> log = new HashMap<>();
    private final DateTimeFormatter timeFormat = DateTimeFormatter.ofPattern("HH:mm:ss");

    /**
     * Stores an incoming message from the friend with a gray timestamp and their green display
     * name, ready for flush; a name with no matching friend is dropped silently.
     */
    public void addPending(String name, String message) {
        Friend friend = findPlayerByName(name);
        if (friend != null) {
            // The list is created on first use, so the map only holds names that have had at least
            // one message.
            if (!pending.containsKey(name)) {
                pending.put(name, new ArrayList<>());
            }
            String formattedMessage = String.format(
                "%s%s %s%s%s: %s",
                UuidHelper.GRAY,
                LocalDateTime.now().format(timeFormat),

                UuidHelper.GREEN, friend.getDisplayName(), UuidHelper.RESET,
                message
            );
            pending.get(name).add(formattedMessage);
        }
    }

    /**
     * Appends the message unchanged, so callers pass an already formatted line, as logMessage
     * does.
     */
    public void addHistory(String name, String message) {
        Friend friend = findPlayerByName(name);
        if (friend != null) {
            if (!history.containsKey(name)) {
                history.put(name, new ArrayList<>());
            }
            history.get(name).add(message);
        }
    }

    /**
     * The log entry keeps the friend's display name without colors or time, while the history line
     * instead shows this session's own username in aqua.
     */
    public void logMessage(String name, String message) {
        Friend friend = findPlayerByName(name);
        if (friend != null) {
            if (!log.containsKey(name)) {
                log.put(name, new ArrayList<>());
            }
            log.get(name).add(String.format("%s: %s", friend.getDisplayName(), message));

            String formattedMessage = String.format(
                    "%s%s %s%s%s: %s",
                    UuidHelper.GRAY,
                    LocalDateTime.now().format(timeFormat),

                    UuidHelper.AQUA,
                    GameContext.getInstance().getSession().getUsername(),
                    UuidHelper.RESET,

                    message
            );

            addHistory(name, formattedMessage);
        }
    }

    /**
     * Unlike the add methods, this does not check that a friend exists, so pending lines are moved
     * for any name present in pending. Removing the entry afterwards keeps a second flush from
     * adding the same lines again.
     */
    public void flush(String name) {
        if (pending.containsKey(name)) {
            List<String> pendingMessages = pending.get(name);
            if (!history.containsKey(name)) {
                history.put(name, new ArrayList<>());
            }
            history.get(name).addAll(pendingMessages);
            pending.remove(name);
        }
    }

    /**
     * Does a linear scan and returns the first match or null, so with duplicate names the result
     * depends on the HashMap's iteration order.
     */
    public Friend findPlayerByName(String name) {
        return players.values().stream()
                .filter(friend -> friend.getName().equals(name))
                .findFirst()
                .orElse(null);
    }

    public Map<String, Friend> getPlayers() {
        return players;
    }

    public Map<String, FriendRequest> getGroups() {
        return groups;
    }

    public Map<String, List<String>> getHistory() {
        return history;
    }

    public Map<String, List<String>> getPending() {
        return pending;
    }

    public Map<String, List<String>> getLog() {
        return log;
    }
}
