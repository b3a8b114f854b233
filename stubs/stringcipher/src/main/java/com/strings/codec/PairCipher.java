// Stand-in for the SDK's string-cipher runtime (not served): it decodes nothing, values pass through unchanged.
package com.strings.codec;

public final class PairCipher {

    public static void decrypt(char[] pair, char k0, char k1, char k2, char k3) {
    }
}
