/*
 * A stateless singleton that declares no members of its own.
 */
package unnamed

object PlaceholderObject
