/*
 * Walks the designated-driver home tab under Robolectric against backend.tree. The path runs from
 * nearby-driver markers and the current-order banner, through the estimate and order checks, to
 * placing orders for the nearest or a chosen driver. It then follows the waiting screen as the
 * test writes order states and driver locations. home() signs in, places the device, launches
 * MainActivity and keeps the activity and its DaijiaFragment in fields that the helpers share, so
 * it must run before them. Two pollers advance the main looper: await in larger steps, and follow
 * one 16 ms frame at a time once frames are paused for the waiting screen.
 */
package com.vellalor.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.Marker;
import com.vellalor.client.activity.CurrentOrdActivity;
import com.vellalor.client.activity.LoginActivity;
import com.vellalor.client.activity.MainActivity;
import com.vellalor.client.activity.PayOrdActivity;
import com.vellalor.client.activity.WaitingDriverActivity;
import com.vellalor.client.entity.DriversInfo;
import com.vellalor.client.fragment.DaijiaFragment;
import com.vellalor.client.geomap.LocationBean;
import com.vellalor.client.tools.Constants;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

/** Ordering a designated driver: nearby drivers and the current order, estimate, order, a chosen driver, wait and follow, cancel. */
public class DriverOrderTest extends AppTest {
    /**
     * Robolectric application whose shadow queues the activities started; started() and next()
     * read it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by home() or directly by a test; every helper that reads views uses it.
     */
    private MainActivity main;
    /**
     * The fragment in main_framelayout; tests call its driver choice, marker and result methods
     * directly.
     */
    private DaijiaFragment home;

    /**
     * Order 5001 with status 2 and driver 101 makes the banner name that driver; tapping the
     * banner opens the current orders with action_type "driver".
     */
    @Test
    public void currentOrderBannerNamesTheDriverAndOpensTheOrders() throws Exception {
        backend.tree.set("beijing/orders/5001", order("5001", "2", "101"));
        home(30.2714, 120.1630);
        assertEquals("您有1个当前订单：司机：张师傅   工号：D101 电话：13700000101", text(main, R.id.daijia_now_ord));
        Intent orders = next(main, R.id.daijia_now_ord);
        assertEquals(CurrentOrdActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals("driver", orders.getStringExtra("action_type"));
    }

    /** The customers' driver_type picks whom the map shows: "2" part-time drivers only. */
    @Test
    public void driverTypeChoosesTheDriversShown() throws Exception {
        // Written before launch, so the fragment reads "2" when it first loads drivers.
        backend.tree.set("companies/" + Constants.ComPany + "/customer_config/driver_type", "2");
        Constants.driver_type = "2"; // as the profile of an earlier start left it
        try {
            signIn("1001");
            fix(30.2714, 120.1630);
            main = (MainActivity) launch();
            // Waits until part-time driver 103 appears on the map.
            await(() -> drivers(main).contains("103"));
            Thread.sleep(1000); // the other drivers' profiles come too
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Set.of("103"), drivers(main));
        } finally {
            // Restores "0" so later tests see every driver.
            Constants.driver_type = "0";
        }
    }

    @Test
    public void estimateForADestinationPickedOnTheSearchScreen() throws Exception {
        home(30.2714, 120.1630);
        // next returns the request intent, which start opens and receiveResult needs again to
        // answer.
        Intent request = next(main, R.id.daijia_endaddress);
        Activity search = start(request);
        ListView places = search.findViewById(R.id.lv_data);
        await(() -> places.getAdapter().getCount() > 0);
        int row = 0;
        // Finds the row titled 西湖文化广场 among the places the search screen lists.
        while (!"西湖文化广场".equals(((LocationBean) places.getAdapter().getItem(row)).getTitle())) {
            row++;
        }
        // No row view is needed here; the row index alone selects the place.
        places.performItemClick(null, row, row);
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        click(main, R.id.daijia_xiadan);
        // The estimate shows once the order panel opens: 0.7 km and 38.0.
        await(() -> estimate().equals("预估里程 0.7 公里  预估价 38.0 元"));
        assertTrue(main.findViewById(R.id.daijia_estimate).isShown());
        click(main, R.id.daijia_timemodel);
        // Switching to the time model gives 1 minute at the first-hour fare of 60.0.
        assertEquals("预估时间 1 分钟  预估价 60.0 元", estimate());
    }

