/*
 * Draws a block of text lines at x, y, optionally centred and optionally over a bordered
 * background box. Blending is enabled before the background and text are drawn. The text block is
 * centred vertically within the height, at a fixed 10 pixels per line. Nothing is drawn while
 * visible is false.
 */
package unnamed;

import java.util.ArrayList;

import org.lwjgl.opengl.GL11;

public class TooltipRenderer extends GuiRect {
	protected int width;
	protected int height;

	public int x;
	public int y;

	private ArrayList lines = new ArrayList();
	private boolean centered;
	public boolean visible;
	private boolean hasBackground;
	private int textColor;
	private int backgroundColor;
	private int topBorderColor;
	private int bottomBorderColor;
	private FontRenderer font;
	private int padding;

	public void render(GameContext context, int mouseX, int mouseY) {
		if (visible) {
			GL11.glEnable(GL11.GL_BLEND);
			OpenGlHelper.blendFunc(770, 771, 1,
					0);
			GL11.glBlendFunc(770, 771);

			drawBackground(context, mouseX, mouseY);

			// Example with integer division: y 20, height 40, padding 4 and 3 lines give 20 + 20 +
			// 2 - 15 = 27, so lines sit at 27, 37 and 47.
			int textY = this.y + this.height / 2 + this.padding / 2
					- this.lines.size() * 10 / 2;

			for (int index = 0; index < lines.size(); index++) {
				// Centred lines are centred on x + width / 2; other lines start at x.
				if (centered) {
					drawCenteredString(
							this.font, 
							(String) this.lines.get(index),
							this.x + this.width / 2, 
							textY + index * 10,
							this.textColor);
				} else {
					drawString(
							this.font, 
							(String) this.lines.get(index), 
							this.x, 
							textY + index * 10,
							this.textColor);
				}

			}
		}
	}

	protected void drawBackground(GameContext context, int mouseX, int mouseY) {
		if (this.hasBackground) {
			// The box grows by padding on every side: x 10, width 50, padding 4 spans 6 to 64
			// across.
			int paddedWidth = this.width + this.padding * 2;
			int paddedHeight = this.height + this.padding * 2;
			int leftX = this.x - this.padding;
			int topY = this.y - this.padding;
			drawRect(leftX, topY, leftX + paddedWidth, topY
					+ paddedHeight, this.backgroundColor);
			// Top and left edges use topBorderColor, bottom and right edges use bottomBorderColor.
			drawHorizontalLine(leftX, leftX + paddedWidth, topY,
					this.topBorderColor);
			drawHorizontalLine(leftX, leftX + paddedWidth, topY
					+ paddedHeight, this.bottomBorderColor);

			drawVerticalLine(leftX, topY, topY + paddedHeight,
					this.topBorderColor);
			drawVerticalLine(leftX + paddedWidth, topY, topY
					+ paddedHeight, this.bottomBorderColor);
		}
	}
}
