/*
 * Handles one parameter sync request and its reply. writeTo sends the type and field 2 of every
 * stored parameter, followed by the client-state block. readFrom applies each returned parameter
 * that carries field 2, stores the accepted ones, saves them if any changed, marks parameters
 * loaded and runs waiting listeners. It then either starts a sync requested in the meantime or
 * schedules a ParamsRetryTask, whose onRetry asks for the next sync.
 */
package maps.serverparams;

import client.RequestDispatcher;
import client.SchedulerProvider;
import client.SyncMessage;

import proto.E6PointBuilder;
import proto.MessageReader;

import app.schema.MapConfig;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;

final class ParamsSyncTask extends SyncMessage {
  final String storageKey;
  final E6PointBuilder clientState;

  public ParamsSyncTask(String storageKey, E6PointBuilder clientState) {
    this.storageKey = storageKey;
    this.clientState = clientState;
  }

  @Override
  public final void writeTo(DataOutput stream) throws IOException {
    E6PointBuilder target = new E6PointBuilder(MapConfig.routeTuning);
    // Stored parameters are read under the class lock, which readFrom and the static synchronized
    // methods of ServerControlledParams also hold while they replace them.
    synchronized (ServerControlledParams.class) {
      int count = ServerControlledParams.storedParams.getCount(1);

      for (int i = 0; i < count; ++i) {
        E6PointBuilder param = ServerControlledParams.storedParams.getRepeated(1, i);
        E6PointBuilder message = new E6PointBuilder(MapConfig.pathSettings);
        // A missing type reads as -1 and is left out of the outgoing message instead of being sent
        // as -1.
        int type = MessageReader.readInt(param, 1, -1);
        if (type != -1) {
          message.setInt(1, type);
        }

        // Only the type and field 2 of each stored parameter go into the request.
        if (param.has(2)) {
          message.addMessage(2, param.getSubMessage(2));
        }

        target.addMessage(1, message);
      }
    }

    ServerControlledParams.appendClientState(target, this.clientState);
    target.writeTo((OutputStream) stream);
  }

  @Override
  public final boolean readFrom(DataInput stream) throws IOException {
    // Parsed with markerSettings, the same schema the stored parameter list uses.
    E6PointBuilder message = MessageReader.parse(MapConfig.markerSettings, stream);
    int count = message.getCount(1);
    synchronized (ServerControlledParams.class) {
      boolean dirty = false;
      for (int i = 0; i < count; ++i) {
        E6PointBuilder param = message.getRepeated(1, i);
        // A parameter is stored only if applyParam accepted it, so unknown types, or types missing
        // their payload field, leave storage unchanged.
        if (param.has(2) && ServerControlledParams.applyParam(param)) {
          ServerControlledParams.replaceParam(param);
          dirty = true;
        }
      }

      if (dirty) {
        ServerControlledParams.saveToStorage(ServerControlledParams.storedParams, this.storageKey);
      }

      // loaded is set even when nothing changed, so from here on runWhenLoaded calls callbacks
      // directly instead of queuing them.
      ServerControlledParams.loaded = true;
    }

    // Listeners run after the class lock is released; flushPendingListeners takes it only to copy
    // the queue.
    ServerControlledParams.flushPendingListeners();
    if (ServerControlledParams.ready) {
      synchronized (ServerControlledParams.lock) {
        // Clearing fetchInFlight first lets scheduleSave send a new request instead of just
        // setting refetchPending again.
        ServerControlledParams.fetchInFlight = false;
        // A sync was requested while this one was running: start it now, else schedule a retry.
        if (ServerControlledParams.refetchPending) {
          ServerControlledParams.scheduleSave(RequestDispatcher.getCurrent(), this.storageKey,
                  this.clientState);
        } else {
          ServerControlledParams.pendingFetch =
                  new ParamsRetryTask(this, SchedulerProvider.getScheduler());
          ServerControlledParams.pendingFetch.schedule();
          ServerControlledParams.pendingFetch.start();
        }
      }
    }
    return true;
  }

  @Override
  public final boolean isUrgent() {
    return false;
  }

  @Override
  public final int getRecordType() {
    return 75;
  }

  @Override
  public final boolean isEncrypted() {
    return false;
  }
}
