package com.brirelin.mobile.ecobam;

import android.Manifest.permission;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brirelin.mobile.ecobam.controllers.ECOBAMApplication;
import com.brirelin.mobile.ecobam.stub.OfficeServer;
import com.brirelin.mobile.ecobam.utils.SessionUserUtils;
import com.brirelin.mobile.ecobam.vues.SplashActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the phone's part around the app under Robolectric (storage, permissions, network), runs
 * the office server's stand-in, and follows the screens the app opens. Used by the tests and the
 * start command.
 */
public class Phone {
    public static final String LOGIN = "mdurand";
    public static final String PASSWORD = "ecobac42";

    /**
     * Session values as at the first Phone of the JVM; later phones go back to these, not to the
     * previous test's.
     */
    private static final Map<Field, Object> SESSION_AT_START = new HashMap<>();
    /**
     * Background tasks started and not yet finished, read by working().
     */
    private static final AtomicInteger LOADS = new AtomicInteger();

    public final OfficeServer server;
    public final Application app = RuntimeEnvironment.getApplication();
    /** Told of each screen the app opens (the start command shows them). */
    public Consumer<Activity> onScreen = activity -> { };
    /** Each screen's lifecycle, the screen each one opened over, and those covered by another (stopped). */
    private final Map<Activity, ActivityController<? extends Activity>> screens = new HashMap<>();
    private final Map<Activity, Activity> under = new HashMap<>();
    private final Set<Activity> covered = new HashSet<>();

