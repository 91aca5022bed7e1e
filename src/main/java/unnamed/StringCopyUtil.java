/*
 * Copies src characters from srcBegin up to srcEnd into dst, starting at startIndex.
 */
package unnamed;

public abstract class StringCopyUtil {
  public static final void copyChars(String src, char[] dst, int startIndex, int srcBegin, int srcEnd) {
    src.getChars(srcBegin, srcEnd, dst, startIndex);
    return;
  }
}
