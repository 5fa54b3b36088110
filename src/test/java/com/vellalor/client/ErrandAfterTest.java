/*
 * Drives the app under Robolectric through an errand order's life after it is placed: the waiting
 * screen, following the courier, paying on arrival, paying a price difference or queue overtime,
 * the current and history lists, and cancelling. Each test seeds orders into the backend tree with
 * order(), opens the errand tab with home(), and then moves from screen to screen by taking the
 * next started intent with next() and starting it. Writes to the tree play the courier's and the
 * server's part, and the asserts read back what the app wrote. settle() is the shared way to wait:
 * it moves the main looper's clock on 100 ms at a time until a condition holds. Tests that open a
 * waiting screen pause the frames through waiting(), and clicksEnabled() puts ButterKnife's static
 * click switch back after each test.
 */
package com.vellalor.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.alipay.sdk.app.PayTask;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vellalor.client.activity.KnightOrderActivity;
import com.vellalor.client.activity.MainActivity;
import com.vellalor.client.activity.WaitingDriverActivity;
import com.vellalor.client.tools.ActivityJumpControl;
import com.vellalor.client.tools.Constants;
import com.vellalor.client.tools.TelteriaController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

/** An errand after the order: wait, follow, pay, the difference, current orders, history, cancel. */
public class ErrandAfterTest extends AppTest {
    /**
     * Path prefix of every errand order in the backend tree. order() writes under it, and the
     * asserts read fields below it, such as ORDERS + "511/status".
     */
    private static final String ORDERS = "beijing/knight_orders/";
    /**
     * Read through shadowOf(app) to see and clear the activities the app starts, which is how
     * every screen change in these tests is observed.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * With the frames stopped, ButterKnife's re-enabling of clicks (posted to a view, behind the
     * next frame) may be left unrun, and its switch is static: the next test's clicks get through.
     */
    @After
    public void clicksEnabled() throws Exception {
        // Runs first so that any re-enabling the debouncer has already posted gets its chance to
        // run before the switch is forced.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The switch is a static field, so reflection sets it directly, with a null receiver, to
        // true.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /**
     * Of the seven seeded orders, 503 is completed (status 10) and 504 belongs to another
     * customer, so five rows remain in the list.
     */
    @Test
    public void currentOrdersListTheOpenErrandsAndATapOpensWhatTheStatusAsks() throws Exception {
        order("501", "status", "1");
        order("502", "status", "2", "knight_type", "3", "list_address", "市民中心", "list_content", "挂号", "list_time", 7200, "subtotal", "30",
                "created_at", "2026-12-13 10:00:00");
        order("503", "status", "10");
        order("504", "customer_id", "1002");
        order("505", "status", "7", "knight_type", "5", "created_at", "2026-12-13 08:00:00");
        order("506", "status", "6", "knight_type", "2", "good_charge", "20", "price_difference", "6", "created_at", "2026-12-13 07:00:00");
        order("507", "status", "7", "knight_type", "3", "list_address", "市民中心", "list_content", "挂号", "list_time", 7200, "subtotal", "45",
                "front_money", "30", "knight_charge", "45", "created_at", "2026-12-13 06:00:00");
        // After the errand tab is open, the banner counts the same five open orders that the list
        // shows.
        MainActivity main = home();
        Activity current = currentOrders(main);
        assertEquals("您有5个跑腿订单未完成，点击查看", text(main, R.id.pt_now_ord));
        ListView rows = current.findViewById(R.id.currentord_list);
        // The adapter fills after the orders load, so the test waits for all five rows rather than
        // reading them straight away.
        settle(() -> rows.getAdapter().getCount() == 5);
        // Rows come newest first by created_at. So 502 (10:00) is row 0, 501 with the default
        // 09:00 is row 1, and 505, 506 and 507 follow at 08:00, 07:00 and 06:00.
        View queue = row(rows, 0);
        assertEquals("代排队", text(queue, R.id.pt_item_type));
        // The queue row joins list_address and list_content into the place line.
        assertEquals("排队位置:市民中心挂号", text(queue, R.id.pt_item_from));
        assertEquals("已接单", text(queue, R.id.pt_stat));
        View send = row(rows, 1);
        assertEquals("帮我送", text(send, R.id.pt_item_type));
        // Built from the defaults subtotal 25, distance 1.2 and good_weight 2.
        assertEquals("25元/1.2公里/2公斤", text(send, R.id.pt_item_det));
        assertEquals("等待接单", text(send, R.id.pt_stat));
        // Status 1, not yet accepted, opens the waiting screen for that order id.
        Intent waiting = tap(send);
        assertEquals(WaitingDriverActivity.class.getName(), waiting.getComponent().getClassName());
        assertEquals("501", waiting.getStringExtra("order_id"));
        // The last three rows need payment in different ways: 505 (status 7, type 5), 506 (status
        // 6, buy type 2 with a price_difference of 6), and 507 (queue type 3 whose knight_charge
        // of 45 exceeds its front_money of 30). Each opens the pay screen with its own actiontype.
        assertEquals("bws", tap(row(rows, 2)).getStringExtra("actiontype")); // the courier is at the pickup
        assertEquals("bwmdif", tap(row(rows, 3)).getStringExtra("actiontype")); // the goods cost more
        assertEquals("dpddif", tap(row(rows, 4)).getStringExtra("actiontype")); // the queue ran over its deposit
    }

    @Test
    public void waitingAsksTheNextCourierAfterFiveMinutesThenCancels() throws Exception {
        // A status-1 order whose reject list already holds the seeded courier 201.
        order("511", "status", "1");
        Activity waiting = waiting(tap(row(rowsOf(currentOrders(home())), 0))).get();
        // 301 one-second steps carry the clock just past five minutes, the wait after which the
        // screen asks another courier.
        for (int second = 0; second < 301; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // 201 (the nearer) was asked first and is left out: 203, next nearest and taking shared orders, is the next
        settle(() -> "201,203".equals(backend.tree.get(ORDERS + "511/reject_knight_id")));
        // After the reassignment the screen tells the user that no courier nearby fits and offers
        // to cancel. Its cancel button writes status 4 and closes the screen.
        assertTrue(ShadowToast.showedToast("您的附近没有符合要求的配送员...."));
        dialog("暂无空闲配送员接单,请稍后再试。\n 如需服务请拨打" + Constants.DJ_kefuphone).findViewById(R.id.btn_Cannel).performClick();
        settle(() -> "4".equals(backend.tree.get(ORDERS + "511/status")));
        assertTrue(waiting.isFinishing());
    }

    /**
     * 513 checks a user cancel from the waiting screen. 512 checks how the screen reacts to status
     * changes pushed from the tree.
     */
    @Test
    public void waitingFollowsTheOrderStatus() throws Exception {
        order("512", "status", "1");
        order("513", "status", "1");
        MainActivity main = home();
        // Opens the waiting screen directly, without the list, using the "knight" kind and the
        // order id.
        ActivityJumpControl.getInstance(main).gotoWaitingDriverActivity("knight", "513");
        Activity cancelled = waiting(next()).get();
        // Cancelling needs the confirm dialog's OK, and only after that is status 4 written.
        click(cancelled, R.id.wd_canceldriving);
        dialog("确认取消本次行程吗？").findViewById(R.id.btn_OK).performClick();
        settle(cancelled::isFinishing);
        assertEquals("4", backend.tree.get(ORDERS + "513/status"));

        ActivityJumpControl.getInstance(main).gotoWaitingDriverActivity("knight", "512");
        ActivityController<?> screen = waiting(next());
        Activity waiting = screen.get();
        // Each pair is a pushed status and the dialog it must raise: 0 means no courier is free, 3
        // means the courier cancelled, and 5 means an administrator cancelled.
        String[][] statuses = {{"0", "暂无空闲配送员接单,请稍后再试。\n 如需服务请拨打" + Constants.DJ_kefuphone},
                {"3", "对不起，您的订单已被配送员取消"}, {"5", "对不起，您的订单已被管理员取消"}};
        for (String[] status : statuses) {
            backend.tree.set(ORDERS + "512/status", status[0]);
            // The status is set again on each pass, and the loop waits for each dialog before it
            // moves on to the next value.
            settle(() -> dialog(status[1]) != null);
        }
        // The courier is marked with status 4 before the order turns to accepted. The acceptance
        // still opens the order screen and finishes the waiting screen, and a toast then says the
        // courier is offline.
        backend.tree.set("beijing/knights/201/status", 4);
        backend.tree.set(ORDERS + "512/status", "2");
        assertEquals(KnightOrderActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(waiting.isFinishing());
        settle(() -> ShadowToast.showedToast("配送员已下线，请重新寻找配送元"));
        screen.close(); // as the system ends a finished screen: pause, stop, destroy
        // Five minutes and one second again. A reassignment timer left running by the closed
        // screen would have fired by now and added another id to reject_knight_id.
        for (int second = 0; second < 301; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // The write goes through the app's own controller, so it lands after any write the closed
        // screen queued. Waiting for it means those writes are already in the tree when the reject
        // list is checked.
        TelteriaController.getInstance().updatafreshOrder(TelteriaController.TelteriaKnightOrd, "512", Map.of("status", "6"));
        settle(() -> "6".equals(backend.tree.get(ORDERS + "512/status"))); // a write after any the screen made
        assertEquals("the closed screen asked no other courier", "201", backend.tree.get(ORDERS + "512/reject_knight_id"));
    }

    @Test
    public void followTheCourierOnTheOrderAndTheMap() throws Exception {
        // Status 2 (accepted): the waiting screen hands off at once to the order screen.
        order("521", "status", "2");
        backend.tree.set("beijing/knights_online_lserbanzhang/201/l", List.of(30.3034, 120.1630)); // 3.56 km north of the sender
        Activity waiting = waiting(tap(row(rowsOf(currentOrders(home())), 0))).get();
        Activity order = start(next());
        assertTrue(waiting.isFinishing());
        // The estimate comes from the courier's tree position: 3.56 km reads as 7 minutes here,
        // and the closer position later reads as 5.
        settle(() -> text(order, R.id.ddxq_jdmsg).startsWith("预计7分钟后到达"));
        assertEquals("订单号:521", text(order, R.id.ddxq_id));
        assertTrue(text(order, R.id.ddxq_creatat).startsWith("发单时间:2026-12-13 09:00"));
        assertEquals("陈骑士", text(order, R.id.ddxq_name));

        // The follow button opens the map screen, which places a "距您:" marker at the courier's
        // latitude.
        click(order, R.id.ddxq_ddgz);
        Activity where = start(next());
        AMap map = ((MapView) where.findViewById(R.id.kwmapView)).getMap();
        // The marker is matched on its exact latitude, so it must be the seeded position itself
        // and not a rounded one.
        settle(() -> map.getMapScreenMarkers().stream().anyMatch(marker -> "距您:".equals(marker.getTitle())
                && marker.getPosition().latitude == 30.3034));
        backend.tree.set("beijing/knights_online_lserbanzhang/201/l", List.of(30.2934, 120.1630)); // rode closer
        // A refresh redraws from the position that the app has: the order screen shows when the new one is there.
        settle(() -> text(order, R.id.ddxq_jdmsg).startsWith("预计5分钟后到达"));
        // The map redraws only when the refresh button is tapped, so the marker is checked again
        // after the tap.
        click(where, R.id.wkdo_flushdriving);
        settle(() -> map.getMapScreenMarkers().stream().anyMatch(marker -> "距您:".equals(marker.getTitle())
                && marker.getPosition().latitude == 30.2934));

        // Status 8 (picked up) switches the estimate to the distance to the receiver.
        backend.tree.set(ORDERS + "521/status", "8");
        settle(() -> text(order, R.id.ddxq_jdmsg).startsWith("预计3分钟内到达")); // 1.85 km to the receiver
        // Status 10 with pay_style 1 completes the order. The order screen shows the online
        // payment, and the map screen closes.
        backend.tree.update(ORDERS + "521", Map.of("status", "10", "pay_style", "1"));
        settle(() -> "支付方式:在线支付".equals(text(order, R.id.ddxq_orderpayfor)));
        assertEquals("25元", text(order, R.id.ddxq_sub));
        assertEquals("帮我送", text(order, R.id.ddxq_knight_type));
        settle(where::isFinishing);
    }

    @Test
    public void payTheCourierOnArrivalFromTheBalanceOrOnline() throws Exception {
        // 531 checks paying from the balance after the order screen moves to payment. 532 checks
        // paying online once the app is given the Alipay result.
        order("531", "status", "2");
        order("532", "status", "7", "knight_type", "5", "subtotal", "40");
        MainActivity main = home();
        ActivityJumpControl.getInstance(main).gotoKnightOrderActivity("531");
        start(next());
        // Status 7 with a subtotal of 30 makes the open order screen start the pay screen.
        backend.tree.update(ORDERS + "531", Map.of("status", "7", "subtotal", "30"));
        Activity pay = start(next());
        // The pay button stays disabled until the screen has loaded the amount.
        settle(() -> pay.findViewById(R.id.payord_gotopay).isEnabled());
        click(pay, R.id.payord_gotopay);
        settle(pay::isFinishing);
        // The balance of 200.00 less the subtotal of 30. The order is marked paid straight away
        // because no outside payment is involved.
        assertEquals("170.00", backend.tree.get("customers/1001/credit"));
        assertEquals("1", backend.tree.get(ORDERS + "531/online_pay_status"));

        ActivityJumpControl.getInstance(main).gotoPayPTOrderActivity("bws", "532", "201");
        Activity online = start(next());
        settle(() -> online.findViewById(R.id.payord_gotopay).isEnabled());
        // Tapping the balance switch turns it off, so the whole 40 goes to Alipay. The balance
        // then stays at 170.00.
        click(online, R.id.payord_yue);
        click(online, R.id.payord_payofzfb);
        // The flag makes PayTask report a successful payment. It is reset in finally so that a
        // failed assert cannot leave it set for later tests.
        PayTask.setPaidForTest(true);
        try {
            click(online, R.id.payord_gotopay);
            settle(online::isFinishing);
        } finally {
            PayTask.setPaidForTest(false);
        }
        // The app's own success does not mark the order paid. The order changes only when the
        // backend records the charge as paid.
        assertEquals("0", backend.tree.get(ORDERS + "532/online_pay_status"));
        // trade() also checks that the charge is the full 40.
        backend.paid(trade("532", 40.0));
        assertEquals("1", backend.tree.get(ORDERS + "532/online_pay_status"));
        assertEquals("170.00", backend.tree.get("customers/1001/credit"));
    }

    @Test
    public void payingTheCourierFollowsTheStatusAndSplitsTheAmount() throws Exception {
        // 533 is paid partly from a balance of 10.00. 534 is cancelled by the courier while its
        // pay screen is open.
        order("533", "status", "6", "subtotal", "30");
        order("534", "status", "6");
        backend.tree.set("customers/1001/credit", "10.00");
        MainActivity main = home();
        ActivityJumpControl.getInstance(main).gotoPayPTOrderActivity("bws", "533", "201");
        ActivityController<?> pay = controller(next());
        Activity screen = pay.get();
        // At status 6 the amount is not yet confirmed: the screen shows a toast and keeps its
        // button disabled until status 7.
        settle(() -> ShadowToast.showedToast("等待配送员确认金额"));
        assertFalse(screen.findViewById(R.id.payord_gotopay).isEnabled());
        backend.tree.set(ORDERS + "533/status", "7");
        settle(() -> screen.findViewById(R.id.payord_gotopay).isEnabled());
        // Error code 0 reports a successful WeChat payment. Every other test expects -2, so the
        // finally block restores it.
        WXAPIFactory.setPayErrCodeForTest(0);
        try {
            click(screen, R.id.payord_gotopay); // 10 from the balance, 20 by WeChat
            // The payment step starts its own screen, which is started here so that the flow can
            // return.
            start(next());
        } finally {
            WXAPIFactory.setPayErrCodeForTest(-2);
        }
        // Pausing and resuming the pay screen acts as a return from that payment. On resume the
        // screen sees the payment and finishes.
        pay.pause().resume();
        assertTrue(screen.isFinishing());
        // 30 owed less the 10 taken from the balance leaves a WeChat charge of 20. The balance
        // ends at 0.00.
        backend.paid(trade("533", 20.0));
        assertEquals("0.00", backend.tree.get("customers/1001/credit"));
        assertEquals("1", backend.tree.get(ORDERS + "533/online_pay_status"));

        ActivityJumpControl.getInstance(main).gotoPayPTOrderActivity("bws", "534", "201");
        Activity cancelled = start(next());
        // Status 3 (the courier cancelled) closes the open pay screen with a toast.
        backend.tree.set(ORDERS + "534/status", "3");
        settle(cancelled::isFinishing);
        assertTrue(ShadowToast.showedToast("配送员取消订单"));
    }

    @Test
    public void payABuysPriceDifferenceAndAQueuesOvertime() throws Exception {
        // A buy order (type 2) with a deposit of 20. Later in the test a queue order placed
        // through the form also takes a deposit of 20.
        order("541", "status", "6", "knight_type", "2", "buy_address", "银泰百货", "subtotal", "30", "front_money", "20");
        MainActivity main = home();
        ActivityJumpControl.getInstance(main).gotoKnightOrderActivity("541");
        Activity buy = start(next());
        settle(() -> "陈骑士正在前往目的地,等待购买".equals(text(buy, R.id.ddxq_jdmsg)));
        // A price difference that appears while the order screen is open makes that screen start
        // the difference pay screen.
        backend.tree.set(ORDERS + "541/price_difference", "12");
        Activity difference = start(next());
        settle(() -> text(difference, R.id.payord_topay).equals("差价：￥12.0"));
        click(difference, R.id.payord_gotopay);
        settle(difference::isFinishing);
        // 200.00 less 12 gives 188.00, and the difference is marked paid.
        assertEquals("1", backend.tree.get(ORDERS + "541/price_difference_status"));
        assertEquals("188.00", backend.tree.get("customers/1001/credit"));

        // a queue that the app places, its 20 deposit from the balance; the courier queues for 30 minutes
        settle(() -> main.paotuigetdriver("1", "0", "") != null);
        assertNull(shadowOf(app).getNextStartedActivity()); // the buy's screen asked for the difference once
        // The queue button on the errand tab opens the form. The content and the time "2" are
        // typed in, and submitting leads to the deposit pay screen.
        click(main, R.id.pt_dpd);
        Activity form = start(next());
        type(form, R.id.fillin_pdcontent, "挂号");
        type(form, R.id.fillin_time, "2");
        click(form, R.id.fillin_xiadan);
        Activity deposit = start(next());
        click(deposit, R.id.payord_gotopay);
        // The screen opened after the deposit carries the new order's id, which the rest of the
        // test follows.
        String id = next().getStringExtra("order_id");
        // 188.00 less the deposit of 20.
        assertEquals("168.00", backend.tree.get("customers/1001/credit"));
        // real_time 1800 seconds is displayed as 30 minutes of queueing.
        backend.tree.update(ORDERS + id, Map.of("status", "6", "real_time", 1800));
        ActivityJumpControl.getInstance(main).gotoKnightOrderActivity(id);
        Activity queue = start(next());
        settle(() -> text(queue, R.id.ddxq_jdmsg).equals("陈骑士已到达排队位置,正在排队"));
        assertEquals("排队时长:30分钟", text(queue, R.id.ddxq_pdsc));
        // Status 7 with a knight_charge of 45 makes the queue screen start the overtime pay screen
        // and then finish itself.
        backend.tree.update(ORDERS + id, Map.of("status", "7", "knight_charge", "45"));
        ActivityController<?> overtime = controller(next());
        assertTrue(queue.isFinishing());
        Activity screen = overtime.get();
        settle(() -> screen.findViewById(R.id.payord_gotopay).isEnabled());
        backend.tree.set("customers/1001/credit", "1.00"); // spent elsewhere: the balance is refused
        // The screen reads the balance when the button is tapped, so the 1.00 is refused and the
        // screen stays open.
        click(screen, R.id.payord_gotopay);
        settle(() -> ShadowToast.showedToast("余额不足"));
        assertFalse(screen.isFinishing());
        backend.tree.set("customers/1001/credit", "168.00");
        // With the balance restored, the balance switch is turned off so that the whole amount
        // goes to WeChat and the balance stays at 168.00.
        click(screen, R.id.payord_yue);
        WXAPIFactory.setPayErrCodeForTest(0);
        try {
            click(screen, R.id.payord_gotopay);
            start(next());
        } finally {
            WXAPIFactory.setPayErrCodeForTest(-2);
        }
        overtime.pause().resume();
        assertTrue(screen.isFinishing());
        backend.paid(trade(id, 25.0)); // 45 less the deposit
        assertEquals("1", backend.tree.get(ORDERS + id + "/price_difference_status"));
        // After the overtime is paid, the subtotal becomes the full knight_charge of 45.
        assertEquals("45", backend.tree.get(ORDERS + id + "/subtotal"));
        assertEquals("168.00", backend.tree.get("customers/1001/credit"));
    }

    @Test
    public void aDifferenceIsAskedOnlyWhileOwed() throws Exception {
        // 543 already has its difference paid (status 1). 544 queued 600 seconds of its 7200
        // allowed, and its knight_charge equals its front_money of 30.
        order("543", "status", "6", "knight_type", "2", "price_difference", "8", "price_difference_status", "1");
        order("544", "status", "6", "knight_type", "3", "list_time", 7200, "real_time", 600, "front_money", "30", "knight_charge", "30");
        MainActivity main = home();
        ActivityJumpControl.getInstance(main).gotoKnightOrderActivity("543");
        Activity buy = start(next());
        settle(() -> "陈骑士正在前往目的地,等待购买".equals(text(buy, R.id.ddxq_jdmsg)));
        backend.tree.set(ORDERS + "543/price_difference", "9"); // paid already: not asked again
        ActivityJumpControl.getInstance(main).gotoKnightOrderActivity("544");
        Activity queue = start(next());
        settle(() -> text(queue, R.id.ddxq_jdmsg).equals("陈骑士已到达排队位置,正在排队"));
        backend.tree.set(ORDERS + "544/status", "7"); // within the deposit: nothing to pay
        settle(() -> text(queue, R.id.ddxq_sub).equals("30.0元"));
        // The looper is idled once more, so any screen the order screen meant to start would be
        // queued by now.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(queue.isFinishing());

        // Opened directly, the overtime pay screen for 544 finds nothing owed and closes itself.
        ActivityJumpControl.getInstance(main).gotoPayPTOrderActivity("dpddif", "544", "201");
        Activity none = start(next());
        settle(none::isFinishing);
        // 545 is already at status 8 with 45 charged. The screen opened afterwards must still show
        // the full amount.
        order("545", "status", "8", "knight_type", "3", "list_time", 7200, "front_money", "30", "knight_charge", "45");
        ActivityJumpControl.getInstance(main).gotoKnightOrderActivity("545");
        Activity done = start(next());
        settle(() -> text(done, R.id.ddxq_sub).equals("45.0元")); // opened when already done
        // The pay screen for 543 shows the new difference of 9, but the tap finds it already paid:
        // only a toast, and the balance stays at 200.00.
        ActivityJumpControl.getInstance(main).gotoPayPTOrderActivity("bwmdif", "543", "201", "00");
        Activity paid = start(next());
        settle(() -> text(paid, R.id.payord_topay).equals("差价：￥9.0"));
        click(paid, R.id.payord_gotopay);
        settle(() -> ShadowToast.showedToast("没有需要支付的差价"));
        assertEquals("200.00", backend.tree.get("customers/1001/credit"));
    }

    @Test
    public void historyListsTheCompletedErrandsAndShowsOne() throws Exception {
        // Only the completed orders 571 and 572 are listed, newest first. 573 at status 2 is left
        // out.
        order("571", "status", "10", "created_at", "2026-12-12 10:00:00", "knight_good_type_id", "11");
        order("572", "status", "10", "knight_type", "3", "list_address", "市民中心", "list_content", "挂号", "list_time", 7200,
                "subtotal", "30", "created_at", "2026-12-11 10:00:00");
        order("573", "status", "2");
        MainActivity main = home();
        // History opens from the personal tab through my orders, and then the errand kind.
        click(main, R.id.btn_to_personal);
        click(main, R.id.myown_myorder);
        Activity kinds = start(next());
        click(kinds, R.id.wddd_ptddll);
        Activity history = start(next());
        ListView rows = history.findViewById(R.id.historyord_list);
        settle(() -> rows.getAdapter().getCount() == 2);
        // The row's view is built directly from the adapter, and tapping its item opens the detail
        // for 571.
        View send = rows.getAdapter().getView(0, null, rows);
        assertEquals("帮我送", text(send, R.id.historyord_dj_ordmodel));
        assertEquals("25元/1.2公里/2公斤", text(send, R.id.historyord_dj_pingjia));
        assertEquals("排队内容:挂号", text(rows.getAdapter().getView(1, null, rows), R.id.historyord_dj_end));
        send.findViewById(R.id.historyord_dj).performClick();
        Activity detail = start(next());
        assertEquals("571", text(detail, R.id.orddet_id));
        assertEquals("帮我送", text(detail, R.id.orddet_model));
        assertEquals("25元", text(detail, R.id.orddet_sub));
        // The start line ends with the default sender address.
        assertTrue(text(detail, R.id.historyord_dj_start).endsWith("武林广场"));
        ViewGroup details = detail.findViewById(R.id.historyorddet_ll);
        View goods = details.getChildAt(1); // after the courier's phone
        assertEquals("物品类型\u00a0", text(goods, R.id.item_view_tvtip));
        assertEquals("文件\u00a0", text(goods, R.id.item_view_tvcontent)); // the name of the form's goods type
    }

    @Test
    public void cancelAnAcceptedErrandUntilPickup() throws Exception {
        // 561 is cancelled while still accepted. 562 is picked up while its confirm dialog is
        // open.
        order("561", "status", "2");
        order("562", "status", "2");
        MainActivity main = home();
        ActivityJumpControl.getInstance(main).gotoKnightOrderActivity("561");
        Activity order = start(next());
        click(order, R.id.ddxq_cancel);
        dialog("是否取消本次服务").findViewById(R.id.btn_OK).performClick();
        settle(order::isFinishing);
        assertEquals("4", backend.tree.get(ORDERS + "561/status"));

        ActivityJumpControl.getInstance(main).gotoKnightOrderActivity("562");
        Activity late = start(next());
        // The courier's position puts the pickup about a minute away.
        settle(() -> text(late, R.id.ddxq_jdmsg).startsWith("预计1分钟后到达")); // 201 is by the sender
        click(late, R.id.ddxq_cancel);
        // The status changes to 8 after the dialog opens and before OK is tapped. The screen
        // redraws while the dialog stays up.
        backend.tree.set(ORDERS + "562/status", "8"); // picked up while the user decides
        settle(() -> text(late, R.id.ddxq_jdmsg).startsWith("预计1分钟内到达"));
        dialog("是否取消本次服务").findViewById(R.id.btn_OK).performClick();
        // The late confirm is refused: the status stays 8 and the screen stays open.
        settle(() -> ShadowToast.showedToast("取消订单失败"));
        assertEquals("8", backend.tree.get(ORDERS + "562/status"));
        assertFalse(late.isFinishing());
    }

    /** An errand order of the seed customer as the order endpoints leave it: the defaults, then fields. */
    private void order(String id, Object... fields) {
        // A LinkedHashMap keeps the keys in order, and putting a key again replaces the default
        // with the caller's value.
        Map<String, Object> order = new LinkedHashMap<>();
        Object[] defaults = {"id", id, "order_id", id, "customer_id", "1001", "status", "1", "knight_type", "1",
                "knight_id", "201", "reject_knight_id", "201", "created_at", "2026-12-13 09:00:00", "good_weight", "2",
                "is_share_order", "1", "good_name", "文件", "sender_address", "武林广场", "sender_lat", 30.2714,
                "sender_lng", 120.1630, "reciever_address", "西湖文化广场", "reciever_lat", 30.2770, "reciever_lng", 120.1660,
                "distance", "1.2", "distance_charge", "10", "weight_charge", "0", "knight_charge", "25", "front_money", "0",
                "subtotal", "25", "pay_style", "", "online_pay_status", "0", "price_difference_status", "0"};
        // Defaults go in first and fields second, so any key given in fields wins. fields must
        // alternate String keys and values, and an odd count ends in an
        // ArrayIndexOutOfBoundsException.
        for (Object[] pairs : new Object[][]{defaults, fields}) {
            for (int i = 0; i < pairs.length; i += 2) {
                order.put((String) pairs[i], pairs[i + 1]);
            }
        }
        // The whole map is written at the order's path, replacing any order already there under
        // that id.
        backend.tree.set(ORDERS + id, order);
    }

    /** The signed-in seed customer on the errand tab, near both seed couriers. */
    private MainActivity home() throws Exception {
        signIn("1001");
        // The device location set for this customer.
        fix(30.275, 120.175);
        MainActivity main = (MainActivity) launch();
        // Switches MainActivity to the errand tab, where the open-orders banner and the queue
        // button are.
        click(main, R.id.main_pt);
        return main;
    }

    /** The errand tab's banner of open orders, tapped. */
    private Activity currentOrders(MainActivity main) throws Exception {
        // The banner may not exist yet or may still be hidden until the open orders load, so both
        // are checked.
        settle(() -> main.findViewById(R.id.pt_now_ord) != null && main.findViewById(R.id.pt_now_ord).getVisibility() == View.VISIBLE);
        TextView banner = main.findViewById(R.id.pt_now_ord);
        // Clearing first makes the intent read next the one that the banner tap starts.
        shadowOf(app).clearNextStartedActivities();
        banner.performClick();
        Activity current = start(shadowOf(app).getNextStartedActivity());
        // Gives the list screen a second to begin loading before it is used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return current;
    }

    /**
     * Waits until the list has at least one row. Tests that need an exact count wait for it
     * themselves.
     */
    private static ListView rowsOf(Activity current) throws Exception {
        ListView rows = current.findViewById(R.id.currentord_list);
        settle(() -> rows.getAdapter().getCount() > 0);
        return rows;
    }

    private static View row(ListView rows, int position) {
        // A null convertView makes the adapter build a new view on each call, so a row can be read
        // and tapped without being attached.
        return rows.getAdapter().getView(position, null, rows);
    }

    /** Taps a current order's row: the screen it opens after reading the order. */
    private Intent tap(View row) throws Exception {
        // Clears earlier starts so that next() returns the screen this tap opens, which comes
        // after the order is read.
        shadowOf(app).clearNextStartedActivities();
        row.findViewById(R.id.currentord_pt).performClick();
        return next();
    }

    /** The next screen the app starts. */
    private Intent next() throws Exception {
        // A one-element array holds the intent because the lambda cannot assign a local. Each poll
        // removes one intent from the started queue.
        Intent[] next = new Intent[1];
        settle(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The unpaid charge for the order, of that amount: its trade number. */
    private String trade(String orderId, double amount) {
        // Scans every charge and takes the first unpaid one for the order. The match is by order
        // id, and the amount is then checked within 0.001.
        for (Map.Entry<?, ?> charge : ((Map<?, ?>) backend.tree.get("charges")).entrySet()) {
            Map<?, ?> fields = (Map<?, ?>) charge.getValue();
            if (orderId.equals(fields.get("order_id")) && "unpaid".equals(fields.get("status"))) {
                assertEquals(amount, ((Number) fields.get("amount")).doubleValue(), 0.001);
                return (String) charge.getKey();
            }
        }
        // Reached when the order has no unpaid charge, for example when it was paid entirely from
        // the balance.
        throw new AssertionError("no charge for " + orderId);
    }

    /**
     * Starts the waiting screen. Its spinners repeat for ever, and with the vsync on its own each
     * frame would move the clock on to the next: from here frames come only as the test moves the
     * clock, twice a second.
     */
    private static ActivityController<?> waiting(Intent intent) throws Exception {
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(500));
        return controller(intent);
    }

    /**
     * As await, moving the clock on a little each time: with the frames stopped, a frame due
     * holds the messages behind it until the clock reaches it.
     */
    private static void settle(BooleanSupplier done) throws InterruptedException {
        await(() -> {
            // The clock moves before each check, so the condition sees every message due within
            // that 100 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return done.getAsBoolean();
        });
    }

    private static void click(Activity activity, int id) {
        // Idles first so that pending messages, such as a screen's redraw or the posted
        // re-enabling of clicks, run before the click.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }

}
