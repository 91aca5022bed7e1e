package unnamed

/**
 * Keeps track of changes among pointers in relation to the given modifier tree.
 */
class PointerChangeTracker(val root: NodeCoordinates) {
    val tree = PointerNodeParent()

    /**
     * Descends one tree level per handler, in list order. Existing children are matched until the
     * first handler with no match. From then on every handler gets a fresh node, even if an older
     * one exists deeper down. Example: with a tree A→B and handlers [A, C, B], A is reused, C is
     * added under A, and a new B is added under C.
     */
    fun updatePointers(
        uptimeMillis: Long,
        pointerHandlers: List<ModifierChain.Node>
    ) {
        var parent: PointerNodeParent = tree
        // Existing nodes are reused until the first handler without a match;
        // from then on new nodes are appended.
        var clear = true
        for (index in 0 until pointerHandlers.size) {
            val handler = pointerHandlers[index]
            if (clear) {
                val children = parent.children()
                val count = children.size()
                var child: PointerNode? = null
                if (count > 0) {
                    // The do-while loop is entered only when count > 0, so i stays below count.
                    val content = children.content()
                    var i = 0
                    do {
                        val candidate = content[i] as PointerNode
                        if (candidate.handler() == handler) {
                            child = candidate
                            break
                        }
                    } while (++i < count)
                }
                if (child != null) {
                    child.markReused()
                    child.pointerIds().add(uptimeMillis)
                    parent = child
                } else {
                    clear = false
                    val newChild = PointerNode(handler)
                    newChild.pointerIds().add(uptimeMillis)
                    parent.children().add(newChild)
                    parent = newChild
                }
            } else {
                val newChild = PointerNode(handler)
                newChild.pointerIds().add(uptimeMillis)
                parent.children().add(newChild)
                parent = newChild
            }
        }
    }

    /**
     * Prepares the tree for the tracker's state and dispatches it.
     *
     * Returns false if preparation reports no changes, else the combined result of both dispatch passes.
     */
    fun dispatchChanges(
        pointerTracker: TouchPointerTracker,
        isInitialPass: Boolean
    ): Boolean {
        val initialConsumed =
            tree.prepareChanges(
                pointerTracker.getState(),
                root,
                pointerTracker,
                isInitialPass
            )
        if (!initialConsumed) {
            return false
        }
        val dispatched = tree.dispatchMainPass(
            pointerTracker.getState(),
            root,
            pointerTracker,
            isInitialPass
        )
        // dispatchFinalPass comes first, so it runs even when the main pass already returned true.
        return tree.dispatchFinalPass(pointerTracker) || dispatched
    }

    /**
     * Cancels and clears the tracked tree.
     */
    fun reset() {
        // Cancel is dispatched while the tree still holds its nodes, before clear empties it.
        tree.dispatchCancel()
        tree.clear()
    }

    /**
     * Removes detached nodes from the tracked tree.
     */
    fun cleanUp() {
        tree.removeDetachedNodes()
    }

    companion object {
        @JvmField
        val defaultMask = MutableItemList.DEFAULT_MASK
    }
}
