package unnamed;

/**
 * The state of a service as a status page reports it ("green", "yellow", "red"; also "up",
 * "busy", "down"); UNKNOWN until the first report.
 */
public enum ServiceStatus {
    UNKNOWN, UP, BUSY, DOWN;

    /** The status of a reported name, case ignored; null for a name it does not know. */
    public static ServiceStatus getByName(String name) {
        if (name == null) {
            return null;
        }
        // Trimmed and lower-cased in the root locale, so " GREEN " gives UP under any default
        // locale.
        String key = name.trim().toLowerCase(java.util.Locale.ROOT);
        if (key.equals("green") || key.equals("up") || key.equals("online")) {
            return UP;
        } else if (key.equals("yellow") || key.equals("busy")) {
            return BUSY;
        } else if (key.equals("red") || key.equals("down") || key.equals("offline")) {
            return DOWN;
        } else if (key.equals("unknown")) {
            return UNKNOWN;
        }
        // Null rather than UNKNOWN, so a caller can tell an unknown word from a report of
        // "unknown".
        return null;
    }
}
