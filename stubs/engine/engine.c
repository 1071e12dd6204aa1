/*
 * Stand-in for the game's native engine (C++, reached through JNI), which is not part of this
 * project. It implements the natives that the Java layer calls, records each call as one
 * numbered line of text ("7: nativeEventToCPP {...}"), prints that line on standard error, and
 * answers nativegetCPPInfo(key) with the newest line that contains key, or "".
 */
#include <jni.h>
#include <pthread.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static char **lines;
static int count, capacity;
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

static void record(const char *format, ...)
{
    va_list args;
    va_start(args, format);
    int length = vsnprintf(NULL, 0, format, args);
    va_end(args);

    pthread_mutex_lock(&lock);
    if (count == capacity) {
        capacity = capacity ? capacity * 2 : 64;
        lines = realloc(lines, capacity * sizeof *lines);
    }
    int prefix = snprintf(NULL, 0, "%d: ", count + 1);
    char *line = malloc(prefix + length + 1);
    sprintf(line, "%d: ", count + 1);
    va_start(args, format);
    vsprintf(line + prefix, format, args);
    va_end(args);
    lines[count++] = line;
    fprintf(stderr, "engine %s\n", line);
    pthread_mutex_unlock(&lock);
}

/* The string's modified UTF-8, "null" for null; release it with release(). */
static const char *chars(JNIEnv *env, jstring s)
{
    return s ? (*env)->GetStringUTFChars(env, s, NULL) : "null";
}

static void release(JNIEnv *env, jstring s, const char *c)
{
    if (s) {
        (*env)->ReleaseStringUTFChars(env, s, c);
    }
}

static void recordText(JNIEnv *env, const char *name, jstring text)
{
    const char *c = chars(env, text);
    record("%s %s", name, c);
    release(env, text, c);
}

static void recordResult(JNIEnv *env, const char *name, jstring className, jint ret, jstring msg)
{
    const char *c = chars(env, className);
    const char *m = chars(env, msg);
    record("%s %s %d %s", name, c, (int) ret, m);
    release(env, className, c);
    release(env, msg, m);
}

JNIEXPORT void JNICALL Java_com_utils_EventSender_nativeEventToCPP(JNIEnv *env, jclass cls, jstring msg)
{
    recordText(env, "nativeEventToCPP", msg);
}

JNIEXPORT jstring JNICALL Java_com_utils_EventSender_nativegetCPPInfo(JNIEnv *env, jclass cls, jstring key)
{
    const char *k = chars(env, key);
    jstring answer = NULL;
    pthread_mutex_lock(&lock);
    for (int i = count - 1; i >= 0 && !answer; i--) {
        if (strstr(lines[i], k)) {
            answer = (*env)->NewStringUTF(env, lines[i]);
        }
    }
    pthread_mutex_unlock(&lock);
    release(env, key, k);
    return answer ? answer : (*env)->NewStringUTF(env, "");
}

JNIEXPORT void JNICALL Java_com_IxteBex_C3GLSurfaceView_nativeInsertText(JNIEnv *env, jclass cls, jstring text)
{
    recordText(env, "nativeInsertText", text);
}

JNIEXPORT void JNICALL Java_com_elravik_framework_UserWrapper_nativeOnActionResult(JNIEnv *env, jclass cls,
        jstring className, jint ret, jstring msg)
{
    recordResult(env, "nativeOnActionResult", className, ret, msg);
}

JNIEXPORT void JNICALL Java_com_elravik_framework_IAPWrapper_nativeOnPayResult(JNIEnv *env, jclass cls,
        jstring className, jint ret, jstring msg)
{
    recordResult(env, "nativeOnPayResult", className, ret, msg);
}
