/*
 * Builds its four buttons in initGui and handles clicks in actionPerformed by matching the button
 * id against the constants. drawScreen paints the background and title first, then lets the
 * superclass draw the buttons on top.
 */
package unnamed;

/**
 * The menu that Escape opens in a world: back to the game, the statistics (StatsGui), the options,
 * and leaving: in singleplayer the world is saved and the title screen shown; on a server the
 * warning screen (LeaveGameWarningScreen) asks first.
 */
public class GameMenuScreen extends Screen {
    /**
     * Button ids that actionPerformed compares against, so each must stay distinct.
     */
    static final int BACK = 0;
    static final int STATS = 1;
    static final int OPTIONS = 2;
    static final int LEAVE = 3;

    @Override
    public void initGui() {
        // The rows start a quarter of the way down plus 24. Stats and options share the second row
        // at 98 px each with a 4 px gap between them (width/2-100..-2 and +2..+100). Leave sits
        // two rows lower, at +72.
        int y = this.height / 4 + 24;
        this.buttonList.add(new Button3(BACK, this.width / 2 - 100, y, Translations.translate("menu.returnToGame")));
        this.buttonList.add(new Button3(STATS, this.width / 2 - 100, y + 24, 98, 20, Translations.translate("gui.stats")));
        this.buttonList.add(new Button3(OPTIONS, this.width / 2 + 2, y + 24, 98, 20, Translations.translate("menu.options")));
        // With an integrated server the label reads as a return to the menu, otherwise as a
        // disconnect.
        this.buttonList.add(new Button3(LEAVE, this.width / 2 - 100, y + 72, Translations.translate(this.mc.getIntegratedServer() != null ? "menu.returnToMenu" : "menu.disconnect")));
    }

    @Override
    protected void actionPerformed(Button3 button) {
        if (button.id == BACK) {
            // Showing a null screen closes the menu and hands input back to the game.
            this.mc.displayGuiScreen((Screen) null);
        } else if (button.id == STATS) {
            this.mc.displayGuiScreen(new StatsGui(this, ((ClientPlayer) this.mc.player).getStats()));
        } else if (button.id == OPTIONS) {
            this.mc.displayGuiScreen(new SoundOptionsScreen(this, this.mc.gameSettings));
        } else if (button.id == LEAVE && this.mc.getIntegratedServer() == null) {
            this.mc.displayGuiScreen(new LeaveGameWarningScreen(this));
        } else if (button.id == LEAVE) {
            // The quit packet goes first, then the world is unloaded by passing null, and only
            // then is the title screen shown.
            this.mc.world.sendQuitPacket();
            this.mc.loadWorld((World) null);
            this.mc.displayGuiScreen(new MainMenuScreen());
        }
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        this.drawDefaultBackground();
        // 16777215 is 0xFFFFFF, white text.
        this.drawCenteredString(this.fontRenderer, Translations.translate("menu.game"), this.width / 2, 40, 16777215);
        super.drawScreen(mouseX, mouseY, partialTicks);
    }
}
