/*
 * String constants shared by the app, most of them keys for stored values. VBBaseActivity writes
 * the VIP flag through SPUtils under is_vip, so changing that constant's value makes reads miss a
 * flag saved under the old value.
 */
package com.galvenia.charging.mvp.base;

public class Configs {
    public final static String VERSION_HIDE = "yincang";
    public final static String APP_INFO_JSON = "APP_INFO_JSON";
    public final static String CHANNEL_ID = "Normal";
    public final static String CHANNEL_NAME = "Normal Notice";
    /*是否显示首次引导*/
    public final static String TOUR_GUIDE = "TOUR_GUIDE";
    /*是否开启自动充电*/
    public final static String AUTO_MATICALLY = "AUTO_MATICALLY";
    /*开启主页引导*/
    public final static String MAIN_START_NUM = "MAIN_START_NUM";
    /*开启功能引导*/
    public final static String PROJECT_START_NUM = "PROJECT_START_NUM";
    /*最近一次广告展示的时间*/
    public final static String SHOW_AD_TIME = "SHOW_AD_TIME";
    /*是否是VIP*/
    public final static String is_vip = "is_vip";
    /*VIP 倒计时时间*/
    public static final String VIP_COUNT_DOWN = "VIP_COUNT_DOWN";
    /*上次权限请求的时间*/
    public static final String NEXT_PERMISSIONS_TIME = "NEXT_PERMISSIONS_TIME";

    public static final String ADD_WALLAPLE = "ADD_WALLAPLE";

    public static final String POP_TYPE = "POP_TYPE";

    public static final String PHONE_RUBBISH_SIZE = "PHONE_RUBBISH_SIZE";
}
