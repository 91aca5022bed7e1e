/*
 * Declares three forcing options; the shown code gives them no behavior.
 */
package unnamed;

public enum AspectForce {
    FORCE_NONE,
    FORCE_SQUARE,
    FORCE_RECTANGLE
}
