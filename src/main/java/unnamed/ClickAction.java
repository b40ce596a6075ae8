package unnamed;

/** What clicking a piece of chat does. */
public enum ClickAction {
    OPEN_URL("open_url"),
    OPEN_FILE("open_file"),
    RUN_COMMAND("run_command"),
    SUGGEST_COMMAND("suggest_command");

    private final String canonicalName;

    ClickAction(String canonicalName) {
        this.canonicalName = canonicalName;
    }

    public String getCanonicalName() {
        return canonicalName;
    }

    public static ClickAction getValueByCanonicalName(String name) {
        for (ClickAction action : values()) {
            if (action.canonicalName.equals(name)) {
                return action;
            }
        }
        return null;
    }
}
