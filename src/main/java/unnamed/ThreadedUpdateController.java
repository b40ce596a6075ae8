/*
 * Schedules chunk renderer rebuilds, either uploading them on the calling thread or queueing them
 * to a background update thread that renders through its own pbuffer. dispatchChunks walks the
 * manager's pending list and decides for each entry whether to upload it now, queue it, or rank it
 * by distance, then compacts the list. adjustSleepPeriod reads the taskCount that
 * updateWithTimeBudget last set, sleeps in proportion to it and retunes sleepPeriod. needsUpdate,
 * set by markAllDirty, forces the next dispatch to build nearby entries directly.
 */
package unnamed;

import java.util.List;

import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.Drawable;
import org.lwjgl.opengl.Pbuffer;
import org.lwjgl.opengl.PixelFormat;

public class ThreadedUpdateController implements ChunkUpdater {
    private UpdateThread updateThread = null;
    /**
     * Base value for the per-frame sleep; adjustSleepPeriod moves it up or down and keeps it at
     * zero or above.
     */
    private float sleepPeriod = 10;
    private long lastTime = 0;

    /**
     * True at start and after markAllDirty; cleared at the end of each dispatchChunks call that
     * gets past the slot check.
     */
    private boolean needsUpdate = true;
    private int taskCount = 0;

    @Override
    public void processUpdates() {
        if (updateThread != null) {
            updateThread.flush();
            updateThread.pause();
        }
    }

    @Override
    public void onInit() {

    }

    private void ensureThread() {
        // Starts the worker lazily on first dispatch, using the current display drawable.
        if (updateThread == null) startThread(Display.getDrawable());
    }

    @Override
    public ParticleHandle createChunk(World world, List chunks, int x, int y, int z, int n) {
        ParticleHandle chunk = new ChunkRenderer(world, chunks, x, y, z, n);
        return chunk;
    }

