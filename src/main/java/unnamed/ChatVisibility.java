package unnamed;

/**
 * Which chat the player sees: everything, only system messages, or nothing.
 */
public enum ChatVisibility {
    /**
     * byId indexes values() by id, so each id must equal its constant's position in this list.
     */
    FULL(0, "options.chat.visibility.full"),
    SYSTEM(1, "options.chat.visibility.system"),
    HIDDEN(2, "options.chat.visibility.hidden");

    private final int id;
    private final String key;

    ChatVisibility(int id, String key) {
        this.id = id;
        this.key = key;
    }

    public int getId() {
        return this.id;
    }

    public String getKey() {
        return this.key;
    }

    /** The visibility with this id, wrapping around (so id + 1 cycles). */
    public static ChatVisibility byId(int id) {
        ChatVisibility[] values = values();
        // floorMod keeps every id in range: byId(3) is FULL and byId(-1) is HIDDEN.
        return values[Math.floorMod(id, values.length)];
    }
}
