package unnamed;

/**
 * A labelled button of the add-on's panels (the friends tabs, the console's SEND and X, the song
 * panel's pin): a TextButton whose owner asks whether a press hit it and then acts itself.
 */
public class Button extends TextButton {
    public Button(String label) {
        super(label);
    }

    /** Same as setLabel. */
    public void setText(String text) {
        this.setLabel(text);
    }

    /** True when a press at the point lands on the button. */
    public boolean handlePress(float mouseX, float mouseY) {
        // This is only a hit test, made whether or not the button is enabled; the owner does the
        // acting.
        return this.contains(mouseX, mouseY);
    }
}
