/*
 * Reads device, SIM, cell, network, storage and app details from Android system services and
 * returns them, mostly as strings or 0/1 flags. Nearly every method looks up its service through
 * PublicData.appContext on each call, so that context must be set before those methods run. The
 * only state kept between calls is the cached user agent. Some methods build on others: getUUID
 * hashes the Android ID, IMEI and SIM serial, getSimOperator names the carrier from
 * getOperatorCode, and getIP picks between interface enumeration and the Wi-Fi connection info.
 */
package com.privelin.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.CellInfo;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.privelin.data.PublicData;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.apache.http.conn.util.InetAddressUtils;

public class DeviceUtil {

	/****
	 * 获得手机型号
	 * @return
	 */
	public static String getPhoneModel() {
		return  Build.MODEL;
	}

	/****
	 * 获得手机品牌
	 * @return
	 */
	public static String getPhoneBrand() {
		return  Build.BRAND;
	}
	/****
	 * 获得手机SDK版本信息
	 * 25为Android7.1,14为Android4.0
	 * @return
	 */
	public static int getBuildLevel() {
		return Build.VERSION.SDK_INT;
	}

	/****
	 * 获得手机版本信息
	 * @return
	 */
	public static String getBuildVersion() {
		return "Android "+Build.VERSION.RELEASE;
	}

