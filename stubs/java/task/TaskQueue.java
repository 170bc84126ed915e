// Stand-in for the maps engine's background task queue: one worker thread, tasks in order.
package task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskQueue {
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    /** The shared queue. */
    public static TaskQueue getInstance() {
        return common.TaskQueues.getDefault();
    }

    /** The worker runs from the start: nothing waits for this. */
    public void start() {
    }

    void submit(Task task) {
        worker.execute(task);
    }
}
