package unnamed;

/**
 * Holds the chunk updater (ChunkUpdater) the world renderer uses, so a section may complete a
 * rebuild in flight before it moves.
 */
public class ChunkUpdates
{
	/** The active updater; null while none was chosen. */
	public static ChunkUpdater updater;

	/** A queued section moves: the rebuild in flight is completed first. */
	public static void onPositionChange()
	{
		if (updater != null)
		{
			updater.finishCurrentUpdate();
		}
	}
}
