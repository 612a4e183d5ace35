package realmax.math.common;

import java.text.DecimalFormat;

public class AnswerFormater {

    private static DecimalFormat scientificFormat = new DecimalFormat("");
    private static DecimalFormat plainFormat = new DecimalFormat("");
    private static int digitsInAnswer;

    static {
        setNumberOfDigitInAnswer(12);
    }

    /**
     * Splits an answer into mantissa and power-of-ten parts with at most digitsInAnswer
     * significant digits.
     */
    public static TenthPoweredNumber format(Object answer) {
        String mantissaDigits = "";
        // For E notation, mantissaDigits keeps the mantissa digits without the point and trailing
        // zeros, so "1.5E20" gives "15" and "1.0E7" gives "1".
        if (answer instanceof String) {
            answer = Double.valueOf(answer.toString());
            String[] exp = answer.toString().split("E");
            if (exp.length == 2) {
                mantissaDigits = exp[0].replace(".", "").replaceAll("0+$", "");
            }

        }

        final String plain = plainFormat.format(answer);

        String[] part = plain.split("\\.");
        TenthPoweredNumber result = null;
        // Zero, or an E value whose plain form, less trailing zeros, no longer ends in those
        // digits (1.23456789012345E-5 prints as 0.000012345679), is shown in scientific form.
        if (plain.equals("0") || (!mantissaDigits.equals("") && !plain.replaceAll("0+$", "").endsWith(mantissaDigits))) {
            String[] arr = scientificFormat.format(answer).toLowerCase().split("e");
            return new TenthPoweredNumber(arr[0], arr[1]);

        } else if (part[0].length() <= digitsInAnswer) {
            String line1 = plain;
            if (line1.length() > digitsInAnswer) {
                // The extra character makes room for the decimal point.
                line1 = line1.substring(0, digitsInAnswer + 1);
            }

            result = new TenthPoweredNumber(line1, "0");
        } else {
            String[] arr = scientificFormat.format(answer).toLowerCase().split("e");
            result = new TenthPoweredNumber(arr[0], arr[1]);
        }
        return result;
    }

    /**
     * @param digitsInAnswer the digitsInAnswer to set
     */
    public static void setNumberOfDigitInAnswer(final int digitsInAnswer) {
        AnswerFormater.digitsInAnswer = digitsInAnswer;
        final StringBuilder builder = new StringBuilder();
        // digitsInAnswer - 1 '#' after "0." gives 12 significant digits by default.
        for (int i = 1; i < digitsInAnswer; i++) {
            builder.append("#");
        }
        scientificFormat = new DecimalFormat("0." + builder.toString() + "E0");
        plainFormat = new DecimalFormat(builder.toString() + "#." + builder.toString() + "#");
    }

}
