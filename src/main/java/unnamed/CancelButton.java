/*
 * Button whose click is forwarded to its owning screen along with the translated cancel label and
 * the cursor position.
 */
package unnamed;

class CancelButton extends Button2 {
    final Screen screen;

    public CancelButton(Screen screen, int col, int row, int payload) {
        super(col, row, payload, Screen.entityInit, 112, 220);
        this.screen = screen;
    }

    @Override
    public void handleClick(int cursorX, int cursorY) {
        this.screen.handleClick(Translations.translate("gui.cancel"), cursorX, cursorY);
    }
}
