// Stand-in for the maps engine's scheduled task: schedule() arms it, start() starts the delay after
// which onRetry runs on the scheduler's thread, cancel() drops it.
package tasks;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public abstract class ScheduledTask {
    /** Delay before a scheduled task runs. */
    static final long DELAY_MINUTES = 60;
    private final TaskScheduler scheduler;
    private boolean armed;
    private Future<?> pending;

    protected ScheduledTask(TaskScheduler scheduler) {
        this.scheduler = scheduler;
    }

    public synchronized void schedule() {
        armed = true;
    }

    public synchronized void start() {
        if (armed && pending == null) {
            pending = scheduler.executor.schedule(this::onRetry, DELAY_MINUTES, TimeUnit.MINUTES);
        }
    }

    public synchronized void cancel() {
        armed = false;
        if (pending != null) {
            pending.cancel(false);
            pending = null;
        }
    }

    protected abstract void onRetry();
}
