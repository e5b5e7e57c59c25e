package com.evladex.moudle;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;

import com.evladex.cardtest.CardLoadingActivity;
import com.evladex.contact.ContactBean;
import com.evladex.contact.ContactsSelectPop;
import com.evladex.contact.PhoneBean;
import com.evladex.contact.PinyinComparator;
import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.pelnelor.library.UmengShareEventHelper;
import com.privelin.utils.DeviceUtil;
import com.welvivel.activity.IdentifyActivity;

import net.sourceforge.pinyin4j.PinyinHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The JavaScript bridge to the native screens and helpers. Each call starts from the host's current
 * activity; screens started for a result answer their callback from onActivityResult.
 */
public class MyReactModule extends ReactContextBaseJavaModule implements ActivityEventListener {

    private static final int REQUEST_CARD_LOADING = 0x101;
    private static final int REQUEST_IDENTIFY = 0x102;
    private static final int REQUEST_CONTACT = 0x103;

    private Callback mCardLoadingCallback;
    private Callback mIdentifyCallback;
    private Callback mContactCallback;
    private ContactsSelectPop mContactsPop;
    private UmengShareEventHelper mShareHelper;
    private Activity mShareActivity;

    public MyReactModule(ReactApplicationContext reactContext) {
        super(reactContext);
        reactContext.addActivityEventListener(this);
    }

    @Override
    public String getName() {
        return "MyReactModule";
    }

    /**
     * params: slag, applyId, jsonValue, postValue, uploadFileUrl, paramsFileKey. The callback gets
     * true when both sides of the card were accepted.
     */
    @ReactMethod
    public void openCardLoading(String params, Callback callback) {
        try {
            JSONObject jo = new JSONObject(params);
            Intent intent = new Intent(getCurrentActivity(), CardLoadingActivity.class);
            putStringExtras(intent, jo, "slag", "applyId", "jsonValue", "postValue", "uploadFileUrl", "paramsFileKey");
            mCardLoadingCallback = callback;
            getCurrentActivity().startActivityForResult(intent, REQUEST_CARD_LOADING);
        } catch (JSONException e) {
            callback.invoke(false);
        }
    }

    /**
     * params: QueueId, type ("album" or "camera"), isZip, jsonValue, postValue, uploadFileUrl,
     * paramsFileKey. The callback gets the QueueId and the upload's result, or two empty strings.
     */
    @ReactMethod
    public void openIdentify(String params, Callback callback) {
        try {
            JSONObject jo = new JSONObject(params);
            Intent intent = new Intent(getCurrentActivity(), IdentifyActivity.class);
            putStringExtras(intent, jo, "QueueId", "type", "jsonValue", "postValue", "uploadFileUrl", "paramsFileKey");
            intent.putExtra("isZip", jo.optBoolean("isZip", true));
            mIdentifyCallback = callback;
            getCurrentActivity().startActivityForResult(intent, REQUEST_IDENTIFY);
        } catch (JSONException e) {
            callback.invoke("", "");
        }
    }

    private static void putStringExtras(Intent intent, JSONObject jo, String... names) {
        for (String name : names) {
            intent.putExtra(name, jo.optString(name));
        }
    }

    /**
     * params: title, url, content, imgUrl and platform (weixin, circle, qq, qzone, weibo, sms,
     * jubao). One helper serves the current activity, so its debounce spans calls.
     */
    @ReactMethod
    public void share(String params, final Callback callback) {
        try {
            JSONObject jo = new JSONObject(params);
            Activity activity = getCurrentActivity();
            if (mShareHelper == null || mShareActivity != activity) {
                mShareHelper = new UmengShareEventHelper(activity);
                mShareActivity = activity;
            }
            mShareHelper.initShareData(jo.optString("title"), jo.optString("url"), jo.optString("content"), jo.optString("imgUrl"));
            mShareHelper.setShareResultCallback(new UmengShareEventHelper.ShareResultCallback() {
                @Override
                public void onResult(UmengShareEventHelper.UmengShareResult umengShareResult) {
                    callback.invoke(umengShareResult.name());
                }
            });
            String platform = jo.optString("platform");
            if ("weixin".equals(platform)) {
                mShareHelper.share_weixin();
            } else if ("circle".equals(platform)) {
                mShareHelper.share_circle();
            } else if ("qq".equals(platform)) {
                mShareHelper.share_qq();
            } else if ("qzone".equals(platform)) {
                mShareHelper.share_qzone();
            } else if ("weibo".equals(platform)) {
                mShareHelper.share_weibo();
            } else if ("sms".equals(platform)) {
                mShareHelper.share_sms();
            } else if ("jubao".equals(platform)) {
                mShareHelper.share_jubao();
            }
        } catch (JSONException e) {
            callback.invoke(UmengShareEventHelper.UmengShareResult.SHARE_ERROR.name());
        }
    }

