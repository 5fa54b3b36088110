/*
 * Tests the wallet side of the app under Robolectric against the base class's backend tree:
 * recharge by WeChat and Alipay, the coupon lists, invoice requests and history, and the address
 * book. Each test seeds the tree as needed, signs in customer 1001, reaches a screen through
 * home() and the account or settings screens, and checks both the screen and the tree. Server-side
 * effects are checked after backend.paid(), which marks a charge paid; before that the credit in
 * the tree is unchanged even when the screen already shows a new balance. Switches under CONFIG
 * are read at sign-in, so a test signs in again after changing one. click() here idles only before
 * the tap, so screens that load data are waited on with await or settled().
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
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.InputFilter;
import android.text.SpannableString;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vellalor.client.activity.MyInvoiceDetActivity;
import com.vellalor.client.activity.RechargeActivity;
import com.vellalor.client.tools.Constants;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The wallet: balance and recharge, coupons, invoices, saved addresses. */
public class WalletTest extends AppTest {
    /**
     * The tree path of the customer settings for this company; the tests flip alipay, wechat_pay
     * and customer_invoice_model under it.
     */
    private static final String CONFIG = "companies/" + Constants.ComPany + "/customer_config/";
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void rechargeByWeChatRaisesTheBalanceWhenThePaymentIsNoticed() throws Exception {
        signIn("1001");
        // The screen is built under a controller so it can be paused and resumed later to reload
        // the balance.
        ActivityController<RechargeActivity> recharge = recharge(home());
        RechargeActivity screen = recharge.get();
        assertEquals("200.00", text(screen, R.id.recharge_yue));
        type(screen, R.id.recharge_money, "50");
        WXAPIFactory.setPayErrCodeForTest(0);
        try {
            click(screen, R.id.recharge_ok);
            // With the pay error code set to 0, the WeChat entry screen reports success when
            // started.
            start(started());
        } finally {
            // The code goes back to -2 so that later tests do not inherit a success.
            WXAPIFactory.setPayErrCodeForTest(-2);
        }
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        String trade = trade();
        // The WeChat charge is kept in fen: 50 yuan is 5000, while the Alipay charge below keeps
        // 20 for 20 yuan.
        assertEquals("5000", backend.tree.get("charges/" + trade + "/total_fee"));
        // The success toast alone does not change the credit in the tree.
        assertEquals("200.00", backend.tree.get("customers/1001/credit"));
        backend.paid(trade); // the provider's notice
        assertEquals("250.00", backend.tree.get("customers/1001/credit"));
        // Resuming reloads the balance from the server, so 250 shows only after the notice.
        recharge.pause().resume();
        assertEquals("250.00", text(screen, R.id.recharge_yue));
    }

