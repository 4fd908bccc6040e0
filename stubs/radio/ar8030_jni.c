/*
 * Stand-in for the AR8030 radio's JNI library (a device, so a plain stand-in): AR8030Native's five calls over the
 * stand-in client library. open() fails (returns 0) while the system property "ar8030.fail" is "true".
 */
#include <jni.h>
#include <string.h>
#include "ar8030_client.h"

static jboolean open_fails(JNIEnv *env) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring value = (jstring) (*env)->CallStaticObjectMethod(env, system, get, (*env)->NewStringUTF(env, "ar8030.fail"));
    if (value == NULL) return JNI_FALSE;
    const char *text = (*env)->GetStringUTFChars(env, value, NULL);
    jboolean fails = strcmp(text, "true") == 0;
    (*env)->ReleaseStringUTFChars(env, value, text);
    return fails;
}

JNIEXPORT void JNICALL Java_tw_com_pelvotix_signal_ar8030_AR8030Native_globalInit(JNIEnv *env, jclass cls) {
}

JNIEXPORT jlong JNICALL Java_tw_com_pelvotix_signal_ar8030_AR8030Native_open(JNIEnv *env, jclass cls) {
    if (open_fails(env)) return 0;
    return (jlong) (intptr_t) ar8030_client_open();
}

static void set_int(JNIEnv *env, jobject out, jclass type, const char *name, int value) {
    (*env)->SetIntField(env, out, (*env)->GetFieldID(env, type, name, "I"), value);
}

JNIEXPORT jint JNICALL Java_tw_com_pelvotix_signal_ar8030_AR8030Native_read1V1(JNIEnv *env, jclass cls, jlong handle, jobject out) {
    ar8030_reading r;
    int rc = ar8030_client_read((void *) (intptr_t) handle, &r);
    if (rc != 0) return rc;
    jclass type = (*env)->GetObjectClass(env, out);
    set_int(env, out, type, "selfGainA", r.self_gain_a);
    set_int(env, out, type, "selfGainB", r.self_gain_b);
    set_int(env, out, type, "selfMcs", r.self_mcs);
    set_int(env, out, type, "selfSnrDb", r.self_snr_db);
    (*env)->SetLongField(env, out, (*env)->GetFieldID(env, type, "peerFreqKhz", "J"), r.peer_freq_khz);
    set_int(env, out, type, "peerGainA", r.peer_gain_a);
    set_int(env, out, type, "peerGainB", r.peer_gain_b);
    set_int(env, out, type, "peerMcs", r.peer_mcs);
    set_int(env, out, type, "peerSnrDb", r.peer_snr_db);
    set_int(env, out, type, "peerChan", r.peer_chan);
    set_int(env, out, type, "peerLdpcNum", r.peer_ldpc_num);
    set_int(env, out, type, "peerLdpcTlv", r.peer_ldpc_tlv);
    set_int(env, out, type, "peerTxPower", r.peer_tx_power);
    return 0;
}

JNIEXPORT void JNICALL Java_tw_com_pelvotix_signal_ar8030_AR8030Native_close(JNIEnv *env, jclass cls, jlong handle) {
    ar8030_client_close((void *) (intptr_t) handle);
}

JNIEXPORT void JNICALL Java_tw_com_pelvotix_signal_ar8030_AR8030Native_globalRelease(JNIEnv *env, jclass cls) {
}
