/*
 * Drives an EntityAITasks scheduler with a counting stub task to check how priorities and mutex
 * bits decide which tasks run. Tasks are added with a priority, and in these tests priority 1 wins
 * over 5; each onUpdateTasks call starts, continues or stops tasks, and the stub counts starts,
 * resets and updates so the tests can see which of these happened.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class EntitiesAiTaskTest {
    /** A task that wants to run while `wanted` is set and counts its calls. */
    static final class Task extends AiGoal {
        /**
         * Read on every shouldExecute call, so a test can flip it between updates to make the task
         * want to start or stop.
         */
        boolean wanted;
        int started;
        int reset;
        int updates;

        Task(int mutex) {
            // Tasks whose masks share a bit cannot run together: masks 1 and 2 share none, while 1
            // and 3 share bit 1.
            this.setMutexBits(mutex);
        }

        @Override
        public boolean shouldExecute() {
            return this.wanted;
        }

        @Override
        public void startExecuting() {
            ++this.started;
        }

        @Override
        public void resetTask() {
            ++this.reset;
        }

        @Override
        public void updateTask() {
            ++this.updates;
        }
    }

    @Test
    void tasksWithoutSharedBitsRunTogether() {
        EntityAITasks tasks = new EntityAITasks();
        Task move = new Task(1);
        Task look = new Task(2);
        move.wanted = look.wanted = true;
        tasks.addTask(1, move);
        tasks.addTask(2, look);

        tasks.onUpdateTasks();

        assertTrue(tasks.isRunning(move));
        assertTrue(tasks.isRunning(look));
        assertEquals(1, look.updates);
    }

    @Test
    void higherPriorityTaskInterruptsLowerOneSharingBits() {
        EntityAITasks tasks = new EntityAITasks();
        Task urgent = new Task(1);
        Task idle = new Task(3);
        tasks.addTask(1, urgent);
        tasks.addTask(5, idle);
        idle.wanted = true;
        tasks.onUpdateTasks();
        assertTrue(tasks.isRunning(idle));

        urgent.wanted = true;
        // Masks 1 and 3 overlap, so the urgent task at priority 1 takes over from the idle one at
        // 5, which gets one resetTask call.
        tasks.onUpdateTasks();

        assertTrue(tasks.isRunning(urgent));
        assertFalse(tasks.isRunning(idle));
        assertEquals(1, idle.reset);
    }

    @Test
    void lowerPriorityTaskWaitsWhileHigherOneRuns() {
        EntityAITasks tasks = new EntityAITasks();
        Task urgent = new Task(1);
        Task idle = new Task(1);
        urgent.wanted = idle.wanted = true;
        tasks.addTask(1, urgent);
        tasks.addTask(5, idle);

        tasks.onUpdateTasks();
        tasks.onUpdateTasks();

        assertFalse(tasks.isRunning(idle));
        assertEquals(0, idle.started);
    }

    @Test
    void taskStopsWhenItNoLongerWantsToRun() {
        EntityAITasks tasks = new EntityAITasks();
        Task task = new Task(1);
        task.wanted = true;
        tasks.addTask(1, task);
        tasks.onUpdateTasks();

        task.wanted = false;
        tasks.onUpdateTasks();

        assertFalse(tasks.isRunning(task));
        assertEquals(1, task.reset);
    }
}