    public UpdateThread startThread(Drawable drawable) {
        if (updateThread != null) {
            throw new IllegalStateException("UpdateThread is already existing");
        }
        try {
            // A 1x1 pbuffer that shares the given drawable's context gives the worker a GL context
            // of its own that can see the same resources.
            Pbuffer pbuf = new Pbuffer(1, 1, new PixelFormat(), drawable);
            updateThread = new UpdateThread(pbuf);
            updateThread.setPriority(Thread.MIN_PRIORITY);
            updateThread.start();
            updateThread.reset();
            return updateThread;
        }
        catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public boolean isOnUpdateThread() {
        return updateThread != null && updateThread.isCurrentThread();
    }

    public static boolean isSupported() {
        return true;
    }

    @Override
    public void updateWithTimeBudget(ParticleManager particles, EntityLivingBase entity) {
        taskCount = 0;
        // Without a worker, or while it is not ready, taskCount stays 0, so adjustSleepPeriod
        // neither sleeps nor resets the worker.
        if (updateThread == null) return;
        if (lastTime == 0)
            lastTime = System.nanoTime();
        if (!updateThread.isReady())
            return;

        taskCount = ArrayUtil.getChunkUpdateLimit();
        if (ArrayUtil.isDebugEnabled() && !particles.isVisibleTo(entity))
            taskCount *= 3;

        // Example: a limit of 2, with debug on and the view not visible, becomes 6, which is then
        // capped by the worker's task limit.
        taskCount = Math.min(taskCount, updateThread.getTaskLimit());


        if (taskCount > 0)
            updateThread.resume();
    }

    @Override
    public void adjustSleepPeriod() {
        if (updateThread == null)
            return;
        float offset = 0;
        if (taskCount > 0) {
            long elapsed = (System.nanoTime() - lastTime);

            // Example: sleepPeriod 10 and taskCount 3 give 10 * (1 + 2/2) = 20.
            float budget = (sleepPeriod * (1 + (taskCount - 1) / 2f));

            if (budget > 0)
                ArrayUtil.sleep((int) budget);

            updateThread.reset();
        }

        float step = 0.10566038F * 1.8928572F;
        // The period grows when the worker queue holds fewer entries than taskCount and shrinks
        // otherwise; idle frames shrink it by a fifth of a step.
        if (taskCount > 0) {
            int queued = updateThread.getQueueSize();
            if (queued < taskCount)
                sleepPeriod += step;
            if (queued > taskCount)
                sleepPeriod -= step;
            if (queued == taskCount)
                sleepPeriod -= step;
        }
        else sleepPeriod -= step / 5;


        if (sleepPeriod < 0) sleepPeriod = 0;

        lastTime = System.nanoTime();
    }

    @Override
    public boolean dispatchChunks(ParticleManager manager, EntityLivingBase player, boolean flag) {
        ensureThread();

        if (manager.particles.size() <= 0) return true;

        int uploads = 0;
        int sortPenalty = 4;
        int dirtyCount = 0;
        ParticleHandle first = null;
        float firstDist = 1.6666666F * 2.041694E38F;
        int firstIdx = -1;
        for (int k = 0; k < manager.particles.size(); k++) {
            ParticleHandle r = (ParticleHandle) manager.particles.get(k);
            if (r == null) continue;
            // Counts every non-null entry, queued or not, before any slots are nulled below.
            dirtyCount++;
            if (r.queued) continue;
            if (!r.dirty) {
                manager.particles.set(k, null);
                continue;
            }

            float dist = r.distanceTo((Entity2) player);

            if (dist < 512) {
                // Urgent entries under 256 with priority allowed, or any entry under 512 after
                // markAllDirty, are built here with the worker paused. Other entries under 512 go
                // to the worker queue when a worker exists.
                if ((dist < 256 && manager.isPriorityAllowed() && r.urgent) || needsUpdate) {
                    if (updateThread != null) updateThread.pause();
                    r.uploadFor(player);
                    r.dirty = false;
                    manager.particles.set(k, null);
                    uploads++;
                    continue;
                }
                else {
                    if (updateThread != null) {
                        updateThread.queue(r, true);
                        r.dirty = false;
                        manager.particles.set(k, null);
                        uploads++;
                        continue;
                    }
                }
            }

            // Entries at 512 or more, or under 512 with no worker, compete for the nearest slot.
            // Non-urgent ones count four times farther, so a non-urgent entry at 600 (2400) loses
            // to an urgent one at 900.
            if (!r.urgent)
                dist = dist * sortPenalty;


            if (first == null) {
                first = r;
                firstDist = dist;
                firstIdx = k;
            }
            else {
                if (dist < firstDist) {
                    first = r;
                    firstDist = dist;
                    firstIdx = k;
                }
            }

        }


        int limit = ArrayUtil.getChunkUpdateLimit();

        int multSum = 0;
        if (ArrayUtil.isDebugEnabled() && !manager.isVisibleTo(player)) {
            multSum++;
            limit *= 3;
        }

        if (updateThread != null) {
            // With a worker, its free slots replace the computed limit. If none are free, the
            // method returns early and skips the clear, the compaction and the needsUpdate reset.
            limit = updateThread.getAvailableSlots();
            if (limit <= 0) return true;
        }
        if (first != null) {
            uploadChunk(first, player);
            manager.particles.set(firstIdx, null);
            uploads++;

            // also upload chunks at a similar distance as the nearest one
            float f = firstDist / 5;
            for (int k = 0; k < manager.particles.size() && uploads < limit; k++) {
                ParticleHandle r = (ParticleHandle) manager.particles.get(k);
                if (r == null) continue;
                if (r.queued) continue;

                float d = r.distanceTo((Entity2) player);

                if (!r.urgent)
                    d = d * sortPenalty;

                // Example: a firstDist of 1000 gives f = 200, so penalized distances strictly
                // between 800 and 1200 qualify. uploads includes first-pass uploads, so the limit
                // may already be reached.
                if (Math.abs(d - firstDist) < f) {
                    uploadChunk(r, player);
                    manager.particles.set(k, null);
                    uploads++;
                }
            }
        }

        // With no non-null entries at all, the list is emptied outright.
        if (dirtyCount == 0)
            manager.particles.clear();

        //Check if we should compact the list
        if (manager.particles.size() > 100 && dirtyCount < manager.particles.size() * 4 / 5) {
            //compact!
            int idxKey = 0;
            // Example: 200 slots with 150 counted entries meets 150 < 160, so the non-null entries
            // are shifted forward in order.
            for (int i = 0; i < manager.particles.size(); i++) {
                Object e = manager.particles.get(i);
                if (e != null) {
                    if (i != idxKey)
                        manager.particles.set(idxKey, e);

                    idxKey++;
                }
            }

            // Removing from the end leaves the lower, already compacted indexes untouched.
            for (int i = manager.particles.size() - 1; i >= idxKey; i--) {
                manager.particles.remove(i);
            }
        }

        needsUpdate = false;
        return true;
    }

    private void uploadChunk(ParticleHandle chunk, EntityLivingBase viewer) {
        UpdateThread updater = updateThread;
        if (updater != null) {
            updater.queue(chunk, false);
            chunk.dirty = false;
        }
        else {
            // Only the direct path clears queued here.
            chunk.uploadFor(viewer);
            chunk.dirty = false;
            chunk.queued = false;
        }
    }

    @Override
    public void pauseUpdates() {
        if (updateThread != null) updateThread.pause();
    }

    @Override
    public void resumeUpdates() {
        if (updateThread != null) updateThread.resume();
    }

    @Override
    public void resetTimer() {
        if (updateThread != null) updateThread.reset();
    }

    @Override
    public void markAllDirty() {
        if (updateThread != null) updateThread.markAllDirty();
        // The next dispatchChunks will then build every dirty entry within 512 on the calling
        // thread.
        needsUpdate = true;
    }

}
