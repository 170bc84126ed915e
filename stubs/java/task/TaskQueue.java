// Stand-in for the maps engine's background task queue: one worker thread, tasks in order.
package task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskQueue {
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    void submit(Task task) {
        worker.execute(task);
    }
}
