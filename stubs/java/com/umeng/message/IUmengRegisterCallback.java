/** Stand-in for the Umeng push SDK (not served): registration result callback. */
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String errCode, String errMessage);
}
