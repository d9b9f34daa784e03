/*
 * Hosts a Cocos2d-x game whose native code calls the static methods here to start a purchase,
 * check the music setting, show the exit prompt or show a repeat-purchase notice. onCreate stores
 * the activity in static fields that every static method uses, so those methods must run only
 * after it. UI work goes to mPayHandler as numbered messages. Payment results are queued onto the
 * GL thread and passed back to native callbacks with the purchase key.
 */
package com.dalrabex.dgfjb;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.snowfish.cn.ganga.offline.helper.SFCommonSDKInterface;
import com.snowfish.cn.ganga.offline.helper.SFGameExitListener;
import com.snowfish.cn.ganga.offline.helper.SFIPayResultListener;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class PlaneGame extends Cocos2dxActivity {

    /**
     * Item index sent to the SDK's pay call; like key, it is shared by all calls and kept between
     * them.
     */
    private static String num;
    private static Activity activity;
    private static PlaneGame instance = null;
    static String key;
    /**
     * Built while the activity is constructed, so it handles messages on that thread. Message 1
     * starts the SDK exit flow and finishes the activity only if the user confirms; message 2
     * shows a toast saying the pack was already bought.
     */
    private Handler mPayHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                SFCommonSDKInterface.onExit(activity, new SFGameExitListener() {
                    @Override
                    public void onGameExit(boolean exit) {
                        if (exit) {
                            finish();
                        }
                    }
                });
            }
            if (msg.what == 2) {
                Toast.makeText(instance,"已购买过此礼包,请勿重复购买",Toast.LENGTH_SHORT).show();
            }

        }
    };

    static {
        // Must be loaded before any native method of this class is called.
        System.loadLibrary("cocos2dcpp");
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Asks for RGB565 colour, no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        return glSurfaceView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The static entry points read these fields, so they stay null until this runs.
        activity = this;
        instance = this;
        SFCommonSDKInterface.onInit(activity);

    }
    private static void IsMusic(){
        //查询背景音乐及音效状态
        boolean music = SFCommonSDKInterface.isMusicEnabled(instance);
        // Only the disabled case is sent to native code, as "0".
        if(!music){
            OnMusicOpen("0");
        }
    }

    private static void OnPay(final String passkey) {
        key = passkey;
        // Keys "001" to "009" map to indices one lower, so "004" gives "3". Any other key leaves
        // num at its previous value, or null before the first match.
        if (key.equals("001")) {
            num = "0";
        }
        if (key.equals("002")) {
            num = "1";
        }
        if (key.equals("003")) {
            num = "2";
        }
        if (key.equals("004")) {
            num = "3";
        }
        if (key.equals("005")) {
            num = "4";
        }
        if (key.equals("006")) {
            num = "5";
        }
        if (key.equals("007")) {
            num = "6";
        }
        if (key.equals("008")) {
            num = "7";
        }
        if (key.equals("009")) {
            num = "8";
        }
        SFCommonSDKInterface.pay(activity, num, new SFIPayResultListener(){
            @Override
            public void onSuccess(String s) {
                // Queued onto the GL thread so the native callback runs with the engine; key is
                // read when the event runs, not when pay was called.
                Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                    public void run() {
                        OnPaySuccessful(key);
                    }
                });
            }

            @Override
            public void onFailed(String s) {
                Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                    public void run() {
                        OnPayFailed(key);
                    }
                });
            }

            @Override
            public void onCanceled(String s) {
                // A cancelled payment is reported to native code the same way as a failure.
                Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                    public void run() {
                        OnPayFailed(key);
                    }
                });
            }
        });
    }

    private static void ToBack() {
        Log.i("OnExit","OnExit");
        // Posting to the handler makes the exit dialog, and the toast in OnTest, run on the
        // handler's thread instead of the caller's.
        Message message = new Message();
        message.what = 1;
        instance.mPayHandler.sendMessage(message);
    }

    private static void OnTest(){
        Log.i("OnTest","OnTest");
        Message message = new Message();
        message.what = 2;
        instance.mPayHandler.sendMessage(message);
    }


    /**
     * Receives the original purchase key, such as "004", not the SDK index.
     */
    static native void OnPaySuccessful(String payNum);

    static native void OnPayFailed(String payNum);

    private static native void OnMusicOpen(String key);

}