	/**
	 * 获取应用版本名
	 */
	public static String getVersionName(){
		// Stays "" when the package lookup throws; a null versionName becomes the text "null"
		// through String.valueOf.
		String version = "";
		try {
			PackageManager packageManager = PublicData.appContext.getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(PublicData.appContext.getPackageName(),0);
			version = String.valueOf(packInfo.versionName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}
	/**
	 * 获取Android_ID
	 */
	public static String getAndroid_ID(){
		return Settings.System.getString(PublicData.appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * 获取UUID
	 */
	public static String getUUID(){
		// The most significant half of the UUID is the Android ID hash. The low half ORs the IMEI
		// hash shifted into the upper 32 bits with the SIM serial hash widened to long. getSimNum
		// already turns an empty serial into "".
		String tmDevice = DeviceUtil.getIMEI();
		// Without an IMEI its hash counts as 0.
		if (tmDevice == null) {
			tmDevice = "";
		}
		String tmSerial  = DeviceUtil.getSimNum();
		String Android_ID  = DeviceUtil.getAndroid_ID();
		UUID deviceUuid = new UUID(Android_ID.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
		return deviceUuid.toString();
	}

	/****
	 * 获取手机IMEI
	 * @return
	 */
	public static String getIMEI(){
		TelephonyManager telephonyManager = (TelephonyManager) PublicData.appContext.getSystemService( Context.TELEPHONY_SERVICE );
		return telephonyManager.getDeviceId();
	}


	/**
	 * 获取SIM卡序列号
	 * */
	public static String getSimNum(){
		TelephonyManager telephonyManager = (TelephonyManager) PublicData.appContext.getSystemService(Context.TELEPHONY_SERVICE);
		String simNum = telephonyManager.getSimSerialNumber();
		if(TextUtils.isEmpty(simNum)){
			simNum = "";
		}
		return simNum;
	}

	/**
	 * 是否是漫游
	 */
	public static int getRoaming(){
		// Maps the roaming flag to 1 or 0 so it can be sent as a number.
		TelephonyManager telephonyManager = (TelephonyManager) PublicData.appContext.getSystemService( Context.TELEPHONY_SERVICE );
        boolean isRoaming = telephonyManager.isNetworkRoaming();
		if (isRoaming){
			return 1;
		}else {
			return 0;
		}
	}

	/**
	 * 获取IMSI
	 */
	public static String getIMSI(){
		TelephonyManager mTelephonyMgr = (TelephonyManager) PublicData.appContext.getSystemService( Context.TELEPHONY_SERVICE );
		return  mTelephonyMgr.getSubscriberId();
	}

	/**
	 * 获取MCC+MNC
	 */
	public static String getNetworkOperator(){
		TelephonyManager telephonyManager = (TelephonyManager) PublicData.appContext.getSystemService( Context.TELEPHONY_SERVICE );
		return  telephonyManager.getNetworkOperator();
	}

	/**
	 * 获取LAC,CID,SID
	 */
	public static String getCell(){

//		BID: CdmaCellLocation: 只在CDMA网络下起作用;
//		CID: GsmCellLocation: GSM网络下,小区编号是16位的,范围是0~65535,有效范围是0~0xffff. WCDMA是28位.
//		LAC: GsmCellLocation: 只在GSM网络下起作用;
//		NID: CdmaCellLocation: 只在CDMA网络下起作用;
//		SID: CdmaCellLocation: 只在CDMA网络下起作用;
		TelephonyManager telephonyManager = (TelephonyManager) PublicData.appContext.getSystemService( Context.TELEPHONY_SERVICE );
		// Each field starts at 0, so any value a branch does not fill is reported as 0.
		int CID=0;
		int LAC=0;
		int SID=0;
		// Any phone type other than CDMA, including GSM, takes the GsmCellLocation branch.
		if ( telephonyManager.getPhoneType()==TelephonyManager.PHONE_TYPE_CDMA ){
			//电信
			CdmaCellLocation cLocation2 = (CdmaCellLocation)telephonyManager.getCellLocation();
			// On CDMA the base station ID is reported as CID and the network ID as LAC, so both
			// networks fit the same two-key JSON.
			CID = cLocation2.getBaseStationId();
			LAC= cLocation2.getNetworkId();
			SID= cLocation2.getSystemId();
		}else {
			//移动联通
			GsmCellLocation location = (GsmCellLocation) telephonyManager.getCellLocation();
			// Without a cell, as on a Wi-Fi-only device, both stay 0.
			if (location != null) {
				CID = location.getCid();
				LAC = location.getLac();
			}
		}
		// Builds the JSON by hand, e.g. LAC 4120 and CID 12345 give {"LAC":4120,"CID":12345}.
		return "{\"LAC\":"+LAC+",\"CID\":"+CID+"}";
	}

	/**
	 * 获取cellList
	 */
	public static String getListCell(){
		TelephonyManager telephonyManager = (TelephonyManager) PublicData.appContext.getSystemService( Context.TELEPHONY_SERVICE );

		List<NeighboringCellInfo> list = telephonyManager.getNeighboringCellInfo();

		int LAC,CID,BSSS;
		StringBuilder stb= new StringBuilder();

		// An empty or missing neighbour list gives "" rather than "[]".
		if (list != null && !list.isEmpty()){
			stb.append("[");
			for (NeighboringCellInfo cellInfo: list){
				CID= cellInfo.getCid();
				LAC= cellInfo.getLac();
				// ASU 换算为 dBm
				BSSS= (cellInfo.getRssi() * 2 - 113);
				// Every entry ends with a comma, so two cells give "[{...},{...},".
				stb.append("{\"LAC\":"+LAC+",\"CID\":"+CID+",\"BSSS\":"+BSSS+"},");
			}
			// Turns the last trailing comma into the closing bracket. This runs only inside the
			// non-empty branch, so the builder always has a character to overwrite.
			stb.setCharAt(stb.length()-1, ']');
		}

		return  stb.toString();
	}

	/**
	 * 获取CellInfoList
	 */
	public static void getPhoneStateListener(){
		TelephonyManager mTelephonyManager = (TelephonyManager)PublicData.appContext.getSystemService(Context.TELEPHONY_SERVICE);
		// Each override only hands its argument to the superclass.
		PhoneStateListener mPhoneStateListener = new PhoneStateListener() {
			@Override
			public void onCellLocationChanged(CellLocation location) {
				super.onCellLocationChanged(location);
			}

			@Override
			public void onSignalStrengthsChanged(SignalStrength signalStrength) {
				super.onSignalStrengthsChanged(signalStrength);
			}

			@Override
			public void onCellInfoChanged(List<CellInfo> cellInfo) {
				super.onCellInfoChanged(cellInfo);
			}
		};
	}

	/**
	 * 获取屏幕分辨率
	 */
	public static String getScreen() {
		WindowManager wm = (WindowManager) PublicData.appContext.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();

		int width, height;
		Point point = new Point();

		display.getSize(point);
		width = point.x;
		height = point.y;

		// Height comes first, so a 1080 by 1920 size reads "1920x1080".
		return height+"x"+width;
	}

	/**
	 * 获取手机网络类型
	 */
	public static String getAPNType(){
		// Also returned for an active network that is neither Wi-Fi nor mobile, since only those
		// two types change the value.
		String netType = "nono_connect";//未连接
		ConnectivityManager connMgr = (ConnectivityManager) PublicData.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		if (networkInfo == null) {
			return netType;
		}
		int nType = networkInfo.getType();
		if (nType == ConnectivityManager.TYPE_WIFI) {
			netType = "wifi";
		} else if (nType == ConnectivityManager.TYPE_MOBILE) {
			int nSubType = networkInfo.getSubtype();
			TelephonyManager mTelephony = (TelephonyManager)PublicData.appContext.getSystemService( Context.TELEPHONY_SERVICE);
			// Only LTE maps to 4G and only UMTS, HSDPA and EVDO_0 map to 3G. Both remaining
			// branches assign "2G", so every other mobile subtype is reported as 2G.
			if (nSubType == TelephonyManager.NETWORK_TYPE_LTE) {
				netType = "4G";
			} else if (nSubType == TelephonyManager.NETWORK_TYPE_UMTS
					|| nSubType == TelephonyManager.NETWORK_TYPE_HSDPA
					|| nSubType == TelephonyManager.NETWORK_TYPE_EVDO_0) {
				netType = "3G";
			} else if (nSubType == TelephonyManager.NETWORK_TYPE_GPRS
					|| nSubType == TelephonyManager.NETWORK_TYPE_EDGE
					|| nSubType == TelephonyManager.NETWORK_TYPE_CDMA
					&& !mTelephony.isNetworkRoaming()) {
				netType = "2G";
			} else {
				netType = "2G";
			}
		}
		return netType;
	}

	/**
	 * 获取应用名称
	 */
	public static String getAppName() {
		String Name = "";
		try {
			PackageManager packageManager = PublicData.appContext.getPackageManager();
			ApplicationInfo applicationInfo = packageManager.getApplicationInfo(PublicData.appContext.getPackageName(), 0);
			// Stays "" when the package is not found.
			Name = (String) packageManager.getApplicationLabel(applicationInfo);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return Name;
	}
	/**
	 * 获取WiFi真实MAC地址
	 */
	public static String getMacAddress() {
		WifiManager wifi = (WifiManager)PublicData.appContext.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		return info.getMacAddress();
	}

	/**
	 * Cache for getUserAgent. Once it holds a non-empty value, it is returned unchanged for the
	 * rest of the process.
	 */
	private static String userAgent = null;

	/**获取Bluetooth MAC*/
	public static String getBluetoothAddress() {
		String btMac = "";
		BluetoothAdapter bAdapt = BluetoothAdapter.getDefaultAdapter();
		// Returns a text marker instead of an address when there is no adapter or Bluetooth is
		// off.
		if (bAdapt != null && bAdapt.isEnabled()) {
			btMac = bAdapt.getAddress();
		}else{
			btMac = "No Bluetooth Device!";
		}
		return btMac;
	}
	/**获取ip*/
	public static String getIP(){
		String ip=null;
		ConnectivityManager conMann;
		conMann=(ConnectivityManager)PublicData.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobileNetworkInfo=conMann.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiNetworkInfo=conMann.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// Mobile data is checked before Wi-Fi. The result is null when neither is connected.
		if(mobileNetworkInfo != null && mobileNetworkInfo.isConnected()){
			ip=getLocalIpAddress();
		}else if(wifiNetworkInfo != null && wifiNetworkInfo.isConnected()){
			WifiManager wifiManager=(WifiManager)PublicData.appContext.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo=wifiManager.getConnectionInfo();
			int ipadd=wifiInfo.getIpAddress();
			// WifiInfo gives the IPv4 address as an int, which intToIp turns into dotted text.
			ip=intToIp(ipadd);
		}
		return ip;
	}

	/**
	 * Reads the lowest byte first, so 0x0100A8C0 becomes 192.168.0.1.
	 */
	private static String intToIp(int i){
		StringBuilder sb=new StringBuilder();
		sb.append(i&0xff).append(".");
		sb.append((i>>8)&0xff).append(".");
		sb.append((i>>16)&0xff).append(".");
		sb.append((i>>24)&0xff);
		return sb.toString();
	}
	/**
	 * Walks every interface and its addresses in enumeration order. It returns the first
	 * non-loopback address that is IPv4, skipping IPv6 ones. The result is null when none is found
	 * or enumeration throws SocketException.
	 */
	private static String getLocalIpAddress(){
		String ip=null;
		try {
			List<NetworkInterface> nilist=Collections.list(NetworkInterface.getNetworkInterfaces());
			for (NetworkInterface ni:nilist){
				List<InetAddress> ialist=Collections.list(ni.getInetAddresses());
				for (InetAddress address:ialist){
					if (!address.isLoopbackAddress()){
						ip=address.getHostAddress();
						if (InetAddressUtils.isIPv4Address(ip)){
							return ip;
						}
					}
				}
			}
		}catch (SocketException ex){
			ex.printStackTrace();
		}
		return null;
	}


	/**
	 * 获取服务商
	 *
	 * @return
	 */
	public static String getOperatorCode() {
		TelephonyManager telManager = (TelephonyManager) PublicData.appContext.getSystemService(Context.TELEPHONY_SERVICE);
		return telManager.getSimOperator();
	}

	/**
	 * 获取 getSimOperator服务商
	 */
	public static String getSimOperator() {
		TelephonyManager telManager = (TelephonyManager) PublicData.appContext.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = DeviceUtil.getOperatorCode();
		String simOperator = "";

		// Maps known operator codes to carrier names. Any other code leaves simOperator empty.
		switch (operator) {
			case "46000":
			case "46002":
			case "46007":
				simOperator = "中国移动";
				break;
			case "46001":
			case "46006":
				simOperator = "中国联通";
				break;
			case "46003":
			case "46005":
			case "46011":
				simOperator = "中国电信";
				break;
			default:
				break;
		}

		// The mapped name and the SIM operator name are joined by a space. An unmapped code
		// therefore gives a leading space, e.g. " " followed by the operator name.
		return simOperator + " " + telManager.getSimOperatorName();
	}
	/**
	 * 获取getSimCountryIso 国家
	 */
	public static String getOperatorCountry() {
		TelephonyManager telManager = (TelephonyManager) PublicData.appContext.getSystemService(Context.TELEPHONY_SERVICE);
		return telManager.getSimCountryIso();
	}

	/**
	 * 获取网络类型
	 */
	public static String getNetType() {
		String netType = "";
		TelephonyManager mTelephony = (TelephonyManager)PublicData.appContext.getSystemService( Context.TELEPHONY_SERVICE);
		// Reads the network type straight from telephony, so it reports the radio type even when
		// Wi-Fi is the active connection.
		int nSubType = mTelephony.getNetworkType();
		// Types not listed in any branch, including unknown ones, leave netType as "".
		if (nSubType == TelephonyManager.NETWORK_TYPE_UMTS
				|| nSubType == TelephonyManager.NETWORK_TYPE_HSDPA
				|| nSubType == TelephonyManager.NETWORK_TYPE_EVDO_0
				|| nSubType == TelephonyManager.NETWORK_TYPE_EVDO_A
				|| nSubType == TelephonyManager.NETWORK_TYPE_HSUPA
				|| nSubType == TelephonyManager.NETWORK_TYPE_EVDO_B
				|| nSubType == TelephonyManager.NETWORK_TYPE_EHRPD
				|| nSubType == TelephonyManager.NETWORK_TYPE_HSPAP){
			netType = "3G";
		} else if (nSubType == TelephonyManager.NETWORK_TYPE_LTE) {//联通的3G为UMTS或HSDPA，移动和联通的2G为GPRS或EGDE，电信的2G为CDMA，电信的3G为EVDO
			netType = "4G";
		} else if (nSubType == TelephonyManager.NETWORK_TYPE_GPRS
				|| nSubType == TelephonyManager.NETWORK_TYPE_EDGE
				|| nSubType == TelephonyManager.NETWORK_TYPE_CDMA
				|| nSubType == TelephonyManager.NETWORK_TYPE_IDEN
				|| nSubType == TelephonyManager.NETWORK_TYPE_1xRTT) {
			netType = "2G";
		}
		return netType;
	}

	/**
	 * 检测SD卡是否存在
	 */
	public static int checkSDCard() {
		int SDflg = 0;
		String flag = Environment.getExternalStorageState();
		// Only a fully mounted state counts as present; other states, such as read-only, give 0.
		if (flag.equals(Environment.MEDIA_MOUNTED)) {
			// 存在
			SDflg = 1;
		} else {
			// 不存在
			SDflg = 0;
		}
		return SDflg;
	}

	/**
	 * 获取手机SD卡总容量
	 */
	public static String getSDTotalSize(){
		File path = Environment.getExternalStorageDirectory();
		StatFs stat = new StatFs(path.getPath());
		// Total bytes are block size times block count. The platform Formatter turns them into a
		// readable size.
		long blockSize = stat.getBlockSize();
		long totalBlocks = stat.getBlockCount();
		return Formatter.formatFileSize(PublicData.appContext, blockSize * totalBlocks);
	}

	/**
	 * 获取手机SD卡可用容量
	 */
	public static String getSDAvailableSize(){
		File path = Environment.getExternalStorageDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		// Uses the blocks free to apps rather than every free block.
		long availableBlocks = stat.getAvailableBlocks();
		return Formatter.formatFileSize(PublicData.appContext, blockSize * availableBlocks);
	}

	/**
	 * 获取手机Rom总容量
	 */
	private String getRomTotalSize(){
		// Measures the internal data partition instead of external storage, with the same block
		// arithmetic as the SD card methods.
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long totalBlocks = stat.getBlockCount();
		return Formatter.formatFileSize(PublicData.appContext, blockSize * totalBlocks);
	}

	/**
	 * 获取手机Rom可用容量
	 */
	private String getRomAvailableSize(){
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		return Formatter.formatFileSize(PublicData.appContext, blockSize * availableBlocks);
	}

	/**
	 * "#0" prints whole numbers only and "#0.#" keeps at most one fraction digit. Both formatters
	 * are shared by every call to formatFileSize.
	 */
	private static DecimalFormat fileIntegerFormat = new DecimalFormat("#0");
	private static DecimalFormat fileDecimalFormat = new DecimalFormat("#0.#");
	/**
	 * Divides by the largest unit the size reaches: 1536 gives "1.5K", or "2K" when isInteger is
	 * true, because DecimalFormat rounds half to even. A size of 0 or below skips the byte branch
	 * and is printed in K, so 0 gives "0K".
	 */
	public static String formatFileSize(long size, boolean isInteger) {
		DecimalFormat df = isInteger ? fileIntegerFormat : fileDecimalFormat;
		String fileSizeString;
		if (size < 1024 && size > 0) { //大于0字节，小于1K
			fileSizeString = df.format((double) size) + "B";
		} else if (size < 1048576) {//小于1M
			fileSizeString = df.format(size / 1024.0) + "K";
		} else if (size < 1073741824) {//大于等于1M，小于1G
			fileSizeString = df.format(size / 1048576.0) + "M";
		} else {//大于等于1G
			fileSizeString = df.format(size / 1073741824.0) + "G";
		}
		return fileSizeString;
	}

	public static boolean hasSimCard() {
		TelephonyManager telMgr = (TelephonyManager) PublicData.appContext.getSystemService(Context.TELEPHONY_SERVICE);
		int simState = telMgr.getSimState();
		boolean result = true;
		// Only ABSENT and UNKNOWN count as no card. Every other state, such as locked or ready,
		// leaves the result true.
		switch (simState) {
			case TelephonyManager.SIM_STATE_ABSENT:
				result = false; // 没有SIM卡
				break;
			case TelephonyManager.SIM_STATE_UNKNOWN:
				result = false;
				break;
		}
		return result;
	}
	public static String getUserAgent(String  gjjUserAgent) {
		// Only the first call that yields a non-empty value uses its argument. Later calls return
		// the cached string whatever prefix they pass.
		if (TextUtils.isEmpty(userAgent)) {
			// A temporary WebView is created only to read its default user agent string. It is
			// destroyed right after the string is built.
			WebView webView = new WebView(PublicData.appContext);
			WebSettings webSettings = webView.getSettings();
			userAgent = gjjUserAgent+","+webSettings.getUserAgentString();
			webView.destroy();
		}
		return userAgent;
	}

}
