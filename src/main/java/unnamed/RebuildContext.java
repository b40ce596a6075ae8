package unnamed;

/**
 * Listens to a chunk section rebuild (ChunkRenderer.rebuildWithContext): compile is called at
 * each Y slice once the pass drew something and when the pass is done, so a background updater
 * may yield or stop there.
 */
public interface RebuildContext
{
	/**
	 * Runs inside the rebuild, so time spent here holds up the section's build.
	 */
	void compile(LightBuilder builder);
}
