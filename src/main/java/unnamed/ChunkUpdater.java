package unnamed;

import java.util.List;

/**
 * How the chunk sections waiting in the world renderer's update queue get rebuilt: a few per
 * frame on the render thread within a time budget (ParticleScheduler) or on a background thread
 * (ThreadedUpdateController). The two implementations name the same steps differently, so each
 * step is declared under both names; the one an implementation overrides serves both.
 */
public interface ChunkUpdater {

	/** Called once when this strategy becomes the active one. */
	default void onStart() {
		onInit();
	}

	default void onInit() {
	}

	/** Called when another strategy replaces this one. */
	default void onStop() {
	}

	/** Makes the section object this strategy knows how to rebuild. */
	default ParticleHandle createParticle(World world, List tileEntities, int x, int y, int z, int id) {
		return createChunk(world, tileEntities, x, y, z, id);
	}

	default ParticleHandle createChunk(World world, List tileEntities, int x, int y, int z, int id) {
		return createParticle(world, tileEntities, x, y, z, id);
	}

	/** Before the frame is drawn. */
	default void preRender(ParticleManager manager, EntityLivingBase viewer) {
		updateWithTimeBudget(manager, viewer);
	}

	default void updateWithTimeBudget(ParticleManager manager, EntityLivingBase viewer) {
	}

	/** After the frame is drawn. */
	default void postRender() {
		adjustSleepPeriod();
	}

	default void adjustSleepPeriod() {
	}

	/** Rebuilds queued sections; true when any work was done or handed off. */
	default boolean processQueue(ParticleManager manager, EntityLivingBase viewer, boolean force) {
		return dispatchChunks(manager, viewer, force);
	}

	default boolean dispatchChunks(ParticleManager manager, EntityLivingBase viewer, boolean force) {
		return processQueue(manager, viewer, force);
	}

	/** Completes the section being rebuilt right now, if any. */
	default void finishCurrentUpdate() {
		processUpdates();
	}

	default void processUpdates() {
	}

	default void pauseUpdates() {
	}

	default void resumeUpdates() {
	}

	/** Drops every pending rebuild (the world or the view distance changed). */
	default void clearAllUpdates() {
		markAllDirty();
	}

	default void markAllDirty() {
	}

	default void resetTimer() {
	}
}
