/* fXs1: the payment token, a 64-bit FNV-1a digest of the five values. */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>

#define FNV_OFFSET 0xcbf29ce484222325ULL
#define FNV_PRIME 0x100000001b3ULL

static uint64_t step(uint64_t h, unsigned char c)
{
    return (h ^ c) * FNV_PRIME;
}

/* Hashes the string (null as empty) and a 0 byte after it; modified UTF-8 holds no 0 byte,
   so the values cannot run into each other. */
static uint64_t hash_string(JNIEnv *env, uint64_t h, jstring s)
{
    if (s != NULL) {
        const char *chars = (*env)->GetStringUTFChars(env, s, NULL);
        if (chars != NULL) {
            for (const unsigned char *p = (const unsigned char *) chars; *p; p++)
                h = step(h, *p);
            (*env)->ReleaseStringUTFChars(env, s, chars);
        }
    }
    return step(h, 0);
}

JNIEXPORT jstring JNICALL
Java_com_solbelor_pay_PayUtil_jniEncodeToken(JNIEnv *env, jclass clazz, jstring key, jstring price,
                                             jstring title, jstring desc, jstring packageName)
{
    char hex[17];
    uint64_t h = FNV_OFFSET;

    h = hash_string(env, h, key);
    h = hash_string(env, h, price);
    h = hash_string(env, h, title);
    h = hash_string(env, h, desc);
    h = hash_string(env, h, packageName);
    snprintf(hex, sizeof hex, "%016llx", (unsigned long long) h);
    return (*env)->NewStringUTF(env, hex);
}
