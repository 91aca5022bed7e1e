/*
 * Copies a whole String into a char array at an offset by passing source, dst, dstOffset and the
 * range 0 to source.length() to StringCopyUtil.copyChars.
 */
package unnamed;

public abstract class CharArrayUtil {
    public static final void getCharsFromString(String source, char[] dst, int dstOffset) {
        // A null source throws NullPointerException here, before copyChars is reached.
        StringCopyUtil.copyChars(source, dst, dstOffset, 0, source.length());
    }

    public static final void getChars(String source, char[] dst, int dstOffset) {
        getCharsFromString(source, dst, dstOffset);
    }
}
