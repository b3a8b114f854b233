// Stand-in for the SDK's string-cipher runtime (not served): it decodes nothing, values pass through unchanged.
package com.codec.support;

public final class CharIndexUtil {

    public static int rowOf(char c, char key) {
        return c;
    }

    public static int columnOf(char c, char key) {
        return c;
    }

    public static int nextPosition(int position, char key) {
        return position;
    }

    public static int cellIndex(int row, int column, char key) {
        return row;
    }
}
