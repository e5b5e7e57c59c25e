package com.privelin.utils;

import android.view.Gravity;
import android.widget.Toast;

import com.privelin.data.PublicData;

/**
 * Toasts shown on the application context.
 */
public class ToastHint {

    private static Toast toast;

    /** Shows text in one reused toast, replacing the text of a toast still on screen. */
    public static void showSystemToastSingle(String text) {
        if (toast == null) {
            toast = Toast.makeText(PublicData.appContext, text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }
        toast.show();
    }

    /** Shows text in a toast centred on the screen. */
    public static void showCenter(String text, int duration) {
        Toast t = Toast.makeText(PublicData.appContext, text, duration);
        t.setGravity(Gravity.CENTER, 0, 0);
        t.show();
    }
}
