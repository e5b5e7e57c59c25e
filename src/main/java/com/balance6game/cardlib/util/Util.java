package com.balance6game.cardlib.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class Util {

    /** A random UUID made on the first call and kept in SharedPreferences. */
    public static String getUUIDString(Context context) {
        SharedPreferences sp = context.getSharedPreferences("cardlib", Context.MODE_PRIVATE);
        String uuid = sp.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            sp.edit().putString("uuid", uuid).commit();
        }
        return uuid;
    }

    /** Writes data to name + ".jpg" in the app's files folder; returns its path, null on failure. */
    public static String saveJPGFile(Context context, byte[] data, String name) {
        File file = new File(context.getFilesDir(), name + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(data);
            } finally {
                out.close();
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
