/*
 * Static helpers for arrays and collections: two build arrays whose runtime element type follows a
 * given array, and the rest delegate to factories in com.google.common.collect or to l on ET1.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;

public abstract class CollectionFactory {
    public static Object[] copyRange(Object[] original, int startIndex, int endIndex, Object[] newTypedArray) {
        // The result takes its runtime type from newTypedArray's class, and endIndex may pass the
        // end of original, which pads with null; copying indexes 1 to 5 of a three-element
        // String[] gives a String[4] ending in two nulls.
        return Arrays.copyOfRange(original, startIndex, endIndex, newTypedArray.getClass());
    }

    public static Object[] newTypedArray(Object[] reference, int length) {
        // Only the reference array's class is used, so an empty String[] still yields a String[]
        // of the requested length.
        Class<?> componentType = reference.getClass().getComponentType();
        return (Object[]) Array.newInstance(componentType, length);
    }

    public static Map newMapWithSize(int expectedSize) {
        return com.google.common.collect.h.createWithExpectedSize(expectedSize);
    }

    public static Set newSet() {
        return com.google.common.collect.i.create();
    }

    public static Map newMap() {
        return com.google.common.collect.h.create();
    }

    public static ET1 toImmutable(ET1 collection) {
        return collection.l();
    }
}
