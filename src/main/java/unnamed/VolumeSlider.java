package unnamed;

import org.lwjgl.opengl.GL11;

/**
 * The volume slider of one sound category on the sound options screen: dragging sets the
 * category's level in the settings and in the playing sounds; letting go plays a click.
 */
public class VolumeSlider extends Button3 {
    private final SoundOptionsScreen screen;
    private final SoundCategory category;
    private final String categoryName;
    public float sliderValue;
    public boolean dragging;

    public VolumeSlider(SoundOptionsScreen screen, int id, int x, int y, SoundCategory category, boolean wide) {
        // 310 pixels wide when wide, 150 otherwise; 20 high.
        super(id, x, y, wide ? 310 : 150, 20, "");
        this.screen = screen;
        this.category = category;
        this.categoryName = Translations.translate("soundCategory." + category.getName());
        this.sliderValue = screen.provider.getSoundLevel(category);
        this.displayString = this.categoryName + ": " + screen.getDisplayString(category);
    }

    /** A slider is drawn without the hover highlight. */
    @Override
    protected int getHoverState(boolean mouseOver) {
        return 0;
    }

    /** Sets the level from the mouse position along the track (4 pixels in from each end). */
    private void slideTo(GameContext client, int mouseX) {
        // The track is width - 8 pixels. On a 150-wide slider, a mouse 4 + 71 pixels right of the
        // left edge gives 71 / 142 = 0.5; positions past either end clamp to 0 or 1.
        this.sliderValue = Math.max(0.0F, Math.min(1.0F, (float) (mouseX - (this.xPosition + 4)) / (float) (this.width - 8)));
        client.gameSettings.setSoundLevel(this.category, this.sliderValue);
        // Without a sound handler only the setting is changed.
        if (client.getSoundHandler() != null) {
            client.getSoundHandler().setSoundLevel(this.category, this.sliderValue);
        }
        this.displayString = this.categoryName + ": " + this.screen.getDisplayString(this.category);
    }

    @Override
    protected void mouseDragged(GameContext client, int mouseX, int mouseY) {
        // A hidden slider neither follows the mouse nor draws its knob.
        if (!this.visible) {
            return;
        }
        if (this.dragging) {
            this.slideTo(client, mouseX);
        }
        // The colour is reset so the knob is drawn without a tint.
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        // The 8-pixel knob is drawn as two 4-pixel halves taken from the left and right ends of
        // the button texture; at value 1 it fills the track's last 8 pixels.
        this.drawTexturedModalRect(this.xPosition + (int) (this.sliderValue * (this.width - 8)), this.yPosition, 0, 66, 4, 20);
        this.drawTexturedModalRect(this.xPosition + (int) (this.sliderValue * (this.width - 8)) + 4, this.yPosition, 196, 66, 4, 20);
    }

    @Override
    public boolean mousePressed(GameContext client, int mouseX, int mouseY) {
        if (super.mousePressed(client, mouseX, mouseY)) {
            // A press moves the knob to the mouse at once, before any drag.
            this.slideTo(client, mouseX);
            this.dragging = true;
            return true;
        }
        return false;
    }

    /** The click sound is played when the slider is let go, not when it is grabbed. */
    @Override
    public void playPressSound(EmptyResult sounds) {
    }

    @Override
    public void mouseReleased(int mouseX, int mouseY) {
        // Only a slider that was grabbed clicks on release.
        if (this.dragging) {
            GameContext client = GameContext.getInstance();
            if (client != null && client.getSoundHandler() != null) {
                client.getSoundHandler().playSound(ParticleEffect.create(new ResourceLocation("gui.button.press"), 1.0F));
            }
        }
        this.dragging = false;
    }
}
