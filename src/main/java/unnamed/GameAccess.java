/*
 * Static shortcuts into one GameContext, created when the class loads, exposing its world, its
 * game directory and the player's position and yaw.
 */
package unnamed;

import java.io.File;

public class GameAccess {
	private static GameContext instance = GameContext.create();

	public static GameContext getInstance() {
		return instance;
	}

	public static World getWorld() {
		return instance.world;
	}

	public static File getGameDirectory() {
		return instance.gameDirectory;
	}

	public static int getFloorX() {
		// A negative coordinate gets 1 subtracted before truncation toward zero, so -2.5 becomes
		// -3, while 2.5 becomes 2.
		return (int) (instance.player.posX < 0.0D ? instance.player.posX - 1
				: instance.player.posX);
	}

	public static int getFloorZ() {
		return (int) (instance.player.posZ < 0.0D ? instance.player.posZ - 1
				: instance.player.posZ);
	}

	/**
	 * Plain truncation toward zero, with no adjustment for negative values.
	 */
	public static int getIntY() {
		return (int) instance.player.posY;
	}

	public static double getPosX() {
		return instance.player.posX;
	}

	public static double getPosZ() {
		return instance.player.posZ;
	}

	public static float getRotation() {
		return instance.player.rotationYaw;
	}
}
