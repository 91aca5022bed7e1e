/*
 * Combines several delegate nodes behind one modifier node and routes each framework callback to
 * the delegate that handles it: positioning goes to the viewport delegate, placement goes to the
 * bring-into-view step node, and result callbacks go to the semantics node. Focus changes are the
 * one event shared by all of them. A real change updates the four focus-aware delegates,
 * invalidates this node if it is attached, and, on gaining focus, asks the shared requester to
 * bring the node into view. The cached focusState makes repeated identical focus events no-ops.
 */
package unnamed

import androidx.compose.foundation.relocation.BringIntoViewRequester

import kotlinx.coroutines.launch

class FocusAwareTextFieldNode(
    focusableInteractionSource: InteractionEmitter
) : ModifierNodeBase(), FocusEventHandler, Callback, Renderable, PlacementAware {

    private val keyInputNode: SemanticsFocusNode =
        delegate(SemanticsFocusNode())
    private val focusableNode = delegate(InteractionFocusNode(focusableInteractionSource))
    private val focusEventNode = delegate(FocusTrackingNode())
    private val pointerInputNode = delegate(ViewportNode())
    /**
     * Null until the first focus event, so the first onFocusChanged call always passes the
     * inequality check.
     */
    private var focusState: FocusStatus? = null
    /**
     * The same requester instance is passed to the StepNode delegate below, and onPlaced keeps
     * that delegate supplied with coordinates.
     */
    private val bringIntoViewRequester = BringIntoViewRequester()
    private val bringIntoViewResponder: StepNode =
        delegate(StepNode(bringIntoViewRequester))

    /**
     * Rebinds the interaction source on the focusable delegate only; the other delegates keep
     * their state.
     */
    fun bindDelegate(delegate: InteractionEmitter) {
        focusableNode.bindDelegate(delegate)
    }

    override fun onPositioned(coordinates: LayoutPosition) {
        pointerInputNode.onPositioned(coordinates)
    }

    override fun onResult(receiver: ResultCallback2) {
        keyInputNode.onResult(receiver)
    }

    override fun onPlaced(coordinates: LayoutPosition) {
        bringIntoViewResponder.onPlaced(coordinates)
    }

    override fun onFocusChanged(focusState: FocusStatus) {
        if (this.focusState != focusState) {
            val focused = focusState.isFocused
            // Bring the node into view once it gains focus
            if (focused) {
                // Runs asynchronously in the node's coroutine scope, so the scroll request happens
                // after this method has already returned.
                this@FocusAwareTextFieldNode.coroutineScope.launch {
                    bringIntoViewRequester.bringIntoView()
                }
            }
            if (isAttached) {
                Handler3.invalidate(this)
            }
            focusableNode.setFocused(focused)
            pointerInputNode.setFocused(focused)
            focusEventNode.setFocused(focused)
            keyInputNode.setFocused(focused)
            // Stored only after every delegate is updated, so a later call with an equal state
            // skips the whole block.
            this.focusState = focusState
        }
    }
}
