// Stand-in for the SDK's string-cipher runtime (not served): it decodes nothing, values pass through unchanged.
package com.cipher.util;

public final class IntArrayCipher {

    public static void transform(char[] block, int[] key, boolean encrypt) {
    }
}
