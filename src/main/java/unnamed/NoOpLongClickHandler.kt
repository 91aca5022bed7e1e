/*
 * Default long-click handler that does nothing when called.
 */
package unnamed

object NoOpLongClickHandler : () -> Unit {
    override fun invoke() {
        // NoOp.
    }
}
