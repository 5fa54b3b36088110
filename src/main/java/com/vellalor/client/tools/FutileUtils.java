package com.vellalor.client.tools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.InputFilter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocationClientOption;
import com.vellalor.client.entity.PriceList;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's small helpers: preferences (in the SystemParams file), number checks and formats,
 * input filters, device and call helpers, the fare rules and the default location option.
 *
 * Fare rules: a PriceList holds a base price plus, per quantity, a free part, a step and a price
 * per started step. Distances are km, weights kg. Time units follow the tables: the designated
 * driver's time table counts minutes (basic_time, unit_out_of_basic_time); waiting and the
 * errand queue count seconds (free_waiting_time, unit_time_out_of_basic, and the errand
 * basic_time, which the errand screens show divided by 60).
 */
public class FutileUtils {

    private static SystemParams params(Context context) {
        // init is called before each getInstance, so callers need no setup of their own.
        SystemParams.init(context);
        return SystemParams.getInstance();
    }

    /**
     * The stored text, or "" when the key is absent.
     */
    public static String getValue(Context context, String key) {
        return params(context).getString(key, "");
    }

    public static void saveValue(Context context, String key, String value) {
        params(context).setString(key, value);
    }

    public static void romveValue(Context context, String key) {
        params(context).remove(key);
    }

    /**
     * A list stored in order as one JSON array; an absent key gives an empty list. The list is a
     * fresh ArrayList that callers may change.
     */
    public static List<String> loadKeyArray(Context context, String key) {
        String json = getValue(context, key);
        // An empty stored string counts as absent.
        return json.equals("") ? new ArrayList<String>() : new ArrayList<>(JSON.parseArray(json, String.class));
    }

    public static void saveKeyArray(Context context, List<String> values, String key) {
        // Replaces the whole stored list, keeping its order and duplicates.
        saveValue(context, key, JSON.toJSONString(values));
    }

    /**
     * A decimal number such as "12", "-3" or "0.5".
     */
    public static boolean contentisNumer(String content) {
        // No sign other than "-", no bare "." and no exponent: "+1", ".5", "1." and "1e3" all
        // fail.
        return content != null && content.matches("-?\\d+(\\.\\d+)?");
    }

    /**
     * Digits only, few enough for Integer.parseInt.
     */
    public static boolean contentisintegerNumer(String content) {
        // At most 9 digits always fits an int, while 10 digits could pass 2147483647; with no sign
        // allowed, negatives fail.
        return content != null && content.matches("\\d{1,9}");
    }

