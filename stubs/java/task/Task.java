// Stand-in for the maps engine's task: a Runnable run on its queue once submitted.
package task;

public abstract class Task implements Runnable {
    private final TaskQueue queue;

    protected Task(TaskQueue queue) {
        this.queue = queue;
    }

    public void submit() {
        queue.submit(this);
    }
}
