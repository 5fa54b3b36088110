// Stand-in for the app's three HTTP backends: one HTTP proxy on loopback over the sync stand-in's tree.
package standin;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's three HTTP backends (driver-service.example, courier-service.example,
 * car-service.example): one HTTP server on loopback that the app reaches unchanged as its HTTP
 * proxy (the JVM settings http.proxyHost and http.proxyPort). A request comes with its absolute
 * URL and is routed by host and path (a double slash counts as one); its form fields are the
 * query and the form-urlencoded body (a repeated field keeps its last non-empty value). Each
 * answer is a JSON object (or, made with body(), a page or a file) computed from the request and
 * the SyncTree, the one tree that the sync stand-in serves too, laid from seed.json beside this
 * file. A failure carries its text as both message and msg, as the app reads either. An endpoint
 * is one line in the constructor.
 */
public class Backend {
    public static final String DJ = "driver-service.example/";
    public static final String PT = "courier-service.example/";
    public static final String ZC = "car-service.example/";

    /** One endpoint: the answer to a request's form fields. */
    public interface Endpoint {
        Map<String, Object> answer(Map<String, String> form);
    }

    private static final ObjectMapper JSON = new ObjectMapper();
    private static final String TYPE = " content-type", BODY = " body";
    private static Backend running;

    public final SyncTree tree;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, Runnable> unpaid = new HashMap<>();
    private HttpServer server;

    Backend(SyncTree tree) {
        this.tree = tree;
        on(DJ + "customersv1/get_slides", this::slides);
        on(DJ + "customersv2/get_notifications_id", this::notificationIds);
        on(DJ + "androidcustomers/get_branchs_phone", this::branchPhone);
        on(DJ + "customersv3/fresh_customer_info", this::customerInfo);
        on(DJ + "customersv2/customer_check_update", this::checkUpdate);
        on(DJ + "customersv1/get_price_for_app", this::driverPrices);
        new AccountEndpoints(this);
        new ErrandEndpoints(this);
        new DriverAfterEndpoints(this);
        new WalletEndpoints(this);
        new CarEndpoints(this);
        new ErrandAfterEndpoints(this);
        new DriverOrderEndpoints(this);
    }

