/*
 * Interleaves two strings character by character, starting with the first. The first must be the
 * same length as the second or exactly one longer; otherwise IllegalArgumentException is thrown.
 */
package unnamed;

public abstract class StringMerger {
    public static String interleave(String s1, String s2) {
        int lengthDifference = s1.length() - s2.length();
        if (lengthDifference < 0 || lengthDifference > 1) {
            throw new IllegalArgumentException("Invalid input received");
        }
        StringBuilder interleaved = new StringBuilder(s1.length() + s2.length());
        // For example, abc and xy give axbycz, while ab with abc is rejected.
        for (int i = 0; i < s1.length(); i++) {
            interleaved.append(s1.charAt(i));
            if (s2.length() > i) {
                interleaved.append(s2.charAt(i));
            }
        }
        return interleaved.toString();
    }
}
