// Stand-in for the backends' account and information endpoints: sign-in by SMS code, announcements, agreement, price tables, invite, feedback, the app's download.
package standin;

import static standin.Backend.DJ;
import static standin.Backend.PT;
import static standin.Backend.ZC;
import static standin.Backend.body;
import static standin.Backend.children;
import static standin.Backend.fail;
import static standin.Backend.pass;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The account and information endpoints on the tree. The sign-in SMS: a code request makes a
 * random 4-digit code for the phone and keeps it at sms/&lt;phone&gt; (where a test reads it, as
 * the phone would receive it); a login with that code uses it up and finds or creates the
 * customer of that phone in the company. Price tables are HTML pages of the company's current
 * price rules; the app's download is a file of APK_SIZE bytes.
 */
public class AccountEndpoints {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final int APK_SIZE = 256 * 1024;
    private static final String[][] LABELS = {
            {"price", "起步价(元)"}, {"basic_distance", "起步里程(公里)"}, {"basic_time", "起步时长(分钟)"},
            {"basic_weight", "起步重量(公斤)"}, {"unit_distance_out_of_basic", "超出后每(公里)"},
            {"unit_price_out_of_basic", "加收(元)"}, {"unit_price_distance_out_of_basic", "加收(元)"},
            {"unit_out_of_basic_time", "超出后每(分钟)"}, {"unit_price_basic_time", "加收(元)"},
            {"unit_weight_out_of_basic", "超出后每(公斤)"}, {"unit_price_weight_out_of_basic", "加收(元)"},
            {"free_waiting_time", "免费等候(秒)"}, {"unit_time_out_of_basic", "等候超出后每(秒)"},
            {"unit_price_waiting", "等候加收(元)"}};

    private final Backend backend;
    private final SecureRandom random = new SecureRandom();

    AccountEndpoints(Backend backend) {
        this.backend = backend;
        backend.on(DJ + "customersv2/account", this::smsCode);
        backend.on(DJ + "androidcustomers/account_verify/v1", this::login);
        backend.on(DJ + "androidcustomers/get_notifications", this::notifications);
        backend.on(DJ + "customersv2/get_agreement", this::agreement);
        backend.on(DJ + "androidcustomers/get_invite_info", this::invite);
        backend.on(DJ + "androidcustomers/feedback/v1", this::feedback);
        backend.on(DJ + "customersv3/get_daijia_price", form -> priceTable(form, "driver", "代驾价格表"));
        backend.on(PT + "customersv5/get_knight_price", form -> priceTable(form, "knight", "跑腿价格表"));
        backend.on(ZC + "customersv2/get_car_price", form -> priceTable(form, "car", "专车价格表"));
        backend.on(DJ + "download/client.apk", this::apk);
    }

    private Map<String, Object> company(Map<String, String> form) {
        return backend.node("companies/" + form.get("company"));
    }

    /** Sends a new code for the phone, when the request's token is md5 of its time. */
    private Map<String, Object> smsCode(Map<String, String> form) {
        String phone = form.getOrDefault("phoneno", "");
        if (company(form) == null) {
            return fail("未知公司");
        }
        if (!phone.matches("1[3-9]\\d{9}")) {
            return fail("手机号码格式错误");
        }
        if (!md5(form.getOrDefault("time", "")).equals(form.get("token"))) {
            return fail("请求校验失败");
        }
        backend.tree.set("sms/" + phone, String.format("%04d", random.nextInt(10000)));
        return pass();
    }

    /** Checks and uses up the phone's code, then answers the profile of its customer (made if new). */
    private Map<String, Object> login(Map<String, String> form) {
        String phone = form.getOrDefault("phoneno", "");
        String company = form.get("company");
        Object code = backend.tree.get("sms/" + phone);
        if (company(form) == null) {
            return fail("未知公司");
        }
        if (code == null || !code.equals(form.get("smscode"))) {
            return fail("验证码错误");
        }
        backend.tree.set("sms/" + phone, null);
        String id = null;
        long last = 1000;
        for (Map<String, Object> customer : children(backend.tree.get("customers"))) {
            String customerId = String.valueOf(customer.get("customer_id"));
            if (phone.equals(customer.get("account")) && company.equals(customer.get("company"))) {
                id = customerId;
            }
            last = Math.max(last, Long.parseLong(customerId));
        }
        if (id == null) {
            id = String.valueOf(last + 1);
            Map<String, Object> customer = new LinkedHashMap<>();
            customer.put("customer_id", id);
            customer.put("account", phone);
            customer.put("company", company);
            customer.put("customer_type_id", "1");
            customer.put("credit", "0.00");
            customer.put("invoice_total", "0.00");
            customer.put("invite_score", "0");
            backend.tree.set("customers/" + id, customer);
        }
        return backend.customerInfo(Map.of("c_id", id, "company", company));
    }