    @Test
    public void orderGoesToTheCrownDriverNearbyAndOpensTheWaitingScreen() throws Exception {
        // 武林广场 is where crown driver 101 is, so the order goes to 101 with status 1, and the order
        // id is stored as the user's current order.
        home(30.2714, 120.1630);
        String id = placeOrder().getStringExtra("order_id");
        assertEquals("订单已下发 , 请耐心等待", ShadowToast.getTextOfLatestToast());
        Map<?, ?> order = (Map<?, ?>) backend.tree.get("beijing/orders/" + id);
        assertEquals("1", order.get("status"));
        assertEquals("101", order.get("driver_id"));
        assertEquals("1001", order.get("customer_id"));
        assertEquals("13900000001", order.get("contactphoneno"));
        assertEquals("武林广场", order.get("start_address"));
        assertEquals("38.0", order.get("prediction_driving_charge"));
        assertEquals(id, backend.tree.get("beijing/users/1001/current_order_ids"));
    }

    @Test
    public void driverPageShowsTheDriverAndOrdersThatDriver() throws Exception {
        // A kept-driver entry for 1001 and 102 is what makes the page's collection toggle
        // selected.
        backend.tree.set("keep_drivers/1001/102", Map.of("driver_id", "102", "created_at", "2024-05-01 10:00:00"));
        home(30.2714, 120.1630);
        shadowOf(app).clearNextStartedActivities();
        // Calls the marker listener directly with 102's marker; that opens the driver's page.
        home.onMarkerClick(marker(main, "102"));
        Activity page = start(shadowOf(app).getNextStartedActivity());
        assertEquals("李师傅(D102)", text(page, R.id.drimes_title));
        assertEquals("距离：0.7公里", text(page, R.id.drimes_distance));
        ListView comments = page.findViewById(R.id.drimes_listview);
        await(() -> comments.getAdapter().getCount() == 1 && page.findViewById(R.id.drimes_collection).isSelected());
        assertEquals("评价1：路线熟悉", ((TextView) comments.getAdapter().getView(0, null, comments)
                .findViewById(R.id.drimessitem_comment)).getText().toString());
        Object driver = backend.tree.get("beijing/drivers/102");
        backend.tree.set("beijing/drivers/102", null); // taken meanwhile
        click(page, R.id.drimes_ok);
        await(() -> "当前司机正在忙碌中，请返回首页给其他司机下单".equals(ShadowToast.getTextOfLatestToast()));
        // Driver restored, so the next refusal can only come from the online check.
        backend.tree.set("beijing/drivers/102", driver);
        Object online = backend.tree.get("beijing/drivers_online_lserbanzhang/102");
        backend.tree.set("beijing/drivers_online_lserbanzhang/102", null); // the server refuses the order
        click(page, R.id.drimes_ok);
        await(() -> "当前司机不在线".equals(ShadowToast.getTextOfLatestToast()));
        backend.tree.set("beijing/drivers_online_lserbanzhang/102", online);
        shadowOf(app).clearNextStartedActivities();
        click(page, R.id.drimes_ok);
        // The third click passes both checks and starts the waiting screen; its order goes to 102.
        String id = started().getStringExtra("order_id");
        assertEquals("102", backend.tree.get("beijing/orders/" + id + "/driver_id"));
    }

