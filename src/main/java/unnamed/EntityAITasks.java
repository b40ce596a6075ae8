package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A mob's list of AI tasks by priority (lower runs first). Each tick running tasks that may not
 * continue, or that a higher-priority task replaces, are stopped; tasks that may start and are
 * compatible with all running tasks are started; then the running tasks are updated.
 */
public class EntityAITasks {
    /**
     * Kept in the order added. Priority acts only through canUse.
     */
    private final List<Entry> taskEntries = new ArrayList<Entry>();
    private final List<Entry> executingTaskEntries = new ArrayList<Entry>();

    public void addTask(int priority, AiGoal task) {
        this.taskEntries.add(new Entry(priority, task));
    }

    /** Same as addTask. */
    public void addGoal(int priority, AiGoal task) {
        this.addTask(priority, task);
    }

    public void removeTask(AiGoal task) {
        // Every entry holding this goal is removed. A running entry is reset first.
        Iterator<Entry> it = this.taskEntries.iterator();
        while (it.hasNext()) {
            Entry entry = it.next();
            if (entry.action == task) {
                if (this.executingTaskEntries.contains(entry)) {
                    entry.action.resetTask();
                    this.executingTaskEntries.remove(entry);
                }
                it.remove();
            }
        }
    }

    public boolean isRunning(AiGoal task) {
        for (Entry entry : this.executingTaskEntries) {
            if (entry.action == task) {
                return true;
            }
        }
        return false;
    }

    public void onUpdateTasks() {
        List<Entry> started = new ArrayList<Entry>();
        for (Entry entry : this.taskEntries) {
            boolean running = this.executingTaskEntries.contains(entry);
            if (running) {
                // A running task stops when it can no longer continue or when a higher-priority
                // task blocks it.
                if (this.canUse(entry) && entry.action.continueExecuting()) {
                    continue;
                }
                entry.action.resetTask();
                this.executingTaskEntries.remove(entry);
            }
            // A task that has just stopped may start again in the same tick.
            if (this.canUse(entry) && entry.action.shouldExecute()) {
                Iterator<Entry> it = this.executingTaskEntries.iterator();
                while (it.hasNext()) {
                    Entry other = it.next();
                    if ((other.action.getMutexBits() & entry.action.getMutexBits()) != 0) {
                        other.action.resetTask();
                        // A task chosen earlier this tick and then replaced is never started.
                        started.remove(other);
                        it.remove();
                    }
                }
                started.add(entry);
                this.executingTaskEntries.add(entry);
            }
        }
        // Starts come only after every choice for this tick is made.
        for (Entry entry : started) {
            entry.action.startExecuting();
        }
        // Newly started tasks are also updated in the tick they start.
        for (Entry entry : this.executingTaskEntries) {
            entry.action.updateTask();
        }
    }

    /**
     * A task may run when every running task it shares mutex bits with is of lower priority and
     * interruptible; those are stopped when it starts.
     */
    private boolean canUse(Entry entry) {
        for (Entry other : new ArrayList<Entry>(this.executingTaskEntries)) {
            if (other == entry) {
                continue;
            }
            // Equal priority also blocks, so a task never replaces a running task of the same
            // priority.
            if (entry.priority >= other.priority) {
                if ((entry.action.getMutexBits() & other.action.getMutexBits()) != 0) {
                    return false;
                }
            } else if (!other.action.isInterruptible() && (entry.action.getMutexBits() & other.action.getMutexBits()) != 0) {
                return false;
            }
        }
        return true;
    }

    static class Entry {
        final int priority;
        final AiGoal action;

        Entry(int priority, AiGoal action) {
            this.priority = priority;
            this.action = action;
        }
    }
}
