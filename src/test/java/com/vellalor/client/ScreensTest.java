/*
 * Checks the whole app under Robolectric in three ways: each layout resource inflates without a
 * runtime exception; each activity in the manifest, started with the minimal extras from EXTRAS,
 * has all its @BindView fields non-null; and the three home tabs, once clicked, add fragments
 * whose bindings are set. checkBound reads the ButterKnife annotations from the class bytes with
 * ASM, then reads each field by reflection, walking up superclasses while they stay in the app's
 * package. The screen tests call signIn and fix before building anything, and idle the main looper
 * after each screen.
 */
package com.vellalor.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.vellalor.client.activity.MainActivity;
import com.vellalor.client.activity.MainGuoJingActivity;
import com.vellalor.client.tools.Constants;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.FieldVisitor;
import org.objectweb.asm.Opcodes;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Issue 7's done-check: every layout inflates, and every screen of the manifest binds its views. */
public class ScreensTest extends AppTest {
    /** The least extras that each screen's callers (tools/ActivityJumpControl) pass: key, value pairs. */
    private static final Map<String, Object[]> EXTRAS = new HashMap<>();
    static {
        // One order JSON string, with id and order_id both 1, shared by PayOrdActivity and
        // BwbWatingActivity.
        String order = "{\"id\":\"1\",\"order_id\":\"1\"}";
        // Keys are simple class names, and each array alternates key and value. An odd length
        // makes the loop in everyScreenBindsItsViews read past the end, and that screen is then
        // recorded as a fault.
        EXTRAS.put("CurrentOrdActivity", new Object[] {"action_type", "1", "order_type", "1", "order_id", ""});
        EXTRAS.put("WaitingDriverActivity", new Object[] {"action_type", "1", "order_id", "1"});
        EXTRAS.put("PayOrdActivity", new Object[] {"action_type", "1", "order_id", "1", "ordstr", order});
        EXTRAS.put("ZCCityLineDriverActivity", new Object[] {"start_lat", "30.2714", "start_lng", "120.163"});
        EXTRAS.put("DriverMessActivity", new Object[] {"drivermess", "{\"id\":\"101\",\"is_crown\":\"0\",\"driver_portrait_url\":\"\","
                + "\"latitude\":\"30.27\",\"longitude\":\"120.16\"}", "latitude", "30.2714", "longitude", "120.163", "phone", ""});
        EXTRAS.put("PTFillinCityOrdActivity", new Object[] {"linemess", "{}"});
        EXTRAS.put("PTFillInActivity", new Object[] {"action_type", "1", "pricestr", "{}", "sharepricestr", "{}"});
        // Same array object as PTFillInActivity, so the two screens get identical extras.
        EXTRAS.put("PTFillInActivity2", EXTRAS.get("PTFillInActivity"));
        EXTRAS.put("PayPTOrderActivity", new Object[] {"actiontype", "1"});
        EXTRAS.put("MyCompreActivity", new Object[] {"actiontype", "1"});
        EXTRAS.put("MyInvoiceDetActivity", new Object[] {"histdeta", "{\"id\":\"1\",\"status\":\"1\"}"});
        EXTRAS.put("RechargeActivity", new Object[] {"wechat_pay", "1", "alipay", "1", "mini_charge", "1"});
        EXTRAS.put("CouponsActivity", new Object[] {"coupontype", "all"});
        EXTRAS.put("CouponsUsedActivity", EXTRAS.get("CouponsActivity"));
        EXTRAS.put("SysMessDetActivity", new Object[] {"messagedet", "{\"id\":\"1\"}"});
        EXTRAS.put("HistoryOrdActivity", new Object[] {"sub", "zc"});
        EXTRAS.put("HistoryOrdDetActivity", new Object[] {"orders", "{\"order_type\":\"1\",\"waiting_time\":\"0\"}", "actiontype", "zc"});
        // Double values go through the double overload of putExtra. Every other value is cast to
        // String, so an Integer or another type here throws ClassCastException and becomes a fault
        // for that screen.
        EXTRAS.put("NaviShowActivity", new Object[] {"mStartPointLat", 30.2714, "mStartPointLng", 120.163,
                "mEndPointLat", 30.28, "mEndPointLng", 120.17});
        EXTRAS.put("BwbWatingActivity", new Object[] {"order", order});
    }

