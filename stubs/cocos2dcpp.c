/* Stand-in for libcocos2dcpp.so, the game's native code: each native method called from Java
   only reports itself and its argument through android.util.Log.d("cocos2dcpp", ...). */
#include <jni.h>
#include <stdio.h>

static void report(JNIEnv *env, const char *text) {
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, d, (*env)->NewStringUTF(env, "cocos2dcpp"), (*env)->NewStringUTF(env, text));
}

#define ACTIVITY(name) JNIEXPORT void JNICALL Java_com_branerel_jungledoctor_JunlgeDoctorAndroid_##name
#define BRIDGE(name) JNIEXPORT void JNICALL Java_com_eldetra_ApplovinX_ApplovinXBridge_##name

ACTIVITY(nativedidCompleteRewardedVideo)(JNIEnv *env, jclass c) { report(env, "nativedidCompleteRewardedVideo"); }
ACTIVITY(nativedidCloseRewardedVideo)(JNIEnv *env, jclass c) { report(env, "nativedidCloseRewardedVideo"); }
ACTIVITY(nativePauseBgMusicandSounds)(JNIEnv *env, jclass c) { report(env, "nativePauseBgMusicandSounds"); }
BRIDGE(WatchedRewardedVideo)(JNIEnv *env, jclass c) { report(env, "WatchedRewardedVideo"); }

BRIDGE(didLoadAd)(JNIEnv *env, jclass c, jstring label) {
	char text[256];
	const char *chars = (*env)->GetStringUTFChars(env, label, NULL);
	snprintf(text, sizeof text, "didLoadAd %s", chars);
	(*env)->ReleaseStringUTFChars(env, label, chars);
	report(env, text);
}

BRIDGE(didFailToLoadAdWithError)(JNIEnv *env, jclass c, jint errorCode) {
	char text[64];
	snprintf(text, sizeof text, "didFailToLoadAdWithError %d", (int) errorCode);
	report(env, text);
}
