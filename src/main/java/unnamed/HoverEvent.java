/*
 * Holds a hover action paired with a component value as an immutable pair, with equals, hashCode
 * and toString based on both fields.
 */
package unnamed;

public class HoverEvent {
    private final ShowOption action;
    private final Component value;

    public HoverEvent(ShowOption assetId, Component assetName) {
        this.action = assetId;
        this.value = assetName;
    }

    public ShowOption getAction() {
        return action;
    }

    public Component getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            HoverEvent HoverEvent = (HoverEvent)o;
            // The action is compared by reference, while the value uses equals, and two null
            // values count as equal.
            if (this.action != HoverEvent.action) {
                return false;
            } else {
                if (this.value != null) {
                    if (!this.value.equals(HoverEvent.value)) {
                        return false;
                    }
                } else if (HoverEvent.value != null) {
                    return false;
                }

                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public String toString() {
        // The value is printed between single quotes, e.g. HoverEvent{action=X, value='text'}.
        return "HoverEvent{action=" + this.action + ", value='" + this.value + '\'' + '}';
    }

    @Override
    public int hashCode() {
        int i = this.action.hashCode();
        // Combines both fields with the usual 31 multiplier; a null value contributes 0.
        i = 31 * i + (this.value != null ? this.value.hashCode() : 0);
        return i;
    }
}
