/*
 * Formats a long through LongFormatter.format, always passing 10 as its second argument.
 */
package unnamed;

public abstract class NumberFormats {
    public static String formatLong(long value) {
        return LongFormatter.format(value, 10);
    }
}