    /**
     * Waiting-screen states in order: 2 shows 等待司机 and the driver, 5 shows 司机到达, 6 shows 行驶中 and
     * hides cancel. Status 7 opens payment and finishes the waiting screen. The driver's marker
     * follows every location write.
     */
    @Test
    public void waitingScreenFollowsTheDriverToThePayment() throws Exception {
        home(30.2714, 120.1630);
        Intent intent = placeOrder();
        String order = "beijing/orders/" + intent.getStringExtra("order_id");
        Activity waiting = waiting(intent);
        backend.tree.set("beijing/drivers_online_lserbanzhang/101", null); // the driver takes it and is busy
        // The busy node's l is the location the waiting map uses for the driver's marker.
        backend.tree.set("beijing/drivers_busy_lserbanzhang/101", Map.of("g", "wtmknrj3p2", "l", List.of(30.2800, 120.1700)));
        backend.tree.set(order + "/status", "2");
        follow(() -> text(waiting, R.id.wd_toptitle).equals("等待司机") && text(waiting, R.id.wd_driver_name).equals("张师傅")
                && markerAt(waiting, 30.2800, 120.1700));
        assertEquals("驾龄8年", text(waiting, R.id.wd_driver_mess));
        backend.tree.set("beijing/drivers_busy_lserbanzhang/101/l", List.of(30.2750, 120.1650));
        follow(() -> markerAt(waiting, 30.2750, 120.1650));
        backend.tree.update(order, Map.of("status", "5", "waiting_time", "3"));
        follow(() -> text(waiting, R.id.wd_toptitle).equals("司机到达"));
        backend.tree.update(order, Map.of("status", "6", "distance", "4.5", "driving_charge", "38", "end_lat", "30.2908", "end_lng", "120.2126"));
        follow(() -> text(waiting, R.id.wd_toptitle).equals("行驶中"));
        assertEquals(View.GONE, waiting.findViewById(R.id.wd_canceldriving).getVisibility());
        shadowOf(app).clearNextStartedActivities();
        backend.tree.update(order, Map.of("status", "7", "subtotal", "38"));
        Intent pay = started();
        assertEquals(PayOrdActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(intent.getStringExtra("order_id"), pay.getStringExtra("order_id"));
        assertTrue(waiting.isFinishing());
    }

    @Test
    public void cancelWhileWaitingClosesTheOrder() throws Exception {
        home(30.2714, 120.1630);
        Intent intent = placeOrder();
        Activity waiting = waiting(intent);
        click(waiting, R.id.wd_canceldriving);
        dialog("确认取消本次行程吗？").findViewById(R.id.btn_OK).performClick();
        follow(waiting::isFinishing);
        assertEquals("4", backend.tree.get("beijing/orders/" + intent.getStringExtra("order_id") + "/status"));
        // Cancelling also clears the user's current order ids.
        assertNull(backend.tree.get("beijing/users/1001/current_order_ids"));
    }

    /** A crown driver within 3 km comes first, then the nearest not yet asked; more drivers get an order each. */
    @Test
    public void driverChoiceAndOrdersForMoreDrivers() throws Exception {
        home(30.2774, 120.1650); // 西湖文化广场: 102 is 120 m off, the crown 101 490 m, 103 1.5 km
        // From here the crown driver 101 at 490 m is within 3 km, so it comes first; excluding
        // "101" gives 102 at 120 m. "1101" does not exclude 101, because only whole ids match.
        assertEquals("101", home.getdriverlist(""));
        assertEquals("102", home.getdriverlist("101"));
        assertEquals("101", home.getdriverlist("1101"));
        // Result code 1 sets the start place, and the drivers are loaded around it again.
        home.onActivityResult(1, Activity.RESULT_OK, place("浙江大学玉泉校区", 30.2640, 120.1235));
        await(() -> drivers(main).size() == 3); // the crown is now 4.1 km off; 103 is 3.1 km, 102 4.3 km
        // No crown driver is within 3 km now, so the nearest, 103 at 3.1 km, is chosen.
        assertEquals("103", home.getdriverlist(""));
        click(main, R.id.daijia_xiadan);
        ((TextView) main.findViewById(R.id.daijia_drivernum)).setText("4");
        // Four drivers asked for, three on the map: the not-enough-drivers dialog.
        click(main, R.id.daijia_submitxiadan);
        assertTrue(dialog("您附近没有足够的司机，如需帮助请拨打客服电话" + Constants.DJ_kefuphone) != null);
        ((TextView) main.findViewById(R.id.daijia_drivernum)).setText("2");
        shadowOf(app).clearNextStartedActivities();
        // Two orders: 5001 to 103 (3.1 km), then 5002 to 101 (4.1 km, nearer than 102 at 4.3 km).
        // The ids are joined with a comma, and the current orders screen opens with order_type 1.
        click(main, R.id.daijia_submitxiadan);
        Intent orders = started();
        assertEquals(CurrentOrdActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals("1", orders.getStringExtra("order_type"));
        assertEquals("5001,5002", backend.tree.get("beijing/users/1001/current_order_ids"));
        assertEquals("103", backend.tree.get("beijing/orders/5001/driver_id"));
        assertEquals("101", backend.tree.get("beijing/orders/5002/driver_id"));
    }

    /**
     * 12.0 km: 38 + 20 × ceil((12 − 10) / 5) = 58. At 2 minutes a km, 24 minutes gives 60. 40.0 km
     * is 80 minutes: 60 + 20 × ceil(20 / 30) = 80. By distance: 38 + 20 × ceil(30 / 5) = 158.
     */
    @Test
    public void estimateByDistanceAndByTimeFollowsThePriceRules() throws Exception {
        home(30.2714, 120.1630);
        home.onActivityResult(2, Activity.RESULT_OK, place("北", 30.2714 + 0.108, 120.1630)); // 12.0 km
        click(main, R.id.daijia_xiadan);
        await(() -> estimate().equals("预估里程 12.0 公里  预估价 58.0 元")); // 38 for 10 km, 20 a started 5 km
        click(main, R.id.daijia_timemodel);
        assertEquals("预估时间 24 分钟  预估价 60.0 元", estimate()); // 2 minutes a km; 60 for the first hour
        home.onActivityResult(2, Activity.RESULT_OK, place("远", 30.2714 + 0.36, 120.1630)); // 40.0 km
        await(() -> estimate().equals("预估时间 80 分钟  预估价 80.0 元")); // 20 a started half hour
        click(main, R.id.daijia_distancemodel);
        assertEquals("预估里程 40.0 公里  预估价 158.0 元", estimate());
    }

    /** Login, a fix, an open order (until every one is paid online), the phone and the count. */
    @Test
    public void orderingChecksItsInputsAndOpenOrders() throws Exception {
        // Launched without sign-in, the order button opens the login screen.
        main = (MainActivity) launch();
        assertEquals(LoginActivity.class.getName(), next(main, R.id.daijia_xiadan).getComponent().getClassName());
        signIn("1001");
        click(main, R.id.daijia_xiadan);
        // Signed in but with no location, ordering is refused with a toast.
        assertEquals("请开启定位获取位置!", ShadowToast.getTextOfLatestToast());

        // 5001 is finished but unpaid (7) and 5002 is cancelled (4); only 5001 counts as open,
        // hence one order in the banner.
        backend.tree.set("beijing/orders/5001", order("5001", "7", "101"));
        backend.tree.set("beijing/orders/5002", order("5002", "4", "102"));
        fix(30.2714, 120.1630);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9)); // the next fix
        comeBack();
        assertEquals("您有1个当前订单：司机：张师傅   工号：D101 电话：13700000101", text(main, R.id.daijia_now_ord));
        click(main, R.id.daijia_xiadan);
        // An open order blocks the panel with this dialog.
        assertTrue(dialog("您有订单尚未完成") != null);

        // Paid online, 5001 no longer blocks ordering once the screen asks again.
        backend.tree.update("beijing/orders/5001", Map.of("pay_style", "1", "online_pay_status", "1"));
        comeBack();
        click(main, R.id.daijia_xiadan);
        // The order panel opens; phone and driver count are then checked in that order.
        assertEquals(View.VISIBLE, main.findViewById(R.id.daijia_creatll).getVisibility());
        ((TextView) main.findViewById(R.id.daijia_myphone)).setText("");
        click(main, R.id.daijia_submitxiadan);
        assertEquals("号码不能为空", ShadowToast.getTextOfLatestToast());
        ((TextView) main.findViewById(R.id.daijia_myphone)).setText("13900000009");
        ((TextView) main.findViewById(R.id.daijia_drivernum)).setText("");
        click(main, R.id.daijia_submitxiadan);
        assertEquals("请选择司机!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void waitingHandlesNoDriverADriversCancelAndAnOrderPaidOnline() throws Exception {
        home(30.2714, 120.1630);
        Intent intent = placeOrder();
        String order = "beijing/orders/" + intent.getStringExtra("order_id");
        Activity waiting = waiting(intent);
        // Status 0 means no driver took the order: a dialog offers the service line.
        backend.tree.set(order + "/status", "0");
        follow(() -> dialog("暂无空闲司机接单,请稍后再试。\n 如需服务请拨打" + Constants.DJ_kefuphone) != null);
        dialog("暂无空闲司机接单,请稍后再试。\n 如需服务请拨打" + Constants.DJ_kefuphone)
                .findViewById(R.id.btn_Cannel).performClick();
        // The dialog's cancel button writes status 4 and finishes the screen.
        follow(() -> "4".equals(backend.tree.get(order + "/status")));
        assertTrue(waiting.isFinishing());

        // The order goes back to status 1 so a new waiting screen can watch a driver's cancel.
        backend.tree.set(order, order(intent.getStringExtra("order_id"), "1", "101"));
        Activity second = waiting(intent);
        // Status 3 is the driver's cancel; confirming its dialog finishes the screen.
        backend.tree.set(order + "/status", "3");
        follow(() -> dialog("对不起，您的订单已被司机取消") != null);
        dialog("对不起，您的订单已被司机取消").findViewById(R.id.btn_OK).performClick();
        assertTrue(second.isFinishing());

        backend.tree.set(order, order(intent.getStringExtra("order_id"), "6", "101"));
        Activity third = waiting(intent);
        shadowOf(app).clearNextStartedActivities();
        // Status 8 with online_pay_status 1 finishes the screen, and no payment screen starts.
        backend.tree.update(order, Map.of("status", "8", "pay_style", "1", "online_pay_status", "1"));
        follow(third::isFinishing);
        assertNull("no payment screen for an order paid online", shadowOf(app).getNextStartedActivity());
    }

    /** The home tab of the signed-in customer 1001 with a fix at the point, once its drivers and current orders are in. */
    private void home(double latitude, double longitude) throws Exception {
        signIn("1001");
        fix(latitude, longitude);
        main = (MainActivity) launch();
        home = (DaijiaFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_framelayout);
        // Waits for all three drivers' markers and the model selector before any test clicks.
        await(() -> drivers(main).size() == 3 && main.findViewById(R.id.daijia_modelll).getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the current orders are asked for a second later
        // The order button is enabled only once the current orders have answered.
        await(() -> main.findViewById(R.id.daijia_xiadan).isEnabled());
    }

    /** The customer leaves the home screen and comes back to it: it asks for the current orders again. */
    private void comeBack() throws Exception {
        // Pausing and resuming through the instrumentation runs the lifecycle the fragment asks
        // again on.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        // The button goes disabled while the orders are asked for, so its re-enabling below marks
        // the new answer.
        await(() -> !main.findViewById(R.id.daijia_xiadan).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> main.findViewById(R.id.daijia_xiadan).isEnabled());
    }

    /** Opens the order panel and sends it as it stands: the waiting screen's intent. */
    private Intent placeOrder() throws Exception {
        click(main, R.id.daijia_xiadan);
        // Cleared after the panel opens so started() returns the waiting screen.
        shadowOf(app).clearNextStartedActivities();
        click(main, R.id.daijia_submitxiadan);
        Intent waiting = started();
        assertEquals(WaitingDriverActivity.class.getName(), waiting.getComponent().getClassName());
        return waiting;
    }

    /**
     * The waiting screen. Its searching animation repeats for ever, and frames that advance the
     * clock by themselves would run it for ever in one idle: from here frames come only as the
     * test's time passes (follow).
     */
    private static Activity waiting(Intent intent) throws Exception {
        ShadowChoreographer.setPaused(true);
        return start(intent);
    }

    /** Like await, letting the screen's time pass a frame at a time. */
    private static void follow(BooleanSupplier done) throws InterruptedException {
        // A 20 s real-time limit; each turn moves the looper 16 ms, about one frame.
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /**
     * Exactly ten pairs, Map.of's limit.
     */
    private static Map<String, Object> order(String id, String status, String driver) {
        return Map.of("id", id, "status", status, "driver_id", driver, "customer_id", "1001",
                "start_address", "武林广场", "is_time_order", "0", "pay_style", "", "online_pay_status", "0", "created_at", "2024-05-01 21:00:00");
    }

    private static Intent place(String title, double latitude, double longitude) {
        // The extras that the tests pass to the fragment's onActivityResult as a chosen place.
        return new Intent().putExtra("title", title).putExtra("lat", latitude).putExtra("lon", longitude);
    }

    private Intent started() throws Exception {
        Intent[] next = new Intent[1];
        // A one-element array takes the intent out of the lambda; the queue entry is used up as it
        // is read.
        follow(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    private Intent next(Activity from, int id) {
        // Idles first so pending work cannot start an activity after the clear; the result is null
        // when the click starts nothing.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app).clearNextStartedActivities();
        click(from, id);
        return shadowOf(app).getNextStartedActivity();
    }

    private static void click(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        // Fails on a hidden view, so a click cannot reach a button the user could not see.
        assertTrue("shown to be clicked", activity.findViewById(id).isShown());
        activity.findViewById(id).performClick();
    }

    private String estimate() {
        // Non-breaking spaces become plain spaces to match the expected estimate strings.
        return text(main, R.id.daijia_estimate).replace('\u00a0', ' ');
    }

    private static List<Marker> markers(Activity activity, int map) {
        // Markers the map currently has on screen.
        return ((TextureMapView) activity.findViewById(map)).getMap().getMapScreenMarkers();
    }

    private static Set<String> drivers(Activity main) {
        // A sorted set of the ids in titled markers, each title parsed as a DriversInfo JSON.
        Set<String> ids = new TreeSet<>();
        for (Marker marker : markers(main, R.id.daijia_mapView)) {
            if (marker.getTitle() != null) {
                ids.add(JSON.parseObject(marker.getTitle(), DriversInfo.class).getId());
            }
        }
        return ids;
    }

    private static Marker marker(Activity main, String driver) {
        for (Marker marker : markers(main, R.id.daijia_mapView)) {
            // The first titled marker whose parsed id is the driver.
            if (marker.getTitle() != null && driver.equals(JSON.parseObject(marker.getTitle(), DriversInfo.class).getId())) {
                return marker;
            }
        }
        // Fails the test when the driver has no marker.
        throw new AssertionError("no marker of driver " + driver);
    }

    private static boolean markerAt(Activity waiting, double latitude, double longitude) {
        for (Marker marker : markers(waiting, R.id.wd_mapView)) {
            // Exact comparison against the literals the test wrote into the busy node.
            if (marker.getPosition().latitude == latitude && marker.getPosition().longitude == longitude) {
                return true;
            }
        }
        return false;
    }

}
