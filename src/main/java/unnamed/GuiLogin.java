/*
 * Screen with one name field and Login and Cancel buttons. Login builds a UserSession whose id is
 * derived from the name, adds both the current session and the new one to AccountScreen's list,
 * makes the new one the session, and returns to AccountScreen. Cancel and Escape return to
 * AccountScreen without changes.
 */
package unnamed;

/**
 * Adds an account by name (an offline account: the id follows from the name) and makes it the
 * game's session; the account picker lists it from then on.
 */
public class GuiLogin extends Screen {
    private TextField nameField;

    @Override
    public void initGui() {
        this.nameField = new TextField(this.fontRenderer, this.width / 2 - 100, this.height / 2 - 20, 200, 20);
        // At most 16 characters can be entered.
        this.nameField.setMaxStringLength(16);
        this.nameField.setFocused(true);
        this.buttonList.add(new Button3(0, this.width / 2 - 100, this.height / 2 + 10, 98, 20, "Login"));
        this.buttonList.add(new Button3(1, this.width / 2 + 2, this.height / 2 + 10, 98, 20, Translations.translate("gui.cancel")));
    }

    @Override
    public void updateScreen() {
        this.nameField.tick();
    }

    @Override
    protected void actionPerformed(Button3 button) {
        // Ids 0 and 1 are the Login and Cancel buttons added in initGui.
        if (button.id == 0) {
            this.login();
        } else if (button.id == 1) {
            this.mc.displayGuiScreen(new AccountScreen(null));
        }
    }

    private void login() {
        String name = this.nameField.getText().trim();
        // A blank or whitespace-only name does nothing, and the screen stays open.
        if (name.isEmpty()) {
            return;
        }
        // A name-based UUID is built from the UTF-8 bytes of "OfflinePlayer:" + name, so the same
        // name always gives the same id.
        String uuid = java.util.UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(java.nio.charset.StandardCharsets.UTF_8)).toString();
        UserSession account = new UserSession(name, "", "", name, uuid);
        AccountScreen.addAccount(this.mc.getSession()); // the account signed in so far stays in the list
        AccountScreen.addAccount(account);
        // The session is switched before the screen changes, so AccountScreen opens with the new
        // account active.
        this.mc.setSession(account);
        this.mc.displayGuiScreen(new AccountScreen(null));
    }

    @Override
    protected void keyTyped(char c, int keyCode) {
        // These are LWJGL key codes: 28 is Return (logs in) and 1 is Escape (cancels). Every other
        // key goes to the field.
        if (keyCode == 28) {
            this.login();
        } else if (keyCode == 1) {
            this.mc.displayGuiScreen(new AccountScreen(null));
        } else {
            this.nameField.keyTyped(c, keyCode);
        }
    }

    @Override
    protected void mouseClicked(int mouseX, int mouseY, int button) {
        // Buttons handle the click first, then the field updates its focus from the same click.
        super.mouseClicked(mouseX, mouseY, button);
        this.nameField.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        this.drawDefaultBackground();
        this.drawCenteredString(this.fontRenderer, "Add account", this.width / 2, this.height / 2 - 40, 16777215);
        this.nameField.drawTextBox();
        // Calling super last draws the buttons over the background and field.
        super.drawScreen(mouseX, mouseY, partialTicks);
    }
}