    /**
     * A mainland mobile number: 11 digits, "1" then 3-9.
     */
    public static boolean contentisphone(String phone) {
        // Exactly 11 characters: "+86", spaces or dashes fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Rounds a number given as text half up to the given decimals: ("2.35", 1) gives "2.4",
     * ("1.5", 0) gives "2", ("9", 1) gives "9.0". Throws NumberFormatException for other text.
     */
    public static String getbignum(String number, int decimals) {
        // Trimmed first; toPlainString never writes exponent form, so ("1E+3", 0) gives "1000".
        return new BigDecimal(number.trim()).setScale(decimals, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Each label's position is its status number; inserting one shifts every later status.
     */
    private static final String[] DJ_STATUS = {"无人接单", "等待接单", "司机已接单", "司机已取消", "已取消",
            "司机已到达", "行程中", "行程完成", "订单结束", "已评价"};
    /**
     * Position 9 is empty, so status 9 shows "" like an unknown status; 10 is the last.
     */
    private static final String[] PT_STATUS = {"无人接单", "等待接单", "已接单", "配送员已取消", "已取消",
            "管理员已取消", "正在服务", "服务完成", "配送中", "", "已完成"};

    /**
     * The label of a driver or car order status (Constants.ORDER_STATUS_*), "" if unknown.
     */
    public static String getDjOrderStatus(String status) {
        return label(DJ_STATUS, status);
    }

    /**
     * The label of an errand order status, "" if unknown.
     */
    public static String getPtOrderStutus(String status) {
        return label(PT_STATUS, status);
    }

    private static String label(String[] labels, String status) {
        // Only plain digit strings index the table: "02" gives index 2, while "-1", null or a
        // number past the end gives "".
        return contentisintegerNumer(status) && Integer.parseInt(status) < labels.length ? labels[Integer.parseInt(status)] : "";
    }

    /**
     * Fills the row with five stars, as many lit as the rating rounds to.
     */
    public static void getXingji(LinearLayout starRow, String stars) {
        // Math.round rounds half up: 3.5 lights 4 stars and 2.4 lights 2; above 5 still lights 5,
        // and text that isn't a number lights none.
        int lit = contentisNumer(stars) ? (int) Math.round(Double.parseDouble(stars)) : 0;
        // Cleared first, so a second call for a new rating doesn't add a second row.
        starRow.removeAllViews();
        for (int i = 0; i < 5; i++) {
            ImageView star = new ImageView(starRow.getContext());
            star.setImageResource(i < lit ? android.R.drawable.star_on : android.R.drawable.star_off);
            starRow.addView(star);
        }
    }

    /**
     * Keeps the typed characters that match the one-character pattern, while the text stays
     * within maxLength.
     */
    private static InputFilter only(final String pattern, final int maxLength) {
        return (source, start, end, dest, dstart, dend) -> {
            // room is what may still be added once the replaced span is gone: maxLength 10, dest 8
            // long and 2 replaced leave room 4.
            int room = maxLength - (dest.length() - (dend - dstart));
            StringBuilder kept = new StringBuilder();
            // Stops at room, so a long paste is cut rather than refused.
            for (int i = start; i < end && kept.length() < room; i++) {
                if (String.valueOf(source.charAt(i)).matches(pattern)) {
                    kept.append(source.charAt(i));
                }
            }
            // null accepts the input unchanged; it is returned only when every character was kept.
            return kept.length() == end - start ? null : kept;
        };
    }

    public static InputFilter getChinaEnglishNumberInput() {
        return only("[\\u4e00-\\u9fa5a-zA-Z0-9]", Integer.MAX_VALUE);
    }

    /**
     * Chinese and English letters, at most maxLength of them.
     */
    public static InputFilter getChinaEnglishInput(int maxLength) {
        return only("[\\u4e00-\\u9fa5a-zA-Z]", maxLength);
    }

    public static InputFilter getEnglishNumberInput() {
        return only("[a-zA-Z0-9]", Integer.MAX_VALUE);
    }

    /**
     * Free text without emoji and other pictographs.
     */
    public static InputFilter getFeedInput() {
        // Each char is checked alone, so the surrogate halves of any character beyond U+FFFF match
        // \p{Cs} and are dropped, emoji and rare ideographs alike.
        return only("[^\\p{So}\\p{Cs}]", Integer.MAX_VALUE);
    }

    /**
     * An amount of yuan: digits with at most two decimals.
     */
    public static InputFilter getMoneyInput() {
        return (source, start, end, dest, dstart, dend) -> {
            // Checks the whole text as it would be after the edit, so a second "." or a third
            // decimal is refused.
            String text = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                    + dest.subSequence(dend, dest.length());
            // Returning "" refuses the whole edit; "", "." and "12." pass so the user can keep
            // typing.
            return text.matches("\\d*(\\.\\d{0,2})?") ? null : "";
        };
    }

    /**
     * Maker, model and Android version, with the device's Android id.
     */
    public static String getDevice_info(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE + " "
                + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The MD5 digest of the UTF-8 text, as 32 lower-case hex digits.
     */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // %032x pads with zeros, so a digest with leading zero bytes still gives 32 digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // MD5 is one of the digests every Java platform must provide.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Opens the dialer with the number filled in.
     */
    public static void callPhoneNumber(String phone, Context context) {
        // ACTION_DIAL only fills in the number; the user places the call, so no call permission is
        // needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // NEW_TASK lets a context that isn't an activity start the dialer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static BigDecimal num(String value) {
        // null or blank counts as 0, so a missing field costs nothing; other non-numeric text
        // throws NumberFormatException.
        return value == null || value.trim().equals("") ? BigDecimal.ZERO : new BigDecimal(value.trim());
    }

    /**
     * The charge for the part of amount above free: each started step of unit costs price, so
     * amount 7.2, free 5, unit 1 and price 2 give 3 steps, 6.0. A unit of 0 charges the excess
     * pro rata.
     */
    private static double over(BigDecimal amount, String free, String unit, String price) {
        BigDecimal rest = amount.subtract(num(free));
        // Amounts at or under the free part cost nothing: 5 km with a free 5 gives 0.
        if (rest.signum() <= 0) {
            return 0;
        }
        BigDecimal step = num(unit);
        // CEILING counts a started step as whole, so 2.2 over a step of 1 is 3 steps; with a step
        // of 0 or less, 2.2 is multiplied by price as it is.
        BigDecimal steps = step.signum() > 0 ? rest.divide(step, 0, RoundingMode.CEILING) : rest;
        // Exact decimals until the final doubleValue.
        return steps.multiply(num(price)).doubleValue();
    }

    /**
     * Designated driver or car by distance (km): the base price covers basic_distance, then
     * unit_price_out_of_basic per started unit_distance_out_of_basic. No table yet (the home tab
     * estimates when the profile comes, maybe before its tables) gives 0.
     */
    public static double getDriverMonery(String distance, PriceList price) {
        // Price 10, basic_distance 3, unit 1 and unit price 2 at 4.5 km: 1.5 km over is 2 steps,
        // so 10 + 4 = 14.0.
        return price == null ? 0 : num(price.getPrice()).doubleValue() + over(num(distance), price.getBasic_distance(),
                price.getUnit_distance_out_of_basic(), price.getUnit_price_out_of_basic());
    }

    /**
     * Designated driver by time (minutes): the base price covers basic_time, then
     * unit_price_basic_time per started unit_out_of_basic_time. No table yet gives 0.
     */
    public static double getDriverTimePrice(String minutes, PriceList price) {
        return price == null ? 0 : num(price.getPrice()).doubleValue() + over(num(minutes), price.getBasic_time(),
                price.getUnit_out_of_basic_time(), price.getUnit_price_basic_time());
    }

    /**
     * Waiting (seconds) beyond free_waiting_time: unit_price_waiting per started
     * unit_time_out_of_basic.
     */
    public static double getWaitMoney(String seconds, PriceList price) {
        // price must not be null; unlike the driver fares, no table isn't turned into 0.
        return over(num(seconds), price.getFree_waiting_time(), price.getUnit_time_out_of_basic(),
                price.getUnit_price_waiting());
    }

    /**
     * Errand weight surcharge (kg) beyond basic_weight, without the base price.
     */
    public static double getPtweightMoney(String weight, PriceList price) {
        return over(num(weight), price.getBasic_weight(), price.getUnit_weight_out_of_basic(),
                price.getUnit_price_weight_out_of_basic());
    }

    /**
     * Errand distance surcharge (km) beyond basic_distance, without the base price.
     */
    public static double getPtdistanceMoney(String distance, PriceList price) {
        return over(num(distance), price.getBasic_distance(), price.getUnit_distance_out_of_basic(),
                price.getUnit_price_distance_out_of_basic());
    }

    /**
     * Queueing for listtime hours: beyond the free basic_time (seconds),
     * unit_price_time_out_of_basic per started unit_time_out_of_basic (seconds); without the base
     * price.
     */
    public static double getPtListPrice(String listtime, PriceList price) {
        // Hours become seconds to match basic_time: 1.5 hours is 5400; with basic_time 3600, unit
        // 1800 and price 5 that is 1 step, 5.0.
        return over(num(listtime).multiply(BigDecimal.valueOf(3600)), price.getBasic_time(),
                price.getUnit_time_out_of_basic(), price.getUnit_price_time_out_of_basic());
    }

    /**
     * High-accuracy location, repeated every intervalMs.
     */
    public static AMapLocationClientOption getdefLocationOption(long intervalMs) {
        AMapLocationClientOption option = new AMapLocationClientOption();
        // High accuracy uses GPS and network positioning together.
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Repeats at this interval: 2000 gives a fix every 2 seconds.
        option.setInterval(intervalMs);
        return option;
    }
}
