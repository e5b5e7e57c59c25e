/*
 * Checks what the app's native side reports about the phone, under Robolectric. Each test first
 * seeds shadowed system services (telephony, settings, connectivity, Wi-Fi, storage, Bluetooth).
 * It then either calls the DeviceUtil helpers directly or goes through deviceInfo(), which starts
 * MainActivity, looks up MyReactModule through the application's host, calls getDeviceInfo and
 * parses the JSON string handed to its callback. Robolectric gives every test a fresh application,
 * so services seeded in one test, such as the neighbouring-cell binder, never reach another.
 */
package com.privelin.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import com.almelia.MainActivity;
import com.android.internal.telephony.ITelephony;
import com.evladex.moudle.MyReactModule;
import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.Callback;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowWifiInfo;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.util.Collections;
import java.util.UUID;

import static android.net.ConnectivityManager.TYPE_MOBILE;
import static android.net.ConnectivityManager.TYPE_WIFI;
import static android.net.NetworkInfo.DetailedState.CONNECTED;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    /**
     * A CONNECTED NetworkInfo that is both available and connected, of the given
     * ConnectivityManager type and TelephonyManager subtype; the subtype is what separates 4G from
     * 3G below.
     */
    private static NetworkInfo net(int type, int subType) {
        return ShadowNetworkInfo.newInstance(CONNECTED, type, subType, true, true);
    }

    private static ShadowConnectivityManager connectivity() {
        return shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE));
    }

    /** The bridge's answer to getDeviceInfo, once the app has started. */
    private static JSONObject deviceInfo() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // An anonymous class may only capture effectively final locals, so the callback stores its
        // answer in this one-element array. The slot is read as soon as getDeviceInfo returns, so
        // the test relies on the callback running before that call returns; otherwise the slot is
        // still null and parsing fails.
        final Object[] answer = new Object[1];
        ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost().getReactInstanceManager()
                .getCurrentReactContext().getNativeModule(MyReactModule.class).getDeviceInfo(new Callback() {
                    @Override
                    public void invoke(Object... args) {
                        answer[0] = args[0];
                    }
                });
        return new JSONObject((String) answer[0]);
    }

    @Test
    public void bridgeAnswersThePhoneStateAsJson() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ShadowTelephonyManager tm = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        tm.setDeviceId("861234567890123");
        tm.setSimSerialNumber("8986011234");
        tm.setSimOperator("46001");
        tm.setSimOperatorName("CHN-UNICOM");
        GsmCellLocation cell = new GsmCellLocation();
        cell.setLacAndCid(9345, 27018);
        tm.setCellLocation(cell);
        // Robolectric has no phone service for the neighbouring cells.
        final NeighboringCellInfo neighbour = new NeighboringCellInfo(10, "12345678", TelephonyManager.NETWORK_TYPE_EDGE);
        // The proxy answers asBinder with a fresh Binder, which the service manager registers.
        // Every other ITelephony method answers the one-element neighbour list, so only
        // list-returning calls can go through it.
        ShadowServiceManager.addBinderService(Context.TELEPHONY_SERVICE, ITelephony.class,
                (ITelephony) Proxy.newProxyInstance(ITelephony.class.getClassLoader(), new Class[]{ITelephony.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object p, Method m, Object[] a) {
                        return m.getName().equals("asBinder") ? new Binder() : Collections.singletonList(neighbour);
                    }
                }));
        // A phone forwards this read to Settings.Secure, Robolectric does not.
        Settings.System.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        connectivity().setActiveNetworkInfo(net(TYPE_WIFI, 0));
        // The sdCard value of 1 checked at the end rests on this mounted state.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setAddress("00:11:22:33:AA:BB");

        JSONObject o = deviceInfo();
        assertEquals("861234567890123", o.getString("imei"));
        assertEquals("8986011234", o.getString("simNum"));
        assertEquals("46001", o.getString("operatorCode"));
        assertEquals("中国联通 CHN-UNICOM", o.getString("simOperator"));
        assertEquals("{\"LAC\":9345,\"CID\":27018}", o.getString("cell"));
        // listCell is itself a string holding a JSON array, so it is parsed again and only its
        // first entry is compared.
        assertEquals("{\"LAC\":4660,\"CID\":22136,\"BSSS\":-93}", new JSONArray(o.getString("listCell")).get(0).toString());
        assertEquals("00:11:22:33:AA:BB", o.getString("bluetoothAddress"));
        assertEquals(1, o.getInt("sdCard"));
    }

    @Test
    public void apnTypeFileSizeAndScreenRules() {
        connectivity().setActiveNetworkInfo(net(TYPE_WIFI, 0));
        assertEquals("wifi", DeviceUtil.getAPNType());
        connectivity().setActiveNetworkInfo(net(TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE));
        assertEquals("4G", DeviceUtil.getAPNType());
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setIsNetworkRoaming(true);
        // Roaming is switched on while LTE is still active and the label stays 4G, so roaming does
        // not change it.
        assertEquals("4G", DeviceUtil.getAPNType());
        connectivity().setActiveNetworkInfo(net(TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EVDO_0));
        assertEquals("3G", DeviceUtil.getAPNType());
        connectivity().setActiveNetworkInfo(null);
        assertEquals("nono_connect", DeviceUtil.getAPNType());

        // 1536 bytes is 1.5 KB: false keeps the decimal, while true rounds to a whole unit, giving
        // 2K.
        assertEquals("1.5K", DeviceUtil.formatFileSize(1536, false));
        assertEquals("2K", DeviceUtil.formatFileSize(1536, true));
        assertEquals("0K", DeviceUtil.formatFileSize(0, false));
        assertEquals("1G", DeviceUtil.formatFileSize(1L << 30, false));

        // At Robolectric's default mdpi density one dp is one pixel, so the screen is 360 by 640
        // pixels; the expected answer puts the height first.
        RuntimeEnvironment.setQualifiers("w360dp-h640dp");
        assertEquals("640x360", DeviceUtil.getScreen());
    }

    @Test
    public void wifiOnlyDeviceWithoutImeiAnswersItsDetails() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Settings.System.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        connectivity().setNetworkInfo(TYPE_MOBILE, null);
        connectivity().setNetworkInfo(TYPE_WIFI, net(TYPE_WIFI, 0));
        connectivity().setActiveNetworkInfo(net(TYPE_WIFI, 0));
        WifiInfo info = ShadowWifiInfo.newInstance();
        info.setInetAddress(InetAddress.getByName("192.0.2.7"));
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);

        JSONObject o = deviceInfo();
        // The expected uuid takes the Android id's String.hashCode, sign-extended from int, as its
        // high 64 bits and zero as its low 64 bits.
        assertEquals(new UUID("9774d56d682e549c".hashCode(), 0).toString(), o.getString("uuid"));
        assertEquals("192.0.2.7", o.getString("ip"));
        assertEquals("{\"LAC\":0,\"CID\":0}", o.getString("cell"));
        // No neighbouring-cell binder is registered in this test, so listCell comes back as an
        // empty string rather than a JSON array.
        assertEquals("", o.getString("listCell"));
    }
}
