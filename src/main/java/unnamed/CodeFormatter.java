/*
 * Expands a short digit code into a longer one by inserting zeros, with the last of characters 1
 * to 6 choosing where the zeros go.
 */
package unnamed;

public abstract class CodeFormatter extends BaseCodeReader {
    public static final int[] WEIGHTS = {1, 1, 1, 1, 1, 1};
    public static final int[][] DIGIT_TABLE = {new int[]{56, 52, 50, 49, 44, 38, 35, 42, 41, 37}, new int[]{7, 11, 13, 14, 19, 25, 28, 21, 22, 26}};

    /**
     * Needs at least 7 characters. The first is copied as is and an eighth, if present, is
     * appended, so a 7-character input gives 11 characters and an 8-character input gives 12.
     */
    public static String formatCode(String input) {
        char[] chars = new char[6];
        input.getChars(1, 7, chars, 0);
        StringBuilder sb = new StringBuilder(12);
        sb.append(input.charAt(0));
        char charAt = chars[5];
        if (charAt == '0' || charAt == '1' || charAt == '2') {
            sb.append(chars, 0, 2);
            sb.append(charAt);
            sb.append("0000");
            sb.append(chars, 2, 3);
        } else if (charAt == '3') {
            sb.append(chars, 0, 3);
            sb.append("00000");
            sb.append(chars, 3, 2);
        } else if (charAt != '4') {
            sb.append(chars, 0, 5);
            sb.append("0000");
            sb.append(charAt);
        } else {
            sb.append(chars, 0, 4);
            sb.append("00000");
            sb.append(chars[4]);
        }
        if (input.length() >= 8) {
            sb.append(input.charAt(7));
        }
        return sb.toString();
    }
}
