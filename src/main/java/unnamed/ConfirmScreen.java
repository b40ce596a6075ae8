/*
 * Asks a yes/no question and reports the answer to the callback that opened it. The title and
 * message are drawn centred, with two side-by-side buttons below them. A click on either button
 * sends the answer, together with the question's id, to the callback.
 */
package unnamed;

/**
 * A yes/no question: the answer goes to the screen that asked it.
 */
public class ConfirmScreen extends Screen {
    private final ConfirmCallback parent;
    private final String title;
    private final String message;
    private final String yesText;
    private final String noText;
    /**
     * The id is passed back unchanged, so a callback that asks several questions can tell the
     * answers apart.
     */
    private final int id;

    public ConfirmScreen(ConfirmCallback parent, String title, String message, String yesText, String noText, int id) {
        this.parent = parent;
        this.title = title;
        this.message = message;
        this.yesText = yesText;
        this.noText = noText;
        this.id = id;
    }

    @Override
    public void initGui() {
        // Button ids carry the answer: 0 is yes and 1 is no. The two 150-wide buttons sit 10 apart
        // and are centred, spanning width/2-155 to width/2+155.
        this.buttonList.add(new Button3(0, this.width / 2 - 155, this.height / 6 + 96, 150, 20, this.yesText));
        this.buttonList.add(new Button3(1, this.width / 2 + 5, this.height / 6 + 96, 150, 20, this.noText));
    }

    @Override
    protected void actionPerformed(Button3 button) {
        // Any button other than id 0 counts as no. The screen does not close itself here; the
        // callback decides what to show next.
        this.parent.confirmClicked(button.id == 0, this.id);
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        this.drawDefaultBackground();
        this.drawCenteredString(this.fontRenderer, this.title, this.width / 2, 70, 16777215);
        this.drawCenteredString(this.fontRenderer, this.message, this.width / 2, 90, 16777215);
        super.drawScreen(mouseX, mouseY, partialTicks);
    }
}
