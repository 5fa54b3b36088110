/*
 * Runs the errand tab of the main screen under Robolectric against the backend tree kept by the
 * base class, and checks the orders, charges and credit each service leaves there. A test places
 * the device near 武林广场, signs in customer 1001, opens a service's form from the tab, fills it,
 * pays, and then reads the order node and the customer's credit. Each test but the first starts
 * from home(), which leaves main set and waits until paotuigetdriver finds the nearby couriers,
 * because the forms and orders take their courier from that lookup. click() idles the main looper
 * before and after each tap so that posted work settles. opened(), await(Activity, int) and next()
 * read the intents the app starts, and the screens behind them are started by hand from those
 * intents.
 */
package com.vellalor.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.Marker;
import com.vellalor.client.activity.LoginActivity;
import com.vellalor.client.activity.MainActivity;
import com.vellalor.client.entity.DriversInfo;
import com.vellalor.client.entity.PriceList;
import com.vellalor.client.tools.Constants;
import com.vellalor.client.ui.ptdownorder.view.PTFillInActivity2;
import com.vellalor.client.wxapi.WXPayEntryActivity;

import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The errand tab, its six services, and the rules they rest on. */
public class ErrandTest extends AppTest {
    /**
     * Robolectric's application, used to read and clear the queue of activities the app starts.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The main screen of the current test, set by home() or by the first test and shared with the
     * helpers that query its courier lookup.
     */
    private MainActivity main;

    @Test
    public void errandHomeShowsTheCouriersAndOpensEachServiceWithItsPrices() throws Exception {
        fix(30.2714, 120.1630); // 武林广场: couriers 201 and 203 within 300 m
        main = (MainActivity) launch();
        click(main, R.id.main_pt);
        // Signed out, the buy form sends the user to the login screen instead of the form.
        assertEquals(LoginActivity.class.getName(), opened(main, R.id.pt_bwm).getComponent().getClassName());

        signIn("1001");
        main = (MainActivity) launch();
        click(main, R.id.main_pt);
        TextureMapView map = main.findViewById(R.id.pt_mapView);
        Set<String> knights = new TreeSet<>();
        // The marker list is rebuilt on every retry, so ids from an earlier, partial map load are
        // not counted; markers without a title are skipped, and each title is parsed as a
        // DriversInfo JSON object.
        await(() -> {
            knights.clear();
            for (Marker marker : map.getMap().getMapScreenMarkers()) {
                if (marker.getTitle() != null) {
                    knights.add(JSON.parseObject(marker.getTitle(), DriversInfo.class).getId());
                }
            }
            return knights.containsAll(Set.of("201", "203"));
        });
        // Retried until the tap opens the form, since the price tables arrive after the tab is
        // shown.
        Intent form = await(main, R.id.pt_bwm);
        assertEquals(PTFillInActivity2.class.getName(), form.getComponent().getClassName());
        assertEquals("bwm", form.getStringExtra("action_type"));
        assertEquals("12.00", JSON.parseObject(form.getStringExtra("pricestr"), PriceList.class).getPrice());
        // The buy form carries no shared price table; the extra holds the text "null" and is not
        // absent.
        assertEquals("null", form.getStringExtra("sharepricestr"));
        Intent bws = opened(main, R.id.pt_bws);
        assertEquals("10.00", JSON.parseObject(bws.getStringExtra("pricestr"), PriceList.class).getPrice());
        assertEquals("8.00", JSON.parseObject(bws.getStringExtra("sharepricestr"), PriceList.class).getPrice());
        // The bwb price table has knight_type 6, the same type that the bwb order is saved with.
        assertEquals("6", JSON.parseObject(opened(main, R.id.pt_bwb).getStringExtra("pricestr"), PriceList.class).getKnight_type());
        assertEquals(".activity.PTCityLineActivity", opened(main, R.id.pt_cityline).getComponent().getShortClassName());
    }

