/*
 * Holds app-wide settings in public statics: ad position IDs, on/off flags, and server endpoints.
 * Each endpoint getter indexes a two-element array with RUN_MODE, where index 0 is the test
 * address and index 1 the release address. The ad and module flags start at -1 and fall back to
 * their defaults until they are set to a positive value.
 */
package com.jalnedex;

public class Common {

    public static int APP_ID = 35;
    public static int PLAFORM_ID = 10;
    public static int STORE_TYPE = 2;
    public static int EXIT_TYPE = 1;
    public static int DEFAULT_AD_FLAG = 1;    //广告开关默认开启为1
    public static int DEFAULT_MODULE_FLAG = 1;    //模块开关默认开启为1
    /**
     * -1 means unset; getAdFlag treats any value of zero or below as unset, so AD_FLAG = 0 still
     * yields the default 1.
     */
    public static int AD_FLAG = -1;
    public static int MODULE_FLAG = -1;
    public static String textException = "";
    public static final String PLATFORM_AD_ID = "YOUR_AD_APP_ID";
    public static String BANNER_ID = "YOUR_BANNER_POS_ID";
    public static String INTERSTITIAL_ID = "YOUR_INTERSTITIAL_POS_ID";
    public static String SPLASH_ID = "YOUR_SPLASH_POS_ID";
    public static final String SPLASH_AD_DESC = "休闲游戏首选";

    /*登录服务器的接口地址，线下的地址 和 线上地址修改完后 编译的版本不一样*/
    private static final String LOGIN_ADDRESS_TEST = "http://test.studio.example/api/get_tp_user_info";
    private static final String LOGIN_ADDRESS_RELEASE = "http://game.studio.example/api/get_tp_user_info";
    private static final String NOTICE_ADDRESS_TEST = "http://test.studio.example/api/get_notice";
    private static final String NOTICE_ADDRESS_RELEASE = "http://game.studio.example/api/get_notice";
    private static final String EXCEPTION_HANDLE_ADDRESS_TEST = "http://test.studio.example/api/event";
    private static final String EXCEPTION_HANDLE_ADDRESS_RELEASE = "http://game.studio.example/api/event";
    private static final String PAY_CALLBACK_ADDRESS_TEST = "http://test.studio.example/api/pay_tp_cb";
    private static final String PAY_CALLBACK_ADDRESS_RELEASE = "http://game.studio.example/api/pay_tp_cb";
    /**
     * 测试环境=0，正式环境=1
     */
    public static int RUN_MODE = 1;
    /**
     * Only returned by getDebugMode; RUN_MODE alone picks the endpoints.
     */
    public static int DEBUG_MODE = 0;
    /**
     * The result is used as an array index, so RUN_MODE must be 0 or 1; any other value makes the
     * address getters throw ArrayIndexOutOfBoundsException.
     */
    public static int getCodeMode() {
        return RUN_MODE;
    }
    public static int getDebugMode() {
        return DEBUG_MODE;
    }

    /**
     * Element order must stay test then release to match RUN_MODE 0 and 1; for example, RUN_MODE 1
     * makes getLoginAddr return the release login address.
     */
    private static final String[] LOGIN_ADDR = new String[]{LOGIN_ADDRESS_TEST, LOGIN_ADDRESS_RELEASE};
    private static final String[] NOTICE_ADDR = new String[]{NOTICE_ADDRESS_TEST, NOTICE_ADDRESS_RELEASE};
    private static final String[] EXCEPTION_ADDR = new String[]{EXCEPTION_HANDLE_ADDRESS_TEST, EXCEPTION_HANDLE_ADDRESS_RELEASE};
    private static final String[] CALLBACK_ADDR = new String[]{PAY_CALLBACK_ADDRESS_TEST, PAY_CALLBACK_ADDRESS_RELEASE};

    public static String getLoginAddr() {
        return LOGIN_ADDR[getCodeMode()];
    }

    public static String getNoticeAddr() {
        return NOTICE_ADDR[getCodeMode()];
    }

    public static String getExceptionAddr() {
        return EXCEPTION_ADDR[getCodeMode()];
    }

    /**
     * Stores a single shared error text, and each call overwrites the previous one.
     */
    public static void setTextException(String err) {
        textException = err;
    }

    public static String getTextException() {
        return textException;
    }

    public static String getCallBackUrl() {
        return CALLBACK_ADDR[getCodeMode()];
    }

    public static int getAdFlag() {
        // Only a positive stored flag overrides: AD_FLAG 2 returns 2, while AD_FLAG -1 or 0
        // returns DEFAULT_AD_FLAG.
        return AD_FLAG > 0 ? AD_FLAG : DEFAULT_AD_FLAG;
    }

    public static int getModuleFlag() {
        // Same fallback rule as getAdFlag, applied to MODULE_FLAG.
        return MODULE_FLAG > 0 ? MODULE_FLAG : DEFAULT_MODULE_FLAG;
    }
}
