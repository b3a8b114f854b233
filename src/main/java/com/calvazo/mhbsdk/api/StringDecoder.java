/*
 * Builds the public static strings once, when the class loads, by decoding slices of the shared
 * char table string3 with decrypt. Each string joins the same 26-char slice at offset 0 with its
 * own 23-char slice. The offsets step by 23, from 26 up to 210, so the slices do not overlap.
 */
package com.calvazo.mhbsdk.api;

/**
 * 字串解碼
 */
public final class StringDecoder {
    private static int counterOdd = 1;           // 流程計數器,不影響結果
    /**
     * decrypt casts k2 to int before multiplying by the index, so only its low 32 bits matter.
     */
    private static long k2 = 6004311230299873781L; // xor 解碼因子
    private static char[] string3 = {};
    private static int counterEven;               // 流程計數器,不影響結果
    public static String string1 = decrypt('\0', 26, 0).intern() + decrypt('\u02ca', 23, 26).intern();
    public static String string2 = decrypt('\0', 26, 0).intern() + decrypt('\uc878', 23, 49).intern();
    public static String string4 = decrypt('\0', 26, 0).intern() + decrypt('\uefdc', 23, 72).intern();
    public static String string7;
    public static String string8;
    public static String string9;
    public static String string10;

    static {
        // 解碼結果未使用
        decrypt('\0', 26, 0).intern();
        decrypt('\0', 23, 95).intern();
        decrypt('\0', 26, 0).intern();
        decrypt('\0', 23, 118).intern();
        string7 = decrypt('\0', 26, 0).intern() + decrypt('\0', 23, 141).intern();
        string8 = decrypt('\0', 26, 0).intern() + decrypt('\0', 23, 164).intern();
        string9 = decrypt('\0', 26, 0).intern() + decrypt('\0', 23, 187).intern();
        string10 = decrypt('\0', 26, 0).intern() + decrypt('\0', 23, 210).intern();
        counterEven = (counterOdd + 73) % 128;
    }

    /**
     * Output char i is string3[offset + i] ^ (i * (int)k2 ^ n), narrowed to 16 bits; for example
     * at i = 0 the product is 0, so the first char is just string3[offset] ^ n.
     */
    private static String decrypt(char n, int len, int offset) {
        counterOdd = (counterEven + 49) % 128;
        char[] value = new char[len];
        // 逐字解碼
        for (int i = 0; i < len; i++) {
            int j = i * (int)k2;
            // The cast to char in the next step keeps only the low 16 bits of this int.
            int k = j ^ n; // char 轉為 int 用 ^ 會得到較大數字,須再寫回 char[i]
            value[i] = (char)((int)string3[offset + i] ^ k);
        }
        // 返回字串
        String result = new String(value);
        int step = counterEven + 45;
        counterOdd = step % 128;
        if (step % 2 == 0) {
            // 計數器奇偶固定,此分支不會執行
            ((StringDecoder) null).superHashCode();
        }
        return result;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
