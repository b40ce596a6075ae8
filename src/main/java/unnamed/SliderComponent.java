/*
 * Draws a numeric setting as a rainbow-gradient slider that the user can drag with the left mouse
 * button. onClick only starts a drag, and only when the press lands on the track. Each draw call
 * ends the drag once the button is up, turns the mouse x into a clamped value, and writes it to
 * the setting in its numeric type. It then eases the animated knob towards the setting's value
 * before drawing it.
 */
package unnamed;

import java.awt.Color;

import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

public class SliderComponent extends Widget {

	private ValueNode setting;
	/**
	 * Knob value shown on screen, trailing the setting's value; the constructor sets it to that
	 * value so the knob does not animate in from -1.
	 */
	private float displayValue = -1;
	/**
	 * Last value computed from the mouse during a drag.
	 */
	private float currentValue;

	private boolean dragging = false;

	public SliderComponent(ValueNode setting, float scale) {
		super(scale);
		this.setting = setting;
		this.height = 14;

		displayValue = Float.parseFloat(setting.getValue() + "");
	}

	@Override
	public void onClick(int mouseX, int mouseY, int mouseButton) {
		// Hit box in screen pixels, taken from widget coordinates plus scrollOffset and multiplied
		// by scale; only a left-button press inside it starts a drag.
		boolean hovered = mouseX > (x + 170) * scale && mouseX < (x + 170 + 170 - 2) * scale && mouseY > (y + 4 + scrollOffset) * scale && mouseY < (y + 10 + scrollOffset) * scale;
		if (mouseButton == 0 && hovered) {
			dragging = true;
		}
	}

	@Override
	public void draw(int mouseX, int mouseY, float partialTicks) {
		float sliderWidth = 148 - 18;

		GameClient.getInstance().smallFontRenderer.drawString(setting.getName().toUpperCase(), x + 10, y + 2, -1895825408);

		// onClick only ever sets dragging, so a release is detected here by polling the button
		// every frame.
		if (dragging && !Mouse.isButtonDown(0)) {
			dragging = false;
		}

		GuiRect.drawRect(x + 0.13043478F * 1376.1666F, y + 2.2962964F * 2.3951612F, x + 0.28169015F * 640.77496F + sliderWidth, y + 1.4333333F * 5.930233F, 0xCF000000);

		// Draws one 1-pixel column for each unit of the 130-wide track, with hue running from 0
		// towards 1.
		for (int i = 0; i < sliderWidth; i++) {
			int color = Color.HSBtoRGB((float) i / sliderWidth, 1.0F, 1.0F);
			GuiRect.drawRect(x + 180 + i, y + 6, x + 181 + i, y + 8, color);
		}

		float min = Float.parseFloat(setting.getMin() + "");
		float max = Float.parseFloat(setting.getMax() + "");

		if (dragging) {
			// Maps mouse x linearly from the track start: min + pixels past start × (max - min) /
			// (130 × scale). With min 0, max 1 and scale 1, 65 pixels in gives 0.5.
			currentValue = (float) ((double) (min + (mouseX - (x + 180) * scale) * ((max - min) / (sliderWidth * scale))) * 100) / 100;

			// Integer settings are rounded before the clamp, so the clamp still bounds the rounded
			// value.
			if(setting.getValueType().equals(NumericType.INT))
				currentValue = Math.round(currentValue);

			if (currentValue < min) {
				currentValue = min;
			} else if (currentValue > max) {
				currentValue = max;
			}

			switch (setting.getValueType()) {
				case INT: {
					setting.setValue((Integer.parseInt((int) currentValue + "")));
					break;
				}

				case FLOAT: {
					setting.setValue(currentValue);
					break;
				}

				case DOUBLE: {
					setting.setValue(Double.parseDouble(currentValue + ""));
					break;
				}
			}

		}

		float current = Float.parseFloat(setting.getValue() + "");

		float diff;
		// diff is the absolute gap between knob and setting; the step grows with it, and the +1 on
		// fps avoids dividing by zero. Example with range 0 to 1, a gap of 0.5 and 59 fps: (0.05 +
		// 4) / 60 ≈ 0.0675 per frame.
		if (current < displayValue) {
			diff = displayValue - current;
		} else {
			diff = current - displayValue;
		}

		// ease the displayed value towards the setting's value, scaled by frame rate
		float step = ((max - min) / 20 + (diff * 8)) / (GameContext.fps + 1);

		// A step below a tiny threshold is raised to a small fixed step so the knob keeps moving.
		if (step < 0.15909090638160706 * 0.0006285714392759364) {
			step = 3.163265e-05F * 3.1612904F;
		}

		float target = Float.parseFloat(setting.getValue() + "");

		// Moves the knob one step towards the target and snaps to it rather than overshooting.
		if (displayValue < target) {
			if (displayValue + step <= target) {
				displayValue = displayValue + step;
			} else {
				displayValue = target;
			}
		} else if (displayValue > target) {
			if (displayValue - step >= target) {
				displayValue = displayValue - step;
			} else {
				displayValue = target;
			}
		}

		// Knob position as 0 to 100 along the track; equal min and max give a non-finite result.
		double percent = 100 * ((displayValue - min) / (max - min));
		// A circle in a fixed colour is drawn first, then a second circle at the same knob x,
		// tinted by the setting's value below.
		GL11.glColor4f(0.38F * 0.65789473F, 0.4318182F * 1.0421052F, 1f, 1f);
		RenderUtil.drawCircle(x + 0.90217394F * 200.90361F + sliderWidth * percent / 100, y + 1.5890411F * 4.5625F, 6.333333492279053 * 0.7105262979576137);

		// The setting's value doubles as a hue: 0 shows white, and any other value goes through
		// HSBtoRGB, whose red, green and blue bytes are scaled to 0 to 1 for glColor4f.
		float hue = Float.parseFloat(setting.getValue() + "");
		int rgb = hue == 0.0F ? Color.WHITE.getRGB() : Color.HSBtoRGB(hue, 1.0F, 1.0F);
		GL11.glColor4f(((rgb >> 16) & 0xFF) / 255F, ((rgb >> 8) & 0xFF) / 255F, ((rgb) & 0xFF) / 255F, 1F);
		RenderUtil.drawCircle(x + 1.5F * 120.833336F + sliderWidth * percent / 100, y + 0.2962963F * 24.46875F, 11.137499864771966 * 0.24242424964904785);
	}

}
