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
        this.jaw.add(new Button3(0, this.muzzle / 2 - 100, this.nose / 4 + 120, Translations.translate("gui.back")));
    }

    @Override
    protected void actionPerformed(Button3 button) {
        if (button.id == 0) {
            this.mc.displayGuiScreen(this.parent);
        }
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        this.drawDefaultBackground();
        this.drawCenteredString(this.lowerLegLeft, UuidHelper.RED + "This server is blocked", this.muzzle / 2, this.nose / 4, 16777215);
        this.drawCenteredString(this.lowerLegLeft, this.serverData.serverIp + " matches \"" + this.blocked + "\"", this.muzzle / 2, this.nose / 4 + 20, 10526880);
        super.drawScreen(mouseX, mouseY, partialTicks);
    }
}
