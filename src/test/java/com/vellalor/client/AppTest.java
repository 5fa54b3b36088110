package com.vellalor.client;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.finalteam.okhttpfinal.HttpCycleContext;
import cn.finalteam.okhttpfinal.HttpTaskHandler;

import com.alibaba.fastjson.JSON;
import com.telteria.wilddogcore.TelteriaApp;
import com.vellalor.client.tools.Constants;
import com.vellalor.client.tools.FutileUtils;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.Backend;

/**
 * The app as a phone runs it, for the job tests: the stand-in servers up with their seed data, the
 * manifest's Application, a location fix on the device, and the launcher activity.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Backend backend;

    /**
     * Static, because the static start helpers add to it. finish empties it after each test.
     */
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void startStandIns() throws Exception {
        // A fresh, freshly seeded backend for each test, so no test sees another's writes.
        backend = Backend.start();
    }

    /**
     * Each test has a new Application, but TelteriaApp's registry of apps is static and lives on
     * in the sandbox, so the next MyApplication could not initialise it again: it is emptied
     * before a class's first Application and after each test.
     */
    @BeforeClass
    public static void forgetTelteriaApp() throws Exception {
        // The registry is a private static field, reached by reflection and set to null.
        Field instances = TelteriaApp.class.getDeclaredField("instances");
        instances.setAccessible(true);
        instances.set(null, null);
    }

    /**
     * Also runs what the test left posted, such as ButterKnife's re-enabling of clicks after one, then
     * ends the screens still alive, last started first, as the system would: their onDestroy removes
     * their sync listeners, so that no change reaches them while the next test is set up.
     */
    @After
    public void finish() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).close();
        }
        screens.clear();
        // Runs what the onDestroy calls posted before the registry is cleared.
        shadowOf(Looper.getMainLooper()).idle();
        forgetTelteriaApp();
    }

    /** Gives the device a fix and lets the app use it. */
    protected void fix(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // Stamped with the current time, so the fix is as new as the test.
        location.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Only the last known location is set; no location updates are sent.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /**
     * The state that LoginActivity leaves after a login of the seed's customer: the preferences it
     * saves, from the backend's profile of the customer (the job tests other than the login test start there).
     */
    protected void signIn(String customerId) {
        // The profile comes from the backend, so signIn saves what a login would save for the
        // customer.
        Map<String, Object> info = backend.customerInfo(Map.of("c_id", customerId, "company", Constants.ComPany));
        Application app = RuntimeEnvironment.getApplication();
        // String.valueOf writes "null" if the profile lacks the account or search_radius.
        FutileUtils.saveValue(app, "account", String.valueOf(info.get("account")));
        FutileUtils.saveValue(app, "customer_id", customerId);
        FutileUtils.saveValue(app, Constants.radius, String.valueOf(info.get("search_radius")));
        FutileUtils.saveValue(app, "json", JSON.toJSONString(info));
    }

    /** Starts the manifest's launcher activity and runs on past the splash to the screen it opens. */
    protected Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = start(launcher);
        // 2.5 s of clock let the splash's timer run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertTrue("the splash has finished", splash.isFinishing());
        // Robolectric does not start the next screen by itself, so the one the splash asked for is
        // started here.
        return start(shadowOf(splash).getNextStartedActivity());
    }

    protected static Activity start(Intent intent) throws Exception {
        return controller(intent).get();
    }

    /** Starts the screen that the intent names, under its controller. */
    @SuppressWarnings("unchecked")
    protected static ActivityController<?> controller(Intent intent) throws Exception {
        // The intent must name its component; an implicit one fails here.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the screen through create, start, resume and visible.
        return build(type, intent).setup();
    }

    /** The screen's controller, kept to end the screen after the test. */
    protected static <T extends Activity> ActivityController<T> build(Class<T> type, Intent intent) {
        // Every screen built is recorded, so that finish can close it.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent);
        screens.add(screen);
        return screen;
    }

    /** Runs the main looper until done holds, while the servers and the app's threads answer. */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        // A condition already true returns at once. Otherwise each turn sleeps 20 ms of real time,
        // so the backend and the app's threads can answer, for at most 20 s.
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The showing dialog whose message (the default dialog's tv_message) is the text, or null. */
    protected static Dialog dialog(String message) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Dialogs shown and closed again stay in the list, so only showing ones count.
            View view = dialog.isShowing() ? dialog.findViewById(R.id.tv_message) : null;
            if (view != null && ((TextView) view).getText().toString().equals(message)) {
                return dialog;
            }
        }
        return null;
    }

    /** Waits until the screen (an activity or fragment of the app) has no request in flight: what it asked for is shown. */
    protected static void settled(Object screen) throws Exception {
        // HttpTaskHandler's private map of requests in flight, read by reflection.
        Field tasks = HttpTaskHandler.class.getDeclaredField("tasks");
        tasks.setAccessible(true);
        Map<?, ?> inFlight = (Map<?, ?>) tasks.get(HttpTaskHandler.getInstance());
        // The screen must be an HttpCycleContext; its key marks its requests in the map.
        String key = ((HttpCycleContext) screen).getHttpTaskKey();
        await(() -> {
            // Locked on the handler instance while the shared map is read.
            synchronized (HttpTaskHandler.getInstance()) {
                return !inFlight.containsKey(key);
            }
        });
    }

    /** Clicks the view (after ButterKnife lets clicks through again) and starts what it opens. */
    protected Activity open(Activity from, int id) throws Exception {
        return open(from.getWindow().getDecorView(), id);
    }

    protected Activity open(View root, int id) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        // Cleared so that the activity started is the one from this click. If the click starts
        // none, start fails on the null intent.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        root.findViewById(id).performClick();
        return start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
