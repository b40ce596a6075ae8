package unnamed;

import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.GL11;

/**
 * Slider button bound to one IndexFormatter option. The knob position is kept as a 0..1 fraction
 * and converted with normalizeValue/denormalizeValue.
 */
public class OptionSlider2 extends Button3 {
	private float sliderValue;

	/** Is the slider being dragged. */
	public boolean dragging;

	private IndexFormatter sliderType;

	private final float minValue;
	private final float maxValue;

	public OptionSlider2(int id, int x, int y, IndexFormatter settingsType) {
		this(id, x, y, settingsType, 0.0F, 1.0F);
	}

	public OptionSlider2(int id, int x, int y, IndexFormatter settingsType, float min, float max) {
		super(id, x, y, 150, 20, "");
		this.sliderValue = 1.0F;
		this.sliderType = settingsType;
		this.minValue = min;
		this.maxValue = max;
		GameContext minecraft = GameContext.getInstance();
		this.sliderValue = settingsType.normalizeValue(minecraft.gameSettings
				.getOptionFloatValue(settingsType));
		this.displayString = minecraft.gameSettings
				.getOptionDisplayString(settingsType);
	}

	/**
	 * Returns 0 if the button is disabled, 1 if the mouse is NOT hovering over
	 * this button and 2 if it IS hovering over this button.
	 */
	@Override
	public int getHoverState(boolean mouseOver) {
		return 0;
	}

	/**
	 * Fired when the mouse button is dragged. Equivalent of
	 * MouseListener.mouseDragged(MouseEvent e).
	 */
	@Override
	protected void mouseDragged(GameContext par1Minecraft, int par2, int par3) {
		if (this.visible) {
			if (this.dragging) {
				// The track starts 4 pixels past xPosition and spans width-8 pixels. Example: with
				// xPosition 10 and width 150, mouse x 85 gives (85-14)/142 = 0.5.
				this.sliderValue = (float) (par2 - (this.xPosition + 4))
						/ (float) (this.width - 8);

				// Clamp, because the mouse can leave the track while dragging.
				if (this.sliderValue < 0.0F) {
					this.sliderValue = 0.0F;
				}

				if (this.sliderValue > 1.0F) {
					this.sliderValue = 1.0F;
				}

				float var4 = this.sliderType.denormalizeValue(this.sliderValue);
				par1Minecraft.gameSettings.setOptionFloatValue(
						this.sliderType, var4);
				// Read back from the stored option value, so the knob shows what was written
				// rather than the raw mouse fraction.
				this.sliderValue = this.sliderType.normalizeValue(var4);
				this.displayString = par1Minecraft.gameSettings
						.getOptionDisplayString(this.sliderType);
			}

			GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
			// The knob is drawn as two 4-pixel halves, 8 pixels in all, which is why the track is
			// width-8 wide.
			this.drawTexturedModalRect(this.xPosition
					+ (int) (this.sliderValue * (float) (this.width - 8)),
					this.yPosition, 0, 66, 4, 20);
			this.drawTexturedModalRect(this.xPosition
					+ (int) (this.sliderValue * (float) (this.width - 8)) + 4,
					this.yPosition, 196, 66, 4, 20);
		}
	}

	/**
	 * Returns true if the mouse has been pressed on this control. Equivalent of
	 * MouseListener.mousePressed(MouseEvent e).
	 */
	@Override
	public boolean mousePressed(GameContext par1Minecraft, int par2, int par3) {
		if (super.mousePressed(par1Minecraft, par2, par3)) {
			this.sliderValue = (float) (par2 - (this.xPosition + 4))
					/ (float) (this.width - 8);

			if (this.sliderValue < 0.0F) {
				this.sliderValue = 0.0F;
			}

			if (this.sliderValue > 1.0F) {
				this.sliderValue = 1.0F;
			}

			par1Minecraft.gameSettings.setOptionFloatValue(this.sliderType,
					this.sliderType.denormalizeValue(this.sliderValue));
			this.displayString = par1Minecraft.gameSettings
					.getOptionDisplayString(this.sliderType);
			// Set so that mouseDragged keeps following the mouse until mouseReleased.
			this.dragging = true;
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Fired when the mouse button is released. Equivalent of
	 * MouseListener.mouseReleased(MouseEvent e).
	 */
	@Override
	public void mouseReleased(int par1, int par2) {
		this.dragging = false;
		GameSettings allsettings = GameContext.getInstance().gameSettings;
		float earlyFloatValue = this.sliderType
				.denormalizeValue(this.sliderValue);
		// Checked only on release, not during the drag. A framerate limit at or below 0 turns
		// vsync on.
		if (this.sliderType == IndexFormatter.FRAMERATE_LIMIT
				&& earlyFloatValue <= 0) {
			allsettings.enableVsync = true;
			allsettings.limitFramerate = 260;
			Display.setVSyncEnabled(true);
		}
	}
}
