// Stand-in for the errand backend's endpoints after an order is placed: current orders, history, cancel, paying the courier and price differences.
package standin;

import static standin.Backend.PT;
import static standin.Backend.children;
import static standin.Backend.fail;
import static standin.Backend.pass;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The errand endpoints after the order, on the customer's orders at beijing/knight_orders/&lt;id&gt;
 * (the node the app and the courier's app follow). An order is open until it is cancelled (status
 * 3 by the courier, 4 by the customer, 5 by an admin) or completed (10); the completed ones are the
 * history, 10 to a page, newest first. The customer pays the courier's subtotal (less the
 * coupon) once the courier has set it (status 7; 6 for a buy), and a difference that the courier
 * sets (a buy's price_difference, a queue's knight_charge over its front_money); from the balance
 * at once, or online when the provider's notice comes, what the balance does not cover.
 */
public class ErrandAfterEndpoints {
    private static final String ORDERS = "beijing/knight_orders/";
    private static final List<String> CLOSED = Arrays.asList("3", "4", "5", "10");
    private static final List<String> PICKED_UP = Arrays.asList("8", "9");
    private static final int PAGE = 10;

    private final Backend backend;

    ErrandAfterEndpoints(Backend backend) {
        this.backend = backend;
        backend.on(PT + "customersv5/get_current_orders_new", this::currentOrders);
        backend.on(PT + "customersv5/get_order_history_new", this::history);
        backend.on(PT + "customersv5/customer_cancel_order", this::cancel);
        backend.on(PT + "customersv5/balance_pay_order", form -> pay(form, false, false));
        backend.on(PT + "customersv3/charge_for_order", form -> pay(form, true, false));
        backend.on(PT + "androidcustomers/balance_pay_difference", form -> pay(form, false, true));
        backend.on(PT + "customersv3/charge_for_difference", form -> pay(form, true, true));
    }

    /** The customer's orders (each with id and order_id, its node key), newest first. */
    private List<Map<String, Object>> orders(String customerId) {
        List<Map<String, Object>> orders = new ArrayList<>();
        Object all = backend.tree.get("beijing/knight_orders");
        if (all instanceof Map) {
            for (Object key : ((Map<?, ?>) all).keySet()) {
                Map<String, Object> order = backend.node(ORDERS + key);
                if (order != null && customerId.equals(order.get("customer_id"))) {
                    Map<String, Object> row = new LinkedHashMap<>(order);
                    row.put("id", String.valueOf(key));
                    row.put("order_id", String.valueOf(key));
                    orders.add(row);
                }
            }
        }
        orders.sort(Comparator.comparing((Map<String, Object> order) -> String.valueOf(order.get("created_at"))).reversed());
        return orders;
    }

    private Map<String, Object> currentOrders(Map<String, String> form) {
        List<Map<String, Object>> open = new ArrayList<>();
        for (Map<String, Object> order : orders(form.getOrDefault("c_id", ""))) {
            if (!CLOSED.contains(String.valueOf(order.get("status")))) {
                open.add(order);
            }
        }
        return open.isEmpty() ? fail("暂无当前订单") : pass("order", open);
    }

    /** A page of completed orders, with the courier's name and phone. */
    private Map<String, Object> history(Map<String, String> form) {
        String page = form.getOrDefault("page_number", "0");
        if (!page.matches("\\d{1,5}")) {
            return fail("页码错误");
        }
        List<Map<String, Object>> done = new ArrayList<>();
        for (Map<String, Object> order : orders(form.getOrDefault("c_id", ""))) {
            Map<String, Object> knight = backend.node("beijing/knights/" + order.get("knight_id"));
            if ("10".equals(order.get("status"))) {
                order.put("knight_name", knight == null ? "" : knight.get("name"));
                order.put("knight_mobile", knight == null ? "" : knight.get("mobile"));
                order.put("knight_good_name", goodName(order.get("knight_good_type_id")));
                done.add(order);
            }
        }
        int from = Math.min(done.size(), Integer.parseInt(page) * PAGE);
        List<Map<String, Object>> orders = done.subList(from, Math.min(done.size(), from + PAGE));
        Map<String, Object> answer = pass("orders", orders);
        if (orders.isEmpty()) {
            answer.put("message", "没有更多订单了");
        }
        return answer;
    }

