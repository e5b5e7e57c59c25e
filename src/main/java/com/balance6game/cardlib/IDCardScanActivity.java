package com.balance6game.cardlib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Takes an ID-card picture through the camera app. Returns RESULT_OK with "side" as given and
 * "idcardImg", the picture as JPEG bytes with its longer side at most 1000 px; RESULT_CANCELED
 * when the camera returns nothing.
 */
public class IDCardScanActivity extends Activity {

    private File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File dir = getExternalFilesDir(null);
        file = new File(dir != null ? dir : getFilesDir(), "idcard_scan.jpg");
        if (savedInstanceState == null) {
            file.delete();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bitmap bmp = null;
        if (resultCode == RESULT_OK && file.length() > 0) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), opts);
            int sample = 1;
            while (Math.max(opts.outWidth, opts.outHeight) / sample > 1000) {
                sample *= 2;
            }
            opts.inJustDecodeBounds = false;
            opts.inSampleSize = sample;
            bmp = BitmapFactory.decodeFile(file.getPath(), opts);
        }
        if (bmp != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 80, out);
            Intent result = new Intent();
            result.putExtra("side", getIntent().getIntExtra("side", 0));
            result.putExtra("idcardImg", out.toByteArray());
            setResult(RESULT_OK, result);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