    @Test
    public void buyForMePaysFromTheBalanceThenTheOrderIsMade() throws Exception {
        home();
        Activity form = start(await(main, R.id.pt_bwm));
        pickAddress(form, R.id.fillin_goodfromchoose); // buy at 杭州东站, 5.2 km from here, where it goes
        await(() -> text(form, R.id.fillin_distance).equals("5.2公里"));
        type(form, R.id.fillin_goodname, "龙井茶");
        type(form, R.id.fillin_jiage, "50");
        // The form uses this sum at 5.2 km: 12 base, plus 3 started km beyond the first 3 at 2
        // each, gives 12 + 6 = 18. The total then adds the goods price: 18 + 50 = 68.
        assertEquals("配送费:￥18.0", text(form, R.id.fillin_psf)); // 12 + 3 started km over 3 at 2
        assertEquals("总价:￥68.0", text(form, R.id.fillin_zj));
        Activity payment = start(opened(form, R.id.fillin_xiadan));
        click(payment, R.id.payord_gotopay); // the balance (200) covers it
        // The order id is read from the screen started after payment.
        Map<String, Object> order = backend.node("beijing/knight_orders/" + next().getStringExtra("order_id"));
        assertTrue("the paid form is closed", form.isFinishing());
        assertEquals("2", order.get("knight_type"));
        assertEquals("1", order.get("status"));
        assertEquals("201", order.get("knight_id"));
        assertEquals("杭州东站", order.get("buy_address"));
        // 30.2908 is the latitude of 杭州东站, the picked buy address.
        assertEquals("30.2908", order.get("buy_lat"));
        assertEquals("50", order.get("front_money"));
        assertEquals("68.0", order.get("subtotal"));
        assertEquals("21", order.get("knight_good_type_id"));
        // The balance pays at once: 200 − 68 = 132.
        assertEquals("132.00", backend.tree.get("customers/1001/credit"));
    }

    @Test
    public void deliverForMeMakesTheOrderAndNamesItsCourier() throws Exception {
        home();
        Activity form = start(await(main, R.id.pt_bws));
        pickAddress(form, R.id.fillin_goodtochoose); // from here to 杭州东站
        // The price comes only once the route distance is known, so the test waits for the fee
        // text.
        await(() -> text(form, R.id.fillin_psf).equals("配送费:￥16.00"));
        type(form, R.id.fillin_goodname, "文件");
        click(form, R.id.fillin_xiadan);
        String id = next().getStringExtra("order_id");
        Map<String, Object> order = backend.node("beijing/knight_orders/" + id);
        assertEquals("1", order.get("knight_type"));
        assertEquals("201", order.get("knight_id"));
        assertEquals("杭州东站2号口", order.get("reciever_address"));
        assertEquals("16.00", order.get("subtotal"));
        assertEquals(id, order.get("id"));
        // The courier's id comes to be recorded under reject_knight_id after the order is made, so
        // the test waits for it.
        await(() -> "201".equals(backend.tree.get("beijing/knight_orders/" + id + "/reject_knight_id")));
        assertEquals("200.00", backend.tree.get("customers/1001/credit")); // paid on the courier's arrival
    }

    @Test
    public void pickUpForMeMakesTheOrder() throws Exception {
        home();
        Activity form = start(await(main, R.id.pt_bwq));
        pickAddress(form, R.id.fillin_goodfromchoose); // from 杭州东站 to here
        await(() -> text(form, R.id.fillin_distance).equals("5.2公里"));
        assertEquals("配送费:￥16.0", text(form, R.id.fillin_psf));
        type(form, R.id.fillin_weight, "7");
        // Weight adds to the fee: 7 kg is 2 kg over the 5 kg included, at 1 each, so 16 + 2 = 18.
        assertEquals("配送费:￥18.00", text(form, R.id.fillin_psf)); // 2 kg over 5 at 1
        click(form, R.id.fillin_xiadan);
        Map<String, Object> order = backend.node("beijing/knight_orders/" + next().getStringExtra("order_id"));
        assertEquals("5", order.get("knight_type"));
        assertEquals("201", order.get("knight_id"));
        assertEquals("杭州东站", order.get("sender_address"));
        assertEquals("7", order.get("good_weight"));
        assertEquals("18.00", order.get("subtotal"));
    }