    /** The name of the errand goods type of that id, from the companies' goods (get_knight_goods). */
    private String goodName(Object typeId) {
        for (Map<String, Object> company : children(backend.tree.get("companies"))) {
            for (Map<String, Object> goods : children(company.get("knight_goods"))) {
                if (String.valueOf(goods.get("id")).equals(String.valueOf(typeId))) {
                    return String.valueOf(goods.get("name"));
                }
            }
        }
        return "";
    }

    /**
     * Cancels the customer's order until the courier has picked the goods up: status 4. The
     * waiting screen takes "1" as done (the order was still unaccepted), the order screen "pass".
     */
    private Map<String, Object> cancel(Map<String, String> form) {
        String id = form.getOrDefault("order_id", "");
        Map<String, Object> order = backend.node(ORDERS + id);
        if (id.isEmpty() || order == null || !String.valueOf(order.get("customer_id")).equals(form.get("c_id"))) {
            return fail("订单不存在");
        }
        String status = String.valueOf(order.get("status"));
        if (CLOSED.contains(status) || PICKED_UP.contains(status)) {
            return fail("订单已无法取消");
        }
        backend.tree.set(ORDERS + id + "/status", "4");
        Map<String, Object> answer = pass();
        if (status.equals("0") || status.equals("1")) {
            answer.put("result", "1");
        }
        return answer;
    }

    /**
     * Pays the courier (or, as difference, the difference): the amount due less the coupon, taken
     * from the balance when the balance is chosen (all of it when it covers the amount); online,
     * the rest is charged as amount (fen for WeChat, pay_style 1; yuan for Alipay) and the payment
     * takes effect on the provider's notice. The balance sent must be the amount it pays.
     */
    private Map<String, Object> pay(Map<String, String> form, boolean online, boolean difference) {
        String id = form.getOrDefault("order_id", "");
        Map<String, Object> order = backend.node(ORDERS + id);
        Map<String, Object> customer = backend.node("customers/" + form.get("c_id"));
        if (id.isEmpty() || order == null || customer == null || !String.valueOf(order.get("customer_id")).equals(form.get("c_id"))) {
            return fail("订单不存在");
        }
        String status = String.valueOf(order.get("status"));
        String type = String.valueOf(order.get("knight_type"));
        double due;
        if (difference) {
            due = "3".equals(type) ? number(order.get("knight_charge")) - number(order.get("front_money"))
                    : number(order.get("price_difference"));
            if ("1".equals(order.get("price_difference_status")) || due <= 0) {
                return fail("没有需要支付的差价");
            }
        } else {
            if ("1".equals(order.get("online_pay_status"))) {
                return fail("订单已支付");
            }
            if (!status.equals("7") && !(status.equals("6") && type.equals("2"))) {
                return fail("配送员还未确认金额");
            }
            due = Math.max(0, number(order.get("subtotal")) - number(form.get("voucher_credit")) - number(form.get("coupon")));
        }
        double credit = number(customer.get("credit"));
        double balance = number(form.get("balance"));
        double fromBalance = online ? (balance > 0 ? Math.min(credit, due) : 0) : due;
        if (!online && Math.abs(balance - due) > 0.005) {
            return fail("支付金额不符");
        }
        if (fromBalance > credit + 0.005) {
            return fail("余额不足");
        }
        Runnable effect = () -> {
            double left = number(backend.tree.get("customers/" + form.get("c_id") + "/credit")) - fromBalance;
            backend.tree.set("customers/" + form.get("c_id") + "/credit", String.format("%.2f", left));
            Map<String, Object> paid = new LinkedHashMap<>();
            if (difference) {
                paid.put("price_difference_status", "1");
                if ("3".equals(type)) {
                    paid.put("subtotal", order.get("knight_charge"));
                }
            } else {
                paid.put("pay_style", "1");
                paid.put("online_pay_status", "1");
                paid.put("voucher_id", form.getOrDefault("voucher_id", "0"));
                backend.useVoucher(form, id);
            }
            backend.tree.update(ORDERS + id, paid);
        };
        if (!online) {
            effect.run();
            return pass();
        }
        double rest = due - fromBalance;
        double amount = number(form.get("amount"));
        if (Math.abs(("1".equals(form.get("pay_style")) ? amount / 100 : amount) - rest) > 0.005 || rest <= 0) {
            return fail("支付金额不符");
        }
        return backend.charge(form, rest, effect);
    }

    private static double number(Object value) {
        String text = value == null ? "" : String.valueOf(value).replace("元", "");
        return text.matches("-?\\d+(\\.\\d+)?") ? Double.parseDouble(text) : 0;
    }
}
