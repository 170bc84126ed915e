/*
 * A queued task that requests the owner's resource by its key from `ResourceManager` and passes
 * the returned request to the owner's `onDataLoaded`.
 */
package app.buildings;

import resource.ResourceManager;

import task.Task;
import task.TaskQueue;

final class LoadTask extends Task {
    private LazyTileProvider owner;

    LoadTask(LazyTileProvider provider, TaskQueue queue) {
        super(queue);
        this.owner = provider;
    }

    @Override
    public void run() {
        ResourceManager manager = ResourceManager.getInstance();
        // If there is no manager, nothing is requested or delivered.
        if (manager != null) {
            this.owner.onDataLoaded(manager.request(this.owner.key, this.owner));
        }
    }
}
