/*
 * Stand-in for the device's part in a run of the app: the local replacement server and the
 * setting that points the app at it, the services the app starts (a device runs them; Robolectric
 * only records them), a push message arriving at the app's GCM receiver, and a tap on a map marker.
 */
package com.galverix.dodgemaps.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.galverix.dodgemaps.stubs.server.LocalServer;
import com.google.android.gms.maps.SupportMapFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

public final class DeviceSetup {
    private static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    static final List<Intent> started = new ArrayList<>();

    private DeviceSetup() {
    }

    /** The local replacement of the app's servers, once started. */
    public static LocalServer server;

    /** The device's IMEI, which the app sends as its device id. */
    public static final String IMEI = "356938035643809";

    static void start(Application app) {
        // Each start is a fresh process: the app's process-wide context is this run's application.
        try {
            java.lang.reflect.Field context = com.galverix.dodgemaps.app.DodgeApp.class.getDeclaredField("appContext");
            context.setAccessible(true);
            context.set(null, app);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        shadowOf((android.telephony.TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(IMEI);
        try {
            server = LocalServer.start().pointApp();
        } catch (Exception e) {
            throw new IllegalStateException("local server", e);
        }
    }

    /** Signs the device in to (or out of) its Google account, as its settings would. */
    static void account(Context context, boolean signedIn) {
        android.accounts.Account account = new android.accounts.Account("user@example.com", "com.google");
        if (signedIn) {
            shadowOf(android.accounts.AccountManager.get(context)).addAccount(account);
        } else {
            android.accounts.AccountManager.get(context).removeAccountExplicitly(account);
        }
    }

    /** Installs an app that takes text shares (ACTION_SEND text/plain), such as com.facebook.katana. */
    static void install(Context context, String packageName) {
        android.content.pm.ResolveInfo info = new android.content.pm.ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".ShareActivity";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("text/plain"), info);
    }

    static void stop() {
        started.clear();
        if (server != null) {
            server.stop();
            server = null;
        }
        for (ServiceController<? extends Service> service : services.values()) {
            service.destroy();
        }
        services.clear();
    }

    /** Starts, and hands each start intent to, the services the app asked for. */
    static void runServices() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            started.add(intent);
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> service = services.get(name);
            if (service == null) {
                try {
                    service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                services.put(name, service);
            }
            service.withIntent(intent).startCommand(0, 1);
        }
    }

    static void deliverPush(Activity activity, String message) {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .setPackage(activity.getPackageName())
                .putExtra("message_type", "gcm")
                .putExtra("SERVER_MESSAGE", message);
        activity.sendBroadcast(intent);
        // The receiver runs and starts the service, which holds a wake lock until it is done.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        runServices();
        android.os.PowerManager.WakeLock lock = org.robolectric.shadows.ShadowPowerManager.getLatestWakeLock();
        for (long end = System.currentTimeMillis() + 10000; lock != null && lock.isHeld()
                && System.currentTimeMillis() < end; ) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Taps the map where its index-th marker (in the order they were added) is drawn. */
    static void tapMarker(Activity activity, int index) {
        SupportMapFragment.MapView view = mapView(activity.getWindow().getDecorView());
        if (view == null) {
            throw new IllegalStateException("no map on screen");
        }
        float[] at = view.getMap().toScreen(view.getMap().getMarkers().get(index).getPosition());
        float y = at[1] - 4;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0], y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at[0], y, 0));
    }

    static SupportMapFragment.MapView mapView(View view) {
        if (view instanceof SupportMapFragment.MapView && view.isShown()) {
            return (SupportMapFragment.MapView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SupportMapFragment.MapView found = mapView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
