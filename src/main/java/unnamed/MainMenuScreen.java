package unnamed;

/**
 * The title screen shown at the start and after leaving a server: singleplayer, multiplayer (the server list),
 * resource packs, the sound options and quit.
 */
public class MainMenuScreen extends Screen {
    /**
     * Button ids; actionPerformed tells the buttons apart only by these, so each must be distinct.
     */
    static final int MULTIPLAYER = 2;
    /** Plays the singleplayer world (saves/world), made on first use. */
    static final int SINGLEPLAYER = 1;
    static final int OPTIONS = 0;
    static final int QUIT = 4;
    static final int RESOURCE_PACKS = 5;
    /** The add-on's account picker and its radar options. */
    static final int ACCOUNTS = 6;
    static final int RADAR = 7;

    @Override
    public void initGui() {
        // The full-width rows sit 24 pixels apart around this base, singleplayer one row above it.
        int y = this.height / 4 + 48;
        this.buttonList.add(new Button3(SINGLEPLAYER, this.width / 2 - 100, y - 24, Translations.translate("menu.singleplayer")));
        this.buttonList.add(new Button3(MULTIPLAYER, this.width / 2 - 100, y, Translations.translate("menu.multiplayer")));
        this.buttonList.add(new Button3(RESOURCE_PACKS, this.width / 2 - 100, y + 24, Translations.translate("options.resourcepack")));
        // The half-width pairs are 98 wide with a 4-pixel gap, filling the same 200 pixels; this
        // pair sits at y + 84, under Accounts and Radar at y + 48.
        this.buttonList.add(new Button3(OPTIONS, this.width / 2 - 100, y + 72 + 12, 98, 20, Translations.translate("menu.options")));
        this.buttonList.add(new Button3(QUIT, this.width / 2 + 2, y + 72 + 12, 98, 20, Translations.translate("menu.quit")));
        this.buttonList.add(new Button3(ACCOUNTS, this.width / 2 - 100, y + 48, 98, 20, "Accounts"));
        this.buttonList.add(new Button3(RADAR, this.width / 2 + 2, y + 48, 98, 20, "Radar Options"));
    }

    @Override
    protected void actionPerformed(Button3 button) {
        if (button.id == SINGLEPLAYER) {
            // Demo mode always plays Demo_World with the default preset.
            if (this.mc.isDemo()) {
                this.mc.launchIntegratedServer("Demo_World", "Demo_World", DefaultWorldPreset.DEFAULT);
            } else {
                // A fresh random seed and survival mode are passed on every launch.
                this.mc.launchIntegratedServer("world", "World", new WorldSettings(new java.util.Random().nextLong(), GameMode.SURVIVAL, true, false, WorldType.DEFAULT));
            }
        } else if (button.id == MULTIPLAYER) {
            this.mc.displayGuiScreen(new ServerSelectionScreen(this));
        } else if (button.id == OPTIONS) {
            // The Options button opens the sound options screen.
            this.mc.displayGuiScreen(new SoundOptionsScreen(this, this.mc.gameSettings));
        } else if (button.id == RESOURCE_PACKS) {
            this.mc.displayGuiScreen(new ResourcePackListScreen(this));
        } else if (button.id == ACCOUNTS) {
            this.mc.displayGuiScreen(new AccountScreen(this));
        } else if (button.id == RADAR) {
            this.mc.displayGuiScreen(new RadarOptionsScreen(this, GameClient.getInstance().getSettings()));
        } else if (button.id == QUIT) {
            this.mc.shutdown();
        }
    }

    /** Escape does not close the title screen. */
    @Override
    protected void keyTyped(char typedChar, int keyCode) {
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        // Background first, then the title, then super draws the buttons over both.
        this.drawDefaultBackground();
        // 16777215 is 0xFFFFFF, white.
        this.drawCenteredString(this.fontRenderer, "Client", this.width / 2, this.height / 4, 16777215);
        super.drawScreen(mouseX, mouseY, partialTicks);
    }
}
