// Stand-in for the SDK's string-cipher runtime (not served): it decodes nothing, values pass through unchanged.
package com.cipher.util;

public final class CharScrambler {

    public static char[] scramble(long seed, char[] chars) {
        return chars;
    }
}
