/*
 * Sealed base holding a two-argument function as its public content.
 */
package unnamed

public sealed class FunctionHolder(public val content: Function2<*, *, *>) {
    public companion object
}
