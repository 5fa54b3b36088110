// Stand-in for the backend's designated-driver endpoints after the order: favourite drivers, paying a finished order (balance, coupon, WeChat/Alipay), order history, rating.
package standin;

import static standin.Backend.DJ;
import static standin.Backend.children;
import static standin.Backend.fail;
import static standin.Backend.pass;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The designated-driver endpoints after the order, on the tree. A DJ order is the realtime node
 * beijing/orders/&lt;id&gt; (written by the driver's app up to status 7, finished; 8 once paid, 9
 * once rated). A customer's favourite drivers are kept at keep_drivers/&lt;c_id&gt;/&lt;driver_id&gt;,
 * the customer's vouchers at vouchers/&lt;c_id&gt;/&lt;id&gt; (business_type, is_used, ...),
 * ratings also at driver_comments/&lt;driver_id&gt;/&lt;order_id&gt;. What an order costs: its
 * subtotal less the driver's daijin_charge and the coupon (an amount voucher its credit, a
 * discount voucher subtotal × (100 − voucher_discount) / 100 capped at voucher_max_amount, as the
 * app computes it); the customer pays it from the balance (credit), online, or both.
 */
public class DriverAfterEndpoints {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final int PAGE = 10;

    private final Backend backend;

    DriverAfterEndpoints(Backend backend) {
        this.backend = backend;
        backend.on(DJ + "customersv2/keep_driver", this::keep);
        backend.on(DJ + "customersv2/cancel_keep_driver", this::cancelKeep);
        backend.on(DJ + "customersv2/get_keep_driver", this::keptDrivers);
        backend.on(DJ + "customersv1/balance_pay_order", this::balancePay);
        backend.on(DJ + "customersv3/charge_for_order", this::chargeForOrder);
        backend.on(DJ + "customersv3/get_order_history", this::history);
        backend.on(DJ + "androidcustomers/comment/v1", this::comment);
    }

    private String customerPath(Map<String, String> form) {
        return "customers/" + form.get("c_id");
    }

    private boolean noCustomer(Map<String, String> form) {
        return "".equals(form.getOrDefault("c_id", "")) || backend.node(customerPath(form)) == null;
    }

    /** Adds the driver (as the drivers' table shows the driver now) to the customer's favourites. */
    private Map<String, Object> keep(Map<String, String> form) {
        String path = "keep_drivers/" + form.get("c_id") + "/" + form.get("driver_id");
        Map<String, Object> driver = backend.node("beijing/drivers/" + form.get("driver_id"));
        if (noCustomer(form)) {
            return fail("用户不存在");
        }
        if (driver == null || "".equals(form.getOrDefault("driver_id", ""))) {
            return fail("司机不存在");
        }
        if (backend.node(path) != null) {
            return fail("已收藏该司机");
        }
        Map<String, Object> kept = new LinkedHashMap<>();
        kept.put("driver_id", form.get("driver_id"));
        for (String key : new String[]{"name", "driver_portrait_url", "stars"}) {
            kept.put(key, driver.getOrDefault(key, ""));
        }
        kept.put("created_at", LocalDateTime.now().format(TIME));
        backend.tree.set(path, kept);
        return pass("message", "收藏成功");
    }

    private Map<String, Object> cancelKeep(Map<String, String> form) {
        String path = "keep_drivers/" + form.get("c_id") + "/" + form.get("driver_id");
        if (noCustomer(form)) {
            return fail("用户不存在");
        }
        if ("".equals(form.getOrDefault("driver_id", "")) || backend.node(path) == null) {
            return fail("未收藏该司机");
        }
        backend.tree.set(path, null);
        return pass("message", "已取消收藏");
    }

    /** The favourites, oldest first, with the driver's name, portrait and stars as kept. */
    private Map<String, Object> keptDrivers(Map<String, String> form) {
        if (noCustomer(form)) {
            return fail("用户不存在");
        }
        List<Map<String, Object>> drivers = new ArrayList<>(children(backend.tree.get("keep_drivers/" + form.get("c_id"))));
        drivers.sort(Comparator.comparing(driver -> String.valueOf(driver.get("created_at"))));
        return pass("drivers", drivers);
    }

