/*
 * Stand-in for a device running the app under Robolectric (see Launcher): starts the app from its
 * launcher activity, carries out user steps, follows the app from activity to activity, and
 * prints and saves what each screen shows. Tests drive the app through it too.
 */
package com.galverix.dodgemaps.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galverix.dodgemaps.app.activities.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public final class AppDriver {
    /** The device's screen, as Robolectric qualifiers. */
    public static final String SCREEN = "w360dp-h640dp-xhdpi";

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    private final List<Intent> startIntents = new ArrayList<>();
    private int screen;
    private int toasts;
    private int notifications;
    /** The device's position (null: location off) and how often its GPS reports it; 0 = never. */
    private double[] fix;
    private int sinceFix;
    public int fixEveryMs = 1000;
    /** The device's network while it is switched off. */
    private android.net.NetworkInfo network;
    /** Whether the device starts signed in to a Google account (-Dlauncher.account=off: not). */
    public boolean googleAccount = !"off".equals(System.getProperty("launcher.account"));

    /** Starts the device and the app from its launcher activity, as far as its first screen. */
    public AppDriver start() {
        Application app = RuntimeEnvironment.getApplication();
        // Location and phone-state permissions are granted before the app starts, so the app never
        // finds them missing. On a real device these are runtime permissions that the user grants
        // or refuses when the app asks.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.READ_PHONE_STATE);
        DeviceSetup.start(app);
        DeviceSetup.account(app, googleAccount);
        setLocation(40.7128, -74.0060);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, SplashActivity.class);
        push(Robolectric.buildActivity(SplashActivity.class, launch).setup(), -1, launch);
        return this;
    }

    public void stop() {
        DeviceSetup.stop();
    }

    /** Runs the steps of a file, printing and saving the screen after each. */
    public void run(String steps) throws Exception {
        for (String line : Files.readAllLines(new File(steps).toPath())) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            step(line);
            show();
        }
    }

    public Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    private void push(ActivityController<? extends Activity> controller, int requestCode, Intent intent) {
        stack.add(controller);
        requestCodes.add(requestCode);
        startIntents.add(intent);
    }

    /** One user step (see Launcher), then the time a user takes before the next. */
    public void step(String line) {
        String[] w = line.split("\\s+", 3);
        Activity activity = top();
        switch (w[0]) {
            case "tap": {
                View view = find(w[1]);
                if (view.isEnabled()) {
                    // The tap calls performClick directly, so only the click listener sees it. On
                    // a device a tap arrives as touch-down and touch-up events, which pass through
                    // touch listeners and the pressed state before the click fires.
                    view.performClick();
                } else {
                    System.out.println("-> " + w[1] + " is disabled: the tap does nothing");
                }
                break;
            }
            case "type":
                ((EditText) find(w[1])).setText(w.length > 2 ? w[2] : "");
                break;
            case "menu":
                shadowOf(activity).clickMenuItem(id(w[1]));
                break;
            case "item": {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) find(w[1]);
                int n = Integer.parseInt(w[2]);
                list.performItemClick(list.getChildAt(n - list.getFirstVisiblePosition()), n, list.getItemIdAtPosition(n));
                break;
            }
            case "marker":
                DeviceSetup.tapMarker(activity, Integer.parseInt(w[1]));
                break;
            case "swipe": {
                String[] d = line.split("\\s+");
                swipe(find(d[1]), Float.parseFloat(d[2]), Float.parseFloat(d[3]));
                break;
            }
            // Back is delivered by calling onBackPressed directly, not as a key event. So
            // onKeyDown and key listeners never see it, as they would on a device.
            case "back": {
                Dialog dialog = topDialog();
                if (dialog != null) {
                    dialog.onBackPressed();
                } else {
                    activity.onBackPressed();
                }
                break;
            }
            case "wait":
                frames(Integer.parseInt(w[1]));
                break;
            case "sleep":
                // Real time, for timers that run on their own threads (java.util.Timer).
                try {
                    Thread.sleep(Integer.parseInt(w[1]));
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
                break;
            case "location":
                setLocation(Double.parseDouble(w[1]), Double.parseDouble(w[2]));
                break;
            case "locationoff": {
                LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
                shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
                shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
                shadowOf(lm).setLocationEnabled(false);
                fix = null;
                break;
            }
            case "push":
                DeviceSetup.deliverPush(activity, line.substring(5).trim());
                break;
            // The notification's PendingIntent is sent directly and the notification stays posted.
            // On a device, tapping it closes the shade, and a notification with auto-cancel set is
            // removed.
            case "notification": {
                List<Notification> all = shadowOf((NotificationManager) activity.getSystemService(
                        Context.NOTIFICATION_SERVICE)).getAllNotifications();
                Notification n = all.get(all.size() - 1);
                try {
                    (w.length > 1 ? n.actions[Integer.parseInt(w[1])].actionIntent : n.contentIntent).send();
                } catch (android.app.PendingIntent.CanceledException e) {
                    throw new IllegalStateException(e);
                }
                break;
            }
            case "account":
                DeviceSetup.account(activity, "on".equals(w[1]));
                break;
            case "install":
                DeviceSetup.install(activity, w[1]);
                break;
            case "network": {
                android.net.ConnectivityManager cm = (android.net.ConnectivityManager) activity
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                if ("off".equals(w[1]) && cm.getActiveNetworkInfo() != null) {
                    network = cm.getActiveNetworkInfo();
                }
                shadowOf(cm).setActiveNetworkInfo("off".equals(w[1]) ? null : network);
                break;
            }
            case "link": {
                TextView text = (TextView) find(w[1]);
                android.text.Spanned spanned = (android.text.Spanned) text.getText();
                int at = spanned.getSpanStart(spanned.getSpans(0, spanned.length(),
                        android.text.style.URLSpan.class)[w.length > 2 ? Integer.parseInt(w[2]) : 0]) + 1;
                android.text.Layout layout = text.getLayout();
                int row = layout.getLineForOffset(at);
                float x = layout.getPrimaryHorizontal(at) + text.getTotalPaddingLeft();
                float y = (layout.getLineTop(row) + layout.getLineBottom(row)) / 2f + text.getTotalPaddingTop();
                long now = SystemClock.uptimeMillis();
                text.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                text.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
                break;
            }
            // Unlike a real rotation, no new configuration is applied. The screen is recreated
            // with the same SCREEN qualifiers, portrait width and height, so landscape resources
            // are never picked.
            case "rotate":
                // The device turns: the screen on top is destroyed and made again from its saved state.
                stack.get(stack.size() - 1).recreate();
                break;
            case "screen":
                break;
            default:
                throw new IllegalArgumentException("unknown step: " + line);
        }
        frames(300);
        follow();
    }

    private int id(String name) {
        int id = top().getResources().getIdentifier(name, "id", top().getPackageName());
        if (id == 0) {
            id = top().getResources().getIdentifier(name, "id", "android");
        }
        if (id == 0) {
            throw new IllegalArgumentException("no id " + name);
        }
        return id;
    }

    /** The view with that id name; "name#n": the n-th of them (0 = the first) in layout order; "name/c": its c-th child. */
    public View find(String name) {
        if (name.contains("/")) {
            String[] c = name.split("/");
            return ((ViewGroup) find(c[0])).getChildAt(Integer.parseInt(c[1]));
        }
        String[] at = name.split("#");
        int id = id(at[0]);
        Dialog dialog = topDialog();
        View view = null;
        // Views on screen first (a pager's pages beside the shown one are not), then any.
        for (int pass = 0; view == null && pass < 2; pass++) {
            int[] n = {at.length > 1 ? Integer.parseInt(at[1]) : 0};
            view = dialog != null ? nth(dialog.getWindow().getDecorView(), id, n, pass == 0) : null;
            if (view == null) {
                view = nth(top().getWindow().getDecorView(), id, n, pass == 0);
            }
        }
        if (view == null) {
            throw new IllegalArgumentException("no view " + name + " on screen");
        }
        return view;
    }

    private static View nth(View view, int id, int[] n, boolean onScreen) {
        if (onScreen && !view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return null;
        }
        if (view.getId() == id && n[0]-- == 0) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = nth(((ViewGroup) view).getChildAt(i), id, n, onScreen);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The intents the app sent to other apps (browser, mail, ...), oldest first. */
    public final List<Intent> outside = new ArrayList<>();

    /** The markers on the map shown, in the order they were added. */
    public List<com.google.android.gms.maps.model.Marker> markers() {
        return DeviceSetup.mapView(top().getWindow().getDecorView()).getMap().getMarkers();
    }

    /** The service intents the app has started so far (the device ran them). */
    public List<Intent> services() {
        return DeviceSetup.started;
    }

    public static Dialog topDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    /** A finger put down on the middle of the view's visible part and moved: the window hands the touches on. */
    private void swipe(View view, float dx, float dy) {
        android.graphics.Rect at = new android.graphics.Rect();
        view.getGlobalVisibleRect(at);
        View root = view.getRootView();
        float x = at.exactCenterX();
        float y = at.exactCenterY();
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            frames(16);
            try {
                Thread.sleep(16); // a finger's pace in real time too, for listeners that time a press by the wall clock
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
                MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    private void setLocation(double lat, double lng) {
        fix = new double[] {lat, lng};
        Context context = RuntimeEnvironment.getApplication();
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (!lm.isLocationEnabled()) {
            shadowOf(lm).setLocationEnabled(true);
        }
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (!lm.isProviderEnabled(provider)) {
                shadowOf(lm).setProviderEnabled(provider, true);
            }
            Location location = new Location(provider);
            location.setLatitude(lat);
            location.setLongitude(lng);
            // Every fix reports exactly the given position with the same 10 m accuracy. A real
            // receiver's position and accuracy vary from one fix to the next.
            location.setAccuracy(10f);
            location.setTime(System.currentTimeMillis());
            location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(lm).simulateLocation(location);
        }
    }

    /** Lets time pass the way a device would, drawing a frame every 16 ms; the app's threads keep pace. */
    public void frames(int ms) {
        // Each frame is drawn into an 8×8 bitmap that is thrown away. The views' draw code runs,
        // but nothing is shown at the screen's size, as a device's display would show it.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        DeviceSetup.settle();
        for (int t = 0; t < ms; t += 16) {
            if (!stack.isEmpty()) {
                top().getWindow().getDecorView().draw(canvas);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            DeviceSetup.runServices();
            DeviceSetup.settle();
            if (fix != null && fixEveryMs > 0 && (sinceFix += 16) >= fixEveryMs) {
                sinceFix = 0;
                setLocation(fix[0], fix[1]);
            }
        }
    }

    /** Starts the activities the app asked for and returns from those that finished. */
    public void follow() {
        // At most ten activity changes are followed per call, and a longer chain is left for the
        // next step. A device carries out every start and finish as the app asks.
        for (int guard = 0; guard < 10; guard++) {
            Activity top = top();
            ShadowActivity.IntentForResult next = shadowOf(top).getNextStartedActivityForResult();
            if (next != null) {
                ComponentName component = next.intent.resolveActivity(top.getPackageManager());
                // An intent that resolves to no activity, or to another app, is only recorded in
                // outside, and this app keeps running. On a device, starting an intent no activity
                // can handle throws ActivityNotFoundException, and an intent for another app opens
                // that app and pauses this one.
                if (component == null || !component.getPackageName().equals(top.getPackageName())) {
                    System.out.println("-> intent for another app: " + next.intent);
                    outside.add(next.intent);
                    continue;
                }
                Class<? extends Activity> cls;
                try {
                    cls = Class.forName(component.getClassName()).asSubclass(Activity.class);
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                stack.get(stack.size() - 1).pause();
                push(Robolectric.buildActivity(cls, next.intent).setup(), next.requestCode, next.intent);
                stack.get(stack.size() - 2).stop();
                frames(300);
                continue;
            }
            if (top.isFinishing() && stack.size() > 1) {
                ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
                int requestCode = requestCodes.remove(requestCodes.size() - 1);
                Intent started = startIntents.remove(startIntents.size() - 1);
                ShadowActivity finished = shadowOf(done.get());
                // The finished activity is paused, stopped and destroyed before the one beneath it
                // restarts and gets its result. On a device the one beneath restarts and resumes
                // first, and only then is the finished one stopped and destroyed.
                done.pause().stop().destroy();
                ActivityController<? extends Activity> back = stack.get(stack.size() - 1);
                if (back.get().isFinishing()) {
                    continue;
                }
                back.restart();
                if (requestCode >= 0) {
                    shadowOf(back.get()).receiveResult(started, finished.getResultCode(),
                            finished.getResultIntent());
                }
                back.resume();
                frames(300);
                continue;
            }
            if (stack.size() > 1 && stack.get(stack.size() - 2).get().isFinishing()) {
                stack.remove(stack.size() - 2).destroy();
                requestCodes.remove(requestCodes.size() - 2);
                startIntents.remove(startIntents.size() - 2);
                continue;
            }
            return;
        }
    }

    public void show() throws Exception {
        Activity activity = top();
        String name = activity.getClass().getSimpleName();
        File dir = new File(System.getProperty("launcher.screens", "target/screens"));
        dir.mkdirs();
        View root = activity.getWindow().getDecorView();
        File png = new File(dir, String.format("%02d-%s.png", ++screen, name));
        save(root, png);
        System.out.println("== " + name + (activity.isFinishing() ? " (finishing)" : "") + "  [" + png + "]");
        List<String> texts = texts(root);
        for (String text : texts) {
            System.out.println("   " + text);
        }
        com.google.android.gms.maps.SupportMapFragment.MapView map = DeviceSetup.mapView(root);
        if (map != null) {
            System.out.println("   map: " + map.getMap().getMarkers().size() + " markers");
        }
        Dialog dialog = topDialog();
        if (dialog != null) {
            File dpng = new File(dir, String.format("%02d-%s-dialog.png", screen, name));
            save(dialog.getWindow().getDecorView(), dpng);
            System.out.println("   == dialog  [" + dpng + "]");
            List<String> dtexts = texts(dialog.getWindow().getDecorView());
            for (String text : dtexts) {
                System.out.println("      " + text);
            }
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
        }
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(nm).getAllNotifications();
        for (; notifications < all.size(); notifications++) {
            Notification n = all.get(notifications);
            System.out.println("   notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + " / " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
    }

    private static void save(View root, File png) throws Exception {
        int w = Math.max(1, root.getWidth());
        int h = Math.max(1, root.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The texts a user sees in a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        texts(view, out);
        return out;
    }

    private static void texts(View view, List<String> out) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }
}
