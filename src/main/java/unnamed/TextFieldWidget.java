/*
 * Button-like widget that draws a gradient frame whose colours follow the hover state. Inside the
 * frame it draws either a text string, when built from text, or a textured icon. Clicks are never
 * consumed.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public class TextFieldWidget extends GuiWidget {
	private ResourceLocation texture;

	private String text;

	private boolean localized;

	private final StateColors normalColor;

	private final StateColors hoverColor;

	private final StateColors disabledColor;

	private float iconSize = 4;

	public TextFieldWidget(ResourceLocation texture) {
		this.texture = texture;
		this.iconSize = 4;
		normalColor = new StateColors(1342177279, -1353670564);
		hoverColor = new StateColors(444958085, 1063565678);
		disabledColor = new StateColors(444958085, 1062577506);
	}

	public TextFieldWidget(float iconSize, ResourceLocation texture) {
		this.texture = texture;
		this.iconSize = iconSize;
		normalColor = new StateColors(1342177279, -1353670564);
		hoverColor = new StateColors(444958085, 1063565678);
		disabledColor = new StateColors(444958085, 1062577506);
	}

	public TextFieldWidget(String text) {
		this.text = text;
		this.localized = true;
		normalColor = new StateColors(1342177279, -1353670564);
		hoverColor = new StateColors(444958085, 1063565678);
		disabledColor = new StateColors(444958085, 1062577506);
	}

	@Override
	protected void handleInput(float mouseX, float mouseY, boolean hover_enabled) {
		// The frame only highlights when hover is allowed and the pointer is inside the bounds.
		boolean hover = hover_enabled && this.contains(mouseX, mouseY);
		RenderUtil.drawGradientFrame(this.posX, this.posY, this.posX + this.width, this.posY + this.height,
				normalColor.getColor(hover).getRGB(), hoverColor.getColor(hover).getRGB(),
				disabledColor.getColor(hover).getRGB());

		if (this.localized) {
			GameClient.getInstance().fontRenderer.drawString(this.text, this.posX + this.width * 0.5F,
					this.posY + 2.0f, 0xFFFFFFFF);
		} else {
			// The alpha works out to about 0.8, so the icon is drawn slightly transparent.
			GL11.glColor4f(1, 1, 1, 1.4444444F * 0.5538462F);
			// Offsets the icon by iconSize from the widget centre on both axes.
			RenderUtil.drawTextureQuad(this.texture, this.iconSize, this.posX + this.width * 0.5f - this.iconSize,
					this.posY + this.height * 0.5f - this.iconSize);
		}
	}

	public float getWidth2() {
		// The width is the text width plus 28 pixels of padding.
		return 22 + GameClient.getInstance().fontRenderer.getStringWidth(this.text) + 6;
	}

	@Override
	public boolean onMousePressed(float mouseX, float mouseY, int button, boolean enabled) {
		// Both branches return false, so a press is never reported as handled.
		if (!enabled) {
			return false;
		}
		return false;
	}

	public void setTexture(ResourceLocation texture) {
		this.texture = texture;
	}

	public void setText(String text) {
		this.text = text;
	}

}
