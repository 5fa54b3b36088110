// Stand-in for the backends' wallet and address-book endpoints: recharge, vouchers, invoices, saved addresses.
package standin;

import static standin.Backend.DJ;
import static standin.Backend.PT;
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
 * The wallet and address-book endpoints on the tree. A recharge is an online charge (Backend.charge)
 * whose effect, when the payment provider's notice comes, raises the customer's credit. Vouchers
 * are kept at vouchers/&lt;c_id&gt;/&lt;id&gt; (business_type 代驾/专车/跑腿, is_used "1" when used),
 * invoices at invoices/&lt;c_id&gt;/&lt;id&gt; (status 1 审核中, 2 邮寄中, 3 已驳回, 4 已签收; the back
 * office moves them on), saved addresses at addresses/&lt;c_id&gt;/&lt;id&gt;. The invoiceable total
 * is what the customer paid for orders less what the invoices not rejected already cover.
 */
public class WalletEndpoints {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String NONE = "暂无优惠券！";
    private static final int PAGE = 10;

    private final Backend backend;

    WalletEndpoints(Backend backend) {
        this.backend = backend;
        backend.on(DJ + "customersv3/charge", this::charge);
        backend.on(DJ + "customersv1/get_my_vouchers", this::vouchers);
        backend.on(DJ + "customersv1/get_my_vouchers_used", this::usedVouchers);
        backend.on(DJ + "customersv2/customer_invoice", this::invoice);
        backend.on(DJ + "customersv2/get_customer_invoice", this::invoices);
        backend.on(DJ + "customersv2/customer_sign_invoice", this::signInvoice);
        backend.on(PT + "customersv5/get_my_address", this::addresses);
        backend.on(PT + "customersv5/add_my_address", this::addAddress);
        backend.on(PT + "customersv5/del_my_address", this::deleteAddresses);
    }

    /**
     * What the customer may still invoice, in yuan: the subtotals of the customer's paid orders
     * (designated-driver and car orders finished and paid in cash, by balance or online; errands
     * completed and paid) less the amounts of the customer's invoices that were not rejected.
     */
    public static String invoiceTotal(Backend backend, String customerId) {
        double total = 0;
        for (String kind : new String[]{"orders", "car_orders", "knight_orders"}) {
            for (Map<String, Object> order : children(backend.tree.get("beijing/" + kind))) {
                String status = String.valueOf(order.get("status"));
                String payStyle = String.valueOf(order.get("pay_style"));
                boolean paid = kind.equals("knight_orders") ? status.equals("10")
                        : (status.equals("8") || status.equals("9")) && (payStyle.equals("0") || payStyle.equals("2")
                        || payStyle.equals("1") && "1".equals(String.valueOf(order.get("online_pay_status"))));
                if (paid && String.valueOf(customerId).equals(String.valueOf(order.get("customer_id")))) {
                    total += number(order.get("subtotal"));
                }
            }
        }
        for (Map<String, Object> invoice : children(backend.tree.get("invoices/" + customerId))) {
            if (!"3".equals(invoice.get("status"))) {
                total -= number(invoice.get("invoice_amount"));
            }
        }
        return String.format("%.2f", Math.max(0, total));
    }

