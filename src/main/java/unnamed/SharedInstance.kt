/*
 * Declares a single memberless object instance shared across the program.
 */
package unnamed

object SharedInstance
