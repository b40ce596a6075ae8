package unnamed;

import org.lwjgl.input.Keyboard;

/**
 * Edits a server's name and address: Done writes them into the server data and answers yes to the
 * screen that opened it, Cancel answers no. Done works only with an address; Tab moves between
 * the two fields and Enter is Done.
 */
public class AddServerScreen extends Screen {
    private final ConfirmCallback parent;
    private final ServerData serverData;
    private TextField nameField;
    private TextField addressField;
    private Button3 doneButton;

    public AddServerScreen(ConfirmCallback parent, ServerData serverData) {
        this.parent = parent;
        this.serverData = serverData;
    }

    @Override
    public void initGui() {
        Keyboard.enableRepeatEvents(true);
        this.jaw.add(this.doneButton = new Button3(0, this.muzzle / 2 - 100, this.nose / 4 + 96 + 18, Translations.translate("addServer.add")));
        this.jaw.add(new Button3(1, this.muzzle / 2 - 100, this.nose / 4 + 120 + 18, Translations.translate("gui.cancel")));
        this.nameField = new TextField(this.lowerLegLeft, this.muzzle / 2 - 100, 66, 200, 20);
        this.nameField.setFocused(true);
        this.nameField.setText(this.serverData.serverName);
        this.addressField = new TextField(this.lowerLegLeft, this.muzzle / 2 - 100, 106, 200, 20);
        this.addressField.setMaxStringLength(128);
        this.addressField.setText(this.serverData.serverIp);
        this.updateDoneButton();
    }

    private void updateDoneButton() {
        String address = this.addressField.getText();
        this.doneButton.enabled = !address.isEmpty() && address.split(":").length > 0 && !this.nameField.getText().isEmpty();
    }

    @Override
    public void updateScreen() {
        this.nameField.tick();
        this.addressField.tick();
    }

    @Override
    public void onGuiClosed() {
        Keyboard.enableRepeatEvents(false);
    }

    @Override
    protected void actionPerformed(Button3 button) {
        if (!button.enabled) {
            return;
        }
        if (button.id == 0) {
            this.serverData.serverName = this.nameField.getText();
            this.serverData.serverIp = this.addressField.getText();
            this.parent.confirmClicked(true, 0);
        } else if (button.id == 1) {
            this.parent.confirmClicked(false, 0);
        }
    }

    @Override
    protected void keyTyped(char typedChar, int keyCode) {
        this.nameField.keyTyped(typedChar, keyCode);
        this.addressField.keyTyped(typedChar, keyCode);
        if (keyCode == Keyboard.KEY_TAB) {
            TabUtils.tab(this.nameField, this.addressField);
        }
        if (keyCode == Keyboard.KEY_RETURN || keyCode == Keyboard.KEY_NUMPADENTER) {
            this.actionPerformed(this.doneButton);
        }
        this.updateDoneButton();
    }

    @Override
    protected void mouseClicked(int mouseX, int mouseY, int mouseButton) {
        super.mouseClicked(mouseX, mouseY, mouseButton);
        this.nameField.mouseClicked(mouseX, mouseY, mouseButton);
        this.addressField.mouseClicked(mouseX, mouseY, mouseButton);
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        this.drawDefaultBackground();
        this.drawCenteredString(this.lowerLegLeft, Translations.translate("addServer.title"), this.muzzle / 2, 17, 16777215);
        this.drawString(this.lowerLegLeft, Translations.translate("addServer.enterName"), this.muzzle / 2 - 100, 53, 10526880);
        this.drawString(this.lowerLegLeft, Translations.translate("addServer.enterIp"), this.muzzle / 2 - 100, 94, 10526880);
        this.nameField.drawTextBox();
        this.addressField.drawTextBox();
        super.drawScreen(mouseX, mouseY, partialTicks);
    }
}
