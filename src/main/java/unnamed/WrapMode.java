/*
 * Two size modes, Wrap and Expand; any switch on this enum must handle both constants.
 */
package unnamed;

public enum WrapMode {
    Wrap,
    Expand
}
