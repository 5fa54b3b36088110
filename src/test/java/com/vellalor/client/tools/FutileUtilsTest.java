/*
 * Checks the FutileUtils fare helpers against fares worked out by hand. fastjson builds each price
 * table from JSON in which every number is a string. The table then goes to the distance, time,
 * waiting, weight or queue fee method, and the sums are compared as strings, most of them rounded
 * by getbignum. The expected totals show that a part step past the base is charged as a whole
 * step.
 */
package com.vellalor.client.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.vellalor.client.entity.PriceList;

import java.util.List;

import org.junit.Test;

/**
 * The fare rules and the phone check, called as the order screens call them, on price tables
 * parsed from JSON as the backends send them.
 */
public class FutileUtilsTest {

    @Test
    public void designatedDriverEstimateByDistanceAndByTime() {
        // The first row is priced by distance and the second by time, and the test takes them by
        // index, not by their is_time_order flag.
        List<PriceList> prices = JSON.parseArray("[{\"is_current_price\":\"1\",\"is_time_order\":\"0\","
                + "\"price\":\"38\",\"basic_distance\":\"10\",\"unit_distance_out_of_basic\":\"5\",\"unit_price_out_of_basic\":\"20\"},"
                + "{\"is_current_price\":\"1\",\"is_time_order\":\"1\",\"price\":\"50\",\"basic_time\":\"30\","
                + "\"unit_out_of_basic_time\":\"10\",\"unit_price_basic_time\":\"15\"}]", PriceList.class);
        // 20.3 km: 10 km in the base price, then 3 started steps of 5 km.
        assertEquals("98.0", FutileUtils.getbignum(FutileUtils.getDriverMonery("20.3", prices.get(0)) + "", 1));
        // By time the estimate is 2 minutes a km: 41 minutes, 30 in the base, 2 steps of 10.
        String minutes = FutileUtils.getbignum(2 * Double.parseDouble("20.3") + "", 0);
        // With a scale of 0, getbignum gives no decimal point, so 40.6 becomes "41".
        assertEquals("41", minutes);
        // 50 + 2 × 15 = 80.
        assertEquals("80.0", FutileUtils.getbignum(FutileUtils.getDriverTimePrice(minutes, prices.get(1)) + "", 1));
    }

    @Test
    public void carEstimateAddsWaitingForTwoMinutesAKilometre() {
        PriceList car = JSON.parseArray("[{\"is_current_price\":\"1\",\"price\":\"12\",\"basic_distance\":\"3\","
                + "\"unit_distance_out_of_basic\":\"1\",\"unit_price_out_of_basic\":\"2.5\",\"free_waiting_time\":\"600\","
                + "\"unit_time_out_of_basic\":\"60\",\"unit_price_waiting\":\"0.5\"}]", PriceList.class).get(0);
        double dist = Double.parseDouble("10.4");
        // 12 + 8 km steps of 2.5, then 1200 s of which 600 are free: 10 minutes of 0.5.
        double price = FutileUtils.getDriverMonery("10.4", car);
        // The cast binds before the multiplication: (int) 10.4 is 10, and 10 × 120 gives 1200
        // seconds, which is two minutes a kilometre.
        price += FutileUtils.getWaitMoney("" + (int) dist * 120, car);
        // 7.4 km past the 3 base km starts 8 steps, so 12 + 20 + 5 = 37.
        assertEquals("37.0", FutileUtils.getbignum("" + price, 1));
    }

    @Test
    public void errandFeesOnWeightDistanceAndQueueTime() {
        // The errand table names its distance price unit_price_distance_out_of_basic, not
        // unit_price_out_of_basic as in the driver tables.
        PriceList send = JSON.parseObject("{\"knight_type\":\"1\",\"price\":\"10\",\"basic_distance\":\"3\","
                + "\"unit_distance_out_of_basic\":\"1\",\"unit_price_distance_out_of_basic\":\"2\",\"basic_weight\":\"5\","
                + "\"unit_weight_out_of_basic\":\"1\",\"unit_price_weight_out_of_basic\":\"1\"}", PriceList.class);
        // 8 kg is 3 over the 5 kg base, at 1 each, giving 3.
        double weightmoney = FutileUtils.getPtweightMoney("8", send);
        // 5.5 km is 2.5 over the 3 km base, which starts 3 steps of 2, giving 6.
        double distancemoney = FutileUtils.getPtdistanceMoney("5.5", send);
        // The sum is compared as a plain double string with no rounding, which works here because
        // 10 + 3 + 6 has no fraction.
        assertEquals("19.0", "" + (weightmoney + distancemoney + Double.parseDouble(send.getPrice())));

        // The table's times are in seconds, while getPtListPrice is given hours.
        PriceList queue = JSON.parseObject("{\"knight_type\":\"3\",\"price\":\"20\",\"basic_time\":\"3600\","
                + "\"unit_time_out_of_basic\":\"1800\",\"unit_price_time_out_of_basic\":\"10\"}", PriceList.class);
        // 3 hours, 1 free, then 4 half hours of 10.
        assertEquals("60.0", "" + (Double.parseDouble(queue.getPrice()) + FutileUtils.getPtListPrice("3", queue)));
    }

    @Test
    public void phoneCheckTakesElevenDigitMobileNumbers() {
        // Numbers starting 138 and 199 pass, while a leading 12, ten or twelve digits, or a letter
        // fail.
        assertTrue(FutileUtils.contentisphone("13812345678"));
        assertTrue(FutileUtils.contentisphone("19912345678"));
        assertFalse(FutileUtils.contentisphone("12345678901"));
        assertFalse(FutileUtils.contentisphone("1381234567"));
        assertFalse(FutileUtils.contentisphone("138123456789"));
        assertFalse(FutileUtils.contentisphone("1381234567a"));
    }
}
