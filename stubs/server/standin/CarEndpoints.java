// Stand-in for the car backend's private-car and intercity-line endpoints: prices, orders, cancels, payments, routes, history.
package standin;

import static standin.Backend.ZC;
import static standin.Backend.children;
import static standin.Backend.fail;
import static standin.Backend.pass;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The private-car and intercity-line endpoints on the tree. Car orders live where the app listens,
 * at beijing/car_orders/&lt;id&gt;; the drivers' side (status, charges, subtotal) is written there
 * by the drivers' app (in tests, by the test). An order counts as paid once online_pay_status is
 * "1" (with pay_style "1"); a car order is paid when finished (status 7 or 8) and then set to "8",
 * an intercity booking is paid first and made only then (by balance at once, online on the
 * provider's notice), taking its seats on the driver. Intercity routes are the company's
 * route_lines, each with its price bands (car_price) and its drivers' roster kept at
 * beijing/car_route_lines/&lt;id&gt;/cardriver_ids. Amounts are yuan; WeChat sends fen.
 */
public class CarEndpoints {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String ORDERS = "beijing/car_orders/";
    private static final String DRIVERS = "beijing/cardrivers/";
    private static final List<String> CANCELLABLE = Arrays.asList("0", "1", "2", "5");
    private static final List<String> FINISHED = Arrays.asList("7", "8", "9");
    private static final int PAGE = 10;

    private final Backend backend;

    CarEndpoints(Backend backend) {
        this.backend = backend;
        backend.on(ZC + "androidcustomers/get_car_price", this::carPrices);
        backend.on(ZC + "androidcustomers/order_car", this::orderCar);
        backend.on(ZC + "androidcustomers/get_order_now", this::openOrders);
        backend.on(ZC + "car_orders/customer_cancel_order", this::cancel);
        backend.on(ZC + "customersv3/customer_cancel_order", this::cancel);
        backend.on(ZC + "androidcustomers/balance_pay_car_order", this::balancePay);
        backend.on(ZC + "customersv2/charge_for_order", this::chargeForOrder);
        backend.on(ZC + "customersv3/balance_pay_car_order", this::balancePayLine);
        backend.on(ZC + "customersv3/charge_for_car_order", this::chargeForLine);
        backend.on(ZC + "customersv3/get_route_lines", this::routeLines);
        backend.on(ZC + "androidcustomers/my_carorder", this::history);
    }

    private Map<String, Object> customer(Map<String, String> form) {
        return "".equals(form.getOrDefault("c_id", "")) ? null : backend.node("customers/" + form.get("c_id"));
    }

    /** The company's current car price rules. */
    private Map<String, Object> carPrices(Map<String, String> form) {
        if (backend.node("companies/" + form.get("company")) == null) {
            return fail("未知公司");
        }
        return pass("car_prices", children(backend.tree.get("companies/" + form.get("company") + "/prices/car")));
    }

    /** A car order for the customer with the online driver the app chose, waiting for the driver (status 1). */
    private Map<String, Object> orderCar(Map<String, String> form) {
        Map<String, Object> customer = customer(form);
        String driver = form.getOrDefault("cardriver_id", "");
        if (customer == null) {
            return fail("用户不存在");
        }
        if (backend.node("beijing/cardrivers_online_lserbanzhang/" + driver) == null || backend.node(DRIVERS + driver) == null) {
            return fail("该司机已下线，请重新下单");
        }
        if (form.getOrDefault("address", "").isEmpty() || form.getOrDefault("end_address", "").isEmpty()) {
            return fail("请选择上车位置和目的地");
        }
        String id = nextId();
        Map<String, Object> order = order(id, form, driver, "1");
        order.put("address_label", form.get("address"));
        order.put("start_address", form.get("address"));
        order.put("customer_latitude", form.get("latitude"));
        order.put("customer_longitude", form.get("longitude"));
        order.put("end_address", form.get("end_address"));
        order.put("end_lat", form.get("end_latitude"));
        order.put("end_lng", form.get("end_longitude"));
        order.put("expect_distance", form.get("expect_distance"));
        order.put("expect_money", form.get("expect_money"));
        order.put("pay_style", "");
        order.put("online_pay_status", "0");
        order.put("subtotal", "0");
        backend.tree.set(ORDERS + id, order);
        return pass("message", "下单成功，正在为您派车", "order_id", id);
    }

    private Map<String, Object> order(String id, Map<String, String> form, String driver, String type) {
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("id", id);
        order.put("order_id", id);
        order.put("customer_id", form.get("c_id"));
        order.put("customer_phone", form.get("contactphoneno"));
        order.put("company", form.get("company"));
        order.put("cardriver_id", driver);
        order.put("order_type", type);
        order.put("status", "1");
        order.put("reject_driver_id", "");
        order.put("created_at", LocalDateTime.now().format(TIME));
        order.put("waiting_time", "0");
        order.put("waiting_charge", "0");
        order.put("driving_charge", "0");
        order.put("distance", "0");
        return order;
    }

    private String nextId() {
        long last = 700000;
        for (Map<String, Object> order : children(backend.tree.get(ORDERS))) {
            last = Math.max(last, Long.parseLong(String.valueOf(order.get("id"))));
        }
        return String.valueOf(last + 1);
    }

    private List<Map<String, Object>> ordersOf(String customerId) {
        List<Map<String, Object>> orders = new ArrayList<>();
        for (Map<String, Object> order : children(backend.tree.get(ORDERS))) {
            if (customerId.equals(order.get("customer_id"))) {
                orders.add(order);
            }
        }
        orders.sort(Comparator.comparing((Map<String, Object> order) -> String.valueOf(order.get("id"))).reversed());
        return orders;
    }

    private static boolean paid(Map<String, Object> order) {
        return "1".equals(order.get("online_pay_status"));
    }

    /** The customer's car and intercity orders not yet closed: not cancelled and not both finished and paid. */
    private Map<String, Object> openOrders(Map<String, String> form) {
        if (customer(form) == null) {
            return fail("用户不存在");
        }
        List<Map<String, Object>> open = new ArrayList<>();
        for (Map<String, Object> order : ordersOf(form.get("c_id"))) {
            String status = String.valueOf(order.get("status"));
            if (!status.equals("3") && !status.equals("4") && !(paid(order) && FINISHED.contains(status))) {
                Map<String, Object> driver = backend.node(DRIVERS + order.get("cardriver_id"));
                order.put("driver_name", driver == null ? "" : driver.get("name"));
                order.put("driver_contact_phone", driver == null ? "" : driver.get("mobile"));
                open.add(order);
            }
        }
        Map<String, Object> answer = pass("carorders", open);
        answer.put("result", "1");
        return answer;
    }

    /**
     * Cancels the customer's order while the car has not set off (status 0, 1, 2 or 5): status 4;
     * an intercity booking gives its seats back to the driver and its payment to the balance.
     */
    private Map<String, Object> cancel(Map<String, String> form) {
        String id = form.getOrDefault("car_order_id", "");
        Map<String, Object> order = id.isEmpty() ? null : backend.node(ORDERS + id);
        if (order == null || !String.valueOf(order.get("customer_id")).equals(form.get("c_id"))) {
            return fail("订单不存在");
        }
        if (!CANCELLABLE.contains(String.valueOf(order.get("status")))) {
            return fail("订单已无法取消");
        }
        backend.tree.set(ORDERS + id + "/status", "4");
        if ("2".equals(order.get("order_type"))) {
            seats(String.valueOf(order.get("cardriver_id")), -Integer.parseInt(String.valueOf(order.get("actual_person"))));
            if (paid(order)) {
                credit(String.valueOf(order.get("customer_id")), yuan(order.get("paid_amount")));
            }
        }
        Map<String, Object> answer = pass("message", "订单已取消");
        answer.put("result", "1");
        return answer;
    }

    /** The finished, unpaid car order of the customer, or null. */
    private Map<String, Object> payable(Map<String, String> form, String id) {
        Map<String, Object> order = backend.node(ORDERS + id);
        if (order == null || !String.valueOf(order.get("customer_id")).equals(form.get("c_id")) || paid(order)
                || !Arrays.asList("7", "8").contains(String.valueOf(order.get("status")))) {
            return null;
        }
        return order;
    }

    /** Why the customer can't pay due with balance (from the credit), coupon and online (yuan), or null. */
    private String shortfall(Map<String, Object> customer, BigDecimal due, BigDecimal balance, BigDecimal coupon, BigDecimal online) {
        if (balance.signum() < 0 || balance.compareTo(yuan(customer.get("credit"))) > 0) {
            return "余额不足";
        }
        return balance.add(coupon).add(online).compareTo(due) < 0 ? "支付金额不足" : null;
    }

    /** Pays a finished car order from the balance (after the coupon): status 8, paid. */
    private Map<String, Object> balancePay(Map<String, String> form) {
        Map<String, Object> customer = customer(form);
        Map<String, Object> order = payable(form, form.getOrDefault("car_order_id", ""));
        if (customer == null || order == null) {
            return fail("订单不存在或已支付");
        }
        BigDecimal balance = yuan(form.get("balance"));
        String problem = shortfall(customer, yuan(order.get("subtotal")), balance, yuan(form.get("coupon")), BigDecimal.ZERO);
        if (problem != null) {
            return fail(problem);
        }
        settle(form, String.valueOf(order.get("id")), balance, BigDecimal.ZERO);
        return pass("msg", "支付成功");
    }

    /** An online charge for a finished car order (total_fee: WeChat fen, Alipay yuan); paid on the provider's notice. */
    private Map<String, Object> chargeForOrder(Map<String, String> form) {
        Map<String, Object> customer = customer(form);
        Map<String, Object> order = payable(form, form.getOrDefault("order_id", ""));
        if (customer == null || order == null) {
            return fail("订单不存在或已支付");
        }
        BigDecimal online = online(form.get("pay_style"), form.get("total_fee"));
        BigDecimal balance = yuan(form.get("balance"));
        String problem = online == null ? "未知支付方式"
                : shortfall(customer, yuan(order.get("subtotal")), balance, yuan(form.get("coupon")), online);
        if (problem != null) {
            return fail(problem);
        }
        String id = String.valueOf(order.get("id"));
        return backend.charge(form, online.doubleValue(), () -> settle(form, id, balance, online));
    }

    /** Takes the balance part from the credit, uses up the voucher and marks the car order paid and ended (status 8). */
    private void settle(Map<String, String> form, String id, BigDecimal balance, BigDecimal online) {
        credit(form.get("c_id"), balance.negate());
        backend.useVoucher(form, id);
        Map<String, Object> paid = new LinkedHashMap<>();
        paid.put("status", "8");
        paid.put("pay_style", "1");
        paid.put("online_pay_status", "1");
        paid.put("balance", balance.toPlainString());
        paid.put("paid_amount", balance.add(online).toPlainString());
        paid.put("coupon", form.getOrDefault("coupon", "0"));
        paid.put("voucher_id", form.getOrDefault("voucher_id", "0"));
        backend.tree.update(ORDERS + id, paid);
    }

    /** The amount in yuan of an online payment by channel ("1" WeChat in fen, "2" Alipay in yuan), or null. */
    private static BigDecimal online(String channel, String amount) {
        if ("1".equals(channel)) {
            return yuan(amount).movePointLeft(2);
        }
        return "2".equals(channel) ? yuan(amount) : null;
    }

    /** An intercity booking's route, driver and seats checked, with its fare (seats × the current band's charge). */
    private Map<String, Object> booking(Map<String, String> form, Map<String, Object> customer) {
        Map<String, Object> line = backend.node("companies/" + form.get("company") + "/route_lines/" + form.get("car_line_id"));
        String driverId = form.getOrDefault("cardriver_id", "");
        Object roster = backend.tree.get("beijing/car_route_lines/" + form.get("car_line_id") + "/cardriver_ids");
        Map<String, Object> driver = backend.node(DRIVERS + driverId);
        if (customer == null || line == null || driver == null || roster == null
                || !Arrays.asList(String.valueOf(roster).split(",")).contains(driverId)) {
            return fail("线路或司机不存在");
        }
        String seats = form.getOrDefault("actual_person", "");
        int free = Integer.parseInt(String.valueOf(driver.get("allow_person"))) - Integer.parseInt(String.valueOf(driver.get("actual_person")));
        if (!seats.matches("[1-4]") || Integer.parseInt(seats) > free) {
            return fail("当前车辆空闲座位不足");
        }
        BigDecimal fare = null;
        for (Map<String, Object> band : children(line.get("car_price"))) {
            if ("1".equals(band.get("is_current_price_id"))) {
                fare = yuan(band.get("basic_charge")).multiply(new BigDecimal(seats));
            }
        }
        return fare == null ? fail("该线路暂无价格") : pass("fare", fare, "line", line);
    }

    /** Books intercity seats paid from the balance: the order is made at once. */
    private Map<String, Object> balancePayLine(Map<String, String> form) {
        Map<String, Object> customer = customer(form);
        Map<String, Object> booking = booking(form, customer);
        if (!"pass".equals(booking.get("result"))) {
            return booking;
        }
        BigDecimal balance = yuan(form.get("balance"));
        String problem = shortfall(customer, (BigDecimal) booking.get("fare"), balance, yuan(form.get("coupon")), BigDecimal.ZERO);
        if (problem != null) {
            return fail(problem);
        }
        return pass("msg", "支付成功", "order_id", book(form, booking, balance, BigDecimal.ZERO));
    }

    /** An online charge (channel, amount) for intercity seats; the order is made on the provider's notice. */
    private Map<String, Object> chargeForLine(Map<String, String> form) {
        Map<String, Object> customer = customer(form);
        Map<String, Object> booking = booking(form, customer);
        if (!"pass".equals(booking.get("result"))) {
            return booking;
        }
        BigDecimal online = online(form.get("channel"), form.get("amount"));
        BigDecimal balance = yuan(form.get("balance"));
        String problem = online == null ? "未知支付方式"
                : shortfall(customer, (BigDecimal) booking.get("fare"), balance, yuan(form.get("coupon")), online);
        if (problem != null) {
            return fail(problem);
        }
        return backend.charge(form, online.doubleValue(), () -> book(form, booking, balance, online));
    }

    /** Makes the paid intercity order (status 1), takes its seats on the driver and the balance part from the credit. */
    @SuppressWarnings("unchecked")
    private String book(Map<String, String> form, Map<String, Object> booking, BigDecimal balance, BigDecimal online) {
        Map<String, Object> line = (Map<String, Object>) booking.get("line");
        String id = nextId();
        Map<String, Object> order = order(id, form, form.get("cardriver_id"), "2");
        order.put("line_id", form.get("car_line_id"));
        order.put("actual_person", form.get("actual_person"));
        order.put("address_label", line.get("start_address"));
        order.put("start_address", line.get("start_address"));
        order.put("end_address", line.get("end_address"));
        order.put("customer_latitude", form.get("customer_latitude"));
        order.put("customer_longitude", form.get("customer_longitude"));
        order.put("subtotal", ((BigDecimal) booking.get("fare")).toPlainString());
        order.put("driving_charge", ((BigDecimal) booking.get("fare")).toPlainString());
        order.put("pay_style", "1");
        order.put("online_pay_status", "1");
        order.put("balance", balance.toPlainString());
        order.put("paid_amount", balance.add(online).toPlainString());
        order.put("coupon", form.getOrDefault("coupon", "0"));
        order.put("voucher_id", form.getOrDefault("voucher_id", "0"));
        backend.tree.set(ORDERS + id, order);
        seats(form.get("cardriver_id"), Integer.parseInt(form.get("actual_person")));
        credit(form.get("c_id"), balance.negate());
        backend.useVoucher(form, id);
        return id;
    }

    /** The company's intercity routes, each with its price bands as JSON text (car_price). */
    private Map<String, Object> routeLines(Map<String, String> form) {
        if (backend.node("companies/" + form.get("company")) == null) {
            return fail("未知公司");
        }
        List<Map<String, Object>> lines = new ArrayList<>();
        for (Map<String, Object> line : children(backend.tree.get("companies/" + form.get("company") + "/route_lines"))) {
            try {
                line.put("car_price", new ObjectMapper().writeValueAsString(children(line.get("car_price"))));
            } catch (JsonProcessingException e) {
                throw new IllegalStateException(e);
            }
            lines.add(line);
        }
        return pass("route_lines", lines);
    }

    /** The customer's finished and paid car and intercity orders, newest first, a page at a time. */
    private Map<String, Object> history(Map<String, String> form) {
        String page = form.getOrDefault("page_number", "0");
        if (customer(form) == null || !page.matches("\\d+")) {
            return fail("用户不存在");
        }
        List<Map<String, Object>> done = new ArrayList<>();
        for (Map<String, Object> order : ordersOf(form.get("c_id"))) {
            if (paid(order) && FINISHED.contains(String.valueOf(order.get("status")))) {
                done.add(order);
            }
        }
        int from = Math.min(done.size(), Integer.parseInt(page) * PAGE);
        List<Map<String, Object>> rows = done.subList(from, Math.min(done.size(), from + PAGE));
        return pass("carorders", rows, "message", rows.isEmpty() ? "没有更多订单了" : "");
    }

    private void seats(String driverId, int taken) {
        Map<String, Object> driver = backend.node(DRIVERS + driverId);
        if (driver != null) {
            int now = Integer.parseInt(String.valueOf(driver.get("actual_person"))) + taken;
            backend.tree.set(DRIVERS + driverId + "/actual_person", String.valueOf(Math.max(0, now)));
        }
    }

    private void credit(String customerId, BigDecimal change) {
        Map<String, Object> customer = backend.node("customers/" + customerId);
        if (customer != null && change.signum() != 0) {
            backend.tree.set("customers/" + customerId + "/credit",
                    yuan(customer.get("credit")).add(change).setScale(2, RoundingMode.HALF_UP).toPlainString());
        }
    }

    private static BigDecimal yuan(Object amount) {
        try {
            return new BigDecimal(String.valueOf(amount).trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }
}