    /**
     * Opens the system contact picker; the callback gets the chosen name and number, or two empty
     * strings.
     */
    @ReactMethod
    public void selectContact(Callback callback) {
        mContactCallback = callback;
        getCurrentActivity().startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), REQUEST_CONTACT);
    }

    /**
     * Answers a JSON array of {name, phone, sortString}, sorted by PinyinComparator.
     */
    @ReactMethod
    public void getContacts(Callback callback) {
        ArrayList<ContactBean> contacts = new ArrayList<ContactBean>();
        Cursor cursor = getReactApplicationContext().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                contacts.add(new ContactBean(name, cursor.getString(1), getSortString(name)));
            }
            cursor.close();
        }
        Collections.sort(contacts, new PinyinComparator());
        JSONArray array = new JSONArray();
        try {
            for (ContactBean contact : contacts) {
                array.put(new JSONObject().put("name", contact.getName()).put("phone", contact.getPhone())
                        .put("sortString", contact.getSortString()));
            }
        } catch (JSONException e) {
            // Only thrown for non-finite numbers, which these strings never are.
        }
        callback.invoke(array.toString());
    }

    /**
     * The upper-case first letter of the name's pinyin, or "#" when that is no letter A-Z.
     */
    private static String getSortString(String name) {
        if (name == null || name.isEmpty()) {
            return "#";
        }
        String first = name.substring(0, 1);
        String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(name.charAt(0));
        if (pinyin != null && pinyin.length > 0) {
            first = pinyin[0].substring(0, 1);
        }
        first = first.toUpperCase();
        return first.matches("[A-Z]") ? first : "#";
    }

    /**
     * Answers a JSON object with each of DeviceUtil's no-argument readings.
     */
    @ReactMethod
    public void getDeviceInfo(Callback callback) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("phoneModel", DeviceUtil.getPhoneModel());
            jo.put("phoneBrand", DeviceUtil.getPhoneBrand());
            jo.put("buildLevel", DeviceUtil.getBuildLevel());
            jo.put("buildVersion", DeviceUtil.getBuildVersion());
            jo.put("versionName", DeviceUtil.getVersionName());
            jo.put("androidId", DeviceUtil.getAndroid_ID());
            jo.put("uuid", DeviceUtil.getUUID());
            jo.put("imei", DeviceUtil.getIMEI());
            jo.put("simNum", DeviceUtil.getSimNum());
            jo.put("roaming", DeviceUtil.getRoaming());
            jo.put("imsi", DeviceUtil.getIMSI());
            jo.put("networkOperator", DeviceUtil.getNetworkOperator());
            jo.put("cell", DeviceUtil.getCell());
            jo.put("listCell", DeviceUtil.getListCell());
            jo.put("screen", DeviceUtil.getScreen());
            jo.put("apnType", DeviceUtil.getAPNType());
            jo.put("appName", DeviceUtil.getAppName());
            jo.put("macAddress", DeviceUtil.getMacAddress());
            jo.put("bluetoothAddress", DeviceUtil.getBluetoothAddress());
            jo.put("ip", DeviceUtil.getIP());
            jo.put("operatorCode", DeviceUtil.getOperatorCode());
            jo.put("simOperator", DeviceUtil.getSimOperator());
            jo.put("operatorCountry", DeviceUtil.getOperatorCountry());
            jo.put("netType", DeviceUtil.getNetType());
            jo.put("sdCard", DeviceUtil.checkSDCard());
            jo.put("sdTotalSize", DeviceUtil.getSDTotalSize());
            jo.put("sdAvailableSize", DeviceUtil.getSDAvailableSize());
            jo.put("hasSimCard", DeviceUtil.hasSimCard());
        } catch (JSONException e) {
            // Only thrown for non-finite numbers, which these readings never are.
        }
        callback.invoke(jo.toString());
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CARD_LOADING && mCardLoadingCallback != null) {
            mCardLoadingCallback.invoke(resultCode == CardLoadingActivity.RESULTCODE);
            mCardLoadingCallback = null;
        } else if (requestCode == REQUEST_IDENTIFY && mIdentifyCallback != null) {
            if (resultCode == IdentifyActivity.RESULT_CODE && data != null) {
                mIdentifyCallback.invoke(data.getStringExtra("QueueId"), data.getStringExtra("result"));
            } else {
                mIdentifyCallback.invoke("", "");
            }
            mIdentifyCallback = null;
        } else if (requestCode == REQUEST_CONTACT && mContactCallback != null) {
            onContactPicked(activity, resultCode == Activity.RESULT_OK && data != null ? data : null, mContactCallback);
            mContactCallback = null;
        }
    }

    /**
     * One number answers at once; several are listed in a ContactsSelectPop at the bottom of the
     * activity, whose tapped row answers.
     */
    private void onContactPicked(Activity activity, Intent data, final Callback callback) {
        final ArrayList<PhoneBean> phones = new ArrayList<PhoneBean>();
        if (data != null && data.getData() != null) {
            ContentResolver resolver = activity.getContentResolver();
            Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?",
                    new String[]{String.valueOf(ContentUris.parseId(data.getData()))}, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    phones.add(new PhoneBean(cursor.getString(0), cursor.getString(1)));
                }
                cursor.close();
            }
        }
        if (phones.isEmpty()) {
            callback.invoke("", "");
        } else if (phones.size() == 1) {
            callback.invoke(phones.get(0).getName(), phones.get(0).getPhone());
        } else {
            mContactsPop = new ContactsSelectPop(activity, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    callback.invoke(phones.get(position).getName(), phones.get(position).getPhone());
                    mContactsPop.hide();
                }
            }, phones);
            mContactsPop.show(activity.getWindow().getDecorView());
        }
    }
}
