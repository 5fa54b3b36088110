/*
 * Tests what the designated-driver customer does after an order is created. The order helper
 * writes orders into beijing/orders in the shape the driver's app leaves them. Each test then
 * reaches a screen through the UI (the current-order banner, the history list or the favourites)
 * and checks its views, toasts and started intents against the backend's tree. Payment tests
 * switch the Alipay and WeChat SDK test hooks, and the backend's paid call settles a charge. The
 * @After restores those hooks and the static wxpayok flag, so every test starts unpaid. until
 * differs from await by advancing the app's clock, so delayed requests come due.
 */
package com.vellalor.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vellalor.client.activity.MainActivity;
import com.vellalor.client.activity.PayOrdActivity;
import com.vellalor.client.activity.WaitingDriverActivity;
import com.vellalor.client.tools.ActivityJumpControl;
import com.vellalor.client.tools.Constants;
import com.vellalor.client.wxapi.WXPayEntryActivity;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The designated driver after the order: favourite drivers, current orders, paying a finished order, history, rating. */
public class DriverAfterTest extends AppTest {
    /**
     * Read for each test instance, so it is the running test's Application.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The current-orders screen that currentOrders last opened; tap reuses it to pay a second
     * order after the first.
     */
    private Activity current;

    @After
    public void unpaid() {
        ActivityJumpControl.removeAllActivity(); // a pay screen left open would stop the next test's
        // Back to the defaults the tests assume: Alipay reports not paid, WeChat returns -2, which
        // the payment test shows ends in a cancel toast, and wxpayok is false.
        PayTask.setPaidForTest(false);
        WXAPIFactory.setPayErrCodeForTest(-2);
        Constants.wxpayok = false;
    }

    @Test
    public void favouriteAndUnfavouriteTheDriverOfAnOrder() throws Exception {
        order("5011", "8", "pay_style", "1", "online_pay_status", "1");
        backend.tree.set("keep_drivers/1001/101", Map.of("driver_id", "101", "name", "张师傅", "created_at", "2024-01-01 00:00:00"));
        Activity detail = detail();
        View star = detail.findViewById(R.id.orddet_collection);
        // The selected state arrives after a request, hence the wait.
        until(star::isSelected);
        star.performClick();
        toast("已取消收藏");
        assertFalse(star.isSelected());
        assertNull(backend.tree.get("keep_drivers/1001/101"));
        // Runs the posted re-enabling of clicks so that the second click is not ignored.
        idle();
        star.performClick();
        toast("收藏成功");
        assertTrue(star.isSelected());
        assertEquals("张师傅", backend.tree.get("keep_drivers/1001/101/name"));
    }

    @Test
    public void favouriteDriversShowWhereTheyAreAndTakeAnOrder() throws Exception {
        for (String id : new String[]{"101", "104"}) {
            // Each favourite's creation day ends in the last digit of its id, so the two rows have
            // distinct times.
            backend.tree.set("keep_drivers/1001/" + id, Map.of("driver_id", id, "name", "司机" + id, "stars", "4", "created_at", "2024-01-0" + id.charAt(2)));
        }
        backend.tree.set("beijing/drivers_online_lserbanzhang/104", null); // 104 went offline
        signIn("1001");
        fix(30.2714, 120.1630);
        MainActivity main = (MainActivity) launch();
        String locating = app.getString(R.string.zhengzaidingwei);
        // Waits until the address is neither the locating text nor empty, because the new order's
        // start_address is compared with it later.
        until(() -> !text(main, R.id.daijia_address).equals(locating) && !text(main, R.id.daijia_address).isEmpty());
        Activity favourites = open(open(main, R.id.myown_set), R.id.mycompre_mydriver);
        LinearLayout rows = favourites.findViewById(R.id.mydricoll_item_ll);
        until(() -> rows.getChildCount() == 2 && text(rows.getChildAt(0), R.id.mydricoll_item_dis).startsWith("距您当前位置")
                && text(rows.getChildAt(1), R.id.mydricoll_item_dis).equals("当前司机不在线"));
        assertEquals("司机101", text(rows.getChildAt(0), R.id.mydricoll_item_name));
        assertEquals("距您当前位置:0.3km", text(rows.getChildAt(0), R.id.mydricoll_item_dis));
        assertFalse(rows.getChildAt(1).findViewById(R.id.mydricoll_item_creat).isEnabled());
        // Emptied so that started below sees the waiting screen and not an earlier start.
        shadowOf(app).clearNextStartedActivities();
        rows.getChildAt(0).findViewById(R.id.mydricoll_item_creat).performClick();
        Intent waiting = started(WaitingDriverActivity.class);
        assertEquals("5001", waiting.getStringExtra("order_id"));
        assertEquals("101", backend.tree.get("beijing/orders/5001/driver_id"));
        assertEquals("1", backend.tree.get("beijing/orders/5001/status"));
        assertEquals(text(main, R.id.daijia_address), backend.tree.get("beijing/orders/5001/start_address"));
        assertEquals("5001", backend.tree.get("beijing/users/1001/current_order_ids"));
    }

