package unnamed;

import java.util.LinkedList;

import org.lwjgl.opengl.Pbuffer;

/**
 * The background thread of ThreadedUpdateController: rebuilds queued chunk sections in the GL
 * context of its pbuffer (which shares display lists with the window), while the render thread
 * lets it run (resume) and until it stops it again (pause, reset). A section is taken off the
 * queue only while the thread runs, and a rebuild in progress is completed before pause returns.
 */
public class UpdateThread implements Runnable, Readiness
{
	/** At most this many sections wait in the queue. */
	private static final int CAPACITY = 64;
	private final Pbuffer pbuffer;
	private final LinkedList<ParticleHandle> queue = new LinkedList<ParticleHandle>();
	private final Object lock = new Object();
	private boolean paused = true;
	private boolean busy;
	/** Sections finished since the last getQueueSize. */
	private int finished;

	private final Thread thread;

	public UpdateThread(Pbuffer pbuffer)
	{
		this.pbuffer = pbuffer;
		this.thread = new Thread(this, "UpdateThread");
		// A daemon thread does not keep the JVM running on exit.
		this.thread.setDaemon(true);
	}

	public void setPriority(int priority)
	{
		this.thread.setPriority(priority);
	}

	public void start()
	{
		this.thread.start();
	}

	/** Whether the calling thread is this update thread. */
	public boolean isCurrentThread()
	{
		return Thread.currentThread() == this.thread;
	}

	@Override
	public void run()
	{
		try
		{
			// The pbuffer's context is made current once, on this thread; if that fails the thread
			// ends with the exception.
			this.pbuffer.makeCurrent();
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
		while (true)
		{
			ParticleHandle section;
			synchronized (this.lock)
			{
				// Checked again after every wake-up, so a section is taken only while not paused.
				while (this.paused || this.queue.isEmpty())
				{
					try
					{
						this.lock.wait();
					}
					catch (InterruptedException e)
					{
						// An interrupt ends the thread.
						return;
					}
				}
				section = this.queue.removeFirst();
				// Set under the same lock as the removal, so flush cannot miss a section between
				// leaving the queue and being built.
				this.busy = true;
			}
			try
			{
				// The section builds draw through the shared tessellator.
				synchronized (Tessellator.instance)
				{
					section.uploadFor(null);
				}
			}
			finally
			{
				// In a finally block so a failing build still clears busy and wakes waiters;
				// otherwise pause and flush would wait forever.
				synchronized (this.lock)
				{
					section.queued = false;
					this.busy = false;
					++this.finished;
					this.lock.notifyAll();
				}
			}
		}
	}

	/** Adds a section to the queue, at its head when first. */
	public void queue(ParticleHandle section, boolean first)
	{
		synchronized (this.lock)
		{
			section.queued = true;
			if (first)
			{
				this.queue.addFirst(section);
			}
			else
			{
				this.queue.addLast(section);
			}
			this.lock.notifyAll();
		}
	}

	/** Lets the thread take sections from the queue. */
	public void resume()
	{
		synchronized (this.lock)
		{
			this.paused = false;
			this.lock.notifyAll();
		}
	}

	/** Stops the thread taking sections; returns once the rebuild in progress (if any) is done. */
	public void pause()
	{
		synchronized (this.lock)
		{
			this.paused = true;
			// Called while holding the lock; the wait inside flush releases it, which lets the
			// worker reach its finally block.
			this.flush();
		}
	}

	/** The same as pause: the thread waits for the next resume. */
	public void reset()
	{
		this.pause();
	}

	/** Returns once the rebuild in progress (if any) is done. */
	public void flush()
	{
		synchronized (this.lock)
		{
			while (this.busy)
			{
				try
				{
					this.lock.wait();
				}
				catch (InterruptedException e)
				{
					// The interrupt flag is restored and flush returns without waiting for the
					// build.
					Thread.currentThread().interrupt();
					return;
				}
			}
		}
	}

	/** Whether sections wait in the queue. */
	@Override
	public boolean isReady()
	{
		synchronized (this.lock)
		{
			return !this.queue.isEmpty();
		}
	}

	/** How many sections wait in the queue. */
	public int getTaskLimit()
	{
		synchronized (this.lock)
		{
			return this.queue.size();
		}
	}

	/** How many sections were finished since the last call. */
	public int getQueueSize()
	{
		synchronized (this.lock)
		{
			int count = this.finished;
			this.finished = 0;
			return count;
		}
	}

	/** How many more sections the queue takes. */
	public int getAvailableSlots()
	{
		synchronized (this.lock)
		{
			// A section being built still takes a slot: 60 queued plus one busy leaves 3. queue
			// adds regardless of this count.
			return CAPACITY - this.queue.size() - (this.busy ? 1 : 0);
		}
	}

	/** Drops the queue; the sections in it are dirty again, for the updater to hand out anew. */
	public void markAllDirty()
	{
		synchronized (this.lock)
		{
			// The section being built is no longer in the queue and is not touched.
			for (ParticleHandle section : this.queue)
			{
				section.queued = false;
				section.dirty = true;
			}
			this.queue.clear();
		}
	}
}
