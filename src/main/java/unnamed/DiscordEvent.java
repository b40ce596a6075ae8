/*
 * Names Discord event kinds and flags the three activity ones. fromName maps a name
 * case-insensitively, returning NULL for null and UNKNOWN when nothing matches.
 */
package unnamed;

public enum DiscordEvent {

    NULL(false),
    READY(false),
    ERROR(false),
    ACTIVITY_JOIN(true),
    ACTIVITY_SPECTATE(true),
    ACTIVITY_JOIN_REQUEST(true),
    UNKNOWN(false);

    private final boolean activityEvent;

    DiscordEvent(final boolean activity) {
        this.activityEvent = activity;
    }

    public boolean isActivityEvent() {
        return activityEvent;
    }

    static DiscordEvent fromName(final String name) {
        if (name == null)
            return NULL;

        // UNKNOWN is skipped here, but it is still what a failed match returns below.
        for (final DiscordEvent event : values()) {
            if (event == UNKNOWN)
                continue;
            if (event.name().equalsIgnoreCase(name))
                return event;
        }

        return UNKNOWN;
    }
}
