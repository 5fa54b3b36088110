/*
 * Drives the customer app's account screens under Robolectric against the backend that AppTest
 * starts. Each test signs in a customer or seeds the backend's tree, grants a location fix where a
 * screen needs one, launches past the splash and clicks views by id. It then checks what the user
 * sees (toasts, dialogs, notifications, started intents) together with the tree and the saved
 * preferences. Posted work runs only when the main looper is idled, so every step that waits on
 * the app idles or awaits before it reads. The private helpers add an idle before each click, a
 * fresh row title for a list, a dialog finder by view id, and a fetch of a WebView's loaded URL.
 */
package com.vellalor.client;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.vellalor.client.activity.LoginActivity;
import com.vellalor.client.activity.MainActivity;
import com.vellalor.client.activity.SysMessActivity;
import com.vellalor.client.activity.WebViewActivity;
import com.vellalor.client.tools.Constants;
import com.vellalor.client.tools.FutileUtils;
import com.youth.banner.Banner;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The account: log in, log out, update, slides, announcements, agreement, prices, service, invite, share. */
public class AccountTest extends AppTest {
    /**
     * Read when JUnit builds the test instance, which it does for each test method, so it is the
     * Application of the running test and its preferences are those that signIn writes.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The full SMS login. The fix and the READ_SMS grant come first, because without a fix the
     * code button only toasts that it is still locating, as the next test shows. The code is taken
     * from the backend's sms/<phone> node rather than from a message. After login the preferences
     * hold customer 1002, the code as the password and a radius of "5", and the backend has
     * dropped the code.
     */
    @Test
    public void logInWithTheCodeTheServerSent() throws Exception {
        fix(30.2714, 120.1630);
        shadowOf(app).grantPermissions(Manifest.permission.READ_SMS);
        Activity login = open(launch(), R.id.btn_to_personal);
        type(login, R.id.login_phone, "13900000002");
        click(login, R.id.login_getyzm);
        // The button turns into a countdown only once the request has been accepted, so
        // sms/<phone> is read after this wait, not before.
        await(() -> text(login, R.id.login_getyzm).endsWith("s后重发"));
        String code = (String) backend.tree.get("sms/13900000002");
        type(login, R.id.login_yzm, code);
        click(login, R.id.login_lg);
        // The login screen finishing is the sign of success; the preference checks below need the
        // save to have happened first.
        await(login::isFinishing);
        assertEquals("1002", FutileUtils.getValue(app, "customer_id"));
        assertEquals("13900000002", backend.tree.get("customers/1002/account"));
        assertEquals(code, FutileUtils.getValue(app, "password"));
        assertEquals("5", FutileUtils.getValue(app, Constants.radius));
        assertNull("the code is used up", backend.tree.get("sms/13900000002"));
    }

