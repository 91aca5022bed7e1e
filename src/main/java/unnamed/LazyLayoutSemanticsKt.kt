/*
 * Builds the accessibility semantics for a lazy layout: a key-to-index lookup, the scroll range
 * along the given orientation, collection info and, when scrolling is allowed, scroll-by and
 * scroll-to-index actions. The modifier is cached across recompositions and rebuilt only when one
 * of its five inputs changes. The item provider and scroll flags are read through lambdas, so each
 * query sees current data. Actions launch animated scrolls in the composition's coroutine scope
 * and report success at once.
 */
package unnamed

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.ScrollAxisRange
import androidx.compose.ui.semantics.collectionInfo
import androidx.compose.ui.semantics.horizontalScrollAxisRange
import androidx.compose.ui.semantics.indexForKey
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.scrollBy
import androidx.compose.ui.semantics.scrollToIndex
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.verticalScrollAxisRange
import kotlinx.coroutines.launch

/**
 * This modifier sets the accessibility information of a lazy layout:
 * - the key to index mapping, the scroll axis range and the collection info of [state];
 * - AccessibilityAction.ScrollBy: if [isScrollable], the action scrolls [state] by the given amount
 * along [orientation]. Otherwise the action isn't set.
 * - AccessibilityAction.ScrollToIndex: if [isScrollable], the action scrolls [state] to the
 * given index. Otherwise the action isn't set.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun Modifier.lazyLayoutSemantics(
    itemProviderLambda: () -> LazyLayoutItemProvider,
    state: LazyLayoutState,
    orientation: Orientation,
    isScrollable: Boolean,
    reverseScrolling: Boolean
): Modifier {
    // This scope belongs to the composition, so scrolls started by the actions are cancelled when
    // it leaves the composition.
    val coroutineScope = rememberCoroutineScope()
    val semanticsModifier = remember(
        itemProviderLambda,
        state,
        orientation,
        isScrollable,
        reverseScrolling
    ) {
        val isVertical = orientation == Orientation.Vertical
        // Linear search for the index of the item with the given key, -1 if there is none
        val indexForKeyMapping: (Any) -> Int = { key: Any ->
            val itemProvider = itemProviderLambda()
            var result = -1
            for (index in 0 until itemProvider.itemCount) {
                // With equal keys the lowest index is returned, and each lookup may call getKey
                // once for every item.
                if (itemProvider.getKey(index) == key) {
                    result = index
                    break
                }
            }
            result
        }

        // These lambdas read the state each time an accessibility service asks, so the range stays
        // current between rebuilds.
        val accessibilityScrollState = ScrollAxisRange(
            {
                state.canScrollForward
            },
            {
                state.canScrollBackward
            },
            reverseScrolling
        )

        val scrollByAction: ((x: Float, y: Float) -> Boolean)? =
            if (isScrollable) {
                { x, y ->
                    val scrollAmount = if (isVertical) y else x
                    // Only the axis that matches the orientation is used; in a vertical layout, a
                    // call with x=30, y=120 scrolls by 120.
                    coroutineScope.launch {
                        state.animateScrollBy(scrollAmount)
                    }
                    // Returns true as soon as the scroll is started, before the animation has
                    // finished.
                    true
                }
            }
            else {
                null
            }

        val scrollToIndexAction: ((Int) -> Boolean)? =
            if (isScrollable) {
                { index ->
                    val provider = itemProviderLambda()
                    // With itemCount 5, an index of 5 or -1 throws here and no scroll is launched.
                    if (index !in 0 until provider.itemCount) {
                        throw IllegalArgumentException(
                            "Can't scroll to index $index, it is out of bounds [0, ${provider.itemCount})"
                        )
                    }
                    coroutineScope.launch {
                        state.animateScrollToItem(index)
                    }
                    true
                }
            }
            else {
                null
            }

        // Read once per rebuild rather than per query, so it reflects the state as of the last
        // time the remember block ran.
        val collectionInfo = state.collectionInfo()

        Modifier.semantics(mergeDescendants = false) {
            isTraversalGroup = true
            indexForKey(indexForKeyMapping)
            if (isVertical) {
                verticalScrollAxisRange = accessibilityScrollState
            }
            else {
                horizontalScrollAxisRange = accessibilityScrollState
            }
            if (scrollByAction != null) {
                scrollBy(action = scrollByAction)
            }
            if (scrollToIndexAction != null) {
                scrollToIndex(action = scrollToIndexAction)
            }
            this.collectionInfo = collectionInfo
        }
    }
    // Appended after the receiver's own modifiers, so the earlier modifiers in the chain stay in
    // effect.
    return this.then(semanticsModifier)
}