    private Map<String, Object> customer(Map<String, String> form) {
        Map<String, Object> customer = backend.node("customers/" + form.get("c_id"));
        return customer == null || "".equals(form.get("c_id")) ? null : customer;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> config(Map<String, Object> customer) {
        Map<String, Object> company = backend.node("companies/" + customer.get("company"));
        return company == null ? Map.of() : (Map<String, Object>) company.get("customer_config");
    }

    /**
     * A recharge (pay_for "1") by WeChat (pay_style "1", total_fee in fen) or Alipay ("2", in yuan)
     * on a channel the company has on, of at least mini_charge yuan: kept unpaid until paid.
     */
    private Map<String, Object> charge(Map<String, String> form) {
        Map<String, Object> customer = customer(form);
        if (customer == null) {
            return fail("无法获取用户信息,请先登录!");
        }
        Map<String, Object> config = config(customer);
        String style = form.getOrDefault("pay_style", "");
        if (!(style.equals("1") && !"0".equals(config.get("wechat_pay")) || style.equals("2") && !"0".equals(config.get("alipay")))) {
            return fail("未开通支付渠道!");
        }
        if (!"1".equals(form.get("pay_for"))) {
            return fail("未知充值类型");
        }
        double amount = number(form.get("total_fee")) / (style.equals("1") ? 100 : 1);
        if (amount <= 0) {
            return fail("请输入充值金额!");
        }
        if (amount < number(config.get("mini_charge"))) {
            return fail("最低充值" + config.get("mini_charge") + "元!");
        }
        String path = "customers/" + form.get("c_id") + "/credit";
        return backend.charge(form, amount, () ->
                backend.tree.set(path, String.format("%.2f", number(backend.tree.get(path)) + amount)));
    }

    /** The customer's vouchers, used or not, newest first. */
    private Map<String, Object> vouchers(Map<String, String> form) {
        if (customer(form) == null) {
            return fail("用户不存在");
        }
        List<Map<String, Object>> list = newest(backend.tree.get("vouchers/" + form.get("c_id")));
        return pass("msg", list.isEmpty() ? NONE : "获取成功", "vouchers", list);
    }

    /** A page (page_number from 0) of the customer's used vouchers, newest first. */
    private Map<String, Object> usedVouchers(Map<String, String> form) {
        if (customer(form) == null) {
            return fail("用户不存在");
        }
        List<Map<String, Object>> list = newest(backend.tree.get("vouchers/" + form.get("c_id")));
        list.removeIf(voucher -> !"1".equals(voucher.get("is_used")));
        List<Map<String, Object>> page = page(list, form);
        return pass("msg", page.isEmpty() ? NONE : "获取成功", "vouchers", page);
    }

    /** An invoice request, with the form's checks, within the invoiceable total; status 1 审核中. */
    private Map<String, Object> invoice(Map<String, String> form) {
        Map<String, Object> customer = customer(form);
        if (customer == null) {
            return fail("用户不存在");
        }
        if (!"1".equals(config(customer).get("customer_invoice_model"))) {
            return fail("未开通此功能!请联系管理员!");
        }
        String type = form.getOrDefault("type", "");
        String number = form.getOrDefault("invoices_number", "");
        double amount = number(form.get("invoice_amount"));
        String text = !type.equals("1") && !type.equals("2") ? "发票类型错误!"
                : form.getOrDefault("invoices_name", "").isEmpty() ? "请输入发票抬头!"
                : type.equals("1") && number.length() != 15 && number.length() != 18 && number.length() != 20 ? "输入正确的发票税号!"
                : amount <= 0 ? "请输入发票金额!"
                : number(invoiceTotal(backend, form.get("c_id"))) < amount ? "开票金额不足!"
                : form.getOrDefault("reciever_name", "").isEmpty() ? "请输入收件人姓名!"
                : !form.getOrDefault("reciever_phone", "").matches("1[3-9]\\d{9}") ? "请正确填写收件人电话!"
                : form.getOrDefault("reciever_address", "").isEmpty() ? "请输入收件人地址!"
                : form.getOrDefault("zip_code", "").length() != 6 ? "收件邮编错误!" : null;
        if (text != null) {
            return fail(text);
        }
        String id = nextId("invoices/" + form.get("c_id"));
        String now = LocalDateTime.now().format(TIME);
        Map<String, Object> invoice = new LinkedHashMap<>();
        invoice.put("id", id);
        invoice.put("customer_id", form.get("c_id"));
        for (String key : new String[]{"invoices_name", "invoices_number", "type", "invoice_amount", "zip_code",
                "reciever_name", "reciever_phone", "reciever_address", "company", "appname"}) {
            invoice.put(key, form.getOrDefault(key, ""));
        }
        invoice.put("status", "1");
        invoice.put("reason", "");
        invoice.put("created_at", now);
        invoice.put("updated_at", now);
        backend.tree.set("invoices/" + form.get("c_id") + "/" + id, invoice);
        return pass("message", "申请已提交，请等待审核");
    }

    /** A page (page_number from 0) of the customer's invoices, newest first. */
    private Map<String, Object> invoices(Map<String, String> form) {
        if (customer(form) == null) {
            return fail("用户不存在");
        }
        List<Map<String, Object>> page = page(newest(backend.tree.get("invoices/" + form.get("c_id"))), form);
        return page.isEmpty() && !"0".equals(form.get("page_number")) ? fail("没有更多了") : pass("records", page);
    }

    /** The customer confirms an invoice in the post (status 2) received: status 4. */
    private Map<String, Object> signInvoice(Map<String, String> form) {
        String path = "invoices/" + form.get("c_id") + "/" + form.get("invoice_id");
        Map<String, Object> invoice = customer(form) == null || "".equals(form.get("invoice_id")) ? null : backend.node(path);
        if (invoice == null) {
            return fail("发票不存在");
        }
        if (!"2".equals(invoice.get("status"))) {
            return fail("发票未在邮寄中");
        }
        backend.tree.update(path, Map.of("status", "4", "updated_at", LocalDateTime.now().format(TIME)));
        return pass("message", "签收成功");
    }

    /** The customer's saved addresses, newest first; code 5001 when there are none. */
    private Map<String, Object> addresses(Map<String, String> form) {
        if (customer(form) == null) {
            return Map.of("code", "404", "message", "用户不存在");
        }
        List<Map<String, Object>> list = addressList(form.get("c_id"));
        return Map.of("code", list.isEmpty() ? "5001" : "200", "data", list, "message", list.isEmpty() ? "暂无地址" : "获取成功");
    }

    /** Saves an address with the form's checks; answers the customer's addresses, the new one first. */
    private Map<String, Object> addAddress(Map<String, String> form) {
        if (customer(form) == null) {
            return Map.of("code", "404", "message", "用户不存在");
        }
        String text = number(form.get("address_lat")) == 0 || number(form.get("address_lng")) == 0 ? "定位失败请稍后!"
                : form.getOrDefault("address", "").isEmpty() || form.getOrDefault("house_number", "").isEmpty() ? "地址门牌号不能为空！"
                : form.getOrDefault("mobile", "").isEmpty() ? "手机号不能为空！"
                : !form.get("mobile").matches("1[3-9]\\d{9}") ? "请输入正确手机号！" : null;
        if (text != null) {
            return Map.of("code", "400", "message", text);
        }
        String id = nextId("addresses/" + form.get("c_id"));
        Map<String, Object> address = new LinkedHashMap<>();
        address.put("id", id);
        address.put("customer_id", form.get("c_id"));
        for (String key : new String[]{"address", "address_lat", "address_lng", "house_number", "name", "mobile"}) {
            address.put(key, form.getOrDefault(key, ""));
        }
        backend.tree.set("addresses/" + form.get("c_id") + "/" + id, address);
        return Map.of("code", "200", "data", addressList(form.get("c_id")), "message", "添加成功");
    }

    /** Deletes the customer's addresses named in address_ids ("3,7"). */
    private Map<String, Object> deleteAddresses(Map<String, String> form) {
        if (customer(form) == null) {
            return Map.of("code", "404", "message", "用户不存在");
        }
        List<String> found = new ArrayList<>();
        for (String id : form.getOrDefault("address_ids", "").split(",")) {
            if (!id.isEmpty() && backend.node("addresses/" + form.get("c_id") + "/" + id) != null) {
                found.add(id);
            }
        }
        if (found.isEmpty()) {
            return Map.of("code", "400", "message", "请选择要删除的地址!");
        }
        for (String id : found) {
            backend.tree.set("addresses/" + form.get("c_id") + "/" + id, null);
        }
        return Map.of("code", "200", "message", "删除成功");
    }

    private List<Map<String, Object>> addressList(String customerId) {
        List<Map<String, Object>> list = new ArrayList<>(children(backend.tree.get("addresses/" + customerId)));
        list.sort(Comparator.comparingLong((Map<String, Object> address) -> (long) number(address.get("id"))).reversed());
        return list;
    }

    /** The children by created_at, newest first (then by id, the higher first). */
    private static List<Map<String, Object>> newest(Object node) {
        List<Map<String, Object>> list = new ArrayList<>(children(node));
        list.sort(Comparator.comparing((Map<String, Object> item) -> String.valueOf(item.get("created_at")))
                .thenComparingDouble(item -> number(item.get("id"))).reversed());
        return list;
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> list, Map<String, String> form) {
        int from = (int) Math.max(0, number(form.get("page_number"))) * PAGE;
        return from >= list.size() ? List.of() : list.subList(from, Math.min(list.size(), from + PAGE));
    }

    /** One more than the highest numeric key under the node (keys start at 1). */
    private String nextId(String path) {
        long last = 0;
        for (Map<String, Object> child : children(backend.tree.get(path))) {
            last = Math.max(last, (long) number(child.get("id")));
        }
        return String.valueOf(last + 1);
    }

    /** The value as a number, 0 when it is none. */
    private static double number(Object value) {
        try {
            return Double.parseDouble(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
