/*
 * Adds a name field to the address screen it extends. The parent handles the address field and
 * buttons, while this class keeps the name field ticking, fed with keys and clicks, and drawn. The
 * join button acts as Done, and the name is copied into the server data before the parent acts on
 * it.
 */
package unnamed;

import org.lwjgl.input.Keyboard;

/**
 * Edits a server's name and address: Done writes them into the server data and answers yes to the
 * screen that opened it, Cancel answers no. Done works only with an address; Tab moves between
 * the two fields and Enter is Done.
 */
public class AddServerScreen extends DirectConnectScreen {
    private TextField nameField;

    public AddServerScreen(ConfirmCallback parent, ServerData serverData) {
        super(parent, serverData);
    }

    @Override
    public void initGui() {
        // The parent builds the shared widgets first, because addressField and joinButton are used
        // right after.
        this.initGui("addServer.add", 18, 106);
        this.nameField = new TextField(this.fontRenderer, this.width / 2 - 100, 66, 200, 20);
        this.nameField.setFocused(true);
        this.nameField.setText(this.serverData.serverName);
        // Sets the button state for the name and address loaded from the server data.
        this.updateJoinButton();
    }

    @Override
    protected void updateJoinButton() {
        String address = this.addressField.getText();
        // Both fields must be non-empty, so an empty name also disables Done.
        this.joinButton.enabled = !address.isEmpty() && address.split(":").length > 0 && !this.nameField.getText().isEmpty();
    }

    @Override
    public void updateScreen() {
        this.nameField.tick();
        super.updateScreen();
    }

    @Override
    protected void actionPerformed(Button3 button) {
        if (button.enabled && button.id == 0) {
            // The name is copied only for an enabled Done button, before the parent handles the
            // same click.
            this.serverData.serverName = this.nameField.getText();
        }
        super.actionPerformed(button);
    }

    @Override
    protected void keyTyped(char typedChar, int keyCode) {
        this.nameField.keyTyped(typedChar, keyCode);
        this.addressField.keyTyped(typedChar, keyCode);
        if (keyCode == Keyboard.KEY_TAB) {
            TabUtils.tab(this.nameField, this.addressField);
        }
        if (keyCode == Keyboard.KEY_RETURN || keyCode == Keyboard.KEY_NUMPADENTER) {
            // Enter takes the same path as clicking Done, so a disabled button copies nothing
            // here.
            this.actionPerformed(this.joinButton);
        }
        // Rechecked after every key, since either field may have changed.
        this.updateJoinButton();
    }

    @Override
    protected void mouseClicked(int mouseX, int mouseY, int mouseButton) {
        super.mouseClicked(mouseX, mouseY, mouseButton);
        // The parent runs first, then the name field, so both fields see the click.
        this.nameField.mouseClicked(mouseX, mouseY, mouseButton);
    }

    @Override
    protected void drawForm() {
        this.drawCenteredString(this.fontRenderer, Translations.translate("addServer.title"), this.width / 2, 17, 16777215);
        this.drawString(this.fontRenderer, Translations.translate("addServer.enterName"), this.width / 2 - 100, 53, 10526880);
        this.drawString(this.fontRenderer, Translations.translate("addServer.enterIp"), this.width / 2 - 100, 94, 10526880);
        this.nameField.drawTextBox();
    }
}
