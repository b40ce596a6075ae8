/*
 * Keeps one editable line of text that keyTyped changes and drawScreen draws each frame in a
 * translucent bar along the bottom edge, with an underscore after the text as a cursor. Enter
 * trims the line, records and sends it only when something is left, and closes the screen in every
 * case.
 */
package unnamed;

import org.lwjgl.input.Keyboard;

/**
 * The chat input line: typed text is sent to the server as a chat message on Enter (at most 100
 * characters, the chat packet's limit); Escape closes it without sending.
 */
public class ChatScreen extends Screen {
    private String input;

    /**
     * initialText must not be null, because keyTyped calls trim and isEmpty on it.
     */
    public ChatScreen(String initialText) {
        this.input = initialText;
    }

    @Override
    public void initGui() {
        // Repeat events let a held key, such as Backspace, fire again and again; onGuiClosed turns
        // them off so later screens do not inherit them.
        Keyboard.enableRepeatEvents(true);
    }

    @Override
    public void onGuiClosed() {
        Keyboard.enableRepeatEvents(false);
    }

    @Override
    protected void keyTyped(char typedChar, int keyCode) {
        if (keyCode == Keyboard.KEY_ESCAPE) {
            this.mc.displayGuiScreen((Screen) null);
        } else if (keyCode == Keyboard.KEY_RETURN || keyCode == Keyboard.KEY_NUMPADENTER) {
            // A line of only spaces trims to empty, so it is neither recorded nor sent.
            String message = this.input.trim();
            if (!message.isEmpty()) {
                this.mc.ingameGUI.getChat().addToSentHistory(message);
                this.mc.getNetHandler().sendPacket(new TextMessage(message));
            }
            this.mc.displayGuiScreen((Screen) null);
        } else if (keyCode == Keyboard.KEY_BACK) {
            if (!this.input.isEmpty()) {
                this.input = this.input.substring(0, this.input.length() - 1);
            }
        } else if (typedChar >= ' ' && typedChar != 127 && typedChar != '\u00a7' && this.input.length() < 100) {
            // Characters below space, DEL (127) and the section sign are dropped, and once the
            // line holds 100 characters further typing is ignored.
            this.input += typedChar;
        }
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        // The bar runs from x=2 to width-2 and is 12 pixels tall; in 0x80000000 the alpha byte is
        // 0x80, so it is half-transparent black.
        GuiRect.drawRect(2, this.height - 14, this.width - 2, this.height - 2, 0x80000000);
        this.fontRenderer.drawStringWithShadow(this.input + "_", 4, this.height - 12, 0xE0E0E0);
        super.drawScreen(mouseX, mouseY, partialTicks);
    }

    @Override
    public boolean doesGuiPauseGame() {
        return false;
    }
}
