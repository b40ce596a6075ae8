/*
 * Draws a preview of the configured crosshair inside a widget: a black backing box, a background
 * image, then four arms sized from the crosshair settings. The arms are drawn in raw screen pixels
 * by undoing the GUI scale inside a pushed matrix, while the widget position is converted to
 * match. Clicks are forwarded to an empty handler.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public class CrosshairOverlay extends Widget {
	public CrosshairOverlay(float zoom) {
        super(zoom);
        height = 50;
    }
	
    @Override
    public void draw(int mouseX, int mouseY, float partialTicks)
    {
		// The box is 82 wide and 47 tall, centred 15 units left of the widget's middle; the 80 by
		// 45 image below sits one unit inside it on every side.
		DrawUtil.drawRect(x + (width / 2 - 15) - 41, y + 4, x
				+ (width / 2 - 15) + 41, y + 51, 0xFF000000);
		GL11.glColor4f(1f, 1f, 1f, 1f);
		
		RenderUtil.drawImage(new TextureLocation("client/defaults/crosshair.png"),
				x + (width / 2 - 15) - 40, y + 5, 80, 45);

		CrosshairSettings settings = client.getModules().getCrosshair();

		// Scaling by the inverse of the scale factor lets the setting values act as raw pixels;
		// the matrix is popped at the end so later drawing keeps the normal GUI scale.
		GL11.glPushMatrix();
        float guifactor = 1.0F / client.getScaleFactor();
		GL11.glScalef(guifactor, guifactor, guifactor);
		
		float length = (Float) settings.length.getValue();
		// This local width shadows the widget field, so the centre calculation below has to use
		// this.width to get the widget's size.
		float width = (Float) settings.width.getValue();
		float thickness = (Float) settings.thickness.getValue();
		int color = settings.color.getColor();
		boolean dynamic = (Boolean) settings.dynamic.getValue();
		
		// The centre is multiplied back into unscaled pixels to match the scaled matrix; e.g. x
		// 100, widget width 60 and scale factor 2 give (100 + 30 - 15) * 2 = 230.
		int centerX = (int) ((x + this.width / 2 - 15) * client.getScaleFactor());
		int centerY = (int) ((y + height / 2 + 3) * client.getScaleFactor());
		
		// Each arm starts width away from the centre and extends length further, with thickness
		// centred on its axis; dynamic mode draws them through drawBorderedRect with an extra
		// translucent black colour, otherwise plain rectangles in the chosen colour.
		if (dynamic) {
			DrawUtil.drawBorderedRect(centerX - width - length, centerY - thickness / 2, centerX
					- width, centerY + thickness / 2, 0.3380282F * 1.4791666F, 0xAF000000, color);
			DrawUtil.drawBorderedRect(centerX + width, centerY - thickness / 2, centerX
					+ width + length, centerY + thickness / 2, 3.909091F * 0.12790698F, 0xAF000000, color);
			DrawUtil.drawBorderedRect(centerX - thickness / 2, centerY - width - length, centerX
					+ thickness / 2, centerY - width, 0.39506173F * 1.265625F, 0xAF000000, color);
			DrawUtil.drawBorderedRect(centerX - thickness / 2, centerY + width, centerX
					+ thickness / 2, centerY + width + length, 5.5F * 0.09090909F, 0xAF000000, color);
		} else {
			DrawUtil.drawRect(centerX - width - length, centerY - thickness / 2, centerX
					- width, centerY + thickness / 2, color);
			DrawUtil.drawRect(centerX + width, centerY - thickness / 2, centerX
					+ width + length, centerY + thickness / 2, color);
			DrawUtil.drawRect(centerX - thickness / 2, centerY - width - length, centerX
					+ thickness / 2, centerY - width, color);
			DrawUtil.drawRect(centerX - thickness / 2, centerY + width, centerX
					+ thickness / 2, centerY + width + length, color);
		}
		
		GL11.glColor4f(1f, 1f, 1f, 1f);
		GL11.glPopMatrix();
    }

    @Override
    public void mouseClicked(int mouseX, int mouseY, int button)
    {

    }

	/**
	 * Shared client instance, read for the crosshair settings and the GUI scale factor.
	 */
	private final GameClient client = GameClient.getInstance();

	@Override
	public void onClick(int mouseX, int mouseY, int button) {
		this.mouseClicked(mouseX, mouseY, button);
	}
}
