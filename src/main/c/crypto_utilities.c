/*
 * Native side of com.drarotra.CryptoUtilities. ARC4 (RC4) is keyed with the key's UTF-8 bytes and
 * runs over the input's UTF-8 bytes; cipher bytes travel as lowercase hex, as md5_string's digest
 * does. Bad arguments (null, an empty key, text that is not hex) give "".
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

static const char hex_array[] = "0123456789abcdef";

// The string's UTF-8 bytes, copied into a new buffer the caller frees.
static unsigned char *utf8_bytes(JNIEnv *env, jstring text, jsize *length)
{
    jclass string_class = (*env)->FindClass(env, "java/lang/String");
    jmethodID get_bytes = (*env)->GetMethodID(env, string_class, "getBytes", "(Ljava/lang/String;)[B");
    jbyteArray bytes = (jbyteArray)(*env)->CallObjectMethod(env, text, get_bytes, (*env)->NewStringUTF(env, "UTF-8"));
    *length = (*env)->GetArrayLength(env, bytes);
    unsigned char *buffer = malloc(*length + 1);
    (*env)->GetByteArrayRegion(env, bytes, 0, *length, (jbyte *)buffer);
    return buffer;
}

// RC4 over data in place.
static void arc4_apply(const unsigned char *key, jsize key_length, unsigned char *data, jsize data_length)
{
    unsigned char state[256], swap;
    int i, j = 0;
    jsize byte_index;

    for (i = 0; i < 256; ++i)
        state[i] = (unsigned char)i;
    for (i = 0; i < 256; ++i) {
        j = (j + state[i] + key[i % key_length]) & 0xFF;
        swap = state[i]; state[i] = state[j]; state[j] = swap;
    }

    i = j = 0;
    for (byte_index = 0; byte_index < data_length; ++byte_index) {
        i = (i + 1) & 0xFF;
        j = (j + state[i]) & 0xFF;
        swap = state[i]; state[i] = state[j]; state[j] = swap;
        data[byte_index] ^= state[(state[i] + state[j]) & 0xFF];
    }
}

static int hex_value(unsigned char hex_char)
{
    if (hex_char >= '0' && hex_char <= '9')
        return hex_char - '0';
    if (hex_char >= 'a' && hex_char <= 'f')
        return hex_char - 'a' + 10;
    if (hex_char >= 'A' && hex_char <= 'F')
        return hex_char - 'A' + 10;
    return -1;
}

static jstring arc4_encrypt(JNIEnv *env, jstring input, jstring key)
{
    if (input == NULL || key == NULL)
        return (*env)->NewStringUTF(env, "");

    jsize key_length, data_length;
    unsigned char *key_bytes = utf8_bytes(env, key, &key_length);
    unsigned char *data = utf8_bytes(env, input, &data_length);
    char *hex_chars = malloc(data_length * 2 + 1);
    jsize byte_index;

    if (key_length > 0) {
        arc4_apply(key_bytes, key_length, data, data_length);
        for (byte_index = 0; byte_index < data_length; ++byte_index) {
            hex_chars[byte_index * 2] = hex_array[data[byte_index] >> 4];
            hex_chars[byte_index * 2 + 1] = hex_array[data[byte_index] & 0x0F];
        }
    }
    hex_chars[key_length > 0 ? data_length * 2 : 0] = '\0';

    jstring result = (*env)->NewStringUTF(env, hex_chars);
    free(key_bytes);
    free(data);
    free(hex_chars);
    return result;
}

static jstring arc4_decrypt(JNIEnv *env, jstring input, jstring key)
{
    if (input == NULL || key == NULL)
        return (*env)->NewStringUTF(env, "");

    jsize key_length, hex_length;
    unsigned char *key_bytes = utf8_bytes(env, key, &key_length);
    unsigned char *hex_chars = utf8_bytes(env, input, &hex_length);
    jsize data_length = hex_length / 2, byte_index;
    unsigned char *data = malloc(data_length + 1);
    int valid = key_length > 0 && hex_length % 2 == 0;

    for (byte_index = 0; valid && byte_index < data_length; ++byte_index) {
        int high = hex_value(hex_chars[byte_index * 2]);
        int low = hex_value(hex_chars[byte_index * 2 + 1]);
        valid = high >= 0 && low >= 0;
        data[byte_index] = (unsigned char)((high << 4) | low);
    }

    jstring result;
    if (valid) {
        arc4_apply(key_bytes, key_length, data, data_length);
        // new String(bytes, "UTF-8")
        jbyteArray bytes = (*env)->NewByteArray(env, data_length);
        (*env)->SetByteArrayRegion(env, bytes, 0, data_length, (const jbyte *)data);
        jclass string_class = (*env)->FindClass(env, "java/lang/String");
        jmethodID constructor = (*env)->GetMethodID(env, string_class, "<init>", "([BLjava/lang/String;)V");
        result = (jstring)(*env)->NewObject(env, string_class, constructor, bytes, (*env)->NewStringUTF(env, "UTF-8"));
    } else {
        result = (*env)->NewStringUTF(env, "");
    }

    free(key_bytes);
    free(hex_chars);
    free(data);
    return result;
}

JNIEXPORT jstring JNICALL Java_com_drarotra_CryptoUtilities_arc4_1encrypt(JNIEnv *env, jclass clazz, jstring input, jstring key)
{
    return arc4_encrypt(env, input, key);
}

JNIEXPORT jstring JNICALL Java_com_drarotra_CryptoUtilities_arc4_1decrypt(JNIEnv *env, jclass clazz, jstring input, jstring key)
{
    return arc4_decrypt(env, input, key);
}

// Runs the crypt command that command_name names with params {input, key}.
JNIEXPORT jstring JNICALL Java_com_drarotra_CryptoUtilities_gc_1crypt(JNIEnv *env, jclass clazz, jstring command_name, jobjectArray params)
{
    if (command_name == NULL || params == NULL || (*env)->GetArrayLength(env, params) != 2)
        return (*env)->NewStringUTF(env, "");

    jstring input = (jstring)(*env)->GetObjectArrayElement(env, params, 0);
    jstring key = (jstring)(*env)->GetObjectArrayElement(env, params, 1);
    const char *command = (*env)->GetStringUTFChars(env, command_name, NULL);
    jstring result;

    if (strcmp(command, "arc4_encrypt") == 0)
        result = arc4_encrypt(env, input, key);
    else if (strcmp(command, "arc4_decrypt") == 0)
        result = arc4_decrypt(env, input, key);
    else
        result = (*env)->NewStringUTF(env, "");

    (*env)->ReleaseStringUTFChars(env, command_name, command);
    return result;
}
