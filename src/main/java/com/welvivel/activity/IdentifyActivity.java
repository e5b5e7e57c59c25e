package com.welvivel.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvivel.R;
import com.welvivel.network.DataServerRequest;
import com.welvivel.utils.CompressImage;
import com.welvivel.view.ShadowView;
import com.welvivel.view.ZoomImageView;
import com.privelin.network.DataReceiveResponseHandler;
import com.privelin.utils.PermissionUtils;
import com.privelin.utils.ToastHint;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.NumberFormat;

import org.json.JSONObject;


/**
 * Picks or photographs one image, optionally compresses it, uploads it, and returns the upload
 * result to the caller under RESULT_CODE.
 */
public  class  IdentifyActivity extends Activity implements PermissionUtils.OnPermissionListener
{
    View imageLayout;
    ZoomImageView imageView;
    View uploadCancel;
    LinearLayout two_btn;
   private JSONObject result_identify;
    private File tempFile;//选择的图片文件
    private Boolean params_isZip  = false;
    private String params_identify,params_type;
    TextView image_select_btn,progressText;
    private File fileToUpload; // the file selected from filepicker
    private  String  uploadFileUrl,jsonValue,paramsFileKey,postValue;
    public  int  photo_type = 0;
    Button complete,rechoose_btn;
    ShadowView customView;
    public static final int RESULT_CODE = 110;
    /**
     * Holds the last resultCode from onActivityResult. It starts at 1 so the first onResume does
     * not finish the screen.
     */
    private int result = 1;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        //去除标题栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The window feature must be requested before setContentView, or the framework throws.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identify_layout);
        imageLayout = findViewById(R.id.image_layout);
        imageView = findViewById(R.id.image_identify);
        two_btn = findViewById(R.id.two_btn);
        progressText = findViewById(R.id.showprogress_text);
        image_select_btn = findViewById(R.id.image_select_btn);
        customView = findViewById(R.id.customView);
        complete = findViewById(R.id.complete);
       rechoose_btn = findViewById(R.id.rechoose_btn);


