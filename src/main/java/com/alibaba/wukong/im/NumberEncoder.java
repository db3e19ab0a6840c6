/*
 * Turns a long into text using the 62-symbol DIGITS table, most significant digit first.
 */
package com.alibaba.wukong.im;

/**
 * Writes a number in base 62 (0-9, a-z, A-Z), the shortest text that keeps ids unique.
 */
public class NumberEncoder {

    private static final char[] DIGITS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    private NumberEncoder() {
    }

    public static String encode(long number) {
        if (number == 0) {
            return "0";
        }
        StringBuilder text = new StringBuilder();
        long rest = Math.abs(number);
        // Digits come out least significant first, hence the reverse at the end: 62 yields '0'
        // then '1', giving "10"; -61 yields 'Z' then '-', giving "-Z".
        while (rest > 0) {
            text.append(DIGITS[(int) (rest % DIGITS.length)]);
            rest /= DIGITS.length;
        }
        if (number < 0) {
            text.append('-');
        }
        return text.reverse().toString();
    }
}
