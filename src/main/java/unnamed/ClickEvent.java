package unnamed;

/** An action and its value (an address or a command) run when chat text is clicked. */
public class ClickEvent {
    private final ClickAction action;
    private final String value;

    public ClickEvent(ClickAction action, String value) {
        this.action = action;
        this.value = value;
    }

    public ClickAction getAction() {
        return action;
    }

    public String getValue() {
        return value;
    }

    public boolean equals(Object other) {
        if (!(other instanceof ClickEvent)) {
            return false;
        }
        ClickEvent event = (ClickEvent) other;
        return action == event.action && (value == null ? event.value == null : value.equals(event.value));
    }

    public int hashCode() {
        return 31 * action.hashCode() + (value != null ? value.hashCode() : 0);
    }

    public String toString() {
        return "ClickEvent{action=" + action + ", value='" + value + "'}";
    }
}