    @Test
    public void queueForMePaysTheDepositOnlineAndTheOrderIsMadeOncePaid() throws Exception {
        home();
        Activity form = start(await(main, R.id.pt_dpd));
        type(form, R.id.fillin_pdcontent, "挂号");
        type(form, R.id.fillin_time, "2");
        // Two hours cost 20 for the first hour plus two half hours at 10, so 20 + 20 = 40.
        assertEquals("40.0元", text(form, R.id.fillin_pdjiage)); // 20 + the hour after the first at 10 a half hour
        Activity payment = start(opened(form, R.id.fillin_xiadan));
        click(payment, R.id.payord_yue); // not from the balance
        click(payment, R.id.payord_payofzfb);
        try {
            PayTask.setPaidForTest(true);
            click(payment, R.id.payord_gotopay);
            // Online payment returns no order id; the order is made on the server only when the
            // charge is noticed as paid.
            assertEquals("", next().getStringExtra("order_id"));
        } finally {
            PayTask.setPaidForTest(false);
        }
        // The queue order is not yet in the tree; it appears only after the charge notice below.
        assertNull(backend.tree.get("beijing/knight_orders"));
        String trade = backend.node("charges").keySet().iterator().next();
        // Only the 20 deposit is charged online, not the full 40.
        assertEquals(20.0, ((Number) backend.tree.get("charges/" + trade + "/amount")).doubleValue(), 0.001); // the deposit
        // Marking the charge paid is what creates the order read next.
        backend.paid(trade);
        Map<String, Object> order = backend.node("beijing/knight_orders").values().stream()
                .map(o -> (Map<String, Object>) o).findFirst().get();
        assertEquals("3", order.get("knight_type"));
        assertEquals("201", order.get("knight_id"));
        // The two hours typed are saved in seconds: 2 × 3600 = 7200.
        assertEquals("7200", order.get("list_time"));
        assertEquals("20.00", order.get("front_money"));
        assertEquals("武林广场", order.get("list_address"));
        // The balance was not used, so the credit stays at 200.
        assertEquals("200.00", backend.tree.get("customers/1001/credit"));
    }

    @Test
    public void runAnErrandPaysFromTheBalanceAndWaitsOnItsOwnScreen() throws Exception {
        home();
        Activity form = start(await(main, R.id.pt_bwb));
        type(form, R.id.et_bwb_content, "代缴水电费");
        type(form, R.id.et_bwb_small_money, "5");
        click(form, R.id.tv_bwb_time);
        pick(1); // 明天
        pick(0); // 00点00分
        Activity payment = start(opened(form, R.id.fillin_xiadan));
        // This form closes as soon as the payment screen opens, not after payment.
        assertTrue(form.isFinishing());
        click(payment, R.id.payord_gotopay);
        Activity waiting = start(next());
        assertEquals("武林广场", text(waiting, R.id.tv_address));
        // The subtotal is the 15 price plus the 5 tip typed, so 20; the credit below drops from
        // 200 to 180.
        assertEquals("20", text(waiting, R.id.tv_subtotal)); // 15 + the tip
        Map<String, Object> order = backend.node("beijing/knight_orders/" + JSON.parseObject(
                waiting.getIntent().getStringExtra("order")).getString("id"));
        assertEquals("6", order.get("knight_type"));
        assertEquals("201", order.get("knight_id")); // the nearest courier for unshared orders
        assertEquals("代缴水电费", order.get("remark"));
        // The test checks only the chosen time on start_time, not its date.
        assertTrue(((String) order.get("start_time")).endsWith("00点00分"));
        assertEquals("180.00", backend.tree.get("customers/1001/credit"));
    }

