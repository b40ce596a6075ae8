package unnamed;

/** Takes the answer of a yes/no question (a ConfirmScreen) about a setting. */
public interface ToggleListener extends ConfirmCallback {
    void apply(boolean confirmed, int buttonId);

    @Override
    default void confirmClicked(boolean result, int id) {
        // Passes the screen's answer and button id unchanged to apply.
        apply(result, id);
    }
}
