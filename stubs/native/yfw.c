/*
 * Stand-in for libyfw, the app's native packet engine (JNI functions of ye.mtit.yfw.vpn.Nat).
 * The real engine reads and writes IP packets on the tun descriptor; here there is no tun device
 * (Robolectric's VpnService gives none), so this keeps one state block per handle and does no
 * packet work: run blocks until stop is called for its handle.
 */
#include <jni.h>
#include <pthread.h>
#include <stdint.h>
#include <stdlib.h>

struct engine {
    int sdk;
    int log_level;
    int native_log;
    int started;
    int stopping;
    pthread_mutex_t lock;
    pthread_cond_t cond;
};

static struct engine *engine_of(jlong handle) {
    return (struct engine *) (intptr_t) handle;
}

JNIEXPORT jlong JNICALL Java_ye_mtit_yfw_vpn_Nat_init(JNIEnv *env, jobject self, jint sdk) {
    struct engine *e = calloc(1, sizeof(struct engine));
    if (e == NULL)
        return 0;
    e->sdk = sdk;
    pthread_mutex_init(&e->lock, NULL);
    pthread_cond_init(&e->cond, NULL);
    return (jlong) (intptr_t) e;
}

JNIEXPORT void JNICALL Java_ye_mtit_yfw_vpn_Nat_pcap(JNIEnv *env, jobject self, jstring file,
                                                     jint record_size, jint file_size) {
}

JNIEXPORT void JNICALL Java_ye_mtit_yfw_vpn_Nat_socks5(JNIEnv *env, jobject self, jstring host,
                                                       jint port, jstring user, jstring pass) {
}

JNIEXPORT void JNICALL Java_ye_mtit_yfw_vpn_Nat_start(JNIEnv *env, jobject self, jlong handle,
                                                      jint log_level, jboolean native_log) {
    struct engine *e = engine_of(handle);
    if (e == NULL)
        return;
    pthread_mutex_lock(&e->lock);
    e->log_level = log_level;
    e->native_log = native_log;
    e->started = 1;
    e->stopping = 0;
    pthread_mutex_unlock(&e->lock);
}

JNIEXPORT void JNICALL Java_ye_mtit_yfw_vpn_Nat_run(JNIEnv *env, jobject self, jlong handle, jint tun) {
    struct engine *e = engine_of(handle);
    if (e == NULL)
        return;
    pthread_mutex_lock(&e->lock);
    while (e->started && !e->stopping)
        pthread_cond_wait(&e->cond, &e->lock);
    pthread_mutex_unlock(&e->lock);
}

JNIEXPORT void JNICALL Java_ye_mtit_yfw_vpn_Nat_stop(JNIEnv *env, jobject self, jlong handle) {
    struct engine *e = engine_of(handle);
    if (e == NULL)
        return;
    pthread_mutex_lock(&e->lock);
    e->stopping = 1;
    pthread_cond_broadcast(&e->cond);
    pthread_mutex_unlock(&e->lock);
}

JNIEXPORT void JNICALL Java_ye_mtit_yfw_vpn_Nat_clear(JNIEnv *env, jobject self, jlong handle) {
    struct engine *e = engine_of(handle);
    if (e == NULL)
        return;
    pthread_mutex_lock(&e->lock);
    e->started = 0;
    e->stopping = 0;
    pthread_mutex_unlock(&e->lock);
}

JNIEXPORT void JNICALL Java_ye_mtit_yfw_vpn_Nat_done(JNIEnv *env, jobject self, jlong handle) {
    struct engine *e = engine_of(handle);
    if (e == NULL)
        return;
    pthread_cond_destroy(&e->cond);
    pthread_mutex_destroy(&e->lock);
    free(e);
}

JNIEXPORT jint JNICALL Java_ye_mtit_yfw_vpn_Nat_getMtu(JNIEnv *env, jobject self) {
    return 10000;
}
