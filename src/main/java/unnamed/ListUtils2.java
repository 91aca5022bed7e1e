/*
 * Wraps one value in a single-element list built by CollectionHelpers.
 */
package unnamed;

import java.util.List;

public abstract class ListUtils2 {
    public static List singletonList(Object value) {
        return CollectionHelpers.listOf(new Object[]{value});
    }
}
