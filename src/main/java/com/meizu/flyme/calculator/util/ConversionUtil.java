package com.meizu.flyme.calculator.util;

import android.util.Log;

import java.math.BigInteger;
import java.util.Stack;

/**
 * 进制转化工具类
 * NumberSystemConverter Util
 */
public class ConversionUtil {

    /**
     * 二进制转十进制
     *
     * @param SRC
     * @param DEST
     */
    public static void convertBinaryToDecimal(StringBuilder SRC, StringBuilder DEST) {
        // DEST is cleared and then refilled, so the caller can reuse one builder. SRC is left
        // unchanged.
        String decimal = convertBase(SRC.toString(), 2, 10);

        DEST.delete(0, DEST.length());
        DEST.append(decimal);
    }

    /**
     * 二进制转十六进制
     * Binary to Hex
     *
     * @param SRC
     * @param DEST
     */
    public static void convertBinaryToHex(StringBuilder SRC, StringBuilder DEST) {
        String hex = convertBase(SRC.toString(), 2, 16);

        DEST.delete(0, DEST.length());
        DEST.append(hex);
    }

    /**
     * 二进制转八进制
     * Binary to Octal
     *
     * @param SRC
     * @param DEST
     */
    public static void convertBinaryToOctal(StringBuilder SRC, StringBuilder DEST) {
        String octal = convertBase(SRC.toString(), 2, 8);

        DEST.delete(0, DEST.length());
        DEST.append(octal);
    }

    /**
     * 十进制转二进制
     * Decimal to Binary
     *
     * @param SRC
     * @param DEST
     */
    public static void convertDecimalToBinary(StringBuilder SRC, StringBuilder DEST) {
        String binary = convertBase(SRC.toString(), 10, 2);

        DEST.delete(0, DEST.length());
        DEST.append(binary);
    }

    /**
     * 十进制转十六进制
     * Decimal to Hex
     *
     * @param SRC
     * @param DEST
     */
    public static void convertDecimalToHex(StringBuilder SRC, StringBuilder DEST) {
        String hex = convertBase(SRC.toString(), 10, 16);

        DEST.delete(0, DEST.length());
        DEST.append(hex);
    }

    /**
     * 十进制转八进制
     * Decimal to Octal
     *
     * @param SRC
     * @param DEST
     */
    public static void convertDecimalToOctal(StringBuilder SRC, StringBuilder DEST) {
        String octal = convertBase(SRC.toString(), 10, 8);

        DEST.delete(0, DEST.length());
        DEST.append(octal);
    }

    /**
     * 十六进制转二进制
     * Hex to Binary
     *
     * @param SRC
     * @param DEST
     */
    public static void convertHexToBinary(StringBuilder SRC, StringBuilder DEST) {
        String binary = convertBase(SRC.toString(), 16, 2);

        DEST.delete(0, DEST.length());
        DEST.append(binary);
    }

    /**
     * 十六进制转十进制
     * Hex to Decimal
     *
     * @param SRC
     * @param DEST
     */
    public static void convertHexToDecimal(StringBuilder SRC, StringBuilder DEST) {
        String decimal = convertBase(SRC.toString(), 16, 10);

        DEST.delete(0, DEST.length());
        DEST.append(decimal);
    }

    /**
     * 十六进制转八进制
     * Hex to Octal
     *
     * @param SRC
     * @param DEST
     */
    public static void convertHexToOctal(StringBuilder SRC, StringBuilder DEST) {
        String octal = convertBase(SRC.toString(), 16, 8);

        DEST.delete(0, DEST.length());
        DEST.append(octal);
    }

    /**
     * 八进制转二进制
     * Octal to Binary
     *
     * @param SRC
     * @param DEST
     */
    public static void convertOctalToBinary(StringBuilder SRC, StringBuilder DEST) {
        String binary = convertBase(SRC.toString(), 8, 2);

        DEST.delete(0, DEST.length());
        DEST.append(binary);
    }

    /**
     * 八进制转十进制
     * Octal to Decimal
     *
     * @param SRC
     * @param DEST
     */
    public static void convertOctalToDecimal(StringBuilder SRC, StringBuilder DEST) {
        String decimal = convertBase(SRC.toString(), 8, 10);

        DEST.delete(0, DEST.length());
        DEST.append(decimal);
    }

    /**
     * 八进制转十六进制
     * Octal to Hex
     *
     * @param SRC
     * @param DEST
     */
    public static void convertOctalToHex(StringBuilder SRC, StringBuilder DEST) {
        String hex = convertBase(SRC.toString(), 8, 16);

        DEST.delete(0, DEST.length());
        DEST.append(hex);
    }

    /***
     * 十进制转换为16进制以内 Decimal converted to 16 system
     *
     * @param num  The number to be converted Should be BigInteger type
     * @param base The system to be converted  Decimal conversion range, most 0-9A-F
     * @return Number after system conversion,The string type
     */
    private static String decimalToBase(String num, int base) {
        // Only bases up to 16 have digits in the table below.
        if (base > 16) {
            throw new BaseException("进制数超出范围，base<=16");
        }
        StringBuffer temp = new StringBuffer("");
        Stack<Character> stack = new Stack<Character>();
        // BigInteger removes any overflow limit. Example: 26 in base 16 gives remainders 10 ('A')
        // and then 1. The stack reverses them to "1A".
        BigInteger number = new BigInteger(num);
        // A value of 0 skips the loop and is returned as "0".
        while (number.compareTo(new BigInteger("0")) != 0) {
            stack.push("0123456789ABCDEF".charAt(number.mod(new BigInteger("" + base)).intValue()));
            number = number.divide(new BigInteger("" + base));
        }
        while (!stack.isEmpty()) {
            temp.append(stack.pop());
        }
        return temp.length() == 0 ? "0" : temp.toString();
    }

    /***
     * 将十进制以内进制转换 Decimal conversion
     *
     * @param num  Number to be converted,String type
     * @param base1 The system of number to be converted
     * @param base2 The number system to be converted
     * @return Number after system conversion,String type
     */
    private static String convertBase(String num, int base1, int base2) {
        // Equal bases return the input unchanged, without parsing it.
        if (base1 == base2) {
            return num;
        }
        char[] nums = num.toCharArray();
        int len = nums.length;
        String num2 = "";
        // Every non-decimal target goes through decimal first. Example: binary "1010" becomes "10"
        // and then hex "A".
        if (base2 != 10) {
            num2 = convertBase(num, base1, 10);
            try {
                num2 = decimalToBase(num2, base2);
            } catch (BaseException e) {
                // If the exception is caught, num2 still holds the decimal intermediate and that
                // is what is returned.
                Log.i("NSCUtil", "baseNum method get error : " + e.toString());
            }
            return num2;
        }
        BigInteger dec = new BigInteger("0");
        // Digits are looked up in the uppercase table, so input is expected as 0-9 and A-F.
        // Example: "1A" in base 16 is 1*16 + 10*1 = 26. An empty input gives "0".
        for (int i = len - 1; i >= 0; i--) {
            BigInteger cur = new BigInteger("" + "0123456789ABCDEF".indexOf(nums[i]));
            dec = dec.add(cur.multiply(new BigInteger("" + base1).pow(len - i - 1)));
        }
        return dec.toString();
    }

    public static final class BaseException extends RuntimeException {
        public BaseException(String msg) {
            super(msg);
        }
    }
}
