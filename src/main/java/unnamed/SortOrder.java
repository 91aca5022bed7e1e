/*
 * Two-value ordering flag whose constants are ASC and DESC.
 */
package unnamed;

public enum SortOrder {
    ASC,
    DESC
}
