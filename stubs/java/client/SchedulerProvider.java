// Stand-in for the maps engine's provider of the scheduler that runs retries.
package client;

import tasks.TaskScheduler;

public final class SchedulerProvider {
    private static final TaskScheduler scheduler = new TaskScheduler();

    private SchedulerProvider() {
    }

    public static TaskScheduler getScheduler() {
        return scheduler;
    }
}
