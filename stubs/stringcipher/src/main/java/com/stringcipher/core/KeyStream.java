// Stand-in for the SDK's string-cipher runtime (not served): it decodes nothing, values pass through unchanged.
package com.stringcipher.core;

public final class KeyStream {

    public static void advance(char[] state, char[] iv, int index) {
    }
}
