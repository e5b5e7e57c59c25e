/* Stand-in for the Umeng push SDK (com.umeng.message): no push server can be reached here. */
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String message);
}
