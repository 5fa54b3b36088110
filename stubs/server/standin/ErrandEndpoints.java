// Stand-in for the courier backend's errand ordering endpoints: price rules, goods, freight routes and cars, and the six services' orders and payments.
package standin;

import static standin.Backend.PT;
import static standin.Backend.children;
import static standin.Backend.fail;
import static standin.Backend.pass;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The errand ordering endpoints on the tree. The company's errand price rules, goods, freight cars
 * and freight routes live under companies/&lt;company&gt;; an order is made where the app listens,
 * beijing/knight_orders/&lt;id&gt; (id and order_id equal to the key, status "1", the form's
 * *_latitude/*_longitude kept as *_lat/*_lng, 代排队's list_time in seconds). Orders paid first are
 * made only once paid: from the balance (which must cover the amount), or by the payment
 * provider's notice of an online charge (Backend.charge), which also takes the balance part. A
 * 帮我办 order gets the nearest online courier; the others come with the courier the app chose.
 */
public class ErrandEndpoints {
    /** The host the errand form asks for its goods (hard-coded in the app, not in URLManager). */
    public static final String DISPATCH = "dispatch.example/";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final ObjectMapper JSON = new ObjectMapper();
    /** Request fields that are not part of the order. */
    private static final Set<String> TRANSPORT = Set.of("time", "token", "c_id", "appname", "company", "balance",
            "pay_style", "amount", "pay_for", "coupon");

    private final Backend backend;

    ErrandEndpoints(Backend backend) {
        this.backend = backend;
        backend.on(PT + "customersv5/get_price_new", this::prices);
        backend.on(DISPATCH + "customersv4/get_knight_goods", form -> list(form, "knight_goods", "goods"));
        backend.on(PT + "customersv2/get_knight_car", form -> list(form, "knight_cars", "knight_cars"));
        backend.on(PT + "customersv2/get_route_lines", this::routeLines);
        backend.on(PT + "customersv4/order_new", form -> placed(form, "1", true));
        backend.on(PT + "customersv2/city_order", form -> placed(form, "4", true));
        backend.on(PT + "customersv5/order_take", this::orderTake);
        backend.on(PT + "customersv4/balance_pay_create_order", form -> balancePay(form, "2"));
        backend.on(PT + "customersv4/balance_pay_create_list", form -> balancePay(form, "3"));
        backend.on(PT + "customersv5/balance_pay_create_handel", this::balancePayHandel);
        backend.on(PT + "customersv3/charge_for_create_order_pop", form -> charge(form, "2"));
        backend.on(PT + "customersv3/charge_for_create_list_pop", form -> charge(form, "3"));
        backend.on(PT + "customersv5/charge_for_create_handel", this::chargeHandel);
    }

    private Map<String, Object> company(Map<String, String> form) {
        return backend.node("companies/" + form.get("company"));
    }

    /** The company's errand price rules (every knight type, normal and shared). */
    private Map<String, Object> prices(Map<String, String> form) {
        Map<String, Object> company = company(form);
        List<Map<String, Object>> prices = new ArrayList<>(children(company == null ? null
                : backend.tree.get("companies/" + form.get("company") + "/prices/knight")));
        return prices.isEmpty() ? fail("该城市还没有价格信息...") : pass("prices", prices);
    }

    /** A list the company keeps (its errand goods, its freight cars). */
    private Map<String, Object> list(Map<String, String> form, String node, String key) {
        Map<String, Object> company = company(form);
        return company == null ? fail("未知公司") : pass(key, children(company.get(node)));
    }

    /** The freight routes, each route's price tables as the JSON text the app parses. */
    private Map<String, Object> routeLines(Map<String, String> form) {
        Map<String, Object> company = company(form);
        if (company == null) {
            return fail("未知公司");
        }
        List<Map<String, Object>> lines = new ArrayList<>();
        for (Map<String, Object> line : children(company.get("knight_route_lines"))) {
            Map<String, Object> row = new LinkedHashMap<>(line);
            row.put("knight_price", text(line.get("knight_price")));
            row.put("knight_share_price", text(line.get("knight_share_price")));
            lines.add(row);
        }
        return pass("route_lines", lines);
    }

    /** An order paid on the courier's arrival (帮我送, 同城货运): made at once. */
    private Map<String, Object> placed(Map<String, String> form, String type, boolean needsKnight) {
        String refused = refused(form, needsKnight);
        return refused != null ? fail(refused) : pass("orders", order(form, type));
    }

    /** 帮我取: as 帮我送, answered with code and data. */
    private Map<String, Object> orderTake(Map<String, String> form) {
        Map<String, Object> answer = placed(form, "5", true);
        answer.put("code", "pass".equals(answer.get("result")) ? "200" : "5000");
        answer.put("data", answer.remove("orders"));
        return answer;
    }

    /** 帮我买 / 代排队 paid from the balance: takes it, then makes the order. */
    private Map<String, Object> balancePay(Map<String, String> form, String type) {
        String refused = refused(form, true);
        if (refused == null) {
            refused = debit(form.get("c_id"), amount(form.get("balance")));
        }
        return refused != null ? fail(refused) : pass("orders", order(form, type));
    }

    /** 帮我办 paid from the balance: code "200" and the order in data. */
    private Map<String, Object> balancePayHandel(Map<String, String> form) {
        String refused = refused(form, false);
        if (refused == null) {
            refused = debit(form.get("c_id"), amount(form.get("balance")));
        }
        Map<String, Object> answer = refused != null ? fail(refused) : pass("code", "200", "data", order(form, "6"));
        answer.putIfAbsent("code", "5000");
        return answer;
    }

    /**
     * 帮我买 / 代排队 paid online (WeChat amounts in fen): an unpaid charge whose notice of payment
     * takes the balance part and makes the order.
     */
    private Map<String, Object> charge(Map<String, String> form, String type) {
        String refused = refused(form, !"6".equals(type));
        if (refused == null && amount(form.get("balance")) > balance(form.get("c_id"))) {
            refused = "余额不足";
        }
        if (refused != null) {
            return fail(refused);
        }
        double online = amount(form.get("amount")) / ("1".equals(form.get("pay_style")) ? 100 : 1);
        return backend.charge(form, online, () -> {
            debit(form.get("c_id"), amount(form.get("balance")));
            order(form, type);
        });
    }

    /** 帮我办 paid online: as charge, with code "200" and the payment fields in data. */
    private Map<String, Object> chargeHandel(Map<String, String> form) {
        Map<String, Object> charge = charge(form, "6");
        if (!"pass".equals(charge.get("result"))) {
            charge.put("code", "5000");
            return charge;
        }
        charge.remove("result");
        return pass("code", "200", "data", charge);
    }

    /** Why the request can't make an order: an unknown customer or company, or a courier missing. */
    private String refused(Map<String, String> form, boolean needsKnight) {
        if (backend.node("customers/" + form.get("c_id")) == null || "".equals(form.get("c_id"))) {
            return "用户不存在";
        }
        if (company(form) == null) {
            return "未知公司";
        }
        if (needsKnight && backend.node("beijing/knights/" + form.get("knight_id")) == null) {
            return "附近没有配送员";
        }
        return null;
    }

    /** Makes the order of the form at beijing/knight_orders under the next free number. */
    private Map<String, Object> order(Map<String, String> form, String type) {
        long last = 5000;
        Map<String, Object> orders = backend.node("beijing/knight_orders");
        for (String key : orders == null ? Set.<String>of() : orders.keySet()) {
            last = key.matches("\\d+") ? Math.max(last, Long.parseLong(key)) : last;
        }
        String id = String.valueOf(last + 1);
        Map<String, Object> order = new LinkedHashMap<>();
        form.forEach((key, value) -> {
            if (!TRANSPORT.contains(key)) {
                order.put(key.replaceAll("_latitude$", "_lat").replaceAll("_longitude$", "_lng"), value);
            }
        });
        order.put("id", id);
        order.put("order_id", id);
        order.put("customer_id", form.get("c_id"));
        order.put("knight_type", type);
        order.put("status", "1");
        order.put("online_pay_status", "0");
        order.put("price_difference_status", "0");
        order.put("created_at", LocalDateTime.now().format(TIME));
        backend.useVoucher(form, id);
        if ("3".equals(type)) {
            // the form sends "<hours×60>小时": the minutes, which readers take as seconds
            order.put("list_time", String.valueOf(Integer.parseInt(form.get("list_time").replaceAll("\\D", "")) * 60));
        }
        if ("6".equals(type)) {
            order.put("reciever_address", form.get("handel_address"));
            order.put("knight_id", nearestKnight(amount(form.get("handel_lat")), amount(form.get("handel_lng")),
                    form.getOrDefault("is_share_order", "0")));
        }
        Map<String, Object> knight = backend.node("beijing/knights/" + order.get("knight_id"));
        if (knight != null) {
            order.put("knight_name", knight.get("name"));
        }
        backend.tree.set("beijing/knight_orders/" + id, order);
        return order;
    }

    /** The nearest online courier who takes the order's share type, "" when none is online. */
    private String nearestKnight(double lat, double lng, String isShareOrder) {
        String nearest = "";
        double best = Double.MAX_VALUE;
        Map<String, Object> online = backend.node("beijing/knights_online_lserbanzhang");
        for (String key : online == null ? Set.<String>of() : online.keySet()) {
            Map<String, Object> knight = backend.node("beijing/knights/" + key);
            List<?> l = (List<?>) backend.tree.get("beijing/knights_online_lserbanzhang/" + key + "/l");
            Object share = knight == null ? null : knight.get("is_share_order");
            if (l != null && ("2".equals(share) || "1".equals(share) && !"0".equals(isShareOrder))) {
                double dLat = ((Number) l.get(0)).doubleValue() - lat;
                double dLng = (((Number) l.get(1)).doubleValue() - lng) * Math.cos(Math.toRadians(lat));
                if (dLat * dLat + dLng * dLng < best) {
                    best = dLat * dLat + dLng * dLng;
                    nearest = key;
                }
            }
        }
        return nearest;
    }

    private double balance(String customerId) {
        return amount(String.valueOf(backend.tree.get("customers/" + customerId + "/credit")));
    }

    /** Takes amount yuan from the customer's balance; the refusal when it does not cover it. */
    private String debit(String customerId, double amount) {
        double credit = balance(customerId);
        if (amount > credit + 1e-9) {
            return "余额不足";
        }
        backend.tree.set("customers/" + customerId + "/credit", String.format("%.2f", credit - amount));
        return null;
    }

    private static double amount(String text) {
        try {
            return text == null || text.isEmpty() ? 0 : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String text(Object value) {
        try {
            return value == null ? "" : JSON.writeValueAsString(value);
        } catch (JsonProcessingException e) {
            throw new IllegalStateException(e);
        }
    }
}
