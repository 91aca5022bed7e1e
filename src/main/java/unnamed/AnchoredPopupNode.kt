/*
 * Keeps a popup window anchored to the host view of a modifier node and moves, rebuilds or
 * dismisses it as the node's inputs and window position change. onAttach runs updateAnchor, which
 * reads LocalView and LocalDensity inside observeReads and goes through placePopup when no popup
 * exists or either value differs. placePopup dismisses any old popup and creates a new one from
 * popupProperties. onGloballyPositioned stores the node's window offset in snapshot state, and
 * updatePosition adds it to the provider's position, pushing the sum to the popup or dismissing it
 * when either part is unspecified. After each draw, a coroutine waits a frame and refreshes the
 * popup.
 */
package unnamed

import android.view.View
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.toSize
import kotlinx.coroutines.launch

internal class AnchoredPopupNode(
    var positionProvider: (Density) -> InputUtils,
    var anchorOffset: ((Density) -> InputUtils)?,
    var onSizeChanged: ((DpSize) -> Unit)?,
    var elevation: Float,
    var clippingEnabled: Boolean,
    var offsetX: Long,
    var marginX: Float,
    var marginY: Float,
    var focusable: Boolean,
    var popupProperties: PopupProperties,
) : Modifier.Node(),
    PositionAwareNode,
    LayoutAwareNode,
    DrawModifierNode,
    Renderable,
    ObserverNode {

    private var anchorView: View? = null

    private var popup: PopupWrapper? = null

    private var density: Density? = null

    /**
     * Window offset of the node, held as snapshot state. It starts unspecified, so updatePosition
     * dismisses the popup until onGloballyPositioned has run at least once.
     */
    private val offsetState =
        mutableStateOf(InputUtils.unspecified)
    private var offsetValue by offsetState

    /**
     * Last popup pixel size seen by notifyPosition. It is null until the first report, so the
     * first check after a popup is created counts as a change.
     */
    private var lastSize: IntSize? = null

    /**
     * Last computed popup position, exposed to children through provideLocals under
     * PositionLocalKey. It is unspecified whenever the offset or the provider result is.
     */
    private var position: InputUtils = InputUtils.unspecified

    override fun onAttach() {
        updateAnchor()
    }

    override fun updateAnchor() {
        observeReads {
            val previousView = anchorView
            val localView = currentValueOf(LocalView)
            anchorView = localView
            val previousDensity = density
            val localDensity = currentValueOf(LocalDensity)
            density = localDensity
            // Recreation happens only when no popup exists or the view or density changed since
            // the previous read; otherwise just the position is refreshed below.
            if (popup == null || localView != previousView || localDensity != previousDensity) {
                placePopup()
            }
            updatePosition()
        }
    }

    /**
     * Dropping the reference makes the next updateAnchor, after a reattach, build a fresh popup.
     */
    override fun onDetach() {
        popup?.dismiss()
        popup = null
    }

    /**
     * updatePosition reads this state inside observeReads in updateAnchor, so a new window
     * position can bring updateAnchor back.
     */
    override fun onGloballyPositioned(coordinates: LayoutCoordinates) {
        offsetValue = coordinates.positionInWindow()
    }

    override fun provideLocals(
        scope: ResultCallback2
    ) {
        scope.onResult(PositionLocalKey) {
            position
        }
    }

    override fun draw(scope: ContentDrawScope) {
        scope.drawContent()
        // Refresh the popup once the next frame has been produced
        coroutineScope.launch {
            awaitFrame {}
            popup?.refresh()
        }
    }

    fun update(
        positionProvider: (Density) -> InputUtils,
        anchorOffset: ((Density) -> InputUtils)?,
        elevation: Float,
        clippingEnabled: Boolean,
        offsetX: Long,
        marginX: Float,
        marginY: Float,
        focusable: Boolean,
        onSizeChanged: ((DpSize) -> Unit)?,
        popupProperties: PopupProperties,
    ) {
        // The change flags compare against the old field values, so they must be computed before
        // the assignments below overwrite them.
        val elevationHasChanged = elevation != this.elevation
        val offsetXHasChanged = offsetX != this.offsetX
        val marginXHasChanged = marginX != this.marginX
        val marginYHasChanged = marginY != this.marginY
        val focusableHasChanged = focusable != this.focusable
        val clippingEnabledHasChanged = clippingEnabled != this.clippingEnabled
        val popupPropertiesHasChanged = popupProperties != this.popupProperties

        this.positionProvider = positionProvider
        this.anchorOffset = anchorOffset
        this.elevation = elevation
        this.clippingEnabled = clippingEnabled
        this.offsetX = offsetX
        this.marginX = marginX
        this.marginY = marginY
        this.focusable = focusable
        this.onSizeChanged = onSizeChanged
        this.popupProperties = popupProperties

        // A change in elevation forces a new popup only when the properties cannot be updated in
        // place. Any change to clipping, offset, margins, focus or properties always rebuilds it.
        if (popup == null ||
            elevationHasChanged && !popupProperties.updatable() ||
            offsetXHasChanged ||
            marginXHasChanged ||
            marginYHasChanged ||
            focusableHasChanged ||
            clippingEnabledHasChanged ||
            popupPropertiesHasChanged
        ) {
            placePopup()
        }
        updatePosition()
    }

    fun updatePosition() {
        val aPopup = popup ?: return
        val aDensity = density ?: return

        val popupGlobalPosition = positionProvider(aDensity)
        // The popup position is the node's window offset plus the provider result, combined with
        // InputUtils' plus. If either is unspecified, the result is unspecified and the popup is
        // dismissed.
        val positionDiff = if (isSpecified(offsetValue) && isSpecified(popupGlobalPosition)) {
            offsetValue + popupGlobalPosition
        } else {
            InputUtils.unspecified
        }

        position = positionDiff
        if (isSpecified(positionDiff)) {
            // The anchor offset is optional. A null lambda or an unspecified result gives
            // unspecified; otherwise it is shifted by the node's window offset, like the main
            // position.
            val anchorOffset = (anchorOffset)
                ?.let { it(aDensity) }
                ?.takeIf { isSpecified(it) }
                ?.let { offsetValue + it }
                ?: InputUtils.unspecified

            aPopup.update(position, anchorOffset, elevation)
            notifyPosition()
        } else {
            // The popup field is kept after dismissal, so later calls reach the same instance
            // instead of creating one.
            aPopup.dismiss()
        }
    }

    fun notifyPosition() {
        val aPopup = popup ?: return
        val aDensity = density ?: return

        // onSizeChanged fires only when the pixel size differs from the last one seen, converted
        // to dp with the current density. lastSize is updated even when no callback is set, so a
        // callback set later hears only changes made after that.
        if (aPopup.size() != lastSize) {
            val callback = onSizeChanged
            if (callback != null) {
                val size = with(aDensity) {
                    aPopup.size().toSize().toDpSize()
                }
                callback(size)
            }
            lastSize = aPopup.size()
        }
    }

    private fun placePopup() {
        popup?.dismiss()

        // Creating a popup needs both an anchor view and a density. Without either, the method
        // returns after the dismissal above, and the field still holds the dismissed popup.
        val aAnchor = anchorView ?: return
        val aDensity = density ?: return
        popup = popupProperties.createPopup(
            aAnchor,
            clippingEnabled,
            offsetX,
            marginX,
            marginY,
            focusable,
            aDensity,
            elevation
        )

        notifyPosition()
    }
}
