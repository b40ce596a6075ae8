/*
 * A screen that exposes its inherited context, size, button list and font renderer under
 * map-oriented names, and refreshes the radar settings on each screen update.
 */
package unnamed;

import java.util.List;

import org.lwjgl.opengl.GL11;

public class MapViewer extends Screen {

	/**
	 * The scale event carries the raw display size and is posted before the depth clear; both are
	 * skipped while the GUI is hidden.
	 */
	public void clearDepth() {
		if (!this.mc.hideGui) {
			GameClient.getInstance().getEventBus().post(new StateHolder2(new ScreenScale(this.mc, this.mc.displayWidth, this.mc.displayHeight)));

			GL11.glClear(GL11.GL_DEPTH_BUFFER_BIT);
		}
	}

    @Override
    public void update() {
        GameClient.getInstance().getSettings().getRadarSettings().refresh();
    }

	public GameContext getMapState() {
		return this.mc;
	}

	public int getMapWidth() {
		return this.width;
	}

	public int getMapHeight() {
		return this.height;
	}

	public List getPlayers() {
		return this.buttonList;
	}

	public FontRenderer getMapTexture() {
		return this.fontRenderer;
	}

	/** The map screens tick through update. */
	@Override
	public void updateScreen() {
		this.update();
	}
}