    @Test
    public void everyLayoutInflates() throws Exception {
        // A bare set-up Activity gives a themed context for inflation. The FrameLayout supplies
        // layout params, and attachToRoot false keeps the views out of it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        // R.layout's public static int fields are the layout ids, read with a null receiver. Each
        // failure is rethrown with the field's name, so the first broken layout is named.
        for (Field layout : R.layout.class.getFields()) {
            try {
                LayoutInflater.from(activity).inflate(layout.getInt(null), parent, false);
            } catch (RuntimeException e) {
                throw new AssertionError(layout.getName(), e);
            }
        }
        // Renumbering the resource ids breaks this equality, which signals that the literal number
        // used by the click binding must change with it.
        assertEquals("PTFillInActivity's @OnClick names fillin_ll by its number", 2131230981, R.id.fillin_ll);
    }

    @Test
    public void everyScreenBindsItsViews() throws Exception {
        // Done once before the loop, so every screen starts with the same user id and position.
        signIn("1001");
        fix(30.2714, 120.1630);
        List<String> faults = new ArrayList<>();
        // GET_ACTIVITIES fills activities with one ActivityInfo per declared activity.
        ActivityInfo[] screens = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        for (ActivityInfo info : screens) {
            try {
                Class<?> type = Class.forName(info.name);
                Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
                // Screens without an entry get no extras at all.
                Object[] extras = EXTRAS.getOrDefault(type.getSimpleName(), new Object[0]);
                for (int i = 0; i < extras.length; i += 2) {
                    // The (double) cast unboxes the Double, so the double overload of putExtra is
                    // chosen.
                    if (extras[i + 1] instanceof Double) intent.putExtra((String) extras[i], (double) extras[i + 1]);
                    else intent.putExtra((String) extras[i], (String) extras[i + 1]);
                }
                ActivityController<? extends Activity> controller = build(type.asSubclass(Activity.class), intent);
                // MainGuoJingActivity, an alternate home that nothing starts, hosts the home fragments, which
                // take their host for MainActivity once their views are made (onStart): it is built up to onCreate.
                Activity screen = (type == MainGuoJingActivity.class ? controller.create() : controller.setup()).get();
                checkBound(screen);
            } catch (Throwable e) {
                faults.add(info.name + ": " + e);
            }
            // Runs the tasks queued on the main looper after each screen, even after a failure, so
            // they do not run during the next screen's lifecycle.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // On failure the message lists every failing screen on its own line.
        assertEquals(String.join("\n", faults), 0, faults.size());
    }

    @Test
    public void homeTabsBindTheirFragments() throws Exception {
        signIn("1001");
        fix(30.2714, 120.1630);
        // All three has_ flags are set before MainActivity is built; the final count expects three
        // fragments after the three tab clicks.
        Constants.has_dj = Constants.has_pt = Constants.has_zc = true;
        MainActivity main = build(MainActivity.class, null).setup().get();
        // Idling after each click lets the posted fragment transactions commit before the next tab
        // is clicked.
        for (int tab : new int[] {R.id.main_pt, R.id.main_zc, R.id.main_dj}) {
            main.findViewById(tab).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        int count = 0;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            checkBound(fragment);
            count++;
        }
        // Exactly three, so a tab that adds no fragment or a duplicate fails here.
        assertEquals(3, count);
    }

    /**
     * Every field that the screen's classes mark @BindView is set. ButterKnife's annotations stay in the
     * class files only, so they are read from there.
     */
    private static void checkBound(Object target) throws Exception {
        // Walks from the runtime class through its superclasses while the name starts with
        // com.vellalor., so bindings inherited from app base classes are checked and framework
        // classes are skipped.
        for (Class<?> type = target.getClass(); type.getName().startsWith("com.vellalor."); type = type.getSuperclass()) {
            List<String> bound = new ArrayList<>();
            try (InputStream in = type.getResourceAsStream(type.getSimpleName() + ".class")) {
                // SKIP_CODE leaves method bodies unparsed; only field declarations and their
                // annotations are visited.
                new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
                    @Override
                    public FieldVisitor visitField(int access, String name, String desc, String sig, Object value) {
                        return new FieldVisitor(Opcodes.ASM9) {
                            @Override
                            public AnnotationVisitor visitAnnotation(String annotation, boolean visible) {
                                // Matches the annotation by its type descriptor. The visible flag
                                // is ignored because BindView is not visible at runtime, and ASM
                                // still reports it.
                                if (annotation.equals("Lbutterknife/BindView;")) bound.add(name);
                                // Returning null skips the annotation's values, which are not
                                // needed.
                                return null;
                            }
                        };
                    }
                }, ClassReader.SKIP_CODE);
            }
            for (String name : bound) {
                // getDeclaredField is called on the level that declares the field, so private
                // fields of superclasses are found.
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                // The message names Class.field, so a failure shows which view was left unset.
                assertNotNull(type.getSimpleName() + "." + name, field.get(target));
            }
        }
    }
}
