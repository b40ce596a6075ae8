package unnamed;

/** What to do with a server's resource pack: take it, refuse it, or ask the player. */
public enum ToggleState {
    ENABLED,
    DISABLED,
    /**
     * Neither takes nor refuses the pack; the player is asked.
     */
    PROMPT;
}
