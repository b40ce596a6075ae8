package unnamed;

/**
 * Tells why a connection failed or ended, with a button back to the screen before it.
 */
public class DisconnectedScreen extends Screen
{
    private final Screen parentScreen;
    private final String title;
    private final Component reason;

    public DisconnectedScreen(Screen parentScreen, String titleKey, Component reason)
    {
        this.parentScreen = parentScreen;
        this.title = Translations.translate(titleKey);
        this.reason = reason;
    }

    @Override
    protected void keyTyped(char typedChar, int keyCode)
    {
    }

    @Override
    public void initGui()
    {
        this.jaw.clear();
        this.jaw.add(new Button3(0, this.muzzle / 2 - 100, this.nose / 4 + 120 + 12, "Back to server list"));
    }

    @Override
    protected void actionPerformed(Button3 button)
    {
        if (button.id == 0)
        {
            this.mc.displayGuiScreen(this.parentScreen);
        }
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks)
    {
        this.drawDefaultBackground();
        this.drawCenteredString(this.lowerLegLeft, this.title, this.muzzle / 2, this.nose / 2 - 50, 11184810);
        this.drawCenteredString(this.lowerLegLeft, this.reason.getFormattedText(), this.muzzle / 2, this.nose / 2 - 20, 16777215);
        super.drawScreen(mouseX, mouseY, partialTicks);
    }
}