    public Phone() throws Exception {
        resetSession();
        // AsyncTasks run on real threads, so a load runs in the background while follow idles the
        // main looper.
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            LOADS.incrementAndGet();
            Thread thread = new Thread(() -> {
                try {
                    task.run();
                } finally {
                    LOADS.decrementAndGet();
                }
            });
            // Daemon so a task still running does not keep the JVM alive after the test.
            thread.setDaemon(true);
            thread.start();
        });
        server = new OfficeServer().start(0);
        // Granted before any screen starts, as on a phone where the driver has accepted every
        // request.
        shadowOf(app).grantPermissions(permission.ACCESS_FINE_LOCATION, permission.ACCESS_COARSE_LOCATION,
                permission.CAMERA, permission.READ_EXTERNAL_STORAGE, permission.WRITE_EXTERNAL_STORAGE,
                permission.READ_PHONE_STATE, permission.CALL_PHONE, permission.RECORD_AUDIO);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // Wi-Fi is both the known and the active network, which isConnectionFast counts as fast.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
    }

    /** The app's session lives in static fields: a new phone starts them as a new process would. */
    private static void resetSession() throws IllegalAccessException {
        for (Field field : SessionUserUtils.class.getDeclaredFields()) {
            // Constants are left alone; only mutable static state is reset.
            if (!Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())) {
                continue;
            }
            field.setAccessible(true);
            // Captured only the first time, so every reset goes back to the values before any
            // test.
            if (!SESSION_AT_START.containsKey(field)) {
                SESSION_AT_START.put(field, field.get(null));
            }
            Object atStart = SESSION_AT_START.get(field);
            // Collections and maps become null rather than the start instance, which earlier runs
            // may have filled.
            field.set(null, atStart instanceof Collection || atStart instanceof Map ? null : atStart);
        }
    }

    /** The app's start: the launcher screen, then the screen it opens once the load has run. */
    public Activity start() {
        // setup runs create, start and resume, as a launch does.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        Activity splash = controller.get();
        screens.put(splash, controller);
        onScreen.accept(splash);
        return follow(splash);
    }

    /** Start, then log in on the connection screen as a new driver does; returns the list screen. */
    public Activity logIn(String login, String password) {
        Activity connexion = start();
        type(connexion, R.id.txtAdresseServeur, OfficeServer.HOST);
        type(connexion, R.id.txtPortServeur, String.valueOf(server.port()));
        type(connexion, R.id.txtLogin, login);
        type(connexion, R.id.txtMotDePasse, password);
        return click(connexion, R.id.btnConnexion);
    }

    public Activity logIn() {
        return logIn(LOGIN, PASSWORD);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks the view and follows the screens it opens; returns the last one (or the same). */
    public Activity click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return follow(activity);
    }

    public Activity click(View view, Activity activity) {
        view.performClick();
        return follow(activity);
    }

    /**
     * Idles the main looper until the app opens a screen (a load may run first, in the
     * background), builds it as the system would over the one in front, and goes on with the
     * screens that one opens. When the last one closes, the screen under it comes back to the
     * front. Returns the last screen opened, or the given one when none is opened within the wait.
     */
    public Activity follow(Activity activity) {
        Intent next = waitForStartedActivity(activity);
        // An intent with no component ends the chain.
        while (next != null && next.getComponent() != null) {
            try {
                @SuppressWarnings("unchecked")
                Class<Activity> screen = (Class<Activity>) Class.forName(next.getComponent().getClassName());
                // The opening screen is paused and stopped once, unless it finished itself;
                // covered.add is false when it is already stopped.
                if (!activity.isFinishing() && screens.containsKey(activity) && covered.add(activity)) {
                    screens.get(activity).pause().stop();
                }
                ActivityController<Activity> controller = Robolectric.buildActivity(screen, next).setup();
                // A finishing screen is skipped: the new one sits over what was under it.
                under.put(controller.get(), activity.isFinishing() ? under.get(activity) : activity);
                activity = controller.get();
                screens.put(activity, controller);
                onScreen.accept(activity);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            next = waitForStartedActivity(activity);
        }
        Activity below = under.get(activity);
        // Only when the last screen closes and the one under it was stopped does that one resume.
        if (activity.isFinishing() && covered.remove(below)) {
            screens.get(below).restart().resume();
        }
        return activity;
    }

    /** The driver presses Back on that screen; returns the screen he is back on. */
    public Activity back(Activity screen) {
        screen.onBackPressed();
        follow(screen);
        // Null when the screen was the first one opened.
        return under.get(screen);
    }

    private Intent waitForStartedActivity(Activity activity) {
        Intent[] next = new Intent[1];
        // Waits up to 20 s, and gives up after 300 ms with no load or request running.
        idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, 20000, Phone::working);
        return next[0];
    }

    /** Whether a load of the app (an AsyncTask) or a request to the server is under way. */
    public static boolean working() {
        int[] requests = {0};
        // cancelAll only counts here: the filter is false for every request while the count is
        // positive, so none is cancelled.
        ECOBAMApplication.getInstance().getRequestQueue().cancelAll(request -> ++requests[0] < 0);
        return LOADS.get() > 0 || requests[0] > 0;
    }

    /**
     * Idles the main looper (Volley and the loads deliver through it) until the condition holds,
     * while stillBusy holds, and at most timeoutMs. Returns the condition.
     */
    public static boolean idleUntil(BooleanSupplier condition, long timeoutMs, BooleanSupplier stillBusy) {
        long end = System.currentTimeMillis() + timeoutMs;
        // Quiet window: with nothing running for 300 ms, the wait ends early.
        long quietUntil = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (stillBusy.getAsBoolean()) {
                // Each busy check pushes the quiet window 300 ms further.
                quietUntil = System.currentTimeMillis() + 300;
            } else if (System.currentTimeMillis() > quietUntil) {
                return false;
            }
            try {
                // Gives the background threads time between two idles.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return condition.getAsBoolean();
    }

    public static boolean idleUntil(BooleanSupplier condition) {
        // Never quiet, so it waits the full 20 s for the condition.
        return idleUntil(condition, 20000, () -> true);
    }

    /** Turns one of the driver's parameters on or off on the office server. */
    public void setParam(String name, boolean actif) {
        for (JsonElement user : server.users) {
            for (JsonElement param : user.getAsJsonObject().getAsJsonObject("tour").getAsJsonArray("listParamAffichage")) {
                JsonObject p = param.getAsJsonObject();
                if (p.get("param").getAsString().equals(name)) {
                    p.addProperty("actif", actif);
                }
            }
        }
    }

    /** The texts a person sees on the screen, in view order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden group hides its children, so nothing below it is listed.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(visibleTexts(group.getChildAt(i)));
            }
        }
        return texts;
    }

    /** The app started again in a new process: its static session as at start, then start(). */
    public Activity restart() throws IllegalAccessException {
        resetSession();
        // Earlier screens are forgotten, not destroyed.
        screens.clear();
        under.clear();
        covered.clear();
        return start();
    }
    /** The list screen's row for that bon: the one on screen, else as its adapter builds it. */
    public static View row(Activity list, int clefBon) {
        ListView listView = list.findViewById(R.id.listViewIntervention);
        // Rows on screen are checked first, then every adapter position from 0; with 3 rows shown,
        // i = 3 asks the adapter for position 0.
        for (int i = 0; i < listView.getChildCount() + listView.getAdapter().getCount(); i++) {
            View row = i < listView.getChildCount() ? listView.getChildAt(i)
                    : listView.getAdapter().getView(i - listView.getChildCount(), null, listView);
            // Every row must hold a clefBon text view, or this throws.
            if (((TextView) row.findViewById(R.id.clefBon)).getText().toString().equals(String.valueOf(clefBon))) {
                return row;
            }
        }
        throw new AssertionError("no row " + clefBon);
    }

    /** From the app's start: logs in and presses Démarrer on the bon's row; returns the screen it opens. */
    public Activity startIntervention(int clefBon) {
        Activity list = logIn();
        return click(row(list, clefBon).findViewById(R.id.btnDemarrer), list);
    }

    /** Presses the button with that text on the popup shown last, and follows the screens it opens. */
    public Activity answer(Activity screen, String button) {
        ArrayList<View> found = new ArrayList<>();
        // Matches views whose text contains the name, ignoring case; the first match is pressed,
        // and none found throws.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, button, View.FIND_VIEWS_WITH_TEXT);
        return click(found.get(0), screen);
    }
}
