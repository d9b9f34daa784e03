package com.snowfish.cn.ganga.offline.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

/**
 * Stand-in for the payment and channel SDK, a billing service that is not served here. Every
 * purchase is answered unpaid (onFailed); only a test's own call to setPayAnswer changes that.
 * Music is on unless setMusicEnabled turned it off.
 */
public class SFCommonSDKInterface {

    public enum PayAnswer { SUCCESS, FAILED, CANCELED }

    private static boolean musicEnabled = true;
    private static PayAnswer payAnswer = PayAnswer.FAILED;

    /** For tests only. */
    public static void setMusicEnabled(boolean enabled) {
        musicEnabled = enabled;
    }

    /** For tests only: no start, setting or other class sets it. */
    public static void setPayAnswer(PayAnswer answer) {
        payAnswer = answer;
    }

    public static void onInit(Activity activity) {
        // Nothing to set up: the stand-in talks to no store.
    }

    public static boolean isMusicEnabled(Activity activity) {
        return musicEnabled;
    }

    public static void pay(Activity activity, String item, SFIPayResultListener listener) {
        Log.i("SFCommonSDKInterface", "pay " + item + " " + payAnswer);
        if (payAnswer == PayAnswer.SUCCESS) {
            listener.onSuccess(item);
        } else if (payAnswer == PayAnswer.CANCELED) {
            listener.onCanceled(item);
        } else {
            listener.onFailed(item);
        }
    }

    public static void onExit(Activity activity, final SFGameExitListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onGameExit(true);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onGameExit(false);
                    }
                })
                .show();
    }
}
