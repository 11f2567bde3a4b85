/*
 * Checks CryptoUtilities against fixed answers: MD5 as lowercase hex, ARC4 as lowercase hex
 * ciphertext and back again, and gc_crypt running a command by name. It also checks that bad input
 * gives the empty string instead of an exception.
 */
package com.drarotra;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CryptoUtilitiesTest {
    @Test
    public void md5_string_gives_the_lowercase_hex_digest_and_null_gives_empty() {
        assertEquals("5d41402abc4b2a76b9719d911017c592", CryptoUtilities.md5_string("hello"));
        assertEquals("", CryptoUtilities.md5_string(null));
    }

    @Test
    public void arc4_encrypts_to_the_known_answer_and_decrypts_back() {
        // Nine plaintext bytes give eighteen hex characters, two per byte.
        assertEquals("bbf316e8d940af0ad3", CryptoUtilities.arc4_encrypt("Plaintext", "Key"));
        assertEquals("Plaintext", CryptoUtilities.arc4_decrypt("bbf316e8d940af0ad3", "Key"));
        // UTF-8 text beyond ASCII makes the round trip too
        assertEquals("Grüße", CryptoUtilities.arc4_decrypt(CryptoUtilities.arc4_encrypt("Grüße", "Key"), "Key"));
    }

    @Test
    public void gc_crypt_runs_the_named_command() {
        assertEquals("bbf316e8d940af0ad3", CryptoUtilities.gc_crypt("arc4_encrypt", new String[]{"Plaintext", "Key"}));
        assertEquals("Plaintext", CryptoUtilities.gc_crypt("arc4_decrypt", new String[]{"bbf316e8d940af0ad3", "Key"}));
        // md5_string run through gc_crypt with two arguments gives empty, and so does arc4_encrypt
        // given only the text.
        assertEquals("", CryptoUtilities.gc_crypt("md5_string", new String[]{"Plaintext", "Key"}));
        assertEquals("", CryptoUtilities.gc_crypt("arc4_encrypt", new String[]{"Plaintext"}));
    }

    @Test
    public void arc4_decrypt_of_text_that_is_not_hex_gives_empty() {
        // "bbf" has an odd length and "zz" holds no hex digits; neither call throws.
        assertEquals("", CryptoUtilities.arc4_decrypt("bbf", "Key"));
        assertEquals("", CryptoUtilities.arc4_decrypt("zz", "Key"));
    }
}
