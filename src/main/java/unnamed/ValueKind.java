/*
 * Three value categories; the constants carry no data or behavior.
 */
package unnamed;

public enum ValueKind {
    ALWAYS_NULL,
    CONSTANT,
    DYNAMIC;
}