    @Test
    public void currentOrdersOpenThePaymentOrTheWaitingScreen() throws Exception {
        order("5001", "7");
        order("5002", "2");
        ListView list = currentOrders().findViewById(R.id.currentord_list);
        assertEquals("订单号：5001", text(row(list, 0), R.id.dj_item_id));
        assertEquals("行程完成", text(row(list, 0), R.id.dj_item_status));
        assertEquals("司机已接单", text(row(list, 1), R.id.dj_item_status));
        assertEquals("武林广场", text(row(list, 1), R.id.dj_item_start));
        row(list, 1).findViewById(R.id.currentord_dj).performClick();
        assertEquals("5002", started(WaitingDriverActivity.class).getStringExtra("order_id"));
        // Lets clicks through again before the second row is clicked.
        idle();
        row(list, 0).findViewById(R.id.currentord_dj).performClick();
        Intent pay = started(PayOrdActivity.class);
        assertEquals("5001", pay.getStringExtra("order_id"));
        assertEquals("driver", pay.getStringExtra("action_type"));
    }

    @Test
    public void payByBalanceWithACouponChosenFromTheList() throws Exception {
        backend.tree.set("vouchers/1001/12", Map.of("id", "12", "title", "代驾折扣券", "credit", "", "is_used", "0", "business_type", "代驾",
                "voucher_type", "2", "voucher_discount", "85", "voucher_max_amount", "20", "created_at", "2024-01-01 00:00:00", "expired_at", "2099-12-31 23:59:59"));
        order("5001", "7");
        // Set so that its removal after payment can be checked.
        backend.tree.set("beijing/users/1001/current_order_ids", "5001");
        Activity pay = payScreen().get();
        until(() -> "2张优惠券可用".contentEquals(((TextView) pay.findViewById(R.id.payord_couppons)).getHint()));
        assertEquals("张师傅", text(pay, R.id.payord_name));
        assertTrue("the balance is chosen", pay.findViewById(R.id.payord_payofyue).isSelected());
        click(pay, R.id.payord_wx);
        assertEquals("余额足够支付订单!", ShadowToast.getTextOfLatestToast());
        // Only the intent is used here: it is both the screen to start and the request that the
        // result answers.
        Intent choose = open(pay, R.id.payord_coupponsll).getIntent();
        Activity coupons = start(choose);
        ListView list = coupons.findViewById(R.id.coupons_list);
        until(() -> list.getAdapter().getCount() == 2); // the used one and the car one stay out
        // Position 1 is coupon 12, as the 8.7 below shows; the click finishes the chooser with the
        // coupon as its result.
        list.performItemClick(row(list, 1), 1, 1);
        assertTrue(coupons.isFinishing());
        // Robolectric does not route results between separate controllers, so the chooser's result
        // is handed to the pay screen with the request intent.
        shadowOf(pay).receiveResult(choose, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        // 58 × 15% = 8.7, under the cap of 20, and 58 − 8.7 = 49.3 is due.
        assertEquals("￥8.7", text(pay, R.id.payord_couppons));
        assertEquals("49.3", text(pay, R.id.payord_copewith));
        click(pay, R.id.recharge_ok);
        toast("支付成功!");
        assertTrue(pay.isFinishing());
        assertEquals("150.70", backend.tree.get("customers/1001/credit"));
        assertEquals("1", backend.tree.get("vouchers/1001/12/is_used"));
        assertEquals("8", backend.tree.get("beijing/orders/5001/status"));
        assertEquals("1", backend.tree.get("beijing/orders/5001/online_pay_status"));
        assertNull("no longer open", backend.tree.get("beijing/users/1001/current_order_ids"));
    }

    @Test
    public void payOnlineByWeChatOrAlipayOnlyOnceThePaymentIsNoticed() throws Exception {
        backend.tree.set("customers/1001/credit", "0.00");
        order("5001", "7");
        order("5003", "7", "subtotal", "30");
        ActivityController<PayOrdActivity> screen = payScreen();
        PayOrdActivity pay = screen.get();
        assertFalse("no balance to choose", pay.findViewById(R.id.payord_payofyue).isSelected());
        click(pay, R.id.recharge_ok);
        assertEquals("请选择支付方式!", ShadowToast.getTextOfLatestToast());
        click(pay, R.id.payord_wx);
        click(pay, R.id.recharge_ok);
        // Starting the WeChat entry screen delivers the error code set by the hook.
        start(started(WXPayEntryActivity.class));
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        Map<String, Object> cancelled = charge("5001");
        // WeChat amounts are in fen: 58 yuan is "5800".
        assertEquals("5800", cancelled.get("total_fee"));
        assertEquals("unpaid", cancelled.get("status"));
        WXAPIFactory.setPayErrCodeForTest(0);
        click(pay, R.id.recharge_ok);
        start(started(WXPayEntryActivity.class));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // The screen finishes only on a resume after the WeChat result, so a pause and a resume
        // are driven here.
        screen.pause().resume();
        assertTrue(pay.isFinishing());
        screen.destroy();
        // The app's success alone leaves the order at "7"; backend.paid with the trade key moves
        // it to "8".
        assertEquals("7", backend.tree.get("beijing/orders/5001/status"));
        backend.paid((String) charge("5001").get("trade"));
        assertEquals("8", backend.tree.get("beijing/orders/5001/status"));

        backend.tree.set("customers/1001/credit", "20.10"); // the balance pays a part
        // Saves the backend's current profile into the preferences again before the next pay
        // screen opens.
        signIn("1001");
        // Row 1 of the current-order screen kept in current is order 5003.
        Activity alipay = start(tap(current, 1));
        PayTask.setPaidForTest(true);
        click(alipay, R.id.payord_alipay);
        click(alipay, R.id.recharge_ok);
        until(alipay::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // 30 − 20.10 = 9.90, sent as "9.9".
        assertEquals("9.9", charge("5003").get("total_fee")); // in yuan, to the cent
        backend.paid((String) charge("5003").get("trade"));
        assertEquals("1", backend.tree.get("beijing/orders/5003/online_pay_status"));
        assertEquals("0.00", backend.tree.get("customers/1001/credit"));
    }

    @Test
    public void theBalancePaysWhatItCoversAndTheRestGoesOnline() throws Exception {
        backend.tree.set("customers/1001/credit", "20.00");
        order("5001", "7");
        order("5003", "7");
        ActivityController<PayOrdActivity> screen = payScreen();
        // 58 − 20 = 38.0.
        assertEquals("38.0", text(screen.get(), R.id.payord_rest));
        WXAPIFactory.setPayErrCodeForTest(0);
        click(screen.get(), R.id.recharge_ok);
        start(started(WXPayEntryActivity.class));
        screen.pause().resume();
        assertTrue(screen.get().isFinishing());
        Map<String, Object> charge = charge("5001");
        assertEquals("3800", charge.get("total_fee"));
        assertEquals("20.0", charge.get("balance"));
        backend.paid((String) charge.get("trade"));
        assertEquals("0.00", backend.tree.get("customers/1001/credit"));
        assertEquals("8", backend.tree.get("beijing/orders/5001/status"));

        // The balance the app knew was spent elsewhere: the server refuses what it no longer covers.
        backend.tree.set("customers/1001/credit", "200.00");
        // The app now stores a credit of 200, enough for order 5003.
        signIn("1001");
        Activity stale = start(tap(current, 1));
        // Lowered after the screen opened, so the screen still believes the balance covers the
        // order; the server refuses, and neither credit nor status changes.
        backend.tree.set("customers/1001/credit", "30.00");
        click(stale, R.id.recharge_ok);
        toast("余额不足");
        assertFalse(stale.isFinishing());
        assertEquals("30.00", backend.tree.get("customers/1001/credit"));
        assertEquals("7", backend.tree.get("beijing/orders/5003/status"));
    }

    @Test
    public void amountDueAfterACoupon() throws Exception {
        order("5001", "7"); // subtotal 58
        PayOrdActivity pay = payScreen().get();
        String[][] coupons = { // is_used, voucher_type, voucher_money, voucher_discount, voucher_max_amount → coupon, due
                {"1", "1", "10", "", "", "", "58.0"}, // a used one is refused
                {"0", "1", "10", "", "", "￥10", "48.0"},
                {"0", "2", "", "85", "20", "￥8.7", "49.3"}, // 15% off
                {"0", "2", "", "50", "20", "￥20.0", "38.0"}, // 50% off, at most 20
                {"0", "1", "80", "", "", "￥80", "0"}}; // more than the order
        // Every round opens the chooser and then answers it by hand; each coupon replaces the one
        // before, so the results do not add up.
        for (String[] coupon : coupons) {
            Intent choose = open(pay, R.id.payord_coupponsll).getIntent();
            // The extras are those the coupon screen returns; voucher_id stays "11" for every
            // round.
            Intent chosen = new Intent().putExtra("is_used", coupon[0]).putExtra("voucher_id", "11").putExtra("voucher_type", coupon[1])
                    .putExtra("voucher_money", coupon[2]).putExtra("voucher_discount", coupon[3]).putExtra("voucher_max_amount", coupon[4]);
            // 85 gives 58 × 0.15 = 8.7 off and 49.3 due; 50 would take 29 off, but the cap of 20
            // leaves 38.0 due.
            shadowOf(pay).receiveResult(choose, Activity.RESULT_OK, chosen);
            if (coupon[0].equals("1")) {
                assertEquals("此优惠券无法使用，请重新选择", ShadowToast.getTextOfLatestToast());
            }
            assertEquals(coupon[5], text(pay, R.id.payord_couppons));
            assertEquals(coupon[6], text(pay, R.id.payord_copewith));
        }
        // With the 80 coupon, nothing is left for the balance or online payment either.
        assertEquals("0", text(pay, R.id.payord_rest));
        backend.tree.update("beijing/orders/5001", Map.of("status", "8", "pay_style", "0")); // paid the driver in cash
        // Waits, with the clock running, for the app to notice the cash payment and finish.
        until(pay::isFinishing);
    }

    @Test
    public void historyListsFinishedOrdersAndShowsOne() throws Exception {
        order("5010", "9", "is_comment", "1", "comment", "很稳", "rateStar", "5", "created_at", "2024-05-01 20:00:00");
        order("5011", "8", "is_time_order", "1", "driver_time", "3600", "created_at", "2024-05-02 21:00:00");
        order("5012", "6");
        ListView list = history().findViewById(R.id.historyord_list);
        until(() -> list.getAdapter().getCount() == 2); // the order still driving stays out
        assertEquals("时间模式", text(row(list, 0), R.id.historyord_dj_ordmodel));
        assertEquals("2024-05-02 21:00:00", text(row(list, 0), R.id.historyord_dj_ordertime));
        assertEquals("武林广场", text(row(list, 0), R.id.historyord_dj_start));
        assertEquals("西湖文化广场", text(row(list, 0), R.id.historyord_dj_end));
        assertEquals("未评价", text(row(list, 0), R.id.historyord_dj_pingjia));
        assertEquals("很稳", text(row(list, 1), R.id.historyord_dj_pingjia));
        Activity detail = open(row(list, 0), R.id.historyord_dj);
        assertEquals("张师傅", text(detail, R.id.orddet_name));
        assertEquals("代驾1320次", text(detail, R.id.orddet_djcs));
        assertEquals("总计:\u00a058.0元", text(detail, R.id.orddet_sub));
        assertEquals("5011", text(detail, R.id.orddet_id));
        assertEquals("时间模式", text(detail, R.id.orddet_model));
    }

    @Test
    public void rateTheDriverOfAFinishedOrder() throws Exception {
        order("5011", "8", "pay_style", "1", "online_pay_status", "1");
        Activity detail = detail();
        // Each attempt reopens the dialog, and dialogView always reads the latest dialog shown.
        click(detail, R.id.orddetdf_startstips);
        dialogView(R.id.orddet_submit).performClick();
        assertEquals("您还没有打分呦 ! ", ShadowToast.getTextOfLatestToast());
        click(detail, R.id.orddetdf_startstips);
        dialogView(R.id.orddetdf_starts4).performClick();
        dialogView(R.id.orddet_submit).performClick();
        assertEquals("您还没填写评价内容 ! ", ShadowToast.getTextOfLatestToast());
        click(detail, R.id.orddetdf_startstips);
        dialogView(R.id.orddetdf_starts4).performClick();
        ((TextView) dialogView(R.id.orddet_evaluate)).setText("准时，开得稳");
        LinearLayout rows = detail.findViewById(R.id.historyorddet_ll);
        // The row count before submitting, to show that the redraw replaces rows instead of
        // appending them.
        int shown = rows.getChildCount();
        dialogView(R.id.orddet_submit).performClick();
        toast("评论成功");
        assertEquals(shown, rows.getChildCount()); // drawn again, not added to
        assertEquals("1", backend.tree.get("beijing/orders/5011/is_comment"));
        assertEquals("4", backend.tree.get("beijing/orders/5011/rateStar"));
        assertEquals("9", backend.tree.get("beijing/orders/5011/status"));
        assertEquals("准时，开得稳", backend.tree.get("driver_comments/101/5011/comment"));
        click(detail, R.id.orddetdf_startstips);
        assertEquals("准时，开得稳", ((TextView) dialogView(R.id.orddet_eva)).getText().toString());
        assertFalse(dialogView(R.id.orddet_submit).isEnabled());
    }

    /** A DJ order of the seed's customer and driver 101 as the driver's app leaves it, with the given fields. */
    private void order(String id, String status, String... fields) {
        // Defaults go in first and the given fields after, so a field overwrites the default of
        // the same key: order("5003", "7", "subtotal", "30") keeps driving_charge 58 but sets
        // subtotal 30. Fields come in key-value pairs.
        Map<String, Object> order = new LinkedHashMap<>();
        String[] defaults = {"id", id, "status", status, "customer_id", "1001", "driver_id", "101", "reject_driver_id", "",
                "start_address", "武林广场", "end_address", "西湖文化广场", "is_time_order", "0", "created_at", "2024-05-02 20:00:00",
                "waiting_time", "600", "waiting_charge", "0", "distance", "12.5", "driver_time", "0", "driving_charge", "58",
                "subtotal", "58", "daijin_charge", "0", "pay_style", "", "online_pay_status", "0"};
        for (String[] pairs : new String[][]{defaults, fields}) {
            for (int i = 0; i < pairs.length; i += 2) {
                // An odd number of fields leaves the last key without a value and throws here.
                order.put(pairs[i], pairs[i + 1]);
            }
        }
        // Replaces the whole order node.
        backend.tree.set("beijing/orders/" + id, order);
    }

    /** The launcher, the DJ tab's current-order banner, and the list it opens, loaded. */
    private Activity currentOrders() throws Exception {
        // Saves the session before launch, because the banner only appears for a signed-in
        // customer with an open order.
        signIn("1001");
        MainActivity main = (MainActivity) launch();
        until(() -> main.findViewById(R.id.daijia_now_ord).getVisibility() == View.VISIBLE);
        current = open(main, R.id.daijia_now_ord);
        ListView list = current.findViewById(R.id.currentord_list);
        // The list loads after a request, so it is awaited before callers read rows.
        until(() -> list.getAdapter().getCount() > 0);
        return current;
    }

    /** The payment screen of the first current order, as a tap on its row opens it. */
    private ActivityController<PayOrdActivity> payScreen() throws Exception {
        // Cleared before the screen opens, since a flag left true by an earlier payment is static
        // and would reach it.
        Constants.wxpayok = false;
        Intent intent = tap(currentOrders(), 0);
        // Built under its own controller so that tests can pause, resume and destroy it; setup
        // runs create, start and resume.
        ActivityController<PayOrdActivity> screen = build(PayOrdActivity.class, intent).setup();
        // The driver's name appears once the order's data is shown.
        until(() -> !text(screen.get(), R.id.payord_name).isEmpty());
        return screen;
    }

    /** Taps the current order at the position and gives the screen it opens. */
    private Intent tap(Activity current, int position) throws Exception {
        ListView list = current.findViewById(R.id.currentord_list);
        // Waits until the row exists, then idles so the click is let through.
        until(() -> list.getAdapter().getCount() > position);
        idle();
        shadowOf(app).clearNextStartedActivities();
        row(list, position).findViewById(R.id.currentord_dj).performClick();
        return started(PayOrdActivity.class);
    }

    /** The DJ order history: drawer 我的订单, then 代驾. */
    private Activity history() throws Exception {
        signIn("1001");
        return open(open(launch(), R.id.myown_myorder), R.id.wddd_djddll);
    }

    /** The detail of the first history order. */
    private Activity detail() throws Exception {
        ListView list = history().findViewById(R.id.historyord_list);
        until(() -> list.getAdapter().getCount() > 0);
        return open(row(list, 0), R.id.historyord_dj);
    }

    /** The latest online charge for the order, with its trade number. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> charge(String orderId) {
        // Goes through every charge in the tree's order and keeps the last one for the order, so
        // "latest" follows that order. It returns null when none matches.
        Map<String, Object> latest = null;
        for (Map.Entry<String, Object> charge : ((Map<String, Object>) backend.tree.get("charges")).entrySet()) {
            // Copied so that adding the trade key does not change the tree's own map.
            Map<String, Object> fields = new LinkedHashMap<>((Map<String, Object>) charge.getValue());
            if (orderId.equals(fields.get("order_id"))) {
                fields.put("trade", charge.getKey());
                latest = fields;
            }
        }
        return latest;
    }

    /** Waits for the app to start an activity of the type, and gives its intent. */
    private Intent started(Class<? extends Activity> type) throws Exception {
        until(() -> {
            // Starts of other screens at the head of the queue are dropped until one of the wanted
            // type comes, so earlier unrelated starts cannot block the wait.
            Intent next = shadowOf(app).peekNextStartedActivity();
            if (next != null && !next.getComponent().getClassName().equals(type.getName())) {
                shadowOf(app).getNextStartedActivity();
            }
            return next != null && next.getComponent().getClassName().equals(type.getName());
        });
        // get removes the intent from the queue, unlike the peek above.
        return shadowOf(app).getNextStartedActivity();
    }

    private View row(ListView list, int position) {
        // Builds a new row view from the adapter each time.
        return list.getAdapter().getView(position, null, list);
    }

    private static View dialogView(int id) {
        // The latest dialog created, whether or not it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.findViewById(id);
    }

    private void toast(String text) throws InterruptedException {
        // Polls with the clock running, because many toasts follow a delayed request.
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void click(Activity activity, int id) {
        // Lets posted work, such as the re-enabling of clicks, run before the click.
        idle();
        activity.findViewById(id).performClick();
    }

    private static void idle() {
        // Runs only what is due now, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Like await, but the app's clock runs on too (its delayed requests come due). */
    private static void until(BooleanSupplier done) throws InterruptedException {
        // Each poll moves the clock 100 ms and then checks, on top of await's 20 ms sleeps and
        // 20-second limit, so up to about 1000 polls can fast-forward the app's clock by minutes.
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return done.getAsBoolean();
        });
    }
}
