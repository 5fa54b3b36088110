package com.vellalor.client.tools;

import android.os.Build;

import com.amap.api.location.AMapLocation;

public class Constants {
    public static AMapLocation location = null;

    /**
     * Empty until assigned at runtime; defaultkefuphone holds the fallback number.
     */
    public static String DJ_kefuphone="";

    public final static String customer_id = "customer_id";//Android : 存入Sharedpreferences中的cutomer_id
    public final static String account = "account";//Android : 存入Sharedpreferences 中的account
    public final static String password = "password";//Android : 存入Sharedpreferences 中的password
    public static final String receiveaddress = "receiveaddress";//Android : 存入Sharedpreferences 中的receiveaddress
    public static final String sendaddress = "sendaddress";//Android : 存入Sharedpreferences 中的sendaddress
    public final static String loginjson = "json";//Android : 存入Sharedpreferences中的loginjson
    public final static String notifications = "notifications";//Android : 存入Sharedpreferences中的notifications
    public final static String data = "data";//Android : 存入Sharedpreferences中的data
    public final static String lastSaveKmTime = "lastSaveKmTime";//Android : 存入Sharedpreferences中的lastSaveKmTime
    public final static String readmessageId = "readmessageId";//Android : 存入Sharedpreferences中的readmessageId


    /**
     * Kept by hand as strings, separately from the build configuration, so both must be updated
     * together.
     */
    public final static String VERSION_CODE = "118";
    public final static String VERSION_NAME = "5.6.8";
    public final static String dirname = "clientaction";
    public final static String dirnamefile = "/clientaction/";

    public final static String packagename = "com.example.client";//APK包名
    public final static String defaultkefuphone = "00000000000";//系统中默认客服电话
    public final static String SP_DOWNLOAD_PATH = "download.path";

    /**
     * Shares the 1/2/3 order-type scheme described on the next two constants.
     */
    public static final int DAI_JIA_PRICE = 1;

    public static final int PAO_TUI_PRICE = 2;//Android : 提交订单的时候   1代表 代驾    2代表跑腿    3 代表专线
    public static final int ZHUAN_CHE_PRICE = 3;//Android : 提交订单的时候   1代表 代驾    2代表跑腿    3 代表专线

    /**
     * Shares the value 2 with RE_PTFILLN_ACTIVITY, and RS_ADDRESS_CODE shares 1 with
     * RE_ADDRESS_CODE. Screens that start both kinds of request cannot tell the results apart by
     * request code alone.
     */
    public static final int RS_PTFILLN_ACTIVITY = 2;//Android : 搜索地址返回结果
    public static final int RS_ADDRESS_CODE = 1;//Android : 搜索地址返回结果

    public static final int PT_FILN_CODE = 9;//Android : 专区 选择城市
    public static final int PT_WEB_PRICE_CODE = 10;

    public static final int RE_PTFILLN_ACTIVITY = 2;//Android : 添加地址返回1
    public static final int RE_ADDRESS_CODE = 1;//Android : 添加地址返回1
    public static final int USER_ADDRESS_CODE = 8;//Android : 添加地址返回

    public final static String provincecompany = "中国西藏自治区拉萨市";
    public static String ComPany = "示例公司";

    public final static String knights_name = "配送员";//首页骑士名称
    public static String search_name = "";//用户搜索功能时的关键字
    /**
     * Each character is one stage code, so "1234" enables stages 1 to 4.
     */
    public final static String top_in_turn = "1234";//Android : 是否显示顶单的时间 int 1 2 3 4 五个阶段 1分钟 3分钟 5分钟  60分钟
    /**
     * search_radius and radius hold the same value as an int and a String, and they must be kept
     * in sync by hand.
     */
    public static int search_radius = 5;
    public static String radius = "5";

    public static String driver_type = "0";//Android : 司机状态 运营中心点击下发   1开通  -1不开通

    public static final String ORDER_SOURCE_OPERATOR = "0";//Android : 0-运营中心
    public static final String ORDER_SOURCE_ANDROID = "1";//Android : 1-安卓APP
    public static final String ORDER_SOURCE_IOS = "2";//Android : 2-苹果APP
    public static final String ORDER_SOURCE_WECHAT = "3";//Android : 3-微信司机写单（不能完成订单）
    public static final String ORDER_SOURCE_DRIVER_START = "4";//Android : 司机发单

    /**
     * Order status codes travel as strings. Compare them with equals; a reference comparison can
     * fail for strings that come from parsed responses.
     */
    public static final String ORDER_STATUS_REJECTED_BY_ALL = "0";//Android : 被拒
    public static final String ORDER_STATUS_WAITING = "1";//Android : 等待接单
    public static final String ORDER_STATUS_DRIVER_CONFIRMED = "2";//Android : 司机确定接单
    public static final String ORDER_STATUS_DRIVER_CANCEL = "3";//Android : 司机取消行程
    public static final String ORDER_STATUS_CUSTOMER_CANCEL = "4";//Android : 客户取消订单
    public static final String ORDER_STATUS_ON_SITE_WAITING = "5";//Android : 等待客户到场
    public static final String ORDER_STATUS_SERVICE_START = "6";//Android : 开始行程
    public static final String ORDER_STATUS_SERVICE_DONE = "7";//Android : 完成行程
    public static final String ORDER_STATUS_COMPLETED = "8";//Android : 订单结束
    public static final String ORDER_STATUS_COMMENTED = "9";//Android : 评论结束
    public static final String HELP_ME_HANDLE = "帮我办";

    public static final String DRIVER_STATUS_ONLINE = "0";//Android : 司机上线
    public static final String DRIVER_STATUS_GO_CUSTOMER = "1";//Android : 司机前往接驾
    public static final String DRIVER_STATUS_VALUETION = "2";//Android : 司机车内估价
    public static final String DRIVER_STATUS_SUBMIT = "3";//Android : 司机已经提交估价
    public static final String DRIVER_STATUS_OFFLINE = "4";//Android : 司机暂时下线
    public static final String DRIVER_STATUS_OFFLINE_FORCE = "5";//Android : 司机强制下线（排班时间结束）

    public static final String AppName = "示例快送";

    public static final String DRIVER_COULD_ACCEPT_ORDER = "1";//Android : 司机可以抢单
    public static final String DRIVER_CANNOT_ACCEPT_ORDER = "0";//Android : 司机不可以抢单
    public static final String DRIVER_DONNOT_HAVE_ORDER = "2";//Android : 司机没有上线

    public static final boolean has_yhq = true;
    public static final boolean has_video = true;
    public static boolean has_dj = true;
    public static boolean has_zc = true;
    public static boolean has_cj = true;
    public static boolean has_pt = true;

    public static String VIP_dj_name = "代驾";
    public static String VIP_cj_name = "城际专线";
    public static String VIP_car_name = "专车";
    public static String VIP_pt_name = "跑腿";

    public static final boolean action_company = false;

    /**
     * Built once when the class loads, from build properties of the device.
     */
    public static  String file = "手机型号: " + Build.MODEL+",\n" + "SDK版本:"
            + Build.VERSION.SDK+",\n" + "系统版本:"+ Build.VERSION.RELEASE;


    public static String WxAppid = "";//微信APPID
    public static boolean wxpayok = false;
}
