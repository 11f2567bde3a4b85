package com.drarotra;

import java.security.MessageDigest;

/**
 * md5_string is plain Java. The other three methods run in native code under the names declared
 * here.
 */
public class CryptoUtilities {

    static {
        System.loadLibrary("gccrypto");
    }

    /**
     * Returns the lowercase hex MD5 digest of a string
     *
     * @param input String
     * @return String
     */


    public static String md5_string(String input) {
        try {


             MessageDigest md = MessageDigest.getInstance("MD5");
             // getBytes() uses the platform default charset, which is UTF-8 on Android. A null
             // input throws here and falls to the catch below.
             md.update(input.getBytes());
             byte[] bytes = md.digest();

            // MD5 gives 16 bytes, so the result is always 32 lowercase hex characters.
            char[] hex_chars = new char[bytes.length * 2];

            int byte_index = 0;
            int current_hex_index = 0;

            while (byte_index < bytes.length) {
                // The mask makes the byte unsigned, for example -1 becomes 255 and then "ff".
                // Without it, >>> 4 on a negative int would index far past hex_array.
                final int current_int = bytes[byte_index] & 0xFF;
                hex_chars[current_hex_index++] = hex_array[current_int >>> 4];
                hex_chars[current_hex_index++] = hex_array[current_int & 0x0F];
                byte_index++;
            }


            return new String(hex_chars);

        }catch (Exception err){
            NativeLogger.log(NativeLogger.LOG_LEVEL.DEBUG,"md5_string Exception thrown:" + err);
            return "";
        }
    }



    /**
     * Native ARC4 encryption of a string with the given key
     * @param input String
     * @return String
     */
    public static native String arc4_encrypt(String input, String key);

    public static native String arc4_decrypt(String input, String key);

    public static native String gc_crypt(String command_name, String[] params);

    protected static final char[] hex_array = "0123456789abcdef".toCharArray();

}
