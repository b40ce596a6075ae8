package unnamed;

/**
 * A screen whose parts are Widgets that take the mouse (the add-on's own screens); a Widget only
 * counts the mouse as inside it while such a screen is open.
 */
public abstract class Interactive extends Screen {

    /**
     * Text of the screen that a dialog opened over it (SearchBar) works on: when the dialog hands
     * control back, the screen's frontLegLeft takes the value of its zTile.
     */
    public String frontLegLeft;
    /**
     * Holds the value the dialog leaves behind; it is copied into frontLegLeft only when the
     * dialog returns control.
     */
    public String zTile;

    /**
     * The part of the screen that takes the mouse over the chat: while it reports the mouse, the
     * chat overlay is not drawn. None (an empty widget) until the screen sets one.
     */
    public Widget mouseArea = new Widget() {
        // Draws nothing and ignores clicks, so the default area stays inert until a screen
        // replaces it.
        @Override
        public void draw(int mouseX, int mouseY, float partialTicks) {
        }

        @Override
        public void onClick(int mouseX, int mouseY, int state) {
        }
    };
}