    /**
     * The customer's unpaid finished order (status 7, or 8 without payment) with the coupon of
     * voucher_id: null with the failure text in why when it can't be paid so.
     */
    private Map<String, Object> payable(Map<String, String> form, String[] why) {
        Map<String, Object> order = backend.node("beijing/orders/" + form.get("order_id"));
        String voucherId = form.getOrDefault("voucher_id", "0");
        Map<String, Object> voucher = backend.node("vouchers/" + form.get("c_id") + "/" + voucherId);
        String status = order == null ? "" : String.valueOf(order.get("status"));
        if (noCustomer(form)) {
            why[0] = "用户不存在";
        } else if (order == null || !form.get("c_id").equals(order.get("customer_id"))) {
            why[0] = "订单不存在";
        } else if ("1".equals(order.get("online_pay_status")) || !(status.equals("7") || status.equals("8"))
                || status.equals("8") && String.valueOf(order.get("pay_style")).matches("[02]")) {
            why[0] = "订单无需支付";
        } else if (!"0".equals(voucherId) && !"".equals(voucherId) && (voucher == null || "1".equals(voucher.get("is_used"))
                || !"代驾".equals(voucher.get("business_type"))
                || String.valueOf(voucher.get("expired_at")).compareTo(LocalDateTime.now().format(TIME)) < 0)) {
            why[0] = "优惠券不可用";
        } else {
            double subtotal = number(order.get("subtotal"));
            double coupon = voucher == null ? 0 : "1".equals(voucher.get("voucher_type")) ? number(voucher.get("credit"))
                    : Math.min(number(voucher.get("voucher_max_amount")), subtotal * (100 - number(voucher.get("voucher_discount"))) / 100);
            order.put("coupon", coupon);
            order.put("due", Math.max(0, subtotal - number(order.get("daijin_charge")) - coupon));
            return order;
        }
        return null;
    }

    /** Pays the whole amount due from the balance. */
    private Map<String, Object> balancePay(Map<String, String> form) {
        String[] why = new String[1];
        Map<String, Object> order = payable(form, why);
        if (order == null) {
            return fail(why[0]);
        }
        double due = (double) order.get("due");
        double credit = number(backend.tree.get(customerPath(form) + "/credit"));
        if (Math.abs(number(form.get("balance")) - due) > 0.005) {
            return fail("支付金额有误");
        }
        if (credit + 0.005 < due) {
            return fail("余额不足");
        }
        settle(form, due, (double) order.get("coupon"));
        return pass("message", "支付成功", "msg", "支付成功");
    }

    /**
     * An online payment of what the balance part (balance) leaves of the amount due, total_fee in
     * fen for WeChat (pay_style 1), in yuan for Alipay (2); paid when the provider says so.
     */
    private Map<String, Object> chargeForOrder(Map<String, String> form) {
        String[] why = new String[1];
        Map<String, Object> order = payable(form, why);
        if (order == null) {
            return fail(why[0]);
        }
        String payStyle = form.getOrDefault("pay_style", "");
        Object channel = backend.tree.get("companies/" + form.get("company") + "/customer_config/" + ("1".equals(payStyle) ? "wechat_pay" : "alipay"));
        double balance = number(form.get("balance"));
        double online = (double) order.get("due") - balance;
        double fee = number(form.get("total_fee")) / ("1".equals(payStyle) ? 100 : 1);
        if (!payStyle.equals("1") && !payStyle.equals("2") || !"1".equals(channel)) {
            return fail("未开通此支付方式");
        }
        if (balance > number(backend.tree.get(customerPath(form) + "/credit")) + 0.005) {
            return fail("余额不足");
        }
        if (online <= 0 || Math.abs(fee - online) > 0.01) {
            return fail("支付金额有误");
        }
        double coupon = (double) order.get("coupon");
        return backend.charge(form, online, () -> settle(form, balance, coupon));
    }

    /** Takes the balance part, uses up the voucher, marks the order paid (realtime status 8) and no longer open. */
    private void settle(Map<String, String> form, double balance, double coupon) {
        String customer = customerPath(form);
        String voucherId = form.getOrDefault("voucher_id", "0");
        double credit = number(backend.tree.get(customer + "/credit"));
        backend.tree.set(customer + "/credit", String.format("%.2f", credit - balance));
        backend.useVoucher(form, form.get("order_id"));
        Map<String, Object> paid = new LinkedHashMap<>();
        paid.put("pay_style", "1");
        paid.put("online_pay_status", "1");
        paid.put("voucher_id", "".equals(voucherId) ? "0" : voucherId);
        paid.put("voucher_credit", String.format("%.2f", coupon));
        paid.put("balance", String.format("%.2f", balance));
        paid.put("status", "8");
        backend.tree.update("beijing/orders/" + form.get("order_id"), paid);
        String idsPath = "beijing/users/" + form.get("c_id") + "/current_order_ids";
        Object ids = backend.tree.get(idsPath);
        if (ids != null) {
            List<String> open = new ArrayList<>(List.of(String.valueOf(ids).split(",")));
            open.remove(form.get("order_id"));
            backend.tree.set(idsPath, open.isEmpty() ? null : String.join(",", open));
        }
    }

