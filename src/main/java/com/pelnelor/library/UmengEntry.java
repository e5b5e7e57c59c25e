/*
 * Reads QQ and WX ids and keys from meta-data through Utils and registers them with
 * PlatformConfig. The QQ id comes from Utils.getMetaIntValue and is turned into a string.
 */
package com.pelnelor.library;

import android.content.Context;

import com.umeng.socialize.PlatformConfig;

public class UmengEntry {

	public static void allocation(Context context) {
		String QQ_APPID = String.valueOf(Utils.getMetaIntValue(context, "QQ_ID"));
		String QQ_APPKEY = Utils.getMetaValue(context, "QQ_KEY");
		String WX_APPID = Utils.getMetaValue(context, "WX_ID");
		String WX_APPKEY = Utils.getMetaValue(context, "WX_KEY");

		PlatformConfig.setWeixin(WX_APPID, WX_APPKEY);
		// 微信 appid appsecret
		PlatformConfig.setQQZone(QQ_APPID, QQ_APPKEY);
		// QQ和Qzone appid appkey
	}
}
