/*
 * Shows a warning before the player leaves a competitive game and acts on the choice. Cancel
 * reopens the screen given to the constructor; continue sends a quit packet, unloads the world and
 * opens the main menu. The title colour is driven by a fade timer whose direction is chosen by
 * buttonsEnabled, which despite its name is never checked when handling clicks.
 */
package unnamed;

/**
 * A small confirmation prompt dialog.
 */
public class LeaveGameWarningScreen extends CustomScreen {
    private Screen parentScreen;
    private TextButton cancelButton;
    private TextButton continueButton;
    private FadeTimer countdownTimer;
    /**
     * Only selects the fade direction passed to getColor; every initGui resets it to true.
     */
    private boolean buttonsEnabled;

    public LeaveGameWarningScreen(Screen parentScreen) {
        this.parentScreen = parentScreen;

        countdownTimer = new FadeTimer(2000L, -1, 0xFFFF3333);

        cancelButton = new TextButton("Cancel");
        continueButton = new TextButton("I understand, continue");
    }

    @Override
    public void initGui() {
        resetLayout();

        buttonsEnabled = true;

        float x = getWidth() / 2.0F;
        // y sits 50 above the centre; with a height of 240 it is 70, so continue starts at 120 and
        // cancel at 134, leaving 2 units below the 12-high continue button.
        float y = getHeight() / 2.0F - 50;

        continueButton.setBounds(x - 75, y + 50, 150, 12);
        cancelButton.setBounds(x - 75, y + 64, 150, 12);

        cancelButton.useDefaultColors();
    }

    @Override
    public void onClose() {
        minecraft.entityRenderer.stopUseShader();
    }

    @Override
    public void render(float mouseX, float mouseY) {
        // The flag flips each time the fade timer completes
        if (buttonsEnabled) {
            if (countdownTimer.hasCompleted()) {
                buttonsEnabled = false;
            }
        } else if (!buttonsEnabled) {
            if (countdownTimer.hasCompleted()) {
                buttonsEnabled = true;
            }
        }

        drawBackground(getWidth(), getHeight());

        float x = getWidth() / 2.0F;
        float y = getHeight() / 2.0F - 50;
        
        GameClient.getInstance().titleFontRenderer
            .drawCenteredString("WARNING!", x, y, countdownTimer
                .getColor(buttonsEnabled).getRGB());

        GameClient.getInstance().fontRenderer
            .drawCenteredString("Leaving competitive games may result in penalties.", x, y + 15,
                0xFFFFFFFF);
        GameClient.getInstance().fontRenderer
            .drawCenteredString("You may be suspended from competitive games if you continue leaving games!",
                x, y + 25, 0xFFFFFFFF);

        cancelButton.draw(mouseX, mouseY, true);
        continueButton.draw(mouseX, mouseY, true);
    }

    @Override
    protected void mouseClicked(float mouseX, float mouseY, int mouseBtn) {
        // Cancel is tested first, so if both buttons ever overlapped, cancel would win.
        if (cancelButton.isMouseOver(mouseX, mouseY)) {
            minecraft.getSoundHandler().playSound(
                ParticleEffect.create(new ResourceLocation("gui.button.press"), 1.0F));
            minecraft.displayScreen(parentScreen);
        } else if (continueButton.isMouseOver(mouseX, mouseY)) {
            minecraft.getSoundHandler().playSound(
                ParticleEffect.create(new ResourceLocation("gui.button.press"), 1.0F));

            // Leave the current world
            minecraft.world.sendQuitPacket();
            // Unload the world
            minecraft.loadWorld((World) null);
            // Go to main menu
            minecraft.displayGuiScreen(new MainMenuScreen());
        }
    }

    @Override
    public void mouseReleased(float mouseX, float mouseY, int mouseBtn) {
        // Ignore mouse button release
    }
}