    /** The customer's finished orders (status 8 or 9), newest first, PAGE a page, as history rows. */
    private Map<String, Object> history(Map<String, String> form) {
        if (noCustomer(form)) {
            return fail("用户不存在");
        }
        List<Map<String, Object>> orders = new ArrayList<>();
        Object all = backend.tree.get("beijing/orders");
        for (String id : all instanceof Map ? ((Map<String, ?>) all).keySet() : List.<String>of()) {
            Map<String, Object> order = backend.node("beijing/orders/" + id);
            String status = String.valueOf(order.get("status"));
            if (form.get("c_id").equals(order.get("customer_id")) && (status.equals("8") || status.equals("9"))) {
                orders.add(historyRow(id, order));
            }
        }
        orders.sort(Comparator.comparing((Map<String, Object> order) -> String.valueOf(order.get("created_at"))).reversed());
        int page = Integer.parseInt(form.getOrDefault("page_number", "0"));
        List<Map<String, Object>> rows = orders.subList(Math.min(orders.size(), page * PAGE), Math.min(orders.size(), page * PAGE + PAGE));
        return pass("orders", rows, "message", rows.isEmpty() ? "没有更多订单了" : "");
    }

    private Map<String, Object> historyRow(String id, Map<String, Object> order) {
        Map<String, Object> driver = backend.node("beijing/drivers/" + order.get("driver_id"));
        Map<String, Object> row = new LinkedHashMap<>(order);
        row.put("id", id);
        row.put("order_id", id);
        row.put("bookTime", order.getOrDefault("created_at", ""));
        row.put("start_address_label", order.getOrDefault("start_address", ""));
        row.putIfAbsent("end_address", "");
        row.putIfAbsent("is_time_order", "0");
        row.putIfAbsent("is_comment", "0");
        row.putIfAbsent("comment", "");
        row.putIfAbsent("rateStar", "0");
        for (String key : new String[]{"waiting_time", "waiting_charge", "distance", "driver_time", "driving_charge", "subtotal"}) {
            row.putIfAbsent(key, "0");
        }
        row.put("driver_name", driver == null ? "" : driver.getOrDefault("name", ""));
        row.put("avatarUrl", driver == null ? "" : driver.getOrDefault("driver_portrait_url", ""));
        row.put("stars", driver == null ? "0" : driver.getOrDefault("stars", "0"));
        row.put("jobCount", driver == null ? "0" : driver.getOrDefault("completed_orders_number", "0"));
        return row;
    }

    /** Rates the driver of the customer's paid order, once: the order shows it (status 9), the driver keeps it. */
    private Map<String, Object> comment(Map<String, String> form) {
        String path = "beijing/orders/" + form.get("order_id");
        Map<String, Object> order = backend.node(path);
        String stars = form.getOrDefault("ratestar", "");
        String text = form.getOrDefault("comment", "").trim();
        if (noCustomer(form)) {
            return fail("用户不存在");
        }
        if (order == null || !form.get("c_id").equals(order.get("customer_id")) || !String.valueOf(order.get("driver_id")).equals(form.get("driver_id"))) {
            return fail("订单不存在");
        }
        if (!"8".equals(String.valueOf(order.get("status")))) {
            return fail("1".equals(order.get("is_comment")) ? "该订单已评价" : "订单未完成");
        }
        if (!stars.matches("[1-5]")) {
            return fail("请打分");
        }
        if (text.isEmpty()) {
            return fail("请填写评价内容");
        }
        Map<String, Object> rated = new LinkedHashMap<>();
        rated.put("is_comment", "1");
        rated.put("rateStar", stars);
        rated.put("comment", text);
        rated.put("status", "9");
        backend.tree.update(path, rated);
        Map<String, Object> kept = new LinkedHashMap<>(rated);
        kept.remove("status");
        kept.put("customer_id", form.get("c_id"));
        kept.put("created_at", LocalDateTime.now().format(TIME));
        backend.tree.set("driver_comments/" + form.get("driver_id") + "/" + form.get("order_id"), kept);
        return pass("message", "评论成功");
    }

    private static double number(Object value) {
        String text = value == null ? "" : String.valueOf(value).trim();
        return text.isEmpty() ? 0 : Double.parseDouble(text);
    }
}
