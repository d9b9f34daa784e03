/*
 * Robolectric tests start the game from its launcher intent, then call its private static entry
 * points by reflection the way native code would. Each test reads the results from the main-looper
 * effects, toasts, dialogs and log lines they leave. SFCommonSDKInterface's static switches set
 * the music state and the payment answer. Lines logged under the cocos2dcpp tag stand for calls
 * into native code.
 */
package com.dalrabex.dgfjb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.snowfish.cn.ganga.offline.helper.SFCommonSDKInterface;
import com.snowfish.cn.ganga.offline.helper.SFCommonSDKInterface.PayAnswer;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Runs PlaneGame in its host, calling its private static methods as the native game does. */
@RunWith(RobolectricTestRunner.class)
public class PlaneGameTest {

    private Activity game;

    /** Launches the game the way the launcher does: from the manifest's launcher intent. */
    @Before
    public void launch() throws Exception {
        // Resolving the activity from the launcher intent checks the manifest wiring rather than
        // naming the class directly.
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> activity =
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives create, start and resume, so the view exists and the activity is resumed
        // before any test runs.
        game = Robolectric.buildActivity(activity, launcher).setup().get();
        // These switches are static and keep whatever an earlier test set, so each test resets
        // them to music on and every purchase failing.
        SFCommonSDKInterface.setMusicEnabled(true);
        SFCommonSDKInterface.setPayAnswer(PayAnswer.FAILED);
    }

    @Test
    public void launchShowsTheGameViewWithTheNativeLibraryLoaded() {
        assertTrue(game instanceof PlaneGame);
        assertTrue(game.isResumed());
        ViewGroup content = game.findViewById(android.R.id.content);
        assertSame(Cocos2dxGLSurfaceView.getInstance(), content.getChildAt(0));
        // A successful payment is used here to confirm that the native side can be reached right
        // after launch.
        PlaneGame.OnPaySuccessful("launch");
        assertEquals(List.of("OnPaySuccessful launch"), nativeCalls());
    }

    @Test
    public void alreadyBoughtShowsNotice() throws Exception {
        callFromNative("OnTest");
        // Idling the main looper runs any work queued there, so the toast exists before it is
        // read.
        runMainLooper();
        assertEquals("已购买过此礼包,请勿重复购买", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void musicCheckTellsNativeOnlyWhenMusicIsOff() throws Exception {
        callFromNative("IsMusic");
        // With music on, the check sends nothing to native code, so the log stays empty.
        assertEquals(List.of(), nativeCalls());
        SFCommonSDKInterface.setMusicEnabled(false);
        callFromNative("IsMusic");
        assertEquals(List.of("OnMusicOpen 0"), nativeCalls());
    }

    @Test
    public void unpaidPurchaseReportsFailure() throws Exception {
        callFromNative("OnPay", "001");
        // The logged item is one less than the key: "001" is sent to pay as 0.
        assertEquals(List.of("pay 0 FAILED"), logs("SFCommonSDKInterface"));
        assertEquals(List.of("OnPayFailed 001"), nativeCalls());
    }

    @Test
    public void paidAndCancelledPurchasesReachTheirNatives() throws Exception {
        SFCommonSDKInterface.setPayAnswer(PayAnswer.SUCCESS);
        callFromNative("OnPay", "009");
        SFCommonSDKInterface.setPayAnswer(PayAnswer.CANCELED);
        callFromNative("OnPay", "003");
        assertEquals(List.of("pay 8 SUCCESS", "pay 2 CANCELED"), logs("SFCommonSDKInterface"));
        // A cancelled purchase reaches native code as OnPayFailed, the same as an outright
        // failure.
        assertEquals(List.of("OnPaySuccessful 009", "OnPayFailed 003"), nativeCalls());
    }

    @Test
    public void unknownKeyKeepsThePreviousItem() throws Exception {
        callFromNative("OnPay", "005");
        callFromNative("OnPay", "010");
        // "010" has no item of its own, so pay reuses 4, the item chosen for "005".
        assertEquals(List.of("pay 4 FAILED", "pay 4 FAILED"), logs("SFCommonSDKInterface"));
        assertEquals(List.of("OnPayFailed 005", "OnPayFailed 010"), nativeCalls());
    }

    @Test
    public void exitFinishesOnlyWhenConfirmed() throws Exception {
        callFromNative("ToBack");
        // The looper must run once so the dialog shows, and once more after each click so that
        // click's effect takes place.
        runMainLooper();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        runMainLooper();
        assertFalse(game.isFinishing());

        callFromNative("ToBack");
        runMainLooper();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        runMainLooper();
        assertTrue(game.isFinishing());
    }

    private static void callFromNative(String name, String... args) throws Exception {
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, String.class);
        // getDeclaredMethod needs the exact parameter types, and every entry point takes only
        // Strings.
        Method method = PlaneGame.class.getDeclaredMethod(name, types);
        method.setAccessible(true);
        // The cast passes args as the argument list itself rather than as one array argument, and
        // null works as the target because the methods are static.
        method.invoke(null, (Object[]) args);
    }

    private static void runMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> nativeCalls() {
        return logs("cocos2dcpp");
    }

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        // Messages come back in the order they were logged, which the ordered list assertions
        // depend on.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}
