/*
 * Integer codes that tag messages returned to Unity, grouped in thousand blocks: 1001–1006,
 * 2001–2006 plus 2013–2014, 3001–3004, 4001, 6001, 7001, 8001–8002 and 9001–9009.
 * UnityYodo1ImpubicProtect writes the 9000-block values into the resulType key of every JSON
 * message it sends. A single Unity receiver can therefore tell which operation a message answers.
 * Every value must stay distinct from every other value.
 */
package com.drateno.android.sdk.unity;

/**
 * The type Unity flag.
 */
public class UnityFlag {

    /*
     * 内购
     * */
    public static final int FLAG_PAY = 2001;
    public static final int FLAG_RESTORE_PRODUCT = 2002;
    public static final int FLAG_QUERY_PRODUCT = 2003;
    public static final int FLAG_VERIFY_PRODUCT = 2004;
    public static final int FLAG_MISS_ORDER = 2005;
    /**
     * 2013 and 2014 sit in the 2000 block but outside the 2001–2006 run, so a new code in this
     * block must avoid them as well as 2006.
     */
    public static final int FALG_SENDGOODS = 2013;
    public static final int FALG_SENDGOODSFAIL = 2014;

    public static final int FLAG_QUERYSUBSCRIPTIONS = 2006;


    public static final int FLAG_SHARE = 4001;

    public static final int FLAG_LOGIN = 3001;
    public static final int FLAG_LOGOUT = 3002;
    public static final int FLAG_CHANGE_ACCOUNT = 3003;
    public static final int FLAG_CHANGE_REGIST = 3004;


    /**
     * The constant FLAG_BANNER.
     */
    public static final int FLAG_BANNER = 1001;
    /**
     * The constant FLAG_VIDEO.
     */
    public static final int FLAG_VIDEO = 1002;
    /**
     * The constant FLAG_INTERSTITIAL.
     */
    public static final int FLAG_INTERSTITIAL = 1003;

    /**
     * The constant FLAG_IAP_INTERSTITIAL.
     */
    public static final int FLAG_IAP_INTERSTITIAL = 1004;

    /**
     * The constant FLAG_SPLASH.
     */
    public static final int FLAG_SPLASH = 1005;

    public static final int FLAG_NATIVE = 1006;


    /*
     * 云存储
     * */
    public static final int FLAG_CLOUD = 6001;

    public static final int FLAG_VERIFY = 7001;

    public static final int FLAG_PRIVATE = 8001;

    public static final int FLAG_PRIVATE_UPDATE = 8002;

    /*
     * 防沉迷
     * */
    public static final int FLAG_IMPUBIC_PROTECT_INDENTIIFY_USER = 9001;

    /**
     * 9002, 9003 and 9009 all come from the one listener registered in startPlaytimeKeeper, and
     * the receiver tells those three events apart only by these values.
     */
    public static final int FLAG_IMPUBIC_PROTECT_PLAYTIME_CONSUME = 9002;

    public static final int FLAG_IMPUBIC_PROTECT_PLAYTIME_OVER = 9003;

    public static final int FLAG_IMPUBIC_PROTECT_VERIFY_PAYMENT = 9004;

    public static final int FLAG_IMPUBIC_PROTECT_QUERY_REMAINING_TIME = 9005;

    public static final int FLAG_IMPUBIC_PROTECT_QUERY_REMAINING_COST = 9006;

    public static final int FLAG_IMPUBIC_PROTECT_QUERY_TEMPLETE_CONFIG = 9007;

    public static final int FLAG_IMPUBIC_PROTECT_CREATE_SYSTEM = 9008;

    public static final int FLAG_IMPUBIC_PROTECT_REMAIN_TIME_TIPS = 9009;
}
