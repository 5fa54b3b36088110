// Stand-in for the qqtheme WheelPicker date helpers.
package cn.qqtheme.framework.util;

public class DateUtils {
    /** Two digits at least: 7 -> "07". */
    public static String fillZero(int number) {
        return number < 10 ? "0" + number : String.valueOf(number);
    }
}
