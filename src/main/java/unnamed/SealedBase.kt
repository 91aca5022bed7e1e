/*
 * A sealed root type with no members; its subclasses are not shown here.
 */
package unnamed

sealed class SealedBase
