/*
 * Default click handler that ignores every LinkAction it receives.
 */
package unnamed

object NoOpClickHandler : (LinkAction) -> Unit {
    override fun invoke(linkAction: LinkAction) {
        // NoOp.
    }
}
