/*
 * Runs the map setup once per process, guarded by a static flag under the class lock. It builds
 * the config store, starts the render runtime with six style layers and starts the task queue. It
 * then creates a dv params loader with private preferences and an InitializerCallback, registers
 * it with the ResourceLoader and passes it the current tile parameters.
 */
package app.mapview;

import android.content.Context;
import android.content.SharedPreferences;

import app.render.RenderRuntime;

import com.google.android.m4b.maps.streetview.dv;

import config.ConfigStore;

import indoor.levels.StyleInfo;

import maps.serverparams.ServerControlledParams;

import tasks.ResourceLoader;
import task.TaskQueue;

/**
 * Performs the one-time initialization of the map subsystems.
 */
public final class MapInitializer {

  private static boolean initialized;

  /**
   * Initializes the map subsystem on the first call; later calls do nothing.
   */
  public static synchronized void initialize(Context context,
      com.google.android.m4b.maps.streetview.n_2 initializerSettings) {
    if (!initialized) {
      // The flag is set before any step runs, so a call that throws partway still makes later
      // calls do nothing.
      initialized = true;
      ConfigStore configStore = new ConfigStore(context);
      StyleInfo[] styleInfo = {
        StyleInfo.BASE_MAP,
        StyleInfo.TERRAIN,
        StyleInfo.TRAFFIC,
        StyleInfo.TRANSIT,
        StyleInfo.BUILDINGS,
        StyleInfo.INDOOR
      };
      ResourceLoader resources = initializerSettings.a();
      RenderRuntime.init(context,
          com.google.android.m4b.maps.streetview.m_2.a(), styleInfo, context.getPackageName(),
          com.google.android.m4b.maps.u_2.a, configStore, resources);
      TaskQueue.getInstance().start();

      SharedPreferences preferences = context.getSharedPreferences("MapviewInitializerPreferences",
          Context.MODE_PRIVATE);
      InitializerCallback callback = new InitializerCallback();
      dv paramsLoader = new dv(initializerSettings, preferences, callback);
      // The loader is registered with the resources first and then receives the current tile
      // parameters directly.
      resources.load(paramsLoader);

      paramsLoader.a(ServerControlledParams.getTileConfig().getParams());
    }
  }
}