    @Test
    public void rechargeChecksTheAmountTheChannelsAndPaysAlipayInYuan() throws Exception {
        signIn("1001");
        Activity main = home();
        RechargeActivity screen = recharge(main).get();
        InputFilter digits = (InputFilter) ((EditText) screen.findViewById(R.id.recharge_money)).getKeyListener();
        // The key listener works as a digit filter: "12.5" loses its dot and becomes "125".
        assertEquals("125", String.valueOf(digits.filter("12.5", 0, 4, new SpannableString(""), 0, 0))); // whole yuan only
        type(screen, R.id.recharge_money, "0");
        click(screen, R.id.recharge_ok);
        assertEquals("请输入充值金额!", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.recharge_money, "9");
        click(screen, R.id.recharge_ok);
        // 9 yuan is below the minimum of 10.
        assertEquals("最低充值10元!", ShadowToast.getTextOfLatestToast());
        click(screen, R.id.recharge_alipay);
        type(screen, R.id.recharge_money, "20");
        // The Alipay stub answers unpaid unless it is set paid, so the first try fails and leaves
        // an unpaid charge.
        click(screen, R.id.recharge_ok); // Alipay answers unpaid
        await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("unpaid", backend.tree.get("charges/" + trade() + "/status"));
        PayTask.setPaidForTest(true);
        try {
            click(screen, R.id.recharge_ok);
            await(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            PayTask.setPaidForTest(false);
        }
        // On Alipay success the screen adds the 20 itself, while the tree's credit stays 200 until
        // the notice.
        assertEquals("220.00", text(screen, R.id.recharge_yue));
        assertEquals("200.00", backend.tree.get("customers/1001/credit"));
        assertEquals("20", backend.tree.get("charges/" + trade() + "/total_fee"));
        // trade() now returns the second, paid charge, since it has the larger number.
        backend.paid(trade());
        assertEquals("220.00", backend.tree.get("customers/1001/credit"));

        backend.tree.set(CONFIG + "alipay", "0");
        // The settings are read at sign-in, so the alipay switch takes effect only after signing
        // in again.
        signIn("1001");
        screen = recharge(main).get();
        click(screen, R.id.recharge_alipay);
        assertEquals("未开通支付宝支付!", ShadowToast.getTextOfLatestToast());
        backend.tree.set(CONFIG + "wechat_pay", "0");
        signIn("1001");
        screen = recharge(main).get();
        type(screen, R.id.recharge_money, "20");
        click(screen, R.id.recharge_ok);
        // With both channels off, the OK tap is refused before any charge is made.
        assertEquals("未开通支付渠道!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void couponsShowByTypeAndTheUsedOnesApart() throws Exception {
        signIn("1001");
        Activity coupons = open(home(), R.id.myown_coupon);
        ListView list = coupons.findViewById(R.id.coupons_list);
        // The coupons arrive from the server, so the test waits for all 3.
        await(() -> list.getAdapter().getCount() == 3);
        assertEquals("跑腿新人券 ¥ 8", coupon(list, 0, R.mipmap.icon_coupon_paotui));
        assertEquals("专车折扣券 8.5折", coupon(list, 1, R.mipmap.icon_coupon_zhuanche));
        assertEquals("代驾立减券 ¥ 10", coupon(list, 2, R.mipmap.icon_coupon_daijia));
        ListView used = open(coupons, R.id.coupons_used).findViewById(R.id.coupons_list);
        await(() -> used.getAdapter().getCount() == 1);
        assertEquals("跑腿立减券 ¥ 5", coupon(used, 0, R.mipmap.icon_coupon_paotui));
        // A used coupon's row shows the used marker.
        assertEquals(View.VISIBLE, row(used, 0).findViewById(R.id.coupon_item_used).getVisibility());
    }

    @Test
    public void invoiceRequestIsKeptForReviewAndLowersTheTotal() throws Exception {
        // Both orders count toward the invoice maximum: 120 + 80 = 200.
        order("orders/d1", "1001", "8", "0", "", "120");
        order("car_orders/c1", "1001", "9", "1", "1", "80");
        signIn("1001");
        Activity invoice = invoiceForm(home());
        assertEquals("金额最高200.00元", text(invoice, R.id.myinvoice_alltaxamount));
        fill(invoice, "示例科技有限公司", "91330100MA2B3C4D5E", "150", "13900000001", "310000");
        // With c1 cancelled, the server counts only 120, so it refuses 150.
        backend.tree.set("beijing/car_orders/c1/status", "4"); // cancelled meanwhile: the server refuses 150
        click(invoice, R.id.myinvoice_ok);
        await(() -> dialog("开票金额不足!") != null);
        // The shown maximum is not reloaded after the refusal.
        assertEquals("金额最高200.00元", text(invoice, R.id.myinvoice_alltaxamount));
        backend.tree.set("beijing/car_orders/c1/status", "9");
        click(invoice, R.id.myinvoice_ok);
        await(() -> dialog("申请已提交，请等待审核") != null);
        assertEquals("1", backend.tree.get("invoices/1001/1/status"));
        assertEquals("91330100MA2B3C4D5E", backend.tree.get("invoices/1001/1/invoices_number"));
        // The invoiceable total drops by the request: 200 − 150 = 50.
        assertEquals("50.00", backend.customerInfo(Map.of("c_id", "1001", "company", Constants.ComPany)).get("invoice_total"));
        shadowOf(app).clearNextStartedActivities();
        // The dialog's OK button opens the invoice history.
        dialog("申请已提交，请等待审核").findViewById(R.id.btn_OK).performClick();
        ListView history = start(shadowOf(app).getNextStartedActivity()).findViewById(R.id.myinvoicehist_list);
        await(() -> history.getAdapter().getCount() == 1);
        assertEquals("审核中 150元 公司抬头", invoiceRow(history, 0));
    }

    @Test
    public void invoiceHistoryShowsStatusesAndWhyOneWasRejected() throws Exception {
        invoice("1", "3", "100", "抬头与税号不符", "2024-06-01 09:00:00");
        invoice("2", "2", "80", "", "2024-06-02 09:00:00");
        signIn("1001");
        ListView history = open(invoiceForm(home()), R.id.myinvoice_hist).findViewById(R.id.myinvoicehist_list);
        await(() -> history.getAdapter().getCount() == 2);
        // Invoice 2, the later one, heads the list.
        assertEquals("邮寄中 80元 个人抬头", invoiceRow(history, 0));
        assertEquals("已驳回 100元 个人抬头", invoiceRow(history, 1));
        // Tapping a rejected row shows its reason in a dialog; tapping another row opens the
        // detail screen.
        row(history, 1).performClick();
        assertTrue(dialog("抬头与税号不符").isShowing());
        shadowOf(app).clearNextStartedActivities();
        row(history, 0).performClick();
        assertEquals(MyInvoiceDetActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void invoiceInThePostIsConfirmedReceived() throws Exception {
        invoice("1", "2", "80", "", "2024-06-02 09:00:00");
        signIn("1001");
        ListView history = open(invoiceForm(home()), R.id.myinvoice_hist).findViewById(R.id.myinvoicehist_list);
        await(() -> history.getAdapter().getCount() == 1);
        shadowOf(app).clearNextStartedActivities();
        row(history, 0).performClick();
        Activity detail = start(shadowOf(app).getNextStartedActivity());
        assertEquals("邮寄中", text(detail, R.id.myinvoicedet_statue));
        // Confirming receipt sets the status to 4 and disables the button, so it cannot be sent
        // twice.
        click(detail, R.id.myinvoicedet_submit);
        await(() -> "签收成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("4", backend.tree.get("invoices/1001/1/status"));
        assertEquals("已签收", text(detail, R.id.myinvoicedet_statue));
        assertFalse(detail.findViewById(R.id.myinvoicedet_submit).isEnabled());
        // The history row behind the detail screen shows the new status too.
        assertEquals("已签收 80元 个人抬头", invoiceRow(history, 0));
    }

    @Test
    public void invoiceIsGatedAndItsTotalIsThePaidOrdersNotYetInvoiced() throws Exception {
        order("orders/d1", "1001", "8", "0", "", "100"); // cash
        order("orders/d2", "1001", "8", "1", "0", "50"); // online, not paid yet
        order("orders/d3", "1002", "9", "2", "", "70"); // another customer's
        order("car_orders/c1", "1001", "6", "1", "1", "40"); // under way
        order("knight_orders/k1", "1001", "10", "1", "", "30"); // completed and paid
        order("knight_orders/k2", "1001", "8", "1", "", "20"); // delivering
        invoice("1", "3", "60", "抬头错误", "2024-06-01 09:00:00");
        invoice("2", "1", "40", "", "2024-06-02 09:00:00");
        // With the invoice model set to 0, the account screen refuses to open the form.
        backend.tree.set(CONFIG + "customer_invoice_model", "0");
        signIn("1001");
        Activity main = home();
        Activity account = open(main, R.id.myown_account);
        shadowOf(app).clearNextStartedActivities();
        click(account, R.id.mycompre_invoice);
        assertEquals("未开通此功能!请联系管理员!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        backend.tree.set(CONFIG + "customer_invoice_model", "1");
        signIn("1001");
        Activity invoice = invoiceForm(main);
        // 90 is d1's 100 plus k1's 30, less the 40 of invoice 2 under review. d2 is not paid, d3
        // belongs to another customer, c1 and k2 are not completed, and the rejected 60 is not
        // taken off.
        assertEquals("金额最高90.00元", text(invoice, R.id.myinvoice_alltaxamount));
        // Each row adds one valid field and expects the toast for the next check: a 13-character
        // tax number fails while an 18-character one passes, 90.01 exceeds the 90 maximum, a
        // 10-digit phone fails, and so does a 5-digit postcode.
        String[][] checks = {
                {"", "", "", "", "", "请输入发票抬头!"},
                {"示例科技有限公司", "", "", "", "", "请输入发票税号!"},
                {"示例科技有限公司", "9133010012345", "", "", "", "输入正确的发票税号!"},
                {"示例科技有限公司", "91330100MA2B3C4D5E", "", "", "", "请输入发票金额!"},
                {"示例科技有限公司", "91330100MA2B3C4D5E", "90.01", "", "", "开票金额不足!"},
                {"示例科技有限公司", "91330100MA2B3C4D5E", "90", "1390000000", "", "请正确填写收件人电话!"},
                {"示例科技有限公司", "91330100MA2B3C4D5E", "90", "13900000001", "31000", "收件邮编错误!"}};
        for (String[] check : checks) {
            fill(invoice, check[0], check[1], check[2], check[3], check[4]);
            click(invoice, R.id.myinvoice_ok);
            assertEquals(check[5], ShadowToast.getTextOfLatestToast());
        }
        // None of the refused requests was saved.
        assertNull(backend.tree.get("invoices/1001/3"));
    }

    @Test
    public void savedAddressesAreListed() throws Exception {
        signIn("1001");
        ListView list = addressBook(home()).findViewById(R.id.lv_address);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // The row with id 2 comes before id 1.
        assertEquals("李女士 杭州东站2号口 13900000003", addressRow(list, 0));
        assertEquals("张先生 湖滨银泰8幢201 13900000001", addressRow(list, 1));
    }

    @Test
    public void addressPickedOnTheMapIsSavedWithItsHouseNumber() throws Exception {
        signIn("1001");
        fix(30.2714, 120.1630);
        Activity book = addressBook(home());
        ListView list = book.findViewById(R.id.lv_address);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        Intent addIntent = clicked(book, R.id.btn_add_address);
        Activity add = start(addIntent);
        await(() -> "请选择目的地".equals(text(add, R.id.ed_address)));
        Intent searchIntent = clicked(add, R.id.ed_address);
        Activity search = start(searchIntent);
        ListView places = search.findViewById(R.id.lv_data);
        await(() -> places.getAdapter().getCount() == 2); // 武林广场 and 西湖文化广场 within 1 km
        // The second place, 西湖文化广场, is picked; no row view is needed for the tap.
        places.performItemClick(null, 1, 1);
        // The search screen's result is handed to the add screen as the answer to its request.
        shadowOf(add).receiveResult(searchIntent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        await(() -> "581号".equals(text(add, R.id.et_code))); // the geocoder's number at the picked place
        type(add, R.id.et_name, "王先生");
        type(add, R.id.et_phone, "13900000004");
        click(add, R.id.tv_sub);
        // The add screen closes once the address is saved.
        await(add::isFinishing);
        // The new address takes id 3, after the two already saved.
        Map<String, Object> saved = backend.node("addresses/1001/3");
        assertEquals("西湖文化广场", saved.get("address"));
        assertEquals("581号", saved.get("house_number"));
        assertEquals(30.2774, Double.parseDouble((String) saved.get("address_lat")), 1e-6);
        // Handing the add screen's result back makes the book reload, and the new address heads
        // the list.
        shadowOf(book).receiveResult(addIntent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        await(() -> list.getAdapter().getCount() == 3);
        assertEquals("王先生", ((TextView) row(list, 0).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void selectedAddressesAreDeleted() throws Exception {
        signIn("1001");
        Activity book = addressBook(home());
        ListView list = book.findViewById(R.id.lv_address);
        settled(book); // it loads the list on create and on resume
        // In edit mode the bottom button becomes 删除 and deletes the selected rows.
        click(book, R.id.btn_edit);
        assertEquals("删除", text(book, R.id.tv_bottom_name));
        click(book, R.id.btn_add_address);
        // Nothing is deleted without a selection.
        assertEquals("请选择要删除的地址!", ShadowToast.getTextOfLatestToast());
        assertEquals(2, list.getAdapter().getCount());
        // Row 1 is the address with id 1, so that one is deleted and id 2 stays.
        list.performItemClick(null, 1, 1);
        click(book, R.id.btn_add_address);
        await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(backend.tree.get("addresses/1001/1"));
        assertEquals("杭州东站", backend.tree.get("addresses/1001/2/address"));
        settled(book); // the list loads again
        assertEquals(1, list.getAdapter().getCount());
    }

    /** The home screen once its first requests (the profile, also asked by the DJ tab) are answered. */
    private Activity home() throws Exception {
        Activity main = launch();
        // The main screen is settled first, then each tab fragment, so their requests are answered
        // before the caller goes on.
        settled(main);
        for (Fragment tab : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            settled(tab);
        }
        return main;
    }

    /** Account → balance: the recharge screen, kept under a controller to pause and resume it. */
    private ActivityController<RechargeActivity> recharge(Activity main) throws Exception {
        Constants.wxpayok = false; // as in a new process
        Intent intent = clicked(open(main, R.id.myown_account), R.id.mycompre_balance);
        return build(RechargeActivity.class, intent).setup();
    }

    private Activity invoiceForm(Activity main) throws Exception {
        return open(open(main, R.id.myown_account), R.id.mycompre_invoice);
    }

    private Activity addressBook(Activity main) throws Exception {
        return open(open(main, R.id.myown_set), R.id.mycompre_dizhi);
    }

    /** The trade number of the newest charge kept. */
    @SuppressWarnings("unchecked")
    private String trade() {
        Map<String, Object> charges = (Map<String, Object>) backend.tree.get("charges");
        // Keys are compared as numbers, so every charge key must parse as a Long. If there are no
        // charges the lookup fails instead of returning.
        return charges.keySet().stream().max(Comparator.comparing(Long::valueOf)).get();
    }

    /** An order of the customer as the server and the driver's app leave it. */
    private void order(String path, String customer, String status, String payStyle, String onlinePaid, String subtotal) {
        // Map.of gives an immutable map, so the fields are copied into a HashMap; c1's status is
        // changed later under this path.
        Map<String, Object> order = new HashMap<>(Map.of("customer_id", customer, "status", status,
                "pay_style", payStyle, "online_pay_status", onlinePaid, "subtotal", subtotal));
        // The path is placed under beijing/, for example orders/d1 becomes beijing/orders/d1.
        backend.tree.set("beijing/" + path, order);
    }

    /** A personal invoice of customer 1001 as the back office left it after review. */
    private void invoice(String id, String status, String amount, String reason, String created) {
        // Invoices are seeded for customer 1001 only, with type 2, which the rows show as 个人抬头.
        backend.tree.set("invoices/1001/" + id, Map.of("id", id, "customer_id", "1001", "status", status, "type", "2",
                "invoice_amount", amount, "reason", reason, "created_at", created,
                "reciever_name", "张三", "reciever_phone", "13900000001", "reciever_address", "延安路530号"));
    }

    private static void fill(Activity form, String title, String taxNumber, String amount, String phone, String zip) {
        type(form, R.id.myinvoice_title, title);
        type(form, R.id.myinvoice_taxpayerid, taxNumber);
        type(form, R.id.myinvoice_taxamount, amount);
        // The receiver name is left empty when the phone is empty, so rows that stop before the
        // phone check leave both blank.
        type(form, R.id.myinvoice_receivename, phone.isEmpty() ? "" : "张三");
        type(form, R.id.myinvoice_receivephone, phone);
        type(form, R.id.myinvoice_receiveaddress, "延安路530号");
        type(form, R.id.myinvoice_receivenum, zip);
    }

    private static View row(ListView list, int position) {
        // A fresh row view is built from the adapter, not read from the list on screen.
        return list.getAdapter().getView(position, null, list);
    }

    private static String coupon(ListView list, int position, int icon) {
        View row = row(list, position);
        ImageView type = row.findViewById(R.id.coupons_item_typeimg);
        // The icon must come from the given resource, which shows the coupon's type.
        assertEquals(icon, shadowOf(type.getDrawable()).getCreatedFromResId());
        // Non-breaking spaces become plain ones so the expected strings can use ordinary spaces.
        return (text(row, R.id.coupons_item_title) + " " + text(row, R.id.coupons_item_money)).replace('\u00a0', ' ');
    }

    private static String invoiceRow(ListView list, int position) {
        View row = row(list, position);
        return (text(row, R.id.myinvoicehist_item_statues) + " " + text(row, R.id.myinvoicehist_item_date)).replace('\u00a0', ' ');
    }

    private static String addressRow(ListView list, int position) {
        View row = row(list, position);
        // Name, address and phone are joined with single spaces.
        return text(row, R.id.tv_name) + " " + text(row, R.id.tv_address) + " " + text(row, R.id.tv_number);
    }

    /** Clicks the view (after ButterKnife lets clicks through again) and answers the intent it starts. */
    private Intent clicked(Activity from, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        // The queue is cleared first, so the intent returned is the one this tap started, or null.
        shadowOf(app).clearNextStartedActivities();
        from.findViewById(id).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    /** The next activity started, once the app has started one. */
    private Intent started() throws InterruptedException {
        Intent[] next = new Intent[1];
        // Each getNextStartedActivity call takes one intent off the queue, so earlier screens are
        // passed over.
        await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void click(Activity activity, int id) {
        // Unlike the idle before the tap, nothing is idled after it; work the tap posts runs at
        // the next idle or await.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }

}
