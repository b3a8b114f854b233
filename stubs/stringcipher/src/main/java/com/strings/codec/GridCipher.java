// Stand-in for the SDK's string-cipher runtime (not served): it decodes nothing, values pass through unchanged.
package com.strings.codec;

public final class GridCipher {

    public static int row(char c, char size) {
        return c;
    }

    public static int column(char c, char size) {
        return c;
    }

    public static int shift(int position, char size) {
        return position;
    }

    public static int index(int row, int column, char size) {
        return row;
    }
}
