package com.welvivel.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.privelin.utils.PermissionController;

import java.io.File;

/**
 * Takes one photo with the camera app and returns its file Uri as the result's data.
 */
public class TakePhotoActivity extends Activity {

    private File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (PermissionController.getCameraPermission(this)) {
            openCamera();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A refusal finishes the page inside the controller.
        if (PermissionController.onRequestPermissionsResult(requestCode, permissions, grantResults, this)) {
            openCamera();
        }
    }

    private void openCamera() {
        File dir = new File(Environment.getExternalStorageDirectory() + "/gjj_ads/gjj_identify");
        dir.mkdirs();
        file = new File(dir, "identify_camera.jpeg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
