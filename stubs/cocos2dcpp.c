/*
 * Stand-in for the game's native library libcocos2dcpp (the Cocos2d-x engine and the game in C++,
 * not rebuilt here). It implements PlaneGame's three natives, and each logs the call it received
 * through android.util.Log, tag "cocos2dcpp", as "<name> <argument>".
 */
#include <jni.h>
#include <stdio.h>

static void logCall(JNIEnv *env, const char *name, jstring arg) {
    char line[256];
    const char *text = arg ? (*env)->GetStringUTFChars(env, arg, NULL) : NULL;
    snprintf(line, sizeof line, "%s %s", name, text ? text : "null");
    if (text) {
        (*env)->ReleaseStringUTFChars(env, arg, text);
    }
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "cocos2dcpp"),
                                (*env)->NewStringUTF(env, line));
}

JNIEXPORT void JNICALL Java_com_dalrabex_dgfjb_PlaneGame_OnPaySuccessful(JNIEnv *env, jclass cls, jstring payNum) {
    logCall(env, "OnPaySuccessful", payNum);
}

JNIEXPORT void JNICALL Java_com_dalrabex_dgfjb_PlaneGame_OnPayFailed(JNIEnv *env, jclass cls, jstring payNum) {
    logCall(env, "OnPayFailed", payNum);
}

JNIEXPORT void JNICALL Java_com_dalrabex_dgfjb_PlaneGame_OnMusicOpen(JNIEnv *env, jclass cls, jstring key) {
    logCall(env, "OnMusicOpen", key);
}
