/*
 * An activity that gets a network licence for ID-card capture, lets the user photograph both sides
 * of an ID card, and uploads the two images one after the other. onCreate reads the request
 * settings from the intent and starts licensing. Licensing waits for the phone-state permission
 * answer, runs on a background thread and reports through mHandler, which shows either the capture
 * buttons or a retry button. Each capture goes through the camera permission to
 * IDCardScanActivity, and onActivityResult saves the image and shows a preview. The recognise
 * button uploads the front, then the back only if the front succeeded, and finishes with
 * RESULTCODE only when both succeed.
 */
package com.evladex.cardtest;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.balance6game.cardlib.IDCardScanActivity;
import com.balance6game.cardlib.util.Util;
import com.welvivel.network.DataServerRequest;
import com.evladex.R;
import com.megvii.idcardquality.IDCardQualityLicenseManager;
import com.megvii.licensemanager.Manager;
import com.privelin.network.DataReceiveResponseHandler;
import com.privelin.utils.PermissionUtils;
import com.privelin.utils.ToastHint;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class CardLoadingActivity extends Activity implements View.OnClickListener, PermissionUtils.OnPermissionListener {

    private Boolean frontSuccess = false;
    private Boolean backSuccess = false;

    private String slag = "";//业务类型
    private String applyId = "";//业务id
    private String jsonValue;//json参数
    private String postValue;//传入json参数
    private String uploadFileUrl;//上传地址
    private String paramsFileKey;//图片上传参数

    /**
     * Side being captured, 0 for front and 1 for back; onClick sets it before asking for camera
     * permission, and gotoCamera passes it to the scan activity.
     */
    private int side = 0;
    private static final int INTO_IDCARDSCAN_PAGE = 100;
    /**
     * Passed to setResult only when both uploads report success.
     */
    public static int RESULTCODE = 10010;

    private Button selectBtn;
    /* 横竖屏 */
    boolean isVertical;
    /**
     * Paths of the saved JPEGs, filled in onActivityResult and read by the two upload methods.
     */
    private String fileZhengmianString; // 身份证正面
    private String fileFanmianString;   // 身份证反面


    private LinearLayout btnLinear;
    private LinearLayout barLinear;
    private TextView WarrantyText;
    private ProgressBar WarrantyBar;
    private Button againWarrantyBtn;
    /**
     * Device id given to the licence request; it is the empty string when the phone-state
     * permission is refused or no UUID is available.
     */
    private String uuid;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_loading_layout);

        findViewById(R.id.titlebar_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Any of these extras is null when the caller did not put it in the intent.
        Intent intent = getIntent();
        slag = intent.getStringExtra("slag");
        applyId = intent.getStringExtra("applyId");
        jsonValue = intent.getStringExtra("jsonValue");
        postValue = intent.getStringExtra("postValue");
        uploadFileUrl = intent.getStringExtra("uploadFileUrl");
        paramsFileKey = intent.getStringExtra("paramsFileKey");
        // init must run before netWorkWarranty, because netWorkWarranty uses the view fields that
        // init assigns.
        init();
        netWorkWarranty();

    }

    private void init() {

        btnLinear = findViewById(R.id.loading_layout_btnLinear);
        barLinear = findViewById(R.id.loading_layout_barLinear);
        WarrantyText = findViewById(R.id.loading_layout_WarrantyText);
        WarrantyBar = findViewById(R.id.loading_layout_WarrantyBar);
        againWarrantyBtn = findViewById(R.id.loading_layout_againWarrantyBtn);

        // The retry button goes through onClick back into netWorkWarranty.
        againWarrantyBtn.setOnClickListener(this);
        findViewById(R.id.loading_back).setOnClickListener(this);
        findViewById(R.id.loading_front).setOnClickListener(this);
        findViewById(R.id.card_shibie).setOnClickListener(this);
    }


    /**
     * Hides the capture buttons until licensing finishes. The phone-state permission answer
     * arrives in onPermissionResult, which starts the licence request, so licensing always waits
     * for that answer.
     */
    private void netWorkWarranty() {
        btnLinear.setVisibility(View.GONE);
        barLinear.setVisibility(View.VISIBLE);

        againWarrantyBtn.setVisibility(View.GONE);
        WarrantyText.setText("正在联网授权...");
        WarrantyBar.setVisibility(View.VISIBLE);

        PermissionUtils.getPhoneStatePermission(this);

    }


    private void startWarranty(boolean isCanReadPhone) {
        if (isCanReadPhone) {
            // The device UUID is read only when the phone-state permission was granted.
            uuid = Util.getUUIDString(this);
        }
        if (uuid == null) {
            uuid = "";
        }
        // The licence request runs off the main thread, and its outcome goes back through mHandler
        // because views may only be changed on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {

                Manager manager = new Manager(CardLoadingActivity.this);
                IDCardQualityLicenseManager idCardLicenseManager = new IDCardQualityLicenseManager(CardLoadingActivity.this);
                manager.registerLicenseManager(idCardLicenseManager);

                manager.takeLicenseFromNetwork(uuid);

                // A cached-licence value above zero counts as licensed: message 1 shows the
                // capture buttons, and message 2 shows the retry state.
                if (idCardLicenseManager.checkCachedLicense() > 0) {

                    mHandler.sendEmptyMessage(1);
                } else {

                    mHandler.sendEmptyMessage(2);
                }
            }
        }).start();
    }


    /**
     * The field is created while the activity is constructed on the main thread, so the handler is
     * bound to the main looper and handleMessage may touch views.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                btnLinear.setVisibility(View.VISIBLE);
                barLinear.setVisibility(View.GONE);

            } else if (msg.what == 2) {
                // On failure the progress bar is hidden and only the retry button is offered; the
                // capture buttons stay hidden.
                againWarrantyBtn.setVisibility(View.VISIBLE);
                WarrantyText.setText("联网授权失败，请点击按钮重新授权");
                WarrantyBar.setVisibility(View.GONE);
                btnLinear.setVisibility(View.GONE);
            }
        }
    };


    /**
     * Reuses the licensing progress panel for recognition by changing only its text.
     */
    private void showLoading() {
        btnLinear.setVisibility(View.GONE);
        barLinear.setVisibility(View.VISIBLE);

        againWarrantyBtn.setVisibility(View.GONE);
        WarrantyText.setText("正在识别...");
        WarrantyBar.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {

    }

    private void initData() {

        if (isVertical) {
            selectBtn.setText("vertical");
        } else {
            selectBtn.setText("horizontal");
        }
    }

    /**
     * For the front and back views the camera opens only later, from onPermissionResult, once
     * permission has been granted.
     */
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.loading_front) {
            side = 0;
            PermissionUtils.getCameraPermission(this);

        } else if (viewId == R.id.loading_back) {
            side = 1;
            PermissionUtils.getCameraPermission(this);

        } else if (viewId == R.id.loading_layout_againWarrantyBtn) {
            netWorkWarranty();

        } else if (viewId == R.id.card_shibie) {
            upLoadPictures();

        }
    }


    @Override
    public void onPermissionResult(int requestType, String result) {
        switch (requestType) {
            case PermissionUtils.REQUEST_CAMERA: // 相机权限
                // A null result means the permission was granted; otherwise result is a message to
                // show to the user.
                if (result != null) {
                    ToastHint.showSystemToastSingle(result);
                } else {
                    gotoCamera();
                }
                break;
            case PermissionUtils.REQUEST_PHONE_STATE: // 读取手机状态权限
                if (result != null) {
                    ToastHint.showSystemToastSingle(result);
                    // Licensing still goes ahead when phone-state access is refused, just with an
                    // empty uuid.
                    startWarranty(false);
                } else {
                    startWarranty(true);
                }

        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Forwards the system answer so that requests made through PermissionUtils can report back
        // through onPermissionResult.
        PermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);

    }

    private void gotoCamera() {
        final Intent intent = new Intent(this, IDCardScanActivity.class);
        intent.putExtra("side", side);
        intent.putExtra("isvertical", isVertical);
        // The request code lets onActivityResult recognise this scan's result.
        startActivityForResult(intent, INTO_IDCARDSCAN_PAGE);
    }

    /**
     * Uploads the front image first; its callback starts uploadBackPic only on success, so the two
     * uploads never run at the same time.
     */
    public void upLoadPictures() {

        ToastHint.showCenter("正在识别", Toast.LENGTH_SHORT);

        showLoading();

        // file stays null when no front image path has been saved.
        File file = null;
        if (fileZhengmianString != null) {
            file = new File(fileZhengmianString);
        }

        String joValue = null;

        JSONObject jo;
        // The front request copies the jsonValue extra with isObverse set to true; when the extra
        // is empty or does not parse, joValue stays null.
        if (!TextUtils.isEmpty(jsonValue)) {
            try {
                jo = new JSONObject(jsonValue);
                jo.put("isObverse", true);
                joValue = jo.toString();
            } catch (JSONException e) {

            }

        }

        String url = uploadFileUrl;

        // The base upload URL is used unchanged unless JSON parameters were built.
        if (!TextUtils.isEmpty(joValue) ) {
            url = DataServerRequest.generateBBsImgGetRequest(url,joValue);
        }
        DataServerRequest.uploadFile(file, url, paramsFileKey, postValue, new DataReceiveResponseHandler() {

            @Override
            public void onResult(String error, Object content) {
                boolean jsonSuccess = false;
                // A response counts only when error is empty and content is non-null, and content
                // is then treated as a JSONObject.
                if (TextUtils.isEmpty(error) && content != null) {
                    JSONObject jo = (JSONObject) content;
                    try {
                        // A missing or null "success" field counts as failure.
                        jsonSuccess = jo.isNull("success") ? false : jo.getBoolean("success");
                        if (jsonSuccess) {
                            uploadBackPic();
                        } else {
                            // Shows the server's "msg" when present, otherwise a default text, and
                            // closes without a result code.
                            ToastHint.showSystemToastSingle(jo.isNull("msg") ? "识别失败" : jo.getString("msg"));
                            CardLoadingActivity.this.finish();
                        }
                    } catch (JSONException e) {

                    }
                } else {
                    // A transport error closes the activity without a result code.
                    frontSuccess = false;
                    CardLoadingActivity.this.finish();
                }
            }
        });
    }


    public void uploadBackPic() {

        final File backFile = new File(fileFanmianString);
        String joValue = null;
        if (!TextUtils.isEmpty(jsonValue)) {
            JSONObject jo;
            try {
                jo = new JSONObject(jsonValue);
                // The same JSON as the front request, but with isObverse false to mark the back
                // image.
                jo.put("isObverse", false);
                joValue = jo.toString();
            } catch (JSONException e) {


            }
        }
        String url = uploadFileUrl;
        if (!TextUtils.isEmpty(joValue) ) {
            url = DataServerRequest.generateBBsImgGetRequest(url,joValue);
        }
        DataServerRequest.uploadFile(backFile, url, paramsFileKey, postValue, new DataReceiveResponseHandler() {

            @Override
            public void onResult(String error, Object content) {
                // Unlike the front handler, this one also calls the base onResult first.
                super.onResult(error, content);
                boolean jsonSuccess = false;
                if (TextUtils.isEmpty(error) && content != null) {
                    JSONObject jo = (JSONObject) content;
                    try {
                        jsonSuccess = jo.isNull("success") ? false : jo.getBoolean("success");
                        if (jsonSuccess) {
                            ToastHint.showSystemToastSingle("识别成功");
                            // This is the only path that sets RESULTCODE, reached only after both
                            // uploads have reported success.
                            CardLoadingActivity.this.setResult(RESULTCODE);
                            CardLoadingActivity.this.finish();
                        } else {
                            ToastHint.showSystemToastSingle(jo.isNull("msg") ? "识别失败" : jo.getString("msg"));
                            CardLoadingActivity.this.finish();
                        }
                    } catch (JSONException e) {

                    }
                } else {
                    // As for the front, the activity closes without a result code.
                    backSuccess = false;
                    CardLoadingActivity.this.finish();
                }

            }
        });


    }

    /**
     * Only successful results of the scan request are handled; their data carries the image bytes
     * under "idcardImg" and the captured side.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == INTO_IDCARDSCAN_PAGE && resultCode == RESULT_OK) {
            // The bytes are decoded into a bitmap just for the on-screen preview.
            Bitmap idcardBmp = BitmapFactory.decodeByteArray(data.getByteArrayExtra("idcardImg"), 0, data.getByteArrayExtra("idcardImg").length);

            // The side comes from the returned intent rather than the side field, and defaults to
            // 0, the front.
            if (data.getIntExtra("side", 0) == 0) {
                // 正面
                findViewById(R.id.loading_front).setVisibility(View.GONE);
                findViewById(R.id.idcard_front).setVisibility(View.VISIBLE);
                ImageView faceImage = findViewById(R.id.idcard_front);
                faceImage.setImageBitmap(idcardBmp);
                fileZhengmianString = Util.saveJPGFile(this, data.getByteArrayExtra("idcardImg"), "file_zhengmian");
            } else {// 反面
                findViewById(R.id.loading_back).setVisibility(View.GONE);
                findViewById(R.id.idcard_back).setVisibility(View.VISIBLE);
                ImageView countryImage = findViewById(R.id.idcard_back);
                countryImage.setImageBitmap(idcardBmp);
                fileFanmianString = Util.saveJPGFile(this, data.getByteArrayExtra("idcardImg"), "file_fanmian");
            }
            initButton();
        }
    }

    /**
     * Enables the recognise button only when both placeholders are hidden; for example, after only
     * the front is captured the back placeholder is still visible, so the button stays disabled.
     */
    public void initButton() {
        if (findViewById(R.id.loading_back).getVisibility() == View.GONE &&
                findViewById(R.id.loading_front).getVisibility() == View.GONE) {
            findViewById(R.id.card_shibie).setEnabled(true);
        } else {
            findViewById(R.id.card_shibie).setEnabled(false);
        }
    }


}
