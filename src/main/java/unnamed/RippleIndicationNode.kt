/*
 * Draws press ripples for a Compose indication through an Android RippleHostView, which comes from
 * a RippleContainer found or added among the children of the given ViewGroup. Each draw records
 * the size and ripple radius, and a later press passes them to addRipple, so a press before the
 * first draw uses Size.Zero and radius -1. The host view lives in snapshot state, and a pressed
 * flag is read while drawing, so setting the host or toggling the flag triggers a redraw. When the
 * node is forgotten or abandoned, the container is asked to dispose its ripple.
 */
package unnamed

import android.view.ViewGroup
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleContainer
import androidx.compose.material.ripple.RippleHostView
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.unit.Dp
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope

internal class RippleIndicationNode(
    private val bounded: Boolean,
    private val radius: Dp,
    private val color: State<Color>,
    private val rippleAlpha: State<RippleAlpha>,
    private val container: ViewGroup
) : Q13(bounded, rippleAlpha), RememberObserver {

    private var rippleContainer: RippleContainer? = null
    private val rippleHostViewState = mutableStateOf<RippleHostView?>(null)

    /**
     * The stored value carries no meaning; only flipping it matters, because that changes state
     * read during drawing.
     */
    private val pressedState = mutableStateOf(true)

    private var size: Size = Size.Zero
    /**
     * Stays -1 until the first draw sets it.
     */
    private var rippleRadius = -1

    /**
     * Handed to the host view; each flip of the flag makes a draws that read it run again.
     */
    private val onRippleRequest: () -> Unit = { isPressed = !isPressed }

    override fun a(drawScope: ContentDrawScope) {
        size = drawScope.size
        // A NaN radius takes its value from M13.a with the bounded flag and draw size, rounded to
        // whole pixels. Otherwise the Dp radius is converted to pixels using the draw scope's
        // density.
        rippleRadius =
            if (radius.value.isNaN()) {
                M13.a(drawScope, bounded, drawScope.size).roundToInt()
            } else {
                with(drawScope) { radius.roundToPx() }
            }
        val colorValue = color.value
        val alphaValue = rippleAlpha.value.pressedAlpha
        // Content is drawn first, so the ripple paints over it.
        drawScope.drawContent()
        f(drawScope, radius, colorValue)
        drawScope.drawContext.canvas.apply {
            // Read so that a change of this state redraws
            isPressed
            // Null until the first press stores a host view.
            val hostView = rippleHostView
            if (hostView != null) {
                hostView.updateRippleProperties(drawScope.size, rippleRadius, colorValue, alphaValue)
                hostView.draw(nativeCanvas)
            }
        }
    }

    override fun onRemembered() {
    }

    override fun onForgotten() {
        disposeRipple()
    }

    override fun onAbandoned() {
        disposeRipple()
    }

    override fun e(
        interaction: PressInteraction.Press,
        scope: CoroutineScope
    ) {
        // The host view is fetched from the container on every press, not cached in this node.
        val rippleHostView = getRippleContainer().getRippleHostView(this)
        rippleHostView.addRipple(
            interaction,
            bounded,
            size,
            rippleRadius,
            color.value,
            rippleAlpha.value.pressedAlpha,
            onRippleRequest
        )
        // Storing the host in state triggers a redraw, so the new ripple gets painted.
        setRippleHostView(rippleHostView)
    }

    override fun g(interaction: PressInteraction.Press) {
        // Does nothing when no press has stored a host view yet.
        rippleHostView?.removeRipple()
    }

    private fun disposeRipple() {
        rippleContainer?.disposeRippleIfNeeded(this)
    }

    private var isPressed: Boolean
        get() = pressedState.value
        set(value) {
            pressedState.value = value
        }

    private val rippleHostView: RippleHostView?
        get() = rippleHostViewState.value

    /**
     * Sets [rippleHostView].
     *
     * @see clearRippleHost
     */
    private fun setRippleHostView(hostView: RippleHostView?) {
        rippleHostViewState.value = hostView
    }

    /**
     * @return the [RippleContainer] among the children of [container], adding one if there is none
     */
    private fun getRippleContainer(): RippleContainer {
        // Once cached, later calls skip the scan of the container's children.
        rippleContainer?.let {
            return it
        }
        for (i in 0 until container.childCount) {
            val view = container.getChildAt(i)
            if (view is RippleContainer) {
                rippleContainer = view
                return view
            }
        }
        // Added as the container's last child when none exists, so later scans of the same
        // container find it.
        RippleContainer(container.context).also {
            container.addView(it)
            rippleContainer = it
        }
        return rippleContainer!!
    }

    /**
     * Clears [rippleHostView].
     *
     * @see setRippleHostView
     */
    fun clearRippleHost() {
        // After clearing, draw skips the host view until the next press sets one again.
        setRippleHostView(null)
    }
}
