/*
 * A list row that draws one translated label, centred across the owning screen. It ignores clicks
 * and draws nothing on hover.
 */
package unnamed;

public class CenteredLabel implements DrawingContext {
	private final String text;

	private final int textWidth;
	final Screen owner;

	public CenteredLabel(Screen screen, String key) {
		this.owner = screen;
		this.text = Translations.translate(key);
		// The text is translated and measured once here, so a later change of language or font
		// does not update the label.
		this.textWidth = screen.mc.fontRenderer.getStringWidth(this.text);
	}

	@Override
	public void drawTexturedQuad(int index, int x, int y, int width, int height, Tessellator tessellator, int mouseX, int mouseY, boolean selected) {
		// Integer halves centre the label: width 320 with width 50 draws at x 135, one pixel
		// above the row bottom.
		this.owner.mc.fontRenderer.drawString(this.text, this.owner.width / 2 - this.textWidth / 2, y + height - this.owner.mc.fontRenderer.fontHeight - 1, 16777215);
	}

	@Override
	public boolean isInside(int index, int mouseX, int mouseY, int button, int relativeX, int relativeY) {
		// Always false, so the row never reacts to a click.
		return false;
	}

	@Override
	public void drawRect(int index, int mouseX, int mouseY, int button, int relativeX, int relativeY) {}
}