    /**
     * Walks the guards in order. A 10-digit number keeps the code button disabled, an 11-digit
     * number the app rejects gives the phone-format toast, and a valid number with no fix gives
     * the locating toast. After a fix, a code that is wrong in its first digit is refused and no
     * customer id is saved.
     */
    @Test
    public void loginChecksThePhoneTheFixAndTheCode() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_SMS);
        Activity login = open(launch(), R.id.btn_to_personal); // no fix yet
        type(login, R.id.login_phone, "1390000000");
        assertFalse(login.findViewById(R.id.login_getyzm).isEnabled());
        type(login, R.id.login_phone, "12900000000");
        click(login, R.id.login_getyzm);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_phone, "13900000002");
        click(login, R.id.login_getyzm);
        assertEquals("正在定位，请稍后", ShadowToast.getTextOfLatestToast());
        fix(30.2714, 120.1630);
        // Runs the main-looper tasks due within the next 9 seconds so the app can pick up the new
        // fix before the button is tried again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        click(login, R.id.login_getyzm);
        await(() -> backend.tree.get("sms/13900000002") != null);
        // Login stays disabled until a code has been typed.
        assertFalse(login.findViewById(R.id.login_lg).isEnabled());
        String code = (String) backend.tree.get("sms/13900000002");
        // Builds a wrong code of the same length by adding one to the first digit modulo 10:
        // "4821" becomes "5821", and a leading 9 wraps to 0.
        type(login, R.id.login_yzm, (char) ('0' + (code.charAt(0) - '0' + 1) % 10) + code.substring(1));
        click(login, R.id.login_lg);
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // An unsaved key reads back as the empty string, not null, which the logout test relies on
        // too.
        assertEquals("", FutileUtils.getValue(app, "customer_id"));
    }

    @Test
    public void logOutFromTheSettings() throws Exception {
        signIn("1001");
        MainActivity main = (MainActivity) launch();
        settled(main); // the profile's answers, which save it again, come before the logout
        // settled casts each screen to HttpCycleContext and waits until its task key has left
        // HttpTaskHandler's map, so both the activity and the fragment in main_framelayout are
        // waited on.
        settled(main.getSupportFragmentManager().findFragmentById(R.id.main_framelayout));
        Activity settings = open(main, R.id.myown_set);
        click(settings, R.id.mycompre_exit);
        dialog("是否退出登录?").findViewById(R.id.btn_OK).performClick();
        // The settings screen finishes only through delayed work posted after the confirm, so the
        // clock moves on 600 ms before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(settings.isFinishing());
        for (String key : new String[]{"customer_id", "account", "password", "json"}) {
            assertEquals("", FutileUtils.getValue(app, key));
        }
        // With no customer saved, a screen that needs a login opens LoginActivity instead; class
        // names are compared because open starts whatever component the intent names.
        assertEquals(LoginActivity.class.getName(), open(main, R.id.myown_coupon).getClass().getName());
    }

    /**
     * While the backend's app version is current, the click toasts that the app is up to date.
     * Raising companies/<company>/app to version_code 119 makes the same click show the
     * new-version dialog. Confirming it downloads the APK, which is checked by name and size, and
     * then an install intent is started.
     */
    @Test
    public void updateDownloadsTheNewVersion() throws Exception {
        signIn("1001");
        Activity settings = open(launch(), R.id.myown_set);
        click(settings, R.id.mycompre_versionll);
        await(() -> "已是最新版本!!".equals(ShadowToast.getTextOfLatestToast()));
        backend.tree.update("companies/" + Constants.ComPany + "/app", Map.of("version_code", 119, "version_name", "5.6.9"));
        click(settings, R.id.mycompre_versionll);
        await(() -> dialog("发现新版本!") != null);
        // Set only around the click that starts the download, and cleared in finally so a failed
        // wait cannot leave it on for later tests.
        System.setProperty("robolectric.bindRealServices", "true");
        try {
            dialog("发现新版本!").findViewById(R.id.btn_OK).performClick();
            await(() -> "下载完成".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.clearProperty("robolectric.bindRealServices");
        }
        File apk = new File(FutileUtils.getValue(app, Constants.SP_DOWNLOAD_PATH));
        assertEquals("client_lserbanzhang_v5.6.9.apk", apk.getName());
        // The whole file arrived: 256 * 1024 = 262144 bytes.
        assertEquals(256 * 1024, apk.length());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The APK is handed over through the app's file provider with a read grant on the content
        // URI, not as a file path.
        assertEquals("content://com.vellalor.client.fileprovider/downloads/" + apk.getName(), install.getDataString());
    }

    /**
     * Needs no sign-in, only a fix. shown finds the dialog that holds the banner view. Of its two
     * slides, the second has no page, so a click starts nothing, while the first opens
     * WebViewActivity with its URL in the weburl extra.
     */
    @Test
    public void slidesShowAndOpenTheirPages() throws Exception {
        fix(30.2714, 120.1630);
        launch();
        await(() -> shown(R.id.banner) != null);
        Banner banner = shown(R.id.banner).findViewById(R.id.banner);
        assertEquals(2, banner.getChildCount());
        // Emptied so that the null check below sees only what the slide click starts.
        shadowOf(app).clearNextStartedActivities();
        banner.getChildAt(1).performClick();
        assertNull("a slide without a page", shadowOf(app).getNextStartedActivity());
        banner.getChildAt(0).performClick();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://driver-service.example/slides/1.html", page.getStringExtra("weburl"));
    }

    /**
     * Waits for the unread dot, then writes a new announcement where the app listens, and the app
     * posts system notification 6. Opening that notification's intent lists three items with the
     * new one first. Opening its detail cancels notification 6 and greys its title to #B9BABA,
     * while the next title keeps #3b3b3b.
     */
    @Test
    public void aNewAnnouncementIsNotifiedListedAndMarkedRead() throws Exception {
        signIn("1001");
        fix(30.2714, 120.1630);
        MainActivity main = (MainActivity) launch();
        await(() -> main.findViewById(R.id.myown_messagenum).getVisibility() == View.VISIBLE);
        // Copied into a HashMap because Map.of is immutable and branch_name is added before the
        // second write.
        Map<String, Object> news = new HashMap<>(Map.of("id", "6", "title", "暴雨预警", "content", "今晚有暴雨，请提前下单。",
                "type", "1", "created_at", "2024-05-01 09:00:00", "img", ""));
        backend.tree.set("beijing/notification/notification_lserbanzhang/client", news);
        news.put("branch_name", "");
        backend.tree.set("companies/" + Constants.ComPany + "/notifications/6", news);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        await(() -> shadowOf(manager).getNotification(6) != null);
        Notification notification = shadowOf(manager).getNotification(6);
        assertEquals("您有一条新公告!", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("暴雨预警", notification.extras.getString(Notification.EXTRA_TEXT));

        // getSavedIntent gives the intent the PendingIntent would send; start runs it under a
        // controller, so the screen is closed after the test.
        SysMessActivity list = (SysMessActivity) start(shadowOf(notification.contentIntent).getSavedIntent());
        ListView items = list.findViewById(R.id.sysmess_list);
        await(() -> items.getAdapter().getCount() == 3);
        assertEquals("暴雨预警", title(items, 0).getText().toString());
        // A null convertView makes the adapter build a new row, whose message_ll click opens the
        // detail.
        Activity detail = open(items.getAdapter().getView(0, null, items), R.id.message_ll);
        assertEquals("今晚有暴雨，请提前下单。", text(detail, R.id.messdet_content));
        assertNull(shadowOf(manager).getNotification(6));
        // title asks the adapter for new row views after the detail was opened, so the colours
        // show the read state as it is now.
        assertEquals(Color.parseColor("#B9BABA"), title(items, 0).getCurrentTextColor());
        assertEquals(Color.parseColor("#3b3b3b"), title(items, 1).getCurrentTextColor());
    }

    /**
     * The list holds ids 3 and 5 with 5 first. Opening position 1, then 0, then 0 again saves
     * ",3,5,": ids are appended in the order they are opened and the repeat adds nothing. Once
     * every id is read, the next answer hides the dot.
     */
    @Test
    public void readMarksGrowOnceAndClearTheUnreadDot() throws Exception {
        signIn("1001");
        fix(30.2714, 120.1630);
        MainActivity main = (MainActivity) launch();
        await(() -> main.findViewById(R.id.myown_messagenum).getVisibility() == View.VISIBLE);
        ListView items = open(main, R.id.message_ico).findViewById(R.id.sysmess_list);
        await(() -> items.getAdapter().getCount() == 2); // 杭州市's 3 and every city's 5, newest first
        for (int i : new int[]{1, 0, 0}) {
            open(items.getAdapter().getView(i, null, items), R.id.message_ll);
        }
        assertEquals(",3,5,", FutileUtils.getValue(app, "readmessageId"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8)); // the next fix asks for the ids again
        Thread.sleep(1000); // its answer comes
        // Runs the callbacks that the answer posted to the main thread, so the dot's visibility is
        // up to date.
        shadowOf(Looper.getMainLooper()).idle();
        // The dot is made INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.myown_messagenum).getVisibility());
    }

    /**
     * With car_url set, the chooser shows the zcddll row, which opens the page in a WebView
     * screen. The djddll row shows its text inside the same screen, and back returns to the
     * chooser instead of finishing.
     */
    @Test
    public void agreementChooserOpensTextsAndPages() throws Exception {
        signIn("1001");
        backend.tree.set("companies/" + Constants.ComPany + "/agreement/car_url", "http://car-service.example/agreement.html");
        Activity agreement = open(launch(), R.id.myown_agreement);
        await(() -> agreement.findViewById(R.id.wdxy_zcddll).getVisibility() == View.VISIBLE);
        // Only the intent of the started screen is checked: its weburl is the car_url from the
        // tree.
        Intent page = open(agreement, R.id.wdxy_zcddll).getIntent();
        assertEquals("http://car-service.example/agreement.html", page.getStringExtra("weburl"));
        click(agreement, R.id.wdxy_djddll);
        assertTrue(text(agreement, R.id.wtxy_tv).contains("本协议适用于示例出行代驾项目"));
        agreement.onBackPressed();
        assertEquals(View.VISIBLE, agreement.findViewById(R.id.wdxy_djddll).getVisibility()); // back to the chooser
        assertFalse(agreement.isFinishing());
    }

    /**
     * Waits until MainActivity holds a geolocation before it opens the price list. Each radio
     * button loads another page into the WebView, and page fetches the last loaded URL to check
     * its table cells: start price 38 for 60 minutes, start weight 5, surcharge 2.5.
     */
    @Test
    public void priceTablesArePagesOfTheCurrentRules() throws Exception {
        signIn("1001");
        fix(30.2714, 120.1630);
        MainActivity main = (MainActivity) launch();
        await(() -> main.getGeolocation() != null);
        Activity prices = open(main, R.id.myown_pricelist);
        WebView web = prices.findViewById(R.id.mWebView);
        // Robolectric's WebView records the URL it is given without fetching it, so the test
        // fetches the page itself.
        String driver = page(shadowOf(web).getLastLoadedUrl());
        assertTrue(driver.contains("<td>起步价(元)</td><td>38</td>"));
        assertTrue(driver.contains("<td>起步时长(分钟)</td><td>60</td>"));
        prices.findViewById(R.id.rb_pt).performClick();
        // Compares the courier tab's URL prefix exactly as the app builds it, the double slash
        // included.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://courier-service.example//customersv5/get_knight_price?"));
        assertTrue(page(shadowOf(web).getLastLoadedUrl()).contains("<td>起步重量(公斤)</td><td>5</td>"));
        prices.findViewById(R.id.rb_zc).performClick();
        assertTrue(page(shadowOf(web).getLastLoadedUrl()).contains("<td>加收(元)</td><td>2.5</td>"));
    }

    /**
     * With the hotline loaded, the center shows it. Confirming the dial dialog starts ACTION_DIAL
     * with a tel: URI, feedback is saved under feedback/0 with the signed-in customer's phone, and
     * the about screen shows the company and version.
     */
    @Test
    public void customerServiceDialsTakesFeedbackAndTellsAbout() throws Exception {
        Constants.DJ_kefuphone = ""; // as in a new process
        signIn("1001");
        fix(30.2714, 120.1630);
        MainActivity main = (MainActivity) launch();
        await(() -> !Constants.DJ_kefuphone.equals("")); // the branch's hotline, asked for at the first fix
        Activity center = open(main, R.id.myown_kefu);
        assertEquals("0571-85550000", text(center, R.id.mycompre_callcenter));
        click(center, R.id.mycompre_callcenterll);
        dialog("是否拨打：0571-85550000").findViewById(R.id.btn_OK).performClick();
        // ACTION_DIAL only fills in the dialler, so no call permission is needed.
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0571-85550000", dial.getDataString());
        Activity feedback = open(center, R.id.mycompre_feedback);
        type(feedback, R.id.feedback_content, "司机很准时");
        click(feedback, R.id.feedback_submit);
        await(feedback::isFinishing);
        assertEquals("司机很准时", backend.tree.get("feedback/0/content"));
        // The phone is the account that signIn saved from the seed's profile of customer 1001.
        assertEquals("13900000001", backend.tree.get("feedback/0/phone"));
        Activity about = open(open(main, R.id.myown_set), R.id.mycompre_guanyuwomen);
        assertEquals(Constants.ComPany + "\n版本 5.6.8", text(about, R.id.aboutus_version));
    }

    /**
     * Waits for the score text of 120 points, then reads the QR bitmap and decodes it with ZXing;
     * the link must carry c_id=1001.
     */
    @Test
    public void invitePageShowsTheScoreAndTheLinkAsQrCode() throws Exception {
        signIn("1001");
        Activity spread = open(launch(), R.id.myown_spread);
        await(() -> text(spread, R.id.spread_points).equals("我的积分：120分"));
        Bitmap qr = ((BitmapDrawable) ((ImageView) spread.findViewById(R.id.spread_img)).getDrawable()).getBitmap();
        // getPixels throws if the 400 by 400 area does not fit inside the bitmap, so the image
        // must be at least that size.
        int[] pixels = new int[400 * 400];
        qr.getPixels(pixels, 0, 400, 0, 0, 400, 400);
        // RGBLuminanceSource turns the ARGB ints into luminance and HybridBinarizer thresholds
        // them; decode throws if it finds no code, which fails the test.
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(400, 400, pixels)));
        assertEquals("http://driver-service.example/invite?c_id=1001", new QRCodeReader().decode(image).getText());
    }

    /**
     * No WeChat package is installed in Robolectric's package manager, so the share row only
     * toasts.
     */
    @Test
    public void shareWithoutWeChatSaysSo() throws Exception {
        signIn("1001");
        Activity settings = open(launch(), R.id.myown_set);
        click(settings, R.id.ll_share);
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
    }

    private static void click(Activity activity, int id) {
        // Runs posted work first, such as the re-enabling of clicks after an earlier click, so
        // this click is not swallowed.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }

    private static TextView title(ListView items, int position) {
        // Builds a new row each call, so its text and colour reflect the adapter's current data.
        return items.getAdapter().getView(position, null, items).findViewById(R.id.message_title);
    }

    /** The showing dialog with the view id (and, given one, the text in it), or null. */
    private static Dialog shown(int id, String... text) {
        // getShownDialogs keeps dialogs that were later dismissed, so isShowing filters them out.
        // When a text is given, only text[0] is compared and the view must be a TextView.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View view = dialog.isShowing() ? dialog.findViewById(id) : null;
            if (view != null && (text.length == 0 || ((TextView) view).getText().toString().equals(text[0]))) {
                return dialog;
            }
        }
        // Null when no showing dialog matches; callers await a non-null result.
        return null;
    }

    /** The page at the URL, fetched as the WebView would, through the stand-in. */
    private static String page(String url) throws Exception {
        // toASCIIString percent-encodes non-ASCII characters in the query, such as Chinese values,
        // so that URI.create accepts the URL.
        HttpURLConnection connection = (HttpURLConnection) URI.create(new URI(url).toASCIIString()).toURL().openConnection();
        // getContentType opens the connection; the price pages must come back as HTML.
        assertTrue(connection.getContentType().startsWith("text/html"));
        // The stream is closed by try-with-resources, and the body is decoded as UTF-8 whatever
        // charset the header names.
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), UTF_8);
        }
    }
}
