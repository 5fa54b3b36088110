// Stand-in for the backend's designated-driver ordering endpoints: current orders, the one-click order, the customer's cancel, a driver's favourite mark and comments.
package standin;

import static standin.Backend.DJ;
import static standin.Backend.children;
import static standin.Backend.fail;
import static standin.Backend.pass;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The designated-driver ordering endpoints on the tree. An order lives where the app listens,
 * beijing/orders/&lt;id&gt; (ids count on from 5001), and its id joins the customer's
 * beijing/users/&lt;c_id&gt;/current_order_ids; the drivers' side (a test) moves its status on. An
 * order is current until it is closed (3 driver cancelled, 4 cancelled, 9 commented) or finished
 * and settled (8 paid online, by cash or by quick pay). A favourite driver is a key under
 * keep_drivers/&lt;c_id&gt;; a driver's comments are the list driver_comments/&lt;driver_id&gt;.
 */
public class DriverOrderEndpoints {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String ORDERS = "beijing/orders/", ONLINE = "beijing/drivers_online_lserbanzhang/";
    /** The request's fields an order keeps as they come. */
    private static final String[] KEPT = {"contactphoneno", "end_address", "end_lat", "end_lng", "is_time_order",
            "start_time", "prediction_time", "prediction_distance", "prediction_driving_charge", "order_source",
            "source", "driver_type", "alias"};

    private final Backend backend;

    DriverOrderEndpoints(Backend backend) {
        this.backend = backend;
        backend.on(DJ + "androidcustomers/get_current_orders", this::currentOrders);
        backend.on(DJ + "customersv2/order_oneclick/v3", this::order);
        backend.on(DJ + "orders/customer_cancel_order", this::cancel);
        backend.on(DJ + "customersv2/get_driver_by_id", this::favourite);
        backend.on(DJ + "androidcustomers/get_comments", this::comments);
    }

    private Map<String, Object> customer(Map<String, String> form) {
        return "".equals(form.getOrDefault("c_id", "")) ? null : backend.node("customers/" + form.get("c_id"));
    }

    private static boolean current(Map<String, Object> order) {
        Object status = order.get("status");
        return !Arrays.asList("3", "4", "9").contains(status) && !("8".equals(status)
                && ("1".equals(order.get("online_pay_status")) || Arrays.asList("0", "2").contains(order.get("pay_style"))));
    }

    /** The customer's current orders, each with its driver's name, account and mobile. */
    private Map<String, Object> currentOrders(Map<String, String> form) {
        if (customer(form) == null) {
            return fail("用户不存在");
        }
        List<Map<String, Object>> orders = new ArrayList<>();
        for (Map<String, Object> order : children(backend.tree.get("beijing/orders"))) {
            if (form.get("c_id").equals(order.get("customer_id")) && current(order)) {
                Map<String, Object> driver = backend.node("beijing/drivers/" + order.get("driver_id"));
                for (String key : new String[]{"name", "account", "mobile"}) {
                    order.put(key, driver == null ? "" : driver.getOrDefault(key, ""));
                }
                orders.add(order);
            }
        }
        return orders.isEmpty() ? fail("暂无当前订单") : pass("order", orders);
    }

