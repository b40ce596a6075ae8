package unnamed;

import java.util.List;

import org.lwjgl.opengl.GL11;

public class MapViewer extends Screen {

	/**
	 * The map state is drawn first, then depth is cleared so later overlay drawing is not hidden
	 * behind it.
	 */
	public void clearDepth() {
		if (!Client.INSTANCE.getOptions().hidden) {
			Client.INSTANCE.getRenderer().render(mapState);

			GL11.glClear(GL11.GL_DEPTH_BUFFER_BIT);
		}
	}

    @Override
    public void update() {
        OverlayRegistry.mapOverlay.refresh();
    }

	public GameContext getMapState() {
		return mapState;
	}

	public int getMapWidth() {
		return mapWidth;
	}

	public int getMapHeight() {
		return mapHeight;
	}

	public List getPlayers() {
		return players;
	}

	public MapTexture getMapTexture() {
		return mapTexture;
	}

}
