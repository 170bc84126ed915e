/*
 * Static registry of server-controlled parameters. On its first call, loadParams creates an empty
 * entry for each known type, overlays entries saved on disk, applies every entry to build the
 * typed config objects and starts a sync through scheduleSave. Sync replies then replace entries
 * and configs, while the getters and runWhenLoaded expose the results. The class monitor guards
 * stored entries, configs and listeners. The separate lock object guards the fetch state, and
 * scheduleSave takes the class monitor first and then lock.
 */
package maps.serverparams;

import proto.E6PointBuilder;
import proto.MessageReader;

import client.ClientContext;
import client.RequestDispatcher;

import tasks.ScheduledTask;

import app.schema.MapConfig;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableList;

import maps.styles.AreaStyle;

import settings.ClientSettings;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ServerControlledParams {
  /**
   * Each config field stays null until its type is applied; applyParam replaces it with a new
   * object, except GeneralConfig, which is updated in place.
   */
  private static volatile GeneralConfig generalConfig;
  private static volatile RouteFlags rendererConfig;
  private static volatile SearchMode tileConfig;
  private static volatile Layout routeConfig;
  private static volatile LabelSettings labelConfig;
  private static volatile CacheFlags trafficConfig;
  private static volatile ViewFlags indoorConfig;
  private static volatile RendererFlags streetViewConfig;
  private static volatile E6PointBuilder experimentConfig;
  /**
   * ready starts true and decides whether ParamsSyncTask.readFrom starts a follow-up sync or
   * retry.
   */
  static volatile boolean ready = true;
  static volatile E6PointBuilder storedParams;
  /**
   * These three fetch-state fields are changed under lock in scheduleSave and in
   * ParamsSyncTask.readFrom.
   */
  static volatile ScheduledTask pendingFetch = null;
  static volatile boolean refetchPending = false;
  static volatile boolean fetchInFlight = false;
  static Object lock = new Object();
  /**
   * loaded is set after a network reply and loadedFromDisk after a saved file is read; either one
   * makes runWhenLoaded call callbacks at once.
   */
  static boolean loaded = false;
  private static boolean loadedFromDisk = false;
  // Maps each parameter type to the field number that holds its payload.
  private static Map configTypes;
  private static List pendingListeners;

  private ServerControlledParams() {
  }

  public static synchronized GeneralConfig getGeneralConfig() {
    return generalConfig;
  }

  /**
   * Appends under field 2 of out a navTuning block holding true in field 1, the client setting
   * read after load() in field 2 and the given message in field 4.
   */
  public static void appendClientState(E6PointBuilder out, E6PointBuilder nav) {
    E6PointBuilder navProto = new E6PointBuilder(MapConfig.navTuning);
    ClientSettings.load();
    boolean enabled = ClientSettings.isEnabled();
    navProto.setBool(1, true);
    navProto.setBool(2, enabled);
    navProto.setMessage(4, nav);
    out.addMessage(2, navProto);
  }

  /**
   * The body runs only while storedParams is null, so calls after the first do nothing; the sync
   * at the end uses the fixed file name as its storage key.
   */
  public static synchronized void loadParams(RequestDispatcher context, E6PointBuilder nav) {
    if (storedParams == null) {
      E6PointBuilder list = new E6PointBuilder(MapConfig.markerSettings);

      // Example: configTypes maps type 2 to field 4, so the default entry gets field 1 = 2 and an
      // empty trafficSettings message in field 4.
      for (Object in : configTypes.entrySet()) {
        Map.Entry entry = (Map.Entry) in;
        E6PointBuilder pb = new E6PointBuilder(MapConfig.pathSettings);
        int typ = (Integer) entry.getKey();
        int fld = (Integer) entry.getValue();
        pb.setInt(1, typ);
        switch (typ) {
          case 2:
            pb.setMessage(fld, new E6PointBuilder(MapConfig.trafficSettings));
            break;
          case 3:
            pb.setMessage(fld, new E6PointBuilder(MapConfig.panSettings));
            break;
          case 6:
            pb.setMessage(fld, new E6PointBuilder(MapConfig.mapRules));
            break;
          case 8:
            pb.setMessage(fld, new E6PointBuilder(MapConfig.tileAccess));
            break;
          case 9:
            pb.setMessage(fld, new E6PointBuilder(MapConfig.tileSource));
            break;
          case 11:
            pb.setMessage(fld, new E6PointBuilder(MapConfig.compassSettings));
            break;
          case 12:
            pb.setMessage(fld, new E6PointBuilder(MapConfig.zoomSettings));
            break;
          case 13:
            pb.setMessage(fld, new E6PointBuilder(MapConfig.gestureSettings));
            break;
          case 37:
            pb.setMessage(fld, new E6PointBuilder(AreaStyle.fillTable));
            break;
          // A type in configTypes with no case here gets no default entry.
          default:
            pb = null;
        }

        if (pb != null) {
          list.addMessage(1, pb);
        }
      }

      // Defaults are published before the file read, so the replaceParam calls below can swap them
      // out type by type.
      storedParams = list;

      try {
        byte[] data = ClientContext.getInstance().getStorage()
                .readFile("ServerControlledParametersManager.data");
        // Saved entries replace the defaults for their types, and queued listeners are flushed as
        // soon as disk data is in, before the network sync is started below.
        if (data != null) {
          list = new E6PointBuilder(MapConfig.markerSettings);
          list.parseFrom(data);
          int count = list.getCount(1);
          synchronized (ServerControlledParams.class) {
            for (int i = 0; i < count; ++i) {
              E6PointBuilder p = list.getRepeated(1, i);
              replaceParam(p);
            }

            loadedFromDisk = true;
          }

          flushPendingListeners();
        }
      } catch (IOException e) {
      }

      // Every stored entry, default or saved, is applied to build its config object; applyParam's
      // result is ignored here.
      int count = storedParams.getCount(1);

      for (int i = 0; i < count; ++i) {
        applyParam(storedParams.getRepeated(1, i));
      }

      scheduleSave(context, "ServerControlledParametersManager.data", nav);
    }
  }

  /**
   * If neither load has happened yet, the callback is queued for flushPendingListeners; otherwise
   * it runs at once on the caller's thread, outside the class lock. Setting cb to null inside the
   * lock is what keeps a queued callback from also running directly.
   */
  public static void runWhenLoaded(ParamsCallback cb) {
    synchronized (ServerControlledParams.class) {
      if (!loaded && !loadedFromDisk) {
        pendingListeners.add(cb);
        cb = null;
      }
    }

    if (cb != null) {
      cb.onParamsReady();
    }
  }

  /**
   * Returns true only if the write did not throw; an IOException is caught and reported as false.
   */
  public static boolean saveToStorage(E6PointBuilder obj, String b) {
    boolean ok = false;

    try {
      ClientContext.getInstance().getStorage().writeFile(obj.toBytes(), b);
      ok = true;
    } catch (IOException e) {
    }

    return ok;
  }

  public static synchronized SearchMode getTileConfig() {
    return tileConfig;
  }

  // Cancels a pending retry, then either sends a sync or marks one to follow the running request.
  static synchronized void scheduleSave(RequestDispatcher context, String filename, E6PointBuilder nav) {
    // With a null dispatcher the method does nothing, and any pending retry stays scheduled.
    if (context != null) {
      synchronized (lock) {
        if (pendingFetch != null) {
          pendingFetch.cancel();
          pendingFetch = null;
        }

        // At most one request is in flight. A second call made during it only sets refetchPending,
        // and readFrom sends that follow-up when the first reply arrives, provided ready is true.
        // Example: call, call, reply leads to exactly two requests.
        if (fetchInFlight) {
          refetchPending = true;
        } else {
          fetchInFlight = true;
          refetchPending = false;
          context.enqueue(new ParamsSyncTask(filename, nav));
        }
      }
    }

  }

  public static synchronized Layout getRouteConfig() {
    return routeConfig;
  }

  /**
   * Returns true only when the type is in configTypes, the entry has that type's payload field and
   * the config is built. Type 9 with field 11 present replaces labelConfig and returns true;
   * without field 11 it returns false and labelConfig stays as it was.
   */
  static boolean applyParam(E6PointBuilder param) {
    int type = MessageReader.readInt(param, 1, -1);
    boolean ok;
    if (configTypes.containsKey(type)) {
      int field = (Integer) configTypes.get(type);
      if (param.has(field)) {
        E6PointBuilder msg = param.getMessage(field);
        switch (type) {
          case 2:
            // After the first message, GeneralConfig is updated in place, so its AND rule keeps
            // earlier false flags across syncs.
            if (generalConfig != null) {
              generalConfig.update(msg);
            } else {
              generalConfig = new GeneralConfig(msg);
            }

            ok = true;
            break;
          case 3:
            rendererConfig = new RouteFlags(msg);
            // Type 3 also loads and resets client settings, a step no other type takes.
            ClientSettings.load();
            ClientSettings.reset();
            ok = true;
            break;
          case 6:
            tileConfig = new SearchMode(msg);
            ok = true;
            break;
          case 8:
            routeConfig = new Layout(msg);
            ok = true;
            break;
          case 9:
            labelConfig = new LabelSettings(msg);
            ok = true;
            break;
          case 11:
            trafficConfig = new CacheFlags(msg);
            ok = true;
            break;
          case 12:
            indoorConfig = new ViewFlags(msg);
            ok = true;
            break;
          case 13:
            streetViewConfig = new RendererFlags(msg);
            ok = true;
            break;
          case 37:
            try {
              experimentConfig = MessageReader.copyOf(msg);
              ok = true;
            } catch (IOException e) {
              ok = false;
            }
            break;
          default:
            ok = false;
        }
      } else {
        ok = false;
      }
    } else {
      ok = false;
    }

    return ok;
  }

  public static synchronized ViewFlags getIndoorConfig() {
    return indoorConfig;
  }

  /**
   * Removes the first stored entry with the same type and appends the new one at the end. A list
   * that starts with one entry per type keeps one per type, and types outside configTypes are not
   * stored.
   */
  static void replaceParam(E6PointBuilder param) {
    int type = param.getInt(1);
    if (configTypes.containsKey(type)) {
      int count = storedParams.getCount(1);

      int i;
      for (i = 0; i < count; ++i) {
        int i_type = storedParams.getRepeated(1, i).getInt(1);
        if (type == i_type) {
          storedParams.removeRepeated(1, i);
          break;
        }
      }

      storedParams.addMessage(1, param);
    }

  }

  public static synchronized E6PointBuilder getExperimentConfig() {
    return experimentConfig;
  }

  /**
   * The queue is copied and cleared under the class lock, so each queued listener is called once;
   * listeners queued while these run wait for a later flush.
   */
  static void flushPendingListeners() {
    List listeners = new ArrayList();
    synchronized (ServerControlledParams.class) {
      listeners = ImmutableList.copyOf(pendingListeners);
      pendingListeners.clear();
    }

    for (Object o : listeners) {
      ParamsCallback param = (ParamsCallback) o;
      param.onParamsReady();
    }

  }

  static {
    // Each payload field number is its type plus 2, for example 2 maps to 4 and 37 maps to 39.
    configTypes = ImmutableMap.builder()
            .put(Integer.valueOf(2), Integer.valueOf(4))
            .put(Integer.valueOf(3), Integer.valueOf(5))
            .put(Integer.valueOf(6), Integer.valueOf(8))
            .put(Integer.valueOf(8), Integer.valueOf(10))
            .put(Integer.valueOf(9), Integer.valueOf(11))
            .put(Integer.valueOf(11), Integer.valueOf(13))
            .put(Integer.valueOf(12), Integer.valueOf(14))
            .put(Integer.valueOf(13), Integer.valueOf(15))
            .put(Integer.valueOf(37), Integer.valueOf(39))
            .build();
    pendingListeners = new ArrayList();
  }
}