    /**
     * Orders amount drivers: the one named, then the online drivers nearest to the start within
     * the company's search radius. Each gets an order in status 1 ("waiting for the driver").
     */
    private Map<String, Object> order(Map<String, String> form) {
        Map<String, Object> customer = customer(form);
        Map<String, Object> company = backend.node("companies/" + form.get("company"));
        String amount = form.getOrDefault("amount", "");
        if (customer == null || company == null) {
            return fail("用户不存在");
        }
        if (!amount.matches("[1-4]")) {
            return fail("请选择司机人数");
        }
        if (!form.getOrDefault("latitude", "").matches("-?[\\d.]+") || !form.getOrDefault("longitude", "").matches("-?[\\d.]+")) {
            return fail("无法获取您的位置");
        }
        double lat = Double.parseDouble(form.get("latitude")), lng = Double.parseDouble(form.get("longitude"));
        String named = form.getOrDefault("driver_id", "");
        if (backend.tree.get(ONLINE + named) == null || backend.node("beijing/drivers/" + named) == null) {
            return fail("当前司机不在线");
        }
        double radius = Double.parseDouble(String.valueOf(((Map<?, ?>) company.get("customer_config")).get("search_radius"))) * 1000;
        List<String> drivers = new ArrayList<>(List.of(named));
        Map<String, Object> online = backend.node("beijing/drivers_online_lserbanzhang");
        online.keySet().stream().filter(id -> !id.equals(named) && distance(lat, lng, online.get(id)) <= radius)
                .sorted(Comparator.comparingDouble(id -> distance(lat, lng, online.get(id))))
                .limit(Integer.parseInt(amount) - 1).forEach(drivers::add);
        if (drivers.size() < Integer.parseInt(amount)) {
            return fail("您附近没有足够的司机");
        }
        long next = 5000;
        Map<String, Object> orders = backend.node("beijing/orders");
        for (String key : orders == null ? List.<String>of() : orders.keySet()) {
            next = Math.max(next, Long.parseLong(key));
        }
        List<String> ids = new ArrayList<>();
        for (String driver : drivers) {
            String id = String.valueOf(++next);
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("id", id);
            order.put("order_id", id);
            order.put("status", "1");
            order.put("driver_id", driver);
            order.put("reject_driver_id", "");
            order.put("customer_id", form.get("c_id"));
            order.put("start_address", form.getOrDefault("address", ""));
            order.put("customer_latitude", form.get("latitude"));
            order.put("customer_longitude", form.get("longitude"));
            for (String key : KEPT) {
                if (form.containsKey(key)) {
                    order.put(key, form.get(key));
                }
            }
            order.put("pay_style", "");
            order.put("online_pay_status", "0");
            order.put("created_at", LocalDateTime.now().format(TIME));
            backend.tree.set(ORDERS + id, order);
            ids.add(id);
        }
        String path = "beijing/users/" + form.get("c_id") + "/current_order_ids";
        Object before = backend.tree.get(path);
        backend.tree.set(path, (before == null || "".equals(before) ? "" : before + ",") + String.join(",", ids));
        return pass("order_id", ids.get(0));
    }

    /** Metres from (lat, lng) to a geo node's l. */
    private static double distance(double lat, double lng, Object node) {
        List<?> l = (List<?>) ((Map<?, ?>) node).get("l");
        double p1 = Math.toRadians(lat), p2 = Math.toRadians(((Number) l.get(0)).doubleValue());
        double dp = p2 - p1, dl = Math.toRadians(((Number) l.get(1)).doubleValue() - lng);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    /**
     * The customer cancels the driver or errand order order_id, or the car order car_order_id,
     * while no service has begun: status 4, and off the customer's current order ids. Answers "1".
     */
    private Map<String, Object> cancel(Map<String, String> form) {
        String carOrder = form.getOrDefault("car_order_id", ""), id = carOrder.isEmpty() ? form.getOrDefault("order_id", "") : carOrder;
        String path = !carOrder.isEmpty() ? "beijing/car_orders/" : backend.node(ORDERS + id) != null ? ORDERS : "beijing/knight_orders/";
        Map<String, Object> order = id.isEmpty() ? null : backend.node(path + id);
        if (customer(form) == null || order == null || !form.get("c_id").equals(order.get("customer_id"))) {
            return fail("订单不存在");
        }
        if (!(path.equals("beijing/knight_orders/") ? List.of("0", "1", "2") : List.of("0", "1", "2", "5")).contains(order.get("status"))) {
            return fail("订单已开始服务，无法取消");
        }
        backend.tree.set(path + id + "/status", "4");
        String ids = "beijing/users/" + form.get("c_id") + "/current_order_ids";
        if (path.equals(ORDERS) && backend.tree.get(ids) != null) {
            List<String> left = new ArrayList<>(Arrays.asList(String.valueOf(backend.tree.get(ids)).split(",")));
            left.remove(id);
            backend.tree.set(ids, left.isEmpty() ? null : String.join(",", left));
        }
        Map<String, Object> answer = pass("message", "取消成功", "msg", "取消成功");
        answer.put("result", "1");
        return answer;
    }

    /** Passes when the driver is one of the customer's favourites. */
    private Map<String, Object> favourite(Map<String, String> form) {
        return customer(form) != null && backend.tree.get("keep_drivers/" + form.get("c_id") + "/"
                + form.getOrDefault("driver_id", "")) != null ? pass() : fail("未收藏该司机");
    }

    /** The driver's comments, oldest first. */
    private Map<String, Object> comments(Map<String, String> form) {
        List<Map<String, Object>> list = new ArrayList<>(children(backend.tree.get("driver_comments/" + form.getOrDefault("driver_id", ""))));
        return list.isEmpty() ? fail("暂无评价") : pass("list", list);
    }
}