    /**
     * The company's announcements for the city (and those for every city), with those whose ids
     * the app names, oldest first.
     */
    private Map<String, Object> notifications(Map<String, String> form) {
        Map<String, Object> company = company(form);
        if (company == null) {
            return fail("未知公司");
        }
        List<String> named = Arrays.asList(form.getOrDefault("notification_ids", "").split(","));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> notification : children(company.get("notifications"))) {
            Object branch = notification.getOrDefault("branch_name", "");
            if ("".equals(branch) || branch.equals(form.get("branch_name")) || named.contains(String.valueOf(notification.get("id")))) {
                list.add(notification);
            }
        }
        list.sort(Comparator.comparing(notification -> String.valueOf(notification.get("created_at"))));
        return pass("notifications", list);
    }

    private Map<String, Object> agreement(Map<String, String> form) {
        Map<String, Object> agreement = backend.node("companies/" + form.get("company") + "/agreement");
        if (agreement == null) {
            return fail("暂无协议");
        }
        Map<String, Object> answer = pass();
        answer.putAll(agreement);
        return answer;
    }

    /** The customer's points and the company's invite link for the customer. */
    private Map<String, Object> invite(Map<String, String> form) {
        Map<String, Object> customer = backend.node("customers/" + form.get("c_id"));
        Map<String, Object> company = company(form);
        if (customer == null || company == null || !form.get("company").equals(customer.get("company"))) {
            return fail("用户不存在");
        }
        return pass("invite_score", customer.getOrDefault("invite_score", "0"),
                "invite_url", company.get("invite_url") + form.get("c_id"));
    }

    /** Keeps the customer's feedback under feedback/. */
    private Map<String, Object> feedback(Map<String, String> form) {
        String content = form.getOrDefault("content", "").trim();
        if (backend.node("customers/" + form.get("c_id")) == null) {
            return fail("用户不存在");
        }
        if (content.isEmpty()) {
            return fail("请输入反馈内容");
        }
        Map<String, Object> feedback = new LinkedHashMap<>();
        feedback.put("c_id", form.get("c_id"));
        feedback.put("phone", form.get("phone"));
        feedback.put("content", content);
        feedback.put("company", form.get("company"));
        feedback.put("created_at", LocalDateTime.now().format(TIME));
        Object all = backend.tree.get("feedback");
        backend.tree.set("feedback/" + children(all).size(), feedback);
        return pass();
    }

    /** An HTML page with a table of each current price rule of the kind. */
    private Map<String, Object> priceTable(Map<String, String> form, String kind, String title) {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
                .append(title).append("</title></head><body><h2>").append(title).append("</h2>");
        Map<String, Object> company = company(form);
        Object prices = company == null ? null : backend.tree.get("companies/" + form.get("company") + "/prices/" + kind);
        for (Map<String, Object> rule : children(prices)) {
            if (!"1".equals(rule.get("is_current_price"))) {
                continue;
            }
            html.append("<table border=\"1\">");
            for (String[] label : LABELS) {
                if (rule.get(label[0]) != null) {
                    html.append("<tr><td>").append(label[1]).append("</td><td>").append(rule.get(label[0])).append("</td></tr>");
                }
            }
            html.append("</table>");
        }
        if (company == null) {
            html.append("<p>未知公司</p>");
        }
        return body("text/html; charset=utf-8", html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The file of the company's current app that the update check names: its version name, repeated. */
    private Map<String, Object> apk(Map<String, String> form) {
        for (Map<String, Object> company : children(backend.tree.get("companies"))) {
            Map<?, ?> app = (Map<?, ?>) company.get("app");
            if (app != null && String.valueOf(app.get("updateurl")).endsWith("/download/client.apk")) {
                byte[] name = String.valueOf(app.get("version_name")).getBytes(StandardCharsets.UTF_8);
                byte[] apk = new byte[APK_SIZE];
                for (int i = 0; i < apk.length; i++) {
                    apk[i] = name[i % name.length];
                }
                return body("application/vnd.android.package-archive", apk);
            }
        }
        return fail("无此文件");
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
