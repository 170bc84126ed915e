// Stand-in for the maps engine's shared task queues.
package common;

import task.TaskQueue;

public final class TaskQueues {
    private static final TaskQueue DEFAULT = new TaskQueue();

    private TaskQueues() {
    }

    public static TaskQueue getDefault() {
        return DEFAULT;
    }
}
