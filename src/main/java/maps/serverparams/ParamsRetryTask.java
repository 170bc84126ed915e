/*
 * Follow-up task tied to a finished sync; when onRetry runs, it asks ServerControlledParams for
 * another sync with the owner's storage key and client state.
 */
package maps.serverparams;

import client.RequestDispatcher;

import tasks.ScheduledTask;
import tasks.TaskScheduler;

final class ParamsRetryTask extends ScheduledTask {
  private ParamsSyncTask owner;

  ParamsRetryTask(ParamsSyncTask owner, TaskScheduler task) {
    super(task);
    this.owner = owner;
  }

  @Override
  protected final void onRetry() {
    ServerControlledParams.scheduleSave(RequestDispatcher.getCurrent(), this.owner.storageKey,
            this.owner.clientState);
  }
}
