/*
 * Bundles six optional callbacks, each taking one untyped argument; unset ones stay null, as in
 * Default.
 */
package unnamed

data class ActionCallbacks(
    val onFirst: ((Any?) -> Unit)? = null,
    val onSecond: ((Any?) -> Unit)? = null,
    val onThird: ((Any?) -> Unit)? = null,
    val onFourth: ((Any?) -> Unit)? = null,
    val onFifth: ((Any?) -> Unit)? = null,
    val onSixth: ((Any?) -> Unit)? = null,
) {
    companion object {
        val Default = ActionCallbacks()
    }
}
