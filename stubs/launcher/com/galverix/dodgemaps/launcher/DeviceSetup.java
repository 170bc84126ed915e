/*
 * Stand-in for the device's part in a run of the app: the local replacement server and the
 * setting that points the app at it, the services the app starts (a device runs them; Robolectric
 * only records them), a push message arriving at the app's GCM receiver, a tap on a map marker, and
 * the app's background threads keeping pace with the device's clock (settle).
 */
package com.galverix.dodgemaps.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.galverix.dodgemaps.stubs.server.LocalServer;
import com.google.android.gms.maps.SupportMapFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.LockSupport;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public final class DeviceSetup {
    private static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    static final List<Intent> started = new ArrayList<>();
    /** The AsyncTasks the app started, run on the framework's pool as the threads next settle; those running. */
    private static final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private static final AtomicInteger running = new AtomicInteger();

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
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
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
        tasks.clear();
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

    /**
     * Lets the app's background threads finish the work they have before the device's clock moves on, as on a
     * device whose clock and threads move together: starts the AsyncTasks the app asked for, then waits (10 s at
     * most) until none runs, each looper but the main one waits for a message with none due, and no other thread
     * of the app's is at work.
     */
    static void settle() {
        for (long end = System.currentTimeMillis() + 10000; ; ) {
            for (Runnable task; (task = tasks.poll()) != null; ) {
                running.incrementAndGet();
                Runnable run = task;
                AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
                    try {
                        run.run();
                    } finally {
                        running.decrementAndGet();
                    }
                });
            }
            Object busy = busy();
            if (busy == null) {
                return;
            } else if (System.currentTimeMillis() > end) {
                System.out.println("-> still busy after 10 s: " + busy);
                return;
            }
            LockSupport.parkNanos(100000);
        }
    }

    /** MessageQueue.mBlocked: set, under the queue's lock, as its looper finds nothing due; cleared as it takes one. */
    private static final Field BLOCKED;

    static {
        try {
            BLOCKED = MessageQueue.class.getDeclaredField("mBlocked");
            BLOCKED.setAccessible(true);
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object busy() {
        if (running.get() > 0) {
            return running.get() + " AsyncTask(s)";
        }
        Set<Thread> loopers = new HashSet<>();
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            MessageQueue queue = looper.getQueue();
            synchronized (queue) {
                try {
                    if (looper != Looper.getMainLooper() && looper.getThread().isAlive()
                            && !(queue.isIdle() && BLOCKED.getBoolean(queue))) {
                        return looper.getThread();
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
            loopers.add(looper.getThread());
        }
        // The app's other threads (the local server's are of another group); one of a Thread class of the app's own
        // works until it ends, even while it waits (say, for the database).
        ThreadGroup group = Thread.currentThread().getThreadGroup();
        Thread[] threads = new Thread[group.activeCount() + 16];
        for (int i = group.enumerate(threads, false) - 1; i >= 0; i--) {
            Thread.State state = threads[i].getState();
            String type = threads[i].getClass().getName();
            boolean own = !type.startsWith("java.") && !type.startsWith("android.");
            if (!loopers.contains(threads[i]) && (own || state == Thread.State.RUNNABLE || state == Thread.State.BLOCKED)) {
                return threads[i];
            }
        }
        return null;
    }

    static void deliverPush(Activity activity, String message) {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .setPackage(activity.getPackageName())
                .putExtra("message_type", "gcm")
                .putExtra("SERVER_MESSAGE", message);
        activity.sendBroadcast(intent);
        // The receiver runs and starts the service, which handles the message on its own thread.
        shadowOf(Looper.getMainLooper()).idle();
        runServices();
        settle();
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
