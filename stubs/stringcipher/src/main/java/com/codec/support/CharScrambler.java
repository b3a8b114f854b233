// Stand-in for the SDK's string-cipher runtime (not served): it decodes nothing, values pass through unchanged.
package com.codec.support;

public final class CharScrambler {

    public static char[] unscramble(long seed, char[] chars) {
        return chars;
    }
}
