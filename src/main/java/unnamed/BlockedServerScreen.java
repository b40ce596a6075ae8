package unnamed;

/**
 * Shown instead of connecting when a server's address matches an entry of the add-on's blocked
 * servers: says which entry matched; Back returns to the server list.
 */
public class BlockedServerScreen extends Screen {
    private final Screen parent;
    private final ServerData serverData;
    private final String blocked;

    public BlockedServerScreen(Screen parent, ServerData serverData, String blocked) {
        this.parent = parent;
        this.serverData = serverData;
        this.blocked = blocked;
    }

    @Override
    public void initGui() {
        // Id 0 is the only button actionPerformed reacts to.
        this.buttonList.add(new Button3(0, this.width / 2 - 100, this.height / 4 + 120, Translations.translate("gui.back")));
    }

    @Override
    protected void actionPerformed(Button3 button) {
        if (button.id == 0) {
            // Returns to the screen that opened this one rather than building a new list.
            this.mc.displayGuiScreen(this.parent);
        }
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        this.drawDefaultBackground();
        this.drawCenteredString(this.fontRenderer, UuidHelper.RED + "This server is blocked", this.width / 2, this.height / 4, 16777215);
        // The address as stored in the server data, and the blocked entry it matched in quotes.
        this.drawCenteredString(this.fontRenderer, this.serverData.serverIp + " matches \"" + this.blocked + "\"", this.width / 2, this.height / 4 + 20, 10526880);
        super.drawScreen(mouseX, mouseY, partialTicks);
    }
}