    /**
     * Starts the stand-in servers once (this backend over the shared sync server's tree) and
     * points this JVM at them; every call lays the seed data anew.
     */
    public static synchronized Backend start() throws IOException {
        if (running == null) {
            Backend backend = new Backend(SyncServer.shared().tree());
            backend.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            backend.server.createContext("/", backend::exchange);
            backend.server.start();
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(backend.server.getAddress().getPort()));
            running = backend;
        }
        running.unpaid.clear();
        try (InputStream seed = Backend.class.getResourceAsStream("seed.json")) {
            running.tree.set("", JSON.readValue(seed, Map.class));
        }
        return running;
    }

    public void on(String hostAndPath, Endpoint endpoint) {
        endpoints.put(hostAndPath, endpoint);
    }

    private void exchange(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String route = (uri.getHost() + "/" + uri.getPath()).replaceAll("/+", "/");
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String fields : new String[]{uri.getRawQuery(), body}) {
            for (String field : fields == null ? new String[0] : fields.split("&")) {
                String[] kv = field.split("=", 2);
                String value = kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "";
                if (!field.isEmpty() && (!value.isEmpty() || !form.containsKey(kv[0]))) {
                    form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), value);
                }
            }
        }
        Endpoint endpoint = endpoints.get(route);
        int status = endpoint == null ? 404 : 200;
        Map<String, Object> answer;
        try {
            answer = endpoint == null ? fail("No endpoint " + route) : endpoint.answer(form);
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            answer = fail(e.toString());
        }
        byte[] out = answer.get(BODY) instanceof byte[] ? (byte[]) answer.get(BODY) : JSON.writeValueAsBytes(answer);
        exchange.getResponseHeaders().set("Content-Type", (String) answer.getOrDefault(TYPE, "application/json; charset=utf-8"));
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    /**
     * An online charge (pay_style "1" WeChat, "2" Alipay) of amount yuan: kept unpaid at
     * charges/&lt;trade number&gt; with the request's fields, and answered with what either payment
     * app needs (the WeChat request as wxpay and at the top, the Alipay order string as alipay).
     * Its effect runs only when the provider's notice of payment comes (paid).
     */
    public Map<String, Object> charge(Map<String, String> form, double amount, Runnable onPaid) {
        String trade = String.valueOf(System.nanoTime());
        Map<String, Object> charge = new LinkedHashMap<>(form);
        charge.put("amount", amount);
        charge.put("status", "unpaid");
        tree.set("charges/" + trade, charge);
        unpaid.put(trade, onPaid);
        Map<String, Object> wxpay = new LinkedHashMap<>();
        wxpay.put("appid", "wx-standin");
        wxpay.put("partnerid", "standin");
        wxpay.put("mch_id", "standin");
        wxpay.put("prepay_id", trade);
        wxpay.put("sign", trade);
        wxpay.put("nonce_str", trade);
        wxpay.put("package", "Sign=WXPay");
        wxpay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        return pass("wxpay", wxpay, "partnerid", "standin", "prepay_id", trade,
                "alipay", "out_trade_no=" + trade + "&total_amount=" + amount);
    }

    /** The payment provider's notice that the charge was paid: marks it paid and runs its effect once. */
    public void paid(String trade) {
        Runnable effect = unpaid.remove(trade);
        if (effect != null) {
            tree.set("charges/" + trade + "/status", "paid");
            effect.run();
        }
    }

    /** Marks the voucher that a payment names (voucher_id, "0" or empty for none) used by the order. */
    public void useVoucher(Map<String, String> form, String orderId) {
        String voucherId = form.getOrDefault("voucher_id", "0");
        if (!"0".equals(voucherId) && !"".equals(voucherId)) {
            tree.update("vouchers/" + form.get("c_id") + "/" + voucherId, Map.of("is_used", "1", "order_id", orderId));
        }
    }

    public static Map<String, Object> pass(Object... pairs) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("result", "pass");
        for (int i = 0; i < pairs.length; i += 2) {
            answer.put((String) pairs[i], pairs[i + 1]);
        }
        return answer;
    }

    /** An answer that is not JSON (a web page, a file): its content type and bytes. */
    public static Map<String, Object> body(String contentType, byte[] bytes) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put(TYPE, contentType);
        answer.put(BODY, bytes);
        return answer;
    }

    public static Map<String, Object> fail(String text) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("result", "fail");
        answer.put("message", text);
        answer.put("msg", text);
        return answer;
    }

    /** The node at path as a map, or null when it is not one. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> node(String path) {
        Object node = tree.get(path);
        return node instanceof Map ? (Map<String, Object>) node : null;
    }

    /** The children of a node kept as a map or a list. */
    @SuppressWarnings("unchecked")
    public static Collection<Map<String, Object>> children(Object node) {
        return node instanceof Map ? ((Map<String, Map<String, Object>>) node).values()
                : node instanceof List ? (List<Map<String, Object>>) node : Collections.emptyList();
    }

    private Map<String, Object> company(Map<String, String> form) {
        return node("companies/" + form.get("company"));
    }

    private Map<String, Object> slides(Map<String, String> form) {
        Map<String, Object> company = company(form);
        return company == null ? fail("未知公司") : pass("slides", children(company.get("slides")));
    }

    /** The ids of the company's announcements for the city, and of those for every city. */
    private Map<String, Object> notificationIds(Map<String, String> form) {
        Map<String, Object> company = company(form);
        if (company == null) {
            return fail("未知公司");
        }
        List<String> ids = new ArrayList<>();
        for (Map<String, Object> notification : children(company.get("notifications"))) {
            Object branch = notification.get("branch_name");
            if (branch == null || "".equals(branch) || branch.equals(form.get("branch_name"))) {
                ids.add(String.valueOf(notification.get("id")));
            }
        }
        return pass("notifications", String.join(",", ids));
    }

    /** The hotline of the company's branch in the located city (each company here has one). */
    private Map<String, Object> branchPhone(Map<String, String> form) {
        Map<String, Object> branch = company(form);
        if (branch == null) {
            return fail("未知分公司");
        }
        Map<String, Object> answer = pass("phone", branch.get("hotline"), "search_name", branch.get("search_name"));
        answer.put("result", "success");
        return answer;
    }

    /** The designated-driver price tables of the branch (the app names its company there). */
    private Map<String, Object> driverPrices(Map<String, String> form) {
        Map<String, Object> branch = node("companies/" + form.get("branch_name"));
        return branch == null ? fail("未知分公司") : pass("prices",
                children(tree.get("companies/" + form.get("branch_name") + "/prices/driver")));
    }

    /** The customer's profile: the company's settings for customers, then the customer's own, and what it may invoice. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> customerInfo(Map<String, String> form) {
        Map<String, Object> customer = node("customers/" + form.get("c_id"));
        Map<String, Object> company = company(form);
        if (customer == null || "".equals(form.get("c_id")) || company == null) {
            return fail("用户不存在");
        }
        Map<String, Object> answer = pass();
        answer.putAll((Map<String, Object>) company.get("customer_config"));
        answer.putAll(customer);
        answer.put("invoice_total", WalletEndpoints.invoiceTotal(this, form.get("c_id")));
        return answer;
    }

    /** Offers the company's current app when the version sent is older. */
    private Map<String, Object> checkUpdate(Map<String, String> form) {
        Map<String, Object> company = company(form);
        String version = form.getOrDefault("version_number", form.get("version"));
        if (company == null || version == null || !version.matches("\\d+")) {
            return fail("无法检查更新");
        }
        Map<String, Object> app = node("companies/" + form.get("company") + "/app");
        if (Long.parseLong(version) >= ((Number) app.get("version_code")).longValue()) {
            return fail("已是最新版本");
        }
        return pass("updateurl", app.get("updateurl"), "currentversion", app.get("version_name"));
    }
}
