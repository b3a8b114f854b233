// Stand-in for the SDK's string-cipher runtime (not served): it decodes nothing, values pass through unchanged.
package com.cipher.util;

public final class CharIndexUtil {

    public static int rowOf(char c, char key) {
        return c;
    }

    public static int columnOf(char c, char key) {
        return c;
    }

    public static int complement(int position, char key) {
        return position;
    }

    public static int combine(int row, int column, char key) {
        return row;
    }
}
