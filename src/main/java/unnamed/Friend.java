package unnamed;

/**
 * A friend as the add-on's backend reports it: the account name, and the name shown in lists and
 * chat.
 */
public class Friend {
    /**
     * The account name picks the head icon, while displayName is the text shown.
     */
    private final String name;
    private final String displayName;
    /**
     * Status starts as OFFLINE, so isOnline is false until setStatus is called.
     */
    private OnlineStatus status = OnlineStatus.OFFLINE;

    public Friend(String name, String displayName) {
        this.name = name;
        this.displayName = displayName;
    }

    public String getName() {
        return this.name;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    /**
     * ARGB colour of a status dot: green online, orange away, red busy, grey offline.
     */
    public static int getStatusColor(OnlineStatus status) {
        // Any status not listed here, OFFLINE included, gets grey.
        switch (status) {
            case ONLINE:
                return 0xFF55FF55;
            case AWAY:
                return 0xFFFFAA00;
            case BUSY:
                return 0xFFFF5555;
            default:
                return 0xFFAAAAAA;
        }
    }

    /** The presence the backend last reported for the friend (OFFLINE until it reports one). */
    public OnlineStatus getStatus() {
        return this.status;
    }

    public void setStatus(OnlineStatus status) {
        this.status = status;
    }

    /** Any presence but OFFLINE counts as online. */
    public boolean isOnline() {
        return this.status != OnlineStatus.OFFLINE;
    }
}
