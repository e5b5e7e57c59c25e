package com.evladex.util;

import android.content.Context;

import com.pelnelor.library.UmengEntry;
import com.privelin.utils.Trace;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

public class UmengHelper {

    public static void initPush(Context context) {
        PushAgent.getInstance(context).register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                Trace.d("push registered: " + deviceToken);
            }

            @Override
            public void onFailure(String code, String message) {
                Trace.d("push register failed: " + code + " " + message);
            }
        });
    }

    public static void initShare(Context context) {
        UmengEntry.allocation(context);
    }
}
