/*
 * Static helpers that move between date-time strings, Unix epoch seconds held as decimal strings,
 * and readable durations, plus lists of half-hour slot labels. Most conversions chain through
 * getTime (string to seconds) and toDate (seconds to string); datetoDate and getdataaddminute
 * combine the two. Every call builds its own SimpleDateFormat, so nothing is shared between calls,
 * and the default time zone and locale apply. Parse failures are usually printed and turned into
 * null or a fallback. toDate does not catch a non-numeric input.
 */
package com.vellalor.client.tools;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimeUtils {
    //传入时间返回时间戳
    public static String getTime(String user_time, String dataPattern) {
        SimpleDateFormat sdfStart = new SimpleDateFormat(dataPattern);
        String str = null;
        try {
            long lStart = sdfStart.parse(user_time).getTime();
            // Keeping the first ten digits of the millisecond value equals dividing by 1000 only
            // while that value has 13 digits. For example, 1700000000123 becomes "1700000000".
            str = String.valueOf(lStart).substring(0, 10);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

    //返回现在时间戳日期
    public static String getnowtimedata() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String now = format.format(new Date());
        String str = null;
        try {
            // Formatting to yyyy-MM-dd and parsing back drops the time of day, so the result is
            // local midnight today, in seconds.
            long lStart = format.parse(now).getTime();
            str = String.valueOf(lStart).substring(0, 10);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

    //返回现在时间戳时间 yyyy-MM-dd HH:mm:ss
    public static String getnowtime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String now = format.format(new Date());
        String str = null;
        try {
            long lStart = format.parse(now).getTime();
            // The round trip through the pattern drops milliseconds. Dividing by 1000 gives
            // seconds without relying on a digit count.
            str = String.valueOf(lStart / 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

    // 把时间戳转换成想要转换的类型时间
    public static String toDate(String time, String dataPattern) {
        // The input is seconds, so it is scaled to milliseconds. A null or non-numeric string
        // throws NumberFormatException here, uncaught.
        long i = new Long(time) * 1000;
        Date d = new Date(i);
        SimpleDateFormat dataFormat = new SimpleDateFormat(dataPattern);
        return dataFormat.format(d);
    }

    // 把时间戳转换成时间类型yyyy-MM-dd HH:mm:ss
    public static String toDate(String time) {
        return toDate(time, "yyyy-MM-dd HH:mm:ss");
    }

    // 把想要转换的时间转换成yyyy-MM-dd HH:mm:ss 或年月日 或 时分秒时间
    public static String datetoDate(String time, String outPattern) {
        // For blank input, the current time of day is returned and outPattern is ignored.
        if (time == null || time.trim().isEmpty()) {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
            String str = format.format(new Date());
            return str;
        } else if (time.length() == 16) {
            outPattern = "yyyy-MM-dd HH:mm";
        } else if (time.length() == 19) {
            outPattern = "yyyy-MM-dd HH:mm:ss";
        } else if (time.length() == 8) {
            outPattern = "HH:mm:ss";
        }
        // The current time in the chosen pattern is the fallback if parsing below fails. On
        // success, parsing and reformatting with the same pattern normalises the input.
        String str = getdata(outPattern);
        try {
            SimpleDateFormat format = new SimpleDateFormat(outPattern);
            long lSrartTime = format.parse(time).getTime();
            str = format.format(lSrartTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    // 把想要转换的时间转换成通过outPattern设定
    public static String datetoDate(String time, String inPattern, String outPattern) {
        String str;
        // If time does not match inPattern, getTime yields null and toDate then throws
        // NumberFormatException.
        str = toDate(getTime(time, inPattern), outPattern);
        return str;
    }

    //获取现在时间通过 dataPattern指定
    public static String getdata(String dataPattern) {
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat(dataPattern);
        String dateString = formatter.format(currentTime);
        return dateString;
    }

    //传入时间+分钟返回时间
    public static String getdataaddminute(String data, String minutes) {
        try {
            int min = Integer.parseInt(minutes);
            String time = getTime(data, "yyyy-MM-dd HH:mm:ss");
            long lstart = Long.parseLong(time);
            // min * 60 is computed in int, which limits it to about 35.7 million minutes. As an
            // example, "90" adds 5400 seconds. A bad minute string or an unparseable date is
            // caught and returns null.
            lstart = lstart + min * 60;
            String docontime = toDate("" + lstart);
            return docontime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //传入时间获取时间与当前时间的时间差
    public static String getdataTimeflag(String data, String flag) {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String str = null;
        try {
            Date newdata = format.parse(data);
            Date nowdata = new Date(System.currentTimeMillis());
            // The difference is positive when data lies in the future.
            long abc = newdata.getTime() - nowdata.getTime();
            long second = abc / 1000;
            long minutes = second / 60;
            long hour = minutes / 60;
            long day = hour / 24;
            // For "days", anything under an hour ahead, including past times, gives "0", and 1 to
            // 23 hours gives "1". From 24 hours on, the result is whole days, so 50 hours gives
            // "2". Any other flag returns the signed seconds.
            if (flag.equals("days")) {
                str = "0";
                if (second >= 60) {
                    if (minutes >= 60) {
                        if (hour < 24) {
                            str = "1";
                        } else {
                            str = "" + day;
                        }
                    }
                }
            } else str = "" + second;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return str;
    }

    //传入时间与当前时间的时间差
    public static String getTimelag(String Timedata) {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String str = null;
        try {
            Date newdata = format.parse(Timedata);
            Date nowdata = new Date(System.currentTimeMillis());
            // A time in the future gives negative seconds, which fall into the first branch.
            long abc = nowdata.getTime() - newdata.getTime();
            //时间差秒
            long second = abc / 1000;
            if (second < 60) {
                return second + "秒前";
            }
            //时间差分钟
            long minutes = second / 60;
            if (minutes < 60) {
                return minutes + "分钟前";
            }
            //时间差小时
            long hour = minutes / 60;
            if (hour < 24) {
                return hour + "小时前";
            }
            //时间差天
            long day = hour / 24;
            if (day < 31) {
                return day + "天前";
            }
            //时间差月
            long month = day / 30;
            if (month < 12) {
                return month + "月前";
            }
            //时间差年
            long year = month / 12;
            return year + "年前";
        } catch (Exception e) {
            e.printStackTrace();
        }

        return str;
    }

    //分秒转换 例：01:30:00
    public static String FormatTimesec(int timeSeconds) {
        //处理时间
        final int second = timeSeconds % 60;
        // Minutes are not wrapped at 60, and ":00" is always appended. For example, 90 gives
        // "01:30:00".
        timeSeconds = (timeSeconds - second) / 60;
        return getmitime(timeSeconds) + ":" + getmitime(second) + ":00";
    }

    //时分秒转换 例： 01:01:01
    public static String FormatTime(int timeSeconds) {
        //处理时间
        final int second = timeSeconds % 60;
        timeSeconds = (timeSeconds - second) / 60;
        // Hours are left unbounded. For example, 3661 gives "01:01:01".
        int minute = timeSeconds % 60;
        timeSeconds = (timeSeconds - minute) / 60;
        int hour = timeSeconds;
        return getmitime(hour) + ":" + getmitime(minute) + ":" + getmitime(second);
    }

    //秒数转化为  例 1时1分钟  或 1分钟
    public static String FormatTime2(int timeSeconds) {
        //处理时间
        final int second = timeSeconds % 60;
        timeSeconds = (timeSeconds - second) / 60;
        int minute = timeSeconds % 60;
        timeSeconds = (timeSeconds - minute) / 60;
        int hour = timeSeconds;
        // Leftover seconds are dropped. For example, 3725 gives "1时2分钟", and 59 gives "0分钟".
        if (hour == 0) {
            return minute + "分钟";
        } else {
            return hour + "时" + minute + "分钟";
        }
    }

    private static String getmitime(int time) {
        // Zero is returned as a single "0", and only 1 to 9 get a leading zero. So
        // FormatTime(3600) gives "01:0:0".
        if (time == 0) {
            return "" + time;
        } else if (time < 10) {
            return "0" + time;
        } else return "" + time;
    }

    //获取可选时间
    public static ArrayList<String> getFitTime() {
        List<Date> dates = new ArrayList<>();
        //用指定的时分秒 建立calendar
        Calendar c = Calendar.getInstance();
        //当前时间
        Date date = new Date();
        //分钟超过10则从下一整点开始，否则从本小时30分开始
        boolean bl = date.getMinutes() + 20 > 30;

        int fit = bl ? 1 : 0;
        // btt applies to every hour, not just the first. At minute 5 of hour 14, the slots run
        // 14:30, 15:00, and so on up to 00:00. At minute 40, they run 15:00, 15:30, and so on up
        // to 23:30. From minute 11 of hour 23 the loop never runs, which is why isEmpty is checked
        // below.
        int btt = fit != 0 ? 0 : 30;
        for (int i = date.getHours() + fit; i < 24; i++) {
            // Calendar.set takes year, month index, day, hour, minute and second. The fixed date
            // is irrelevant because only hours and minutes are formatted.
            c.set(1, 1, 1, i, btt, 0);
            Date dt1 = c.getTime();
            c.add(Calendar.MINUTE, 30);
            Date dt2 = c.getTime();
            dates.add(dt1);
            dates.add(dt2);
        }
        ArrayList<String> lists = new ArrayList<>();
        //格式化时间
        SimpleDateFormat df = new SimpleDateFormat("HH点mm分");
        for (Date date1 : dates) {
            lists.add(df.format(date1));
        }
        //最后一个等于00点00分不显示
        boolean su = !lists.isEmpty() && lists.get(lists.size() - 1).equals("00点00分");
        if (su) {
            lists.remove(lists.size() - 1);
        }
        return lists;
    }

    //获取全部时间
    public static ArrayList<String> getAllFitTime() {
        List<Date> dates = new ArrayList<>();
        //用指定的时分秒 建立calendar
        Calendar c = Calendar.getInstance();
        for (int i = 0; i < 24; i++) {
            // This always yields 48 labels, from 00点00分 to 23点30分, and none is removed.
            c.set(1, 1, 1, i, 00, 0);
            Date dt1 = c.getTime();
            c.add(Calendar.MINUTE, 30);
            Date dt2 = c.getTime();
            dates.add(dt1);
            dates.add(dt2);
        }
        ArrayList<String> lists = new ArrayList<>();
        //格式化时间
        SimpleDateFormat df = new SimpleDateFormat("HH点mm分");
        for (Date date1 : dates) {
            lists.add(df.format(date1));
        }
        return lists;
    }
}
