package unnamed;

import java.util.List;

/**
 * A chunk section as the frame-budgeted updater (ParticleScheduler) rebuilds it: a rebuild is
 * started only while the frame's time budget lasts, so a section whose turn comes too late waits
 * (pending) for the next frame instead of stretching this one.
 */
public class BasicParticle extends ParticleHandle
{
	public BasicParticle(World world, List tileEntities, int posX, int posY, int posZ, int firstList)
	{
		super(world, tileEntities, posX, posY, posZ, firstList);
	}

	/** Squared distance from the entity to the section's centre. */
	public float distanceSquaredTo(Entity2 entity)
	{
		return this.distanceTo(entity);
	}

	/** Rebuilds the section now, whatever the time. */
	public void updateImmediately()
	{
		this.scheduleRebuild();
	}

	/**
	 * Rebuilds the section if the deadline (System.nanoTime) has not passed yet; false when there
	 * was no time left, the section then still waits for its rebuild.
	 */
	public boolean updatePartial(long deadline)
	{
		// Compares the difference instead of the two values, so the test stays right when nanoTime
		// wraps around. A deadline equal to now counts as passed.
		if (System.nanoTime() - deadline >= 0L)
		{
			return false;
		}
		this.scheduleRebuild();
		return true;
	}

	/** After a rebuild: the section is built and no longer queued. */
	public void finishUpdate()
	{
		this.dirty = false;
		this.queued = false;
	}
}
