/* Stand-in for the Umeng share SDK: keeps the platform ids and keys it is given. */
package com.umeng.socialize;

public class PlatformConfig {

    public static String weixinId, weixinKey, qqId, qqKey;

    public static void setWeixin(String id, String key) {
        weixinId = id;
        weixinKey = key;
    }

    public static void setQQZone(String id, String key) {
        qqId = id;
        qqKey = key;
    }
}
