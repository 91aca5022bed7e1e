/*
 * Builds a fixed-size one-element list through Arrays.asList; the element may be null.
 */
package unnamed;

import java.util.List;

public abstract class Lists {
    public static List listOf(Object element) {
        return java.util.Arrays.asList(new Object[] {element});
    }
}
