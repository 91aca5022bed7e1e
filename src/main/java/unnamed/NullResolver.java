/*
 * A StringCombiner whose combine ignores both strings and always returns null.
 */
package unnamed;

public final class NullResolver implements StringCombiner {
    @Override
    public final String combine(String s1, String s2) {

        return null;
    }

}