    @Test
    public void sameCityFreightOrdersOnARouteWithACarType() throws Exception {
        home();
        Activity lines = start(opened(main, R.id.pt_cityline));
        ListView rows = lines.findViewById(R.id.carline_list);
        await(() -> rows.getAdapter().getCount() > 0);
        // The queue is cleared so that next() returns the form the row starts, not an earlier
        // screen.
        shadowOf(app).clearNextStartedActivities();
        rows.getAdapter().getView(0, null, rows).performClick();
        Activity form = start(next());
        assertTrue(lines.isFinishing());
        // Car types load after the form opens, so the weight is typed again on each retry until
        // the first type's load limit is shown.
        await(() -> { // the car types come: the first one's load shows
            type(form, R.id.fillincityord_weight, "15");
            return text(form, R.id.tv_cat_explain).equals("*该车辆做大荷载重量为500千克");
        });
        // Shared pricing at 15 kg: 10 kg over the 5 kg included is 2 started 5 kg blocks at 8, so
        // 30 + 16 = 46.
        assertEquals("配送费:￥46.0", text(form, R.id.fillincityord_psf)); // shared: 30 + 2 started 5 kg over 5 at 8
        // The form checks car type first, then goods name, then receiver phone; each toast appears
        // only once the earlier field is valid.
        assertEquals("请选择车型", toastAfter(form, R.id.fillin_xiadan));
        click(form, R.id.im_btn_pop);
        ListView cars = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.lv_pop_list);
        // The second car type (index 1) is picked; the order saves it as 厢式货车(1500).
        cars.performItemClick(cars.getAdapter().getView(1, null, cars), 1, 1);
        assertEquals("请填写物品名称", toastAfter(form, R.id.fillin_xiadan));
        type(form, R.id.fillincityord_goodname, "家具");
        assertEquals("收货人电话输入不正确", toastAfter(form, R.id.fillin_xiadan));
        type(form, R.id.fillincityord_receivephone, "13900000009");
        click(form, R.id.fillin_xiadan);
        Map<String, Object> order = backend.node("beijing/knight_orders/" + next().getStringExtra("order_id"));
        assertEquals("4", order.get("knight_type"));
        assertEquals("201", order.get("knight_id"));
        assertEquals("厢式货车(1500)", order.get("knight_car_type"));
        assertEquals("46.0", order.get("subtotal"));
        assertEquals("1", order.get("is_share_order"));
        assertEquals("30.2908", order.get("reciever_lat"));
        // No start time was chosen, so the order goes with 立即发货.
        assertEquals("立即发货", order.get("start_time"));
    }

    @Test
    public void theFormsKeepTheirChecksAndPriceTables() throws Exception {
        // The hotline is emptied so that the later wait can tell when it has been fetched again.
        Constants.DJ_kefuphone = "";
        home();
        Activity buy = start(await(main, R.id.pt_bwm));
        // The buy form checks the goods price before the from-address.
        assertEquals("商品价格不能为空", toastAfter(buy, R.id.fillin_xiadan));
        type(buy, R.id.fillin_jiage, "50");
        assertEquals(app.getString(R.string.goodfromhint), toastAfter(buy, R.id.fillin_xiadan));
        // Shared pricing is refused where no shared price table exists.
        assertEquals("没有可拼单价格表", toastAfter(buy, R.id.fillin_canpindan));
        pickAddress(buy, R.id.fillin_goodfromchoose);
        type(buy, R.id.fillin_weight, "1.5");
        // A weight of 1.5 fails the whole-number check.
        assertEquals("物品重量必须为大于0的整数", toastAfter(buy, R.id.fillin_xiadan));

        Activity send = start(opened(main, R.id.pt_bws));
        assertEquals("请选择收货地址", toastAfter(send, R.id.fillin_xiadan));
        pickAddress(send, R.id.fillin_goodtochoose);
        await(() -> text(send, R.id.fillin_psf).equals("配送费:￥16.00"));
        click(send, R.id.fillin_canpindan);
        // Shared pricing at 5.2 km: 3 started km beyond 3 at 1.5, so 8 + 4.5 = 12.50.
        assertEquals("配送费:￥12.50", text(send, R.id.fillin_psf)); // shared: 8 + 3 started km over 3 at 1.5
        type(send, R.id.fillin_weight, "25"); // more than any courier near has room for
        await(() -> !Constants.DJ_kefuphone.equals("")); // the branch's hotline, asked for at the first fix
        assertEquals("附近没有配送员", toastAfter(send, R.id.fillin_xiadan));
        // Besides the toast, a dialog gives the branch hotline fetched earlier.
        assertNotNull(dialog("对不起，您的附近没有符合要求的配送员。\n如需服务请拨打0571-85550000"));
        // The refused order leaves no node in the tree.
        assertNull(backend.tree.get("beijing/knight_orders"));

        Activity queue = start(opened(main, R.id.pt_dpd));
        // The queue and errand forms check content before time.
        assertEquals("请输入要排队的内容", toastAfter(queue, R.id.fillin_xiadan));
        type(queue, R.id.fillin_pdcontent, "挂号");
        assertEquals("请输入排队时间", toastAfter(queue, R.id.fillin_xiadan));

        Activity errand = start(opened(main, R.id.pt_bwb));
        assertEquals("请输入代办内容", toastAfter(errand, R.id.fillin_xiadan));
        type(errand, R.id.et_bwb_content, "代缴水电费");
        assertEquals("请输入代办时间", toastAfter(errand, R.id.fillin_xiadan));
    }

    @Test
    public void anOnlineChargeNotPaidMakesNoOrder() throws Exception {
        home();
        Activity form = start(await(main, R.id.pt_bwb));
        type(form, R.id.et_bwb_content, "代缴水电费");
        click(form, R.id.tv_bwb_time);
        pick(1);
        pick(0);
        Activity payment = start(opened(form, R.id.fillin_xiadan));
        click(payment, R.id.payord_yue); // the rest by WeChat, which the user leaves unpaid
        click(payment, R.id.payord_gotopay);
        // Paying the rest by WeChat opens its entry screen; the user leaves without paying, so no
        // order is made.
        assertEquals(WXPayEntryActivity.class.getName(), next().getComponent().getClassName());
        String trade = backend.node("charges").keySet().iterator().next();
        // The charge is kept as unpaid and carries the service type 6.
        assertEquals("unpaid", backend.tree.get("charges/" + trade + "/status"));
        assertEquals("6", backend.tree.get("charges/" + trade + "/knight_type"));
        assertNull(backend.tree.get("beijing/knight_orders"));
        // The balance was left out, so the credit is untouched.
        assertEquals("200.00", backend.tree.get("customers/1001/credit"));
    }

    @Test
    public void theCourierIsTheNearestWithRoomThatTakesTheOrdersShareType() throws Exception {
        home();
        // The arguments are a weight, a share flag ("1" shared, "0" not) and an id to exclude. The
        // rule is the nearest courier who has room for the weight and takes that share type; null
        // means none qualifies.
        assertEquals("201", main.paotuigetdriver("5", "0", "").getId()); // 203 (nearer) takes shared orders only
        assertEquals("203", main.paotuigetdriver("5", "1", "").getId());
        // 203 has 10 − 2 = 8 kg of room, so a 9 kg order goes to 201.
        assertEquals("201", main.paotuigetdriver("9", "1", "").getId()); // 203 has 10 - 2 = 8 kg left
        assertEquals("201", main.paotuigetdriver("5", "1", "203").getId());
        // At 21 kg no courier has room, so the lookup returns null.
        assertNull(main.paotuigetdriver("21", "1", ""));
        // With 201 excluded, no courier takes unshared orders, since 203 takes shared orders only.
        assertNull(main.paotuigetdriver("5", "0", "201"));
        // The exclusion matches whole ids, so "1203" does not drop 203.
        assertEquals("203", main.paotuigetdriver("5", "1", "1203").getId()); // only whole ids are left out
        // The lookup moves to a new search centre; 202 qualifies for a shared order there, but
        // nobody does for an unshared one.
        main.searchDriver(30.2908, 120.2126); // 杭州东站: only 202 is within 5 km
        await(() -> main.paotuigetdriver("1", "1", "") != null && "202".equals(main.paotuigetdriver("1", "1", "").getId()));
        assertNull(main.paotuigetdriver("1", "0", "")); // 201 is 5.5 km off
    }

    /** Signed in, on the errand tab, with the couriers near 武林广场 known to the order screens. */
    private void home() throws Exception {
        fix(30.2714, 120.1630);
        signIn("1001");
        main = (MainActivity) launch();
        click(main, R.id.main_pt);
        // Waits until 203 is found for a shared order and some courier for an unshared one, so
        // forms opened next can be priced and assigned.
        await(() -> main.paotuigetdriver("1", "1", "") != null && "203".equals(main.paotuigetdriver("1", "1", "").getId())
                && main.paotuigetdriver("1", "0", "") != null);
    }

    /** Picks the address book's first address for the form's field. */
    private void pickAddress(Activity form, int id) throws Exception {
        // The form's tap starts the address book; the book is started by hand from that intent.
        Intent pick = opened(form, id);
        Activity book = start(pick);
        ListView rows = book.findViewById(R.id.lv_address);
        // The list fills from the server later, so the test waits for an adapter with rows.
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        // The book's result code and intent are handed back to the form as the answer to its pick
        // request, which is how the form gets the address here.
        shadowOf(form).receiveResult(pick, shadowOf(book).getResultCode(), shadowOf(book).getResultIntent());
    }

    /** The message a click shows. */
    private static String toastAfter(Activity activity, int id) {
        // The reset keeps an older toast from being returned; the result is null if the tap shows
        // none.
        ShadowToast.reset();
        click(activity, id);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps the item of the list dialog showing. */
    private static void pick(int item) {
        // The dialog shown last must be an AlertDialog with a list, or the cast fails.
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(items.getAdapter().getView(item, null, items), item, item);
        // Idling runs the work the item tap posts, such as opening the next picker.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen opened, once one is. */
    private Intent next() throws Exception {
        // Each getNextStartedActivity call takes one intent off the queue, so screens started
        // earlier are passed over until one is found.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The screen a click opens, once the click opens one. */
    private Intent await(Activity from, int id) throws Exception {
        // Every retry taps again, so the tap must not harm the screen when it opens nothing.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = opened(from, id)) != null);
        return next[0];
    }

    private Intent opened(Activity from, int id) {
        // The queue is cleared first, so the intent returned is the one this tap started, or null
        // if it started none.
        shadowOf(app).clearNextStartedActivities();
        click(from, id);
        return shadowOf(app).getNextStartedActivity();
    }

    private static void click(Activity activity, int id) {
        // Idling before the tap lets pending work settle first, and idling after runs what the tap
        // posts before the caller looks.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

}
