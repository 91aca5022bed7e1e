/*
 * On construction, sends the owner's current state and details to the handle as an
 * InitialStateEvent, unless the handle is the no-op instance.
 */
package unnamed

class InitialStateHandler(
    owner: StateOwner,
    handle: Handle
) : BaseStateHandler(owner, handle, null) {
    init {
        dispatchInitialState()
    }

    fun dispatchInitialState() {
        if (super.currentHandle() == NoOpHandle.instance()) return

        val initialState = InitialStateEvent(super.owner().currentState(), super.owner().currentDetails())
        super.currentHandle().dispatch(initialState)
    }
}
