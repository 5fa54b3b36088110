/*
 * Drives the customer app's private-car and intercity screens under Robolectric, then checks both
 * what the screens show and what lands in backend.tree: orders, driver seats, customer credit and
 * payment charges. Each test signs in, places the device, launches the main screen and replays the
 * user's clicks. Whatever the driver side or a payment provider would do is written straight into
 * the tree, and the test polls with until, which moves the main looper 50 ms a turn and sleeps
 * real time so answers from other threads can land. Started activities are read from the
 * application's shadow, so clearNextStartedActivities must come before any click whose target is
 * inspected. finished seeds orders, and order, payScreen and lineDrivers chain the navigation
 * several tests share.
 */
package com.vellalor.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.Backend.children;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.Marker;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vellalor.client.activity.MainActivity;
import com.vellalor.client.activity.PayOrdActivity;
import com.vellalor.client.activity.WaitingDriverActivity;
import com.vellalor.client.entity.DriversInfo;
import com.vellalor.client.tools.ActivityJumpControl;
import com.vellalor.client.tools.Constants;
import com.vellalor.client.view.RefreshLayout;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The private car and intercity lines, and the car price, seat and fare rules. */
public class CarTest extends AppTest {
    /**
     * Tree path of car orders; an order id is appended. finished counts the children here to
     * number new orders.
     */
    private static final String ORDERS = "beijing/car_orders/";
    /**
     * Tree path of car drivers; each driver's actual_person holds the seats taken, which the
     * intercity tests read and set.
     */
    private static final String DRIVERS = "beijing/cardrivers/";
    /**
     * Robolectric application whose shadow queues every activity the app starts; helpers clear the
     * queue and read it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Screens an earlier test left open would count as open (no second payment screen, say). */
    @Before
    public void noScreensLeftOpen() {
        // wxpayok is a static flag that the WeChat test turns on; resetting it keeps a true from
        // reaching the next test's payment screen.
        ActivityJumpControl.removeAllActivity();
        Constants.wxpayok = false;
    }

