/*
 * Turns a long result into the display string for one base mode: a range check, then radix
 * conversion, then a comma every four digits, or every three in DEC mode, counted from the right.
 * HEX, OCT and DEC accept the int range and BIN the short range; anything outside, or an unknown
 * mode, throws IllegalArgumentException.
 */
package realmax.math.base;

import realmax.math.service.Symbol;

public class NumberFormater {

    public static String formatHex(final long value) {
        if (value > Integer.MAX_VALUE || value < Integer.MIN_VALUE) {
            throw new IllegalArgumentException("Value out of range");
        }
        return Integer.toHexString((int) value).toUpperCase();
    }

    public static String formatBinary(final long number) {
        if (number > Short.MAX_VALUE || number < Short.MIN_VALUE) {
            throw new IllegalArgumentException("Value out of range");
        }
        final String binStr = Long.toBinaryString(number);
        // Only negative numbers give more than 15 binary digits; Long.toBinaryString writes 64
        // bits for them, and the last 16 form the 16-bit two's complement, so -1 gives sixteen 1s.
        return binStr.length() > 15 ? binStr.substring(binStr.length() - 16,
                binStr.length()) : binStr;
    }

    public static String formatOctal(final long value) {
        if (value > Integer.MAX_VALUE || value < Integer.MIN_VALUE) {
            throw new IllegalArgumentException("Value out of range");
        }
        return Integer.toOctalString((int) value);
    }

    public static String format(final long value, final Symbol mode) {

        String digit = "";
        if (mode.equals(Symbol.BASE_MODE_BIN)) {
            digit = formatBinary(value);
        } else if (mode.equals(Symbol.BASE_MODE_OCT)) {
            digit = formatOctal(value);
        } else if (mode.equals(Symbol.BASE_MODE_DEC)) {
            if (value > Integer.MAX_VALUE || value < Integer.MIN_VALUE) {
                throw new IllegalArgumentException("Value out of range");
            }
            digit = String.valueOf(value);
        } else if (mode.equals(Symbol.BASE_MODE_HEX)) {
            digit = formatHex(value);
        } else {
            throw new IllegalArgumentException("Invalide format");
        }

        int times = 4;
        if (Symbol.BASE_MODE_DEC.equals(mode)) {
            times = 3;
        }
        final String reversedOptVal = new StringBuilder(digit).reverse()
                .toString();
        final StringBuilder result = new StringBuilder();
        for (int i = 0; i < reversedOptVal.length(); i++) {
            // Grouping runs on the reversed string so commas count from the right: 65536 in HEX,
            // 10000, gives 1,0000.
            if (i % times == 0 && i != 0) {
                result.append(",");
            }
            result.append(reversedOptVal.charAt(i));
        }
        final String opt = result.reverse().toString();// number reverse
        // again
        if (opt.startsWith("-,")) {
            return "-" + opt.substring(2, opt.length());
        } else {
            return opt;
        }
    }
}
