package com.snowfish.cn.ganga.offline.helper;

/** Stand-in for the payment SDK's exit callback (the SDK is not served here). */
public interface SFGameExitListener {

    void onGameExit(boolean exit);
}
