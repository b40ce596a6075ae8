package unnamed;

/**
 * One AI task of a mob. Tasks whose mutex bits overlap cannot run at the same time; the task list
 * starts a task when shouldExecute() holds and keeps it while continueExecuting() holds.
 */
public abstract class AiGoal {
    private int mutexBits;

    public abstract boolean shouldExecute();

    public boolean continueExecuting() {
        // By default the task keeps running only while its start condition still holds, checked
        // again each time.
        return this.shouldExecute();
    }

    /**
     * Whether a task of higher priority may stop this one while it runs.
     */
    public boolean isInterruptible() {
        return true;
    }

    /**
     * The long forms only forward to the short ones, so an override that skips super skips start,
     * stop or tick.
     */
    public void startExecuting() {
        this.start();
    }

    public void resetTask() {
        this.stop();
    }

    public void updateTask() {
        this.tick();
    }

    /**
     * Short forms that some goals override instead of startExecuting, resetTask and updateTask;
     * the long forms call them unless overridden.
     */
    public void start() {
    }

    public void stop() {
    }

    public void tick() {
    }

    /**
     * Bits 1 and 3 overlap, so those tasks never run together; 0 overlaps nothing.
     */
    public void setMutexBits(int bits) {
        this.mutexBits = bits;
    }

    public int getMutexBits() {
        return this.mutexBits;
    }
}
