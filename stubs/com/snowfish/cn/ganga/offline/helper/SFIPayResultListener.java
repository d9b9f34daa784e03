package com.snowfish.cn.ganga.offline.helper;

/** Stand-in for the payment SDK's purchase callback (the SDK is not served here). */
public interface SFIPayResultListener {

    void onSuccess(String s);

    void onFailed(String s);

    void onCanceled(String s);
}