    /** Lets the answers still on their way reach this test's screens, not the next test's. */
    @After
    public void answersLand() throws InterruptedException {
        // Ten turns give 300 ms of real time and 500 ms of looper time for callbacks still queued.
        for (int turn = 0; turn < 10; turn++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * With no destination, the estimate is the base fare over 0.0 km. Picking 杭州东站 gives 12 + 7.5
     * + 2.5 = 22.0. Passing "1301" as the excluded list still returns 301, so only a matching
     * whole id is excluded.
     */
    @Test
    public void nearbyCarsAndThePriceEstimate() throws Exception {
        MainActivity main = carTab();
        until(() -> cars(main).equals("[301, 302]"));
        assertEquals("301", main.zhuanchegetdriver("1301")); // only whole ids are left out
        awaitText(main, R.id.zc_estimate, "预估里程 0.0 公里  预估价 12.0 元");
        pick(main, R.id.zc_endaddress, "杭州东站");
        // 5.2 km: 12 + 3 started km past 3 at 2.5, and 5 km × 120 s of waiting, 5 started minutes past 300 s at 0.5
        awaitText(main, R.id.zc_estimate, "预估里程 5.2 公里  预估价 22.0 元");
    }

    /**
     * Clears the company's car price table before the tab loads; the tab then shows a toast and
     * leaves the estimate blank.
     */
    @Test
    public void noCarPriceTableNoEstimate() throws Exception {
        backend.tree.set("companies/" + Constants.ComPany + "/prices/car", null);
        MainActivity main = carTab();
        until(() -> "该城市还没有价格信息...".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(main, R.id.zc_estimate));
    }

    /**
     * The order is written with status 1 for the nearer car. Writing status 7 with a subtotal
     * later moves the customer from the waiting screen to payment.
     */
    @Test
    public void placeACarOrderWithTheNearestCar() throws Exception {
        Activity waiting = order(carTab());
        Map<String, Object> order = backend.node(ORDERS + waiting.getIntent().getStringExtra("order_id"));
        assertEquals("car", waiting.getIntent().getStringExtra("action_type"));
        // the nearest car (301 is 2.1 km off, 302 3.6 km), the login phone, the estimate
        assertEquals(List.of("1", "301", "13900000001", "5.2", "22.0"), List.of(order.get("status"), order.get("cardriver_id"),
                order.get("customer_phone"), order.get("expect_distance"), order.get("expect_money")));
        assertTrue(((String) order.get("end_address")).endsWith("杭州东站"));
        backend.tree.update(ORDERS + order.get("id"), Map.of("status", "7", "subtotal", "23")); // the trip's end
        assertEquals(PayOrdActivity.class, next().getClass());
        assertTrue(waiting.isFinishing());
    }

    /**
     * Three refusals in turn: no destination, no online car, and an open order. The final count of
     * one order under ORDERS shows that none of the refused clicks wrote an order.
     */
    @Test
    public void carOrderWantsADestinationACarAndNoOpenOrder() throws Exception {
        // With the online-car node gone, the tab has no nearby car, so the second click gets the
        // no-car toast and the dialog.
        backend.tree.set("beijing/cardrivers_online_lserbanzhang", null);
        MainActivity main = carTab();
        awaitText(main, R.id.zc_estimate, "预估里程 0.0 公里  预估价 12.0 元");
        click(main, R.id.zc_ljxd);
        assertEquals("请选择目的地!", ShadowToast.getTextOfLatestToast());
        pick(main, R.id.zc_endaddress, "杭州东站");
        click(main, R.id.zc_ljxd);
        assertEquals("附近没有专车司机", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog("对不起，您的附近没有专车司机。\n如需服务请拨打" + Constants.DJ_kefuphone) != null);
        // Seeded only after the tab has loaded, so the tab learns of it only when it asks again.
        String id = finished("302", "7");
        // Leaving for the designated-driver tab is what lets the next click show the car tab
        // again.
        click(main, R.id.main_dj);
        click(main, R.id.main_zc); // shown again, the tab asks for open orders
        awaitText(main, R.id.zc_now_ord, "您有1个当前订单：订单号：" + id + "   司机：吴师傅 电话：13500000302");
        click(main, R.id.zc_ljxd);
        assertEquals("您当前有未处理的订单，请先处理上方提示订单！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, children(backend.tree.get(ORDERS)).size());
    }

    /**
     * Follows the car through its states: accepted (2) with the car in the busy node, then arrived
     * (5). The map marker must track every location write, before and after arrival. Cancelling
     * sets status 4.
     */
    @Test
    public void waitForTheCarFollowItAndCancel() throws Exception {
        Activity waiting = order(carTab());
        String id = waiting.getIntent().getStringExtra("order_id");
        // The accepted car is written to the busy node; l is the [latitude, longitude] pair that
        // the waiting map places its marker at.
        backend.tree.set("beijing/cardrivers_busy_lserbanzhang/301", Map.of("g", "wtmkjyk18n", "l", List.of(30.2690, 120.1410)));
        backend.tree.set(ORDERS + id + "/status", "2");
        awaitText(waiting, R.id.wd_driver_name, "孙师傅");
        assertEquals("浙A12345", text(waiting, R.id.tv_car_num));
        assertEquals("大众帕萨特", text(waiting, R.id.tv_car_msg));
        assertEquals("等待司机", text(waiting, R.id.wd_toptitle));
        until(() -> shows(waiting, 30.2690, 120.1410));
        backend.tree.set("beijing/cardrivers_busy_lserbanzhang/301/l", List.of(30.2700, 120.1500)); // the car comes nearer
        until(() -> shows(waiting, 30.2700, 120.1500));
        // Status 5 with a waiting time marks arrival and changes the title.
        backend.tree.update(ORDERS + id, Map.of("status", "5", "waiting_time", "150"));
        awaitText(waiting, R.id.wd_toptitle, "司机到达");
        backend.tree.set("beijing/cardrivers_busy_lserbanzhang/301/l", List.of(30.2710, 120.1600)); // and on, after arriving
        until(() -> shows(waiting, 30.2710, 120.1600));
        click(waiting, R.id.wd_canceldriving);
        // Confirming in the dialog is what writes status 4 and finishes the screen.
        dialog("确认取消本次行程吗？").findViewById(R.id.btn_OK).performClick();
        until(waiting::isFinishing);
        assertEquals("4", backend.tree.get(ORDERS + id + "/status"));
    }

    /**
     * Two open orders: 700001 waits for its car (2) and 700002 is finished (7). finished takes
     * created_at's last seconds digit from the id, so 700002 is the later order and is row 0. That
     * row opens PayOrdActivity, and row 1 opens WaitingDriverActivity.
     */
    @Test
    public void currentCarOrdersListAndOpenTheirScreens() throws Exception {
        String waitingFor = finished("301", "2");
        String toPay = finished("302", "7");
        MainActivity main = carTab();
        awaitText(main, R.id.zc_now_ord, "您有2个订单未处理。");
        Activity current = open(main, R.id.zc_now_ord);
        ListView rows = current.findViewById(R.id.currentord_list);
        until(() -> rows.getAdapter().getCount() == 2);
        View newest = rows.getAdapter().getView(0, null, rows);
        assertEquals("订单号：" + toPay, ((TextView) newest.findViewById(R.id.dj_item_id)).getText().toString());
        assertEquals("行程完成", ((TextView) newest.findViewById(R.id.dj_item_status)).getText().toString());
        newest.findViewById(R.id.currentord_dj).performClick();
        Activity pay = next();
        assertEquals(PayOrdActivity.class, pay.getClass());
        assertEquals(toPay, pay.getIntent().getStringExtra("order_id"));
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.currentord_dj).performClick();
        Activity waiting = next();
        assertEquals(WaitingDriverActivity.class, waiting.getClass());
        assertEquals(waitingFor, waiting.getIntent().getStringExtra("order_id"));
    }

    /**
     * The balance pays the 58 yuan: 200 − 58 = 142.00. The order moves to status 8, with
     * online_pay_status 1.
     */
    @Test
    public void payAFinishedCarOrderFromTheBalance() throws Exception {
        String id = finished("301", "7");
        PayOrdActivity pay = payScreen();
        assertEquals(id, text(pay, R.id.payord_orderid));
        // The list's copy of the order shows 58.0 (less a deposit of "0") until the tree's copy, with none, comes.
        until(() -> text(pay, R.id.payord_subtotal).equals("58"));
        click(pay, R.id.recharge_ok);
        until(pay::isFinishing);
        assertEquals("支付成功!", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("8", "1", "142.00"), List.of(backend.tree.get(ORDERS + id + "/status"),
                backend.tree.get(ORDERS + id + "/online_pay_status"), backend.tree.get("customers/1001/credit")));
    }

    /**
     * A successful WeChat result in the app only sets wxpayok; the order stays at 7 until
     * backend.paid delivers the provider's notice. Credit stays at 200.00 because the balance was
     * turned off.
     */
    @Test
    public void carPaidByWeChatOnlyOnTheProvidersNotice() throws Exception {
        String id = finished("301", "7");
        PayOrdActivity pay = payScreen();
        // Error code 0 makes the WeChat result a success; the finally block puts back −2 so later
        // tests see a cancelled payment.
        WXAPIFactory.setPayErrCodeForTest(0);
        try {
            // The balance starts selected (see payScreen), so this click turns it off before
            // WeChat is chosen.
            click(pay, R.id.payord_payofyue);
            click(pay, R.id.payord_wx);
            click(pay, R.id.recharge_ok);
            Intent wechat = awaitStarted();
            // total_fee is in fen: 58 yuan × 100 = 5800.
            assertEquals("5800", backend.node("charges/" + trade("order_id", id)).get("total_fee")); // fen
            start(wechat);
            assertTrue(Constants.wxpayok);
            assertEquals("7", backend.tree.get(ORDERS + id + "/status"));
            backend.paid(trade("order_id", id));
        } finally {
            WXAPIFactory.setPayErrCodeForTest(-2);
            Constants.wxpayok = false;
        }
        assertEquals(List.of("8", "1", "200.00"), List.of(backend.tree.get(ORDERS + id + "/status"),
                backend.tree.get(ORDERS + id + "/online_pay_status"), backend.tree.get("customers/1001/credit")));
    }

    /**
     * Only paid orders reach the history. Scrolling past the single row asks for the next page and
     * gets the no-more toast; the row's button opens the detail screen.
     */
    @Test
    public void carOrderHistoryAndDetail() throws Exception {
        String car = finished("301", "8");
        // Marking 700001 paid online is what puts it in the history list.
        backend.tree.update(ORDERS + car, Map.of("pay_style", "1", "online_pay_status", "1"));
        finished("302", "7"); // not paid yet: not in the history
        signIn("1001");
        Activity history = open(open(launch(), R.id.myown_myorder), R.id.wddd_zcddll);
        ListView rows = history.findViewById(R.id.historyord_list);
        until(() -> rows.getAdapter().getCount() == 1);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("普通订单", ((TextView) row.findViewById(R.id.historyord_dj_ordmodel)).getText().toString());
        assertEquals("武林广场", ((TextView) row.findViewById(R.id.historyord_dj_start)).getText().toString());
        RefreshLayout refresh = history.findViewById(R.id.historyord_refresh);
        // Calls the scroll listener directly with the idle state; with one row, the list already
        // stands at its last row.
        refresh.onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE); // stopped at the last row: the next page
        until(() -> "没有更多订单了".equals(ShadowToast.getTextOfLatestToast()));
        // Cleared so the intent read next is the one the row's click starts.
        shadowOf(app).clearNextStartedActivities();
        row.findViewById(R.id.historyord_dj).performClick();
        Activity detail = start(shadowOf(app).getNextStartedActivity());
        assertEquals(car, text(detail, R.id.orddet_id));
        assertEquals("58元", text(detail, R.id.orddet_sub));
    }

    /**
     * Two routes load. The first route's bands list time spans and fares, with the third band
     * hidden until the toggle is clicked. The second route's toggle is gone.
     */
    @Test
    public void intercityRoutesAndTheirFares() throws Exception {
        signIn("1001");
        ListView rows = open(launch(), R.id.main_cj).findViewById(R.id.carline_list);
        until(() -> rows.getAdapter().getCount() == 2);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("武林广场", ((TextView) row.findViewById(R.id.carline_frome)).getText().toString());
        assertEquals("上海虹桥站", ((TextView) row.findViewById(R.id.carline_to)).getText().toString());
        LinearLayout bands = row.findViewById(R.id.carline_pricell);
        assertEquals("06:00  -  12:00", ((TextView) bands.getChildAt(0).findViewById(R.id.carline_time)).getText().toString());
        assertEquals("80元", ((TextView) bands.getChildAt(0).findViewById(R.id.carline_money)).getText().toString());
        assertEquals(View.GONE, bands.getChildAt(2).getVisibility());
        row.findViewById(R.id.carline_updown).performClick();
        assertEquals(View.VISIBLE, bands.getChildAt(2).getVisibility());
        assertEquals(View.GONE, rows.getAdapter().getView(1, null, rows).findViewById(R.id.carline_updown).getVisibility());
    }

    /**
     * Two seats on the first route: 2 × 80 = 160.0, paid from the 200 balance, which leaves 40.00.
     * Driver 301's seats go from 0 to 2. Cancelling sets status 4, returns both seats and refunds
     * the credit to 200.00.
     */
    @Test
    public void bookIntercitySeatsPayFromTheBalanceWaitAndCancel() throws Exception {
        ListView rows = lineDrivers();
        until(() -> rows.getAdapter().getCount() == 2);
        View nearest = rows.getAdapter().getView(0, null, rows);
        assertEquals("孙师傅\t 浙A12345", ((TextView) nearest.findViewById(R.id.citylinedri_name)).getText().toString());
        assertEquals("工号:C301", ((TextView) nearest.findViewById(R.id.citylinedri_acc)).getText().toString());
        assertEquals("0人", ((TextView) nearest.findViewById(R.id.citylinedri_nowper)).getText().toString());
        seatDialog(nearest).findViewById(R.id.dialog_twopeo).performClick();
        PayOrdActivity pay = (PayOrdActivity) next();
        assertEquals("160.0", text(pay, R.id.payord_subtotal));
        click(pay, R.id.recharge_ok); // the balance (200) is chosen
        Activity waiting = next();
        String id = waiting.getIntent().getStringExtra("order_id");
        assertEquals("carline", waiting.getIntent().getStringExtra("action_type"));
        Map<String, Object> order = backend.node(ORDERS + id);
        // order_type 2 and line_id 1 mark an intercity order; the tree holds subtotal "160" while
        // the screen shows "160.0".
        assertEquals(List.of("1", "2", "2", "1", "160"), List.of(order.get("status"), order.get("order_type"),
                order.get("actual_person"), order.get("line_id"), order.get("subtotal")));
        assertEquals("2", backend.tree.get(DRIVERS + "301/actual_person"));
        assertEquals("40.00", backend.tree.get("customers/1001/credit"));
        click(waiting, R.id.wd_canceldriving);
        dialog("确认取消本次行程吗？").findViewById(R.id.btn_OK).performClick();
        until(waiting::isFinishing);
        assertEquals("4", backend.tree.get(ORDERS + id + "/status"));
        assertEquals("0", backend.tree.get(DRIVERS + "301/actual_person"));
        assertEquals("200.00", backend.tree.get("customers/1001/credit"));
    }

    /**
     * Driver 302 is full and is not listed. Clicking driver 301's row reads the driver again, so
     * the listed copy does not count: a current order refuses, then 4 seats taken refuses, then 1
     * taken leaves 3 free.
     */
    @Test
    public void seatsAreCheckedAgainAndTheFareIsSeatsTimesTheBand() throws Exception {
        backend.tree.set(DRIVERS + "302/actual_person", "4"); // full: not listed
        // One seat taken leaves three free, so 301 is listed.
        backend.tree.set(DRIVERS + "301/actual_person", "1");
        ListView rows = lineDrivers();
        until(() -> rows.getAdapter().getCount() == 1);
        // A second more of looper time shows that the full driver is not added later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(0, null, rows);
        // Changed after listing, so only a fresh read on click can see the full, busy driver.
        backend.tree.update(DRIVERS + "301", Map.of("actual_person", "4", "current_order_id", "700009"));
        row.findViewById(R.id.citylinedri_pre).performClick();
        until(() -> "该司机正在响单，目前无法下单，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        // An empty current_order_id no longer counts as a current order, so the seat check runs
        // next and finds the car full.
        backend.tree.set(DRIVERS + "301/current_order_id", "");
        row.findViewById(R.id.citylinedri_pre).performClick();
        until(() -> "当前车辆已满员!".equals(ShadowToast.getTextOfLatestToast()));
        // Back to one seat taken: four seats are refused (only three are free) and three are
        // accepted.
        backend.tree.set(DRIVERS + "301/actual_person", "1");
        Dialog seats = seatDialog(row);
        seats.findViewById(R.id.dialog_fourpeo).performClick();
        assertEquals("当前车辆空闲座位小于4人!", ShadowToast.getTextOfLatestToast());
        seats.findViewById(R.id.dialog_threepeo).performClick();
        PayOrdActivity pay = (PayOrdActivity) next();
        assertEquals("240.0", text(pay, R.id.payord_subtotal)); // 3 × 80
        click(pay, R.id.payord_alipay); // the balance pays 200, Alipay the rest
        // Makes the Alipay task report success; the finally block turns this off for later tests.
        PayTask.setPaidForTest(true);
        try {
            click(pay, R.id.recharge_ok);
            assertEquals("", awaitStarted().getStringExtra("order_id")); // the app can't know the order yet
            // Alipay's share is 240 − 200 = 40 yuan.
            assertEquals(40L, backend.node("charges/" + trade("car_line_id", "1")).get("amount")); // yuan
            // No order exists before the provider's notice.
            assertEquals(0, children(backend.tree.get(ORDERS)).size());
            backend.paid(trade("car_line_id", "1"));
        } finally {
            PayTask.setPaidForTest(false);
        }
        // The one order under ORDERS, written once the notice arrived.
        Map<String, Object> order = children(backend.tree.get(ORDERS)).iterator().next();
        assertEquals(List.of("3", "240", "240.0"), List.of(order.get("actual_person"), order.get("subtotal"), order.get("paid_amount")));
        // 1 seat taken before + 3 booked = 4.
        assertEquals("4", backend.tree.get(DRIVERS + "301/actual_person"));
        // The balance gave all 200: 200 − 200 = 0.00.
        assertEquals("0.00", backend.tree.get("customers/1001/credit"));
    }

    /** From the intercity tab, the first route (武林广场 → 上海虹桥站): its drivers' list. */
    private ListView lineDrivers() throws Exception {
        // Waits until both routes load before clicking the first.
        ListView lines = open(home(), R.id.main_cj).findViewById(R.id.carline_list);
        until(() -> lines.getAdapter().getCount() == 2);
        // Cleared so next() returns the drivers screen this click opens.
        shadowOf(app).clearNextStartedActivities();
        // Clicks the row view from the adapter itself.
        lines.getAdapter().getView(0, null, lines).performClick();
        return next().findViewById(R.id.carlinedri_list);
    }

    /** Books with the driver of the row: the seat dialog. */
    private Dialog seatDialog(View row) throws Exception {
        // Cleared so the latest dialog can only be the one this click opens.
        ShadowDialog.reset();
        row.findViewById(R.id.citylinedri_pre).performClick();
        until(() -> ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog();
    }

    /** A car order of customer 1001 at 武林广场 → 杭州东站 with the driver at the status, charged 58 yuan if finished. */
    private String finished(String driver, String status) {
        // id = 700001 + orders already present, so a first call gives 700001 and a second 700002.
        String id = String.valueOf(700001 + children(backend.tree.get(ORDERS)).size());
        // A HashMap filled from two Map.of calls, because the 19 fields exceed Map.of's ten pairs.
        Map<String, Object> order = new HashMap<>(Map.of("id", id, "order_id", id, "customer_id", "1001", "cardriver_id", driver,
                "status", status, "order_type", "1", "address_label", "武林广场", "start_address", "武林广场", "end_address", "杭州东站"));
        // The seconds digit is the id's last digit, so orders seeded later get later created_at
        // values.
        order.putAll(Map.of("created_at", "2024-05-01 09:00:0" + id.charAt(5), "pay_style", "", "online_pay_status", "0",
                "reject_driver_id", "", "subtotal", "58", "distance", "5.2", "driving_charge", "55.5", "waiting_time", "600", "waiting_charge", "2.5"));
        backend.tree.set(ORDERS + id, order);
        return id;
    }

    /** Through the car tab's banner and the current orders to the payment screen of the one order, once it has its listener's data. */
    private PayOrdActivity payScreen() throws Exception {
        MainActivity main = carTab();
        until(() -> main.findViewById(R.id.zc_now_ord).getVisibility() == View.VISIBLE);
        ListView rows = open(main, R.id.zc_now_ord).findViewById(R.id.currentord_list);
        until(() -> rows.getAdapter().getCount() == 1);
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.currentord_dj).performClick();
        PayOrdActivity pay = (PayOrdActivity) next();
        // The balance (200 yuan, enough) is chosen at first, and stays so as the order's data comes from the tree.
        until(() -> pay.findViewById(R.id.payord_payofyue).isSelected() && text(pay, R.id.payord_name).equals("孙师傅"));
        return pay;
    }

    /** The trade number of the charge whose request had the field. */
    @SuppressWarnings("unchecked")
    private String trade(String field, String value) {
        // Keys of the charges node are trade numbers. The first charge whose request field equals
        // the value wins; the method returns null when none matches.
        for (Map.Entry<String, Object> charge : ((Map<String, Object>) backend.tree.get("charges")).entrySet()) {
            if (value.equals(((Map<String, Object>) charge.getValue()).get(field))) {
                return charge.getKey();
            }
        }
        return null;
    }

    /** Places the order on the car tab (destination 杭州东站), through to the waiting screen. */
    private Activity order(MainActivity main) throws Exception {
        // Waits for both car markers so the nearest car can be chosen, and for the estimate so the
        // order carries 5.2 km and 22.0.
        until(() -> cars(main).equals("[301, 302]"));
        pick(main, R.id.zc_endaddress, "杭州东站");
        awaitText(main, R.id.zc_estimate, "预估里程 5.2 公里  预估价 22.0 元");
        // Cleared so next() waits for the waiting screen and not an earlier start.
        shadowOf(app).clearNextStartedActivities();
        click(main, R.id.zc_ljxd);
        Activity waiting = next();
        assertEquals(WaitingDriverActivity.class, waiting.getClass());
        return waiting;
    }

    /** Waits for the app to start an activity and starts it. */
    private Activity next() throws Exception {
        return start(awaitStarted());
    }

    private Intent awaitStarted() throws InterruptedException {
        // A one-element array, because the lambda cannot assign a local variable.
        Intent[] started = new Intent[1];
        // getNextStartedActivity takes the entry off the queue, so the intent is kept as it is
        // found.
        until(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Signs in and launches, with the device at 武林广场. */
    private MainActivity home() throws Exception {
        signIn("1001");
        // Placed before launch so the first location the screen gets is 武林广场.
        fix(30.2714, 120.1630);
        MainActivity main = (MainActivity) launch();
        // The waiting screen's animations repeat for ever: past the splash, frames run only as the clock moves.
        ShadowChoreographer.setPaused(true);
        // Waits until the screen has taken the device's location.
        until(() -> main.getGeolocation() != null);
        return main;
    }

    private MainActivity carTab() throws Exception {
        MainActivity main = home();
        click(main, R.id.main_zc);
        // Gives the tab switch 100 ms of looper time to settle before the test reads the car tab.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return main;
    }

    private static String cars(MainActivity main) {
        // A TreeSet keeps the ids sorted, so the string is exactly "[301, 302]". Markers without a
        // title are skipped, and each title is parsed as a DriversInfo JSON.
        Set<String> ids = new TreeSet<>();
        for (Marker marker : ((TextureMapView) main.findViewById(R.id.zc_mapView)).getMap().getMapScreenMarkers()) {
            if (marker.getTitle() != null) {
                ids.add(JSON.parseObject(marker.getTitle(), DriversInfo.class).getId());
            }
        }
        return ids.toString();
    }

    /** Whether the waiting screen's map has a marker at the place. */
    private static boolean shows(Activity waiting, double latitude, double longitude) {
        for (Marker marker : ((TextureMapView) waiting.findViewById(R.id.wd_mapView)).getMap().getMapScreenMarkers()) {
            // Exact double comparison works because the marker positions come from the same
            // literals the test wrote.
            if (marker.getPosition().latitude == latitude && marker.getPosition().longitude == longitude) {
                return true;
            }
        }
        return false;
    }

    /** Picks the place in the search screen that the field opens, by typing its name, and gives the choice back. */
    private void pick(MainActivity main, int field, String place) throws Exception {
        Activity search = open(main, field);
        // The request intent that the search screen answers; it is needed to route the result back
        // to main.
        Intent asked = shadowOf(main).getNextStartedActivityForResult().intent;
        AutoCompleteTextView box = search.findViewById(R.id.et_search);
        box.setText(place);
        // Suggestions arrive asynchronously after the text changes.
        until(() -> box.getAdapter() != null && box.getAdapter().getCount() > 0);
        // The dropdown is not shown, so a new ListView serves as the parent for the suggestion's
        // click.
        ListView dropDown = new ListView(search);
        box.getOnItemClickListener().onItemClick(dropDown, box.getAdapter().getView(0, null, dropDown), 0, 0);
        ListView pois = search.findViewById(R.id.lv_data);
        // Picking the first place finishes the search screen with its result.
        pois.performItemClick(pois.getAdapter().getView(0, null, pois), 0, 0);
        assertTrue(search.isFinishing());
        shadowOf(main).receiveResult(asked, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
    }

    /** Clicks the view (after ButterKnife lets clicks through again) and starts what it opens. */
    @Override
    protected Activity open(Activity from, int id) throws Exception {
        // 50 ms of looper time lets click handling resume before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // Cleared so getNextStartedActivity returns only what this click starts.
        shadowOf(app).clearNextStartedActivities();
        from.findViewById(id).performClick();
        return start(shadowOf(app).getNextStartedActivity());
    }

    private static void click(Activity activity, int id) {
        // Same 50 ms gap as open, so two quick clicks both get through.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        activity.findViewById(id).performClick();
    }

    /** As await, with the clock moving 50 ms a turn (frames are paused: nothing else moves it). */
    private static void until(BooleanSupplier done) throws InterruptedException {
        // A 20 s real-time limit; each turn sleeps 20 ms for other threads and moves the looper 50
        // ms.
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Waits for the text to show in the view, failing with what it shows. */
    private static void awaitText(Activity activity, int id, String expected) throws InterruptedException {
        try {
            // A timeout is caught and asserted again as expected against actual, so the failure
            // shows the text on screen.
            until(() -> text(activity, id).equals(expected));
        } catch (AssertionError e) {
            assertEquals(expected, text(activity, id));
        }
    }

    protected static String text(Activity activity, int id) {
        // Non-breaking spaces become plain spaces, so expected strings can use ordinary spaces.
        return ((TextView) activity.findViewById(id)).getText().toString().replace('\u00a0', ' ');
    }

}