        findViewById(R.id.upload_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadBtnClick(v);
            }
        });

        uploadCancel = findViewById(R.id.upload_cancel);
        uploadCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadCancelClick(v);
            }
        });

        complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCompleteClick(v);
            }
        });

        rechoose_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRechooseClick(v);
            }
        });

        getData();
    }


    /**
     * 页面间的传值
     */
    public void getData() {
        Intent intent = getIntent();
        params_identify = intent.getStringExtra("QueueId");
        // When the caller omits isZip, compression is on by default.
        params_isZip = intent.getBooleanExtra("isZip", true);
        params_type = intent.getStringExtra("type");
        jsonValue = intent.getStringExtra("jsonValue");
        postValue = intent.getStringExtra("postValue");
        uploadFileUrl = intent.getStringExtra("uploadFileUrl");
        paramsFileKey = intent.getStringExtra("paramsFileKey");
        // The type extra is required; values other than "album" and "camera" open nothing and
        // leave an empty screen.
        if (params_type.equals("album")) {
            getPhoto();
        } else if (params_type.equals("camera")) {
            gotoTakePhoto();
        }
    }

    //选择/拍照图片的请求码
    private static final int PIC_FROM_LOCALPHOTO = 0;

    /**
     * 从本地相册图片
     */
    private void getPhoto() {
        // This records the source so the rechoose button repeats the same action.
        photo_type =0;
        try {
            // It pre-creates the gjj_identify folder and identify.jpeg. Any exception is only
            // logged, and the picker is not opened.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String path =  Environment.getExternalStorageDirectory() + "/gjj_ads";
                File destDir = new File(path);
                if (!destDir.exists()) {
                    destDir.mkdirs();
                }
                File destDir1 = new File(path, "/gjj_identify");
                if (!destDir1.exists()) {
                    destDir1.mkdirs();
                }
                File destFile1 = new File(destDir1, "identify.jpeg");
                if (!destFile1.exists()) {
                    destFile1.createNewFile();
                }
                Intent intent = getCropImageIntent();
                startActivityForResult(intent, PIC_FROM_LOCALPHOTO);
            }else {
                ToastHint.showSystemToastSingle("获取图片路径失败，请检查SD卡是否是否安装");
                finish();
            }
        } catch (Exception e) {
            Log.i("HandlerPicError", "处理图片出现错误");
        }
    }

    public Intent getCropImageIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        return intent;
    }

    /***
     * 跳转拍照页面
     */
    public void gotoTakePhoto() {
        PermissionUtils.getCameraPermission(IdentifyActivity.this);
    }

    private void gotoCamera(){
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            photo_type =1;
            Intent intent = new Intent(IdentifyActivity.this, TakePhotoActivity.class);
            intent.putExtra("isZip",params_isZip);
            startActivityForResult(intent, PIC_FROM_LOCALPHOTO);
        }else {
            ToastHint.showSystemToastSingle("获取图片路径失败，请检查SD卡是否是否安装");
            finish();
        }

    }
    @Override
    public void onPermissionResult(int requestType, String result) {
        // A non-null result is a message to show. The camera opens only when the result is null
        // and the request type is REQUEST_CAMERA.
        if (result != null) {
            ToastHint.showSystemToastSingle(result);
        } else if (requestType == PermissionUtils.REQUEST_CAMERA) {
            gotoCamera();
        }
    }
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionUtils.onRequestPermissionsResult(this,requestCode, permissions, grantResults);
    }


    public  void  uploadBtnClick(View v){
        progressText.setVisibility(View.VISIBLE);
        // The progress text is shown even when nothing has been chosen yet. In that case no upload
        // starts.
        if (fileToUpload != null) {
            uploadImg(fileToUpload);
        }
    }

    public  void  uploadCancelClick(View v){
           finish();
    }

    public  void  onCompleteClick(View view){
        finish();
    }


    /**
     * 重新拍照/选择
     * @param v
     */
    public  void  onRechooseClick(View v) {
        if (photo_type ==0){
            getPhoto();
        }else {
            gotoTakePhoto();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A value of 0 (RESULT_CANCELED) means the picker or camera was backed out of, so the
        // screen closes as soon as it resumes.
        if (result == RESULT_CANCELED){
            finish();
        }
    }

    /**
     * 处理选取/拍照后回调回来的信息，获取返回值
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case PIC_FROM_LOCALPHOTO:
                if (intent != null) {
                    Uri uri = intent.getData();
                    String image_path = getRealFilePath(IdentifyActivity.this, uri);
                    if (image_path != null) {
                        tempFile = new File(image_path);

                        // Files over 10*1024*1024 = 10,485,760 bytes are always compressed, even
                        // when isZip is false.
                        if (tempFile.length()>10*1024*1024 || params_isZip){//大于10M 强制压缩
                            CompressImage compressImage = new CompressImage(IdentifyActivity.this);
                            image_path = compressImage.compressBmpToFile(image_path, "gjj_identify", "identifytopost.jpeg");
                        }

                        if (getLocalBitmap(image_path) != null) {
                            imageView.setImageBitmap(getLocalBitmap(image_path));
                        }
                        // The compressor signals failure with the string "false". In that case
                        // fileToUpload keeps its previous value.
                        if (image_path != null && !image_path.equals("false")) {
                            fileToUpload = new File(image_path);

                        }else {
                            ToastHint.showSystemToastSingle("图片处理失败，请重新上传");
                            break;
                        }

                    }else {
                        ToastHint.showSystemToastSingle("获取图片路径失败，请检查SD卡是否是否安装");
                        return;
                    }

                }
                // The label is set when the pick succeeds and also when the returned intent is
                // null.
                if (photo_type ==0){
                    rechoose_btn.setText("重新选择");
                }else {
                    rechoose_btn.setText("重新拍照");
                }
                break;
        }
        // This is stored for every request so onResume and the back key can react to a cancel.
        result = resultCode;
    }

    /***利用文件路径解析成bitmap**/
    public static Bitmap getLocalBitmap(String url) {
        FileInputStream input = null;
        Bitmap bitmap = null;
        // An empty path, a missing file or undecodable data all return null.
        if (!TextUtils.isEmpty(url)){
            try {
                input = new FileInputStream(url);
                bitmap  = BitmapFactory.decodeStream(input);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }finally {
                if (input != null){
                    try {
                        input.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return bitmap;
    }




    /***
     * 上传照片
     *
     */
    public  void  uploadImg(File f){
        String url = uploadFileUrl;
        // The request URL is rebuilt from jsonValue only when that extra is non-empty; otherwise
        // uploadFileUrl is used as given.
        if (!TextUtils.isEmpty(jsonValue)){
            url = DataServerRequest.generateBBsImgGetRequest(url,jsonValue);
        }

        DataServerRequest.uploadFile(f, url,paramsFileKey, postValue,new DataReceiveResponseHandler() {
            @Override
            public void onResult(String errMsg, Object result) {
                // On failure, both buttons and the error are shown and the complete button is
                // hidden, so the user can retry or rechoose.
                if (errMsg != null) {
                    image_select_btn.setVisibility(View.VISIBLE);
                    image_select_btn.setText("照片上传失败:" + errMsg);
                    two_btn.setVisibility(View.VISIBLE);
                    complete.setVisibility(View.GONE);
                } else {
                    JSONObject jo = (JSONObject) result;
                    // The caller gets the "result" member if present, otherwise the whole
                    // response.
                    if (jo.has("result")) {
                        try {
                            result_identify = jo.getJSONObject("result");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else {
                        result_identify = jo;
                    }
                    if (jo.has("msgid")) {
                        try {
                            // Only msgid "100002" switches the UI to the finished state. The
                            // result is returned and the screen closes either way.
                            if (jo.getString("msgid").equals("100002")) {
                                progressText.setText("照片上传完成" + "  100%");
                                complete.setVisibility(View.VISIBLE);
                                two_btn.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    Intent intent1 = new Intent();
                    intent1.putExtra("QueueId", !TextUtils.isEmpty(params_identify) ? params_identify : "");
                        intent1.putExtra("result", result_identify != null ? result_identify.toString() : "");
                        //setResult返回数据给返回结果的那个activity页面
                        IdentifyActivity.this.setResult(RESULT_CODE, intent1);
                        finish();
                }
            }

            @Override
            public void onProgress(int progress, int total) {
                // The percent text is rounded, so a nearly finished upload (e.g. 1023 of 1024)
                // already reads as complete.
                if (getPercent(progress,total).contains("100%")){
                    progressText.setText("照片上传完成"+"  100%");
                }else {
                    progressText.setText("照片上传中..."+(progress<total?getPercent(progress,total):"") );
                }
                customView.setVisibility(View.VISIBLE);
                customView.setProgress(getPercentForShadow(progress,total));
            }
        });

    }


    public int getPercentForShadow(int progress, int total) {
        // This uses integer arithmetic and truncates, e.g. 512*100/2048 = 25. A total of 0 throws
        // ArithmeticException.
        return progress * 100 / total;
    }


    /***
     * 获取上传进度的百分比
     * @return
     */
    public  String  getPercent(int progress, int total){
        // The default percent format rounds to a whole, locale-formatted percent, e.g. 0.256
        // becomes "26%".
        double fraction = 1.0 * progress / total;
        NumberFormat nt = NumberFormat.getPercentInstance();
        return nt.format(fraction);
    }


    /****
     * 根据Uri获取文件的真实路径
     * @param context
     * @param uri
     * @return  路径
     */
    public static String getRealFilePath(final Context context, final Uri uri) {
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        // A missing scheme or the file scheme is read as a plain path. Content URIs are looked up
        // through the DATA column, and any other scheme returns null.
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                // The cursor is closed whether or not a row was found.
                cursor.close();
            }
        }
        return data;
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction()==KeyEvent.ACTION_DOWN && event.getKeyCode()==KeyEvent.KEYCODE_BACK){

            // After a cancel (result 0), no result is set and the default back handling applies.
            // Otherwise the caller always gets RESULT_CODE, with empty strings for missing values.
            if (result != RESULT_CANCELED) {
                Intent intent1 = new Intent();
                intent1.putExtra("QueueId", !TextUtils.isEmpty(params_identify) ? params_identify : "");
                intent1.putExtra("result", result_identify != null ? result_identify.toString() : "");
                //setResult返回数据给返回结果的那个activity页面
                this.setResult(RESULT_CODE, intent1);
                finish();
            }
        }
        return super.dispatchKeyEvent(event);
    }

}
