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
import android.widget.ListView;
import android.widget.TextView;

import com.vellalor.client.activity.KnightOrderActivity;
import com.vellalor.client.activity.MainActivity;
import com.vellalor.client.activity.WaitingDriverActivity;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs G7-G13: an errand after the order: wait, follow, pay, the difference, current orders, history, cancel. */
public class ErrandAfterTest extends AppTest {
    private static final String ORDERS = "beijing/knight_orders/";
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void currentOrdersListTheOpenErrands() throws Exception {
        order("501", "status", "1");
        order("502", "status", "2", "knight_type", "3", "list_address", "市民中心", "list_content", "挂号", "list_time", 7200, "subtotal", "30",
                "created_at", "2026-12-13 10:00:00");
        order("503", "status", "10");
        order("504", "customer_id", "1002");
        Activity current = currentOrders(home());
        ListView rows = current.findViewById(R.id.currentord_list);
        await(() -> rows.getAdapter().getCount() == 2);
        View queue = row(rows, 0);
        assertEquals("代排队", text(queue, R.id.pt_item_type));
        assertEquals("排队位置:市民中心挂号", text(queue, R.id.pt_item_from));
        assertEquals("已接单", text(queue, R.id.pt_stat));
        View send = row(rows, 1);
        assertEquals("帮我送", text(send, R.id.pt_item_type));
        assertEquals("25元/1.2公里/2公斤", text(send, R.id.pt_item_det));
        assertEquals("等待接单", text(send, R.id.pt_stat));
        Intent waiting = tap(send);
        assertEquals(WaitingDriverActivity.class.getName(), waiting.getComponent().getClassName());
        assertEquals("501", waiting.getStringExtra("order_id"));
    }

    @Test
    public void waitingAsksTheNextCourierAfterFiveMinutesThenCancels() throws Exception {
        order("511", "status", "1");
        MainActivity main = home();
        Activity waiting = waiting(tap(row(rowsOf(currentOrders(main)), 0)));
        await(() -> text(waiting, R.id.wd_canceldriving) != null && waiting.findViewById(R.id.wd_canceldriving).getVisibility() == View.VISIBLE);
        for (int second = 0; second < 301; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        await(() -> "201,202".equals(backend.tree.get(ORDERS + "511/reject_knight_id")));
        assertEquals("您的附近没有符合要求的配送员....", ShadowToast.getTextOfLatestToast());
        dialog("暂无空闲配送员接单,请稍后再试。\n 如需服务请拨打" + com.vellalor.client.tools.Constants.DJ_kefuphone).findViewById(R.id.btn_Cannel).performClick();
        await(() -> "4".equals(backend.tree.get(ORDERS + "511/status")));
        assertTrue(waiting.isFinishing());
    }

    /** An errand order of the seed customer as the order endpoints leave it: the defaults, then fields. */
    private void order(String id, Object... fields) {
        Map<String, Object> order = new LinkedHashMap<>();
        Object[] defaults = {"id", id, "order_id", id, "customer_id", "1001", "status", "1", "knight_type", "1",
                "knight_id", "201", "reject_knight_id", "201", "created_at", "2026-12-13 09:00:00", "good_weight", "2",
                "is_share_order", "1", "good_name", "文件", "sender_address", "武林广场", "sender_lat", 30.2714,
                "sender_lng", 120.1630, "reciever_address", "西湖文化广场", "reciever_lat", 30.2770, "reciever_lng", 120.1660,
                "distance", "1.2", "distance_charge", "10", "weight_charge", "0", "knight_charge", "25", "front_money", "0",
                "subtotal", "25", "pay_style", "", "online_pay_status", "0", "price_difference_status", "0"};
        for (Object[] pairs : new Object[][]{defaults, fields}) {
            for (int i = 0; i < pairs.length; i += 2) {
                order.put((String) pairs[i], pairs[i + 1]);
            }
        }
        backend.tree.set(ORDERS + id, order);
    }

    /** The signed-in seed customer on the errand tab, near both seed couriers. */
    private MainActivity home() throws Exception {
        signIn("1001");
        fix(30.28, 120.19);
        MainActivity main = (MainActivity) launch();
        click(main, R.id.main_pt);
        return main;
    }

    /** The errand tab's banner of open orders, tapped. */
    private Activity currentOrders(MainActivity main) throws Exception {
        await(() -> main.findViewById(R.id.pt_now_ord) != null && main.findViewById(R.id.pt_now_ord).getVisibility() == View.VISIBLE);
        TextView banner = main.findViewById(R.id.pt_now_ord);
        shadowOf(app).clearNextStartedActivities();
        banner.performClick();
        Activity current = start(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return current;
    }

    private static ListView rowsOf(Activity current) throws Exception {
        ListView rows = current.findViewById(R.id.currentord_list);
        await(() -> rows.getAdapter().getCount() > 0);
        return rows;
    }

    private static View row(ListView rows, int position) {
        return rows.getAdapter().getView(position, null, rows);
    }

    /** Taps a current order's row: the screen it opens after reading the order. */
    private Intent tap(View row) throws Exception {
        shadowOf(app).clearNextStartedActivities();
        row.findViewById(R.id.currentord_pt).performClick();
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Starts the waiting screen. Its spinners repeat for ever, and with the vsync on its own each
     * frame would move the clock on to the next: from here frames come only as the test moves the
     * clock, twice a second.
     */
    private static Activity waiting(Intent intent) throws Exception {
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(500));
        return start(intent);
    }

    private static void click(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The showing default dialog with the message, or null. */
    private static Dialog dialog(String message) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView view = dialog.isShowing() ? dialog.findViewById(R.id.tv_message) : null;
            if (view != null && view.getText().toString().equals(message)) {
                return dialog;
            }
        }
        return null;
    }
}
