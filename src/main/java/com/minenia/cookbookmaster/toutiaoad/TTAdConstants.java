/*
 * Holds the ad app ID and the splash and personal-centre ad slot IDs as shared string constants.
 */
package com.minenia.cookbookmaster.toutiaoad;

public class TTAdConstants {

    // 穿山甲分配的appid
    public static final String TT_AD_APP_ID = "YOUR_TT_AD_APP_ID";

    // 首页开屏广告代码位
    public static final String TT_SPLASH_CODE_ID = "YOUR_TT_SPLASH_CODE_ID";

    // 个人中心模板广告代码位
    public static final String TT_MINE_CODE_ID = "YOUR_TT_MINE_CODE_ID";

}
