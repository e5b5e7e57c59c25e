/*
 * Shrinks an image file before saving it. A bounds-only decode reads the size, a loop picks a
 * power-of-two sample so the longer side ends at most 1280, and the real decode uses that sample.
 * The bitmap is then written as JPEG at quality 80 into a folder under external storage, and every
 * failure returns the string "false" instead of throwing.
 */
package com.welvivel.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Scales a picture down and saves it as JPEG under <external storage>/gjj_ads/.
 */
public class CompressImage {

    private static final int MAX_SIDE = 1280;

    public CompressImage(Context context) {
    }

    /**
     * Decodes srcPath so its longer side is at most about 1280 px and writes it as JPEG to
     * gjj_ads/dirName/fileName.
     * @return the written file's path, or "false" on any failure
     */
    public String compressBmpToFile(String srcPath, String dirName, String fileName) {
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(srcPath, opts);
            int side = Math.max(opts.outWidth, opts.outHeight);
            int sample = 1;
            // Example: 4000x3000 gives side 4000. Sample 2 leaves 2000, still above 1280, so
            // sample 4 leaves 1000 and the loop stops. An image already at 1280 or less keeps
            // sample 1.
            while (side / sample > MAX_SIDE) {
                sample *= 2;
            }
            // Must be reset, otherwise the second decode would again fill only the size fields and
            // return no bitmap.
            opts.inJustDecodeBounds = false;
            opts.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(srcPath, opts);
            if (bitmap == null) {
                return "false";
            }
            File dir = new File(Environment.getExternalStorageDirectory() + "/gjj_ads/" + dirName);
            // The result of mkdirs is not checked. If the folder is missing, opening the stream
            // throws and the outer catch returns "false".
            dir.mkdirs();
            File file = new File(dir, fileName);
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            } finally {
                out.close();
            }
            return file.getPath();
        } catch (Exception e) {
            return "false";
        }
    }
}
