/*
 * Base Compose indication that takes the ripple's color and alpha from LocalRippleTheme, has the
 * subclass build the ripple instance, and drives that instance from the interaction source's press
 * events. Equality and hashing use bounded, radius and the color State object, so two indications
 * with the same settings compare as interchangeable.
 */
package unnamed

import androidx.compose.foundation.Indication
import androidx.compose.foundation.IndicationInstance
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

abstract class RippleIndication(
    private val bounded: Boolean,
    private val radius: Dp,
    private val color: State<Color>
) : Indication {
    @Composable
    abstract fun createRippleModifierNode(
        interactionSource: InteractionSource,
        bounded: Boolean,
        radius: Dp,
        color: State<Color>,
        rippleAlpha: State<RippleAlpha>
    ): RippleInstance

    /**
     * Final, so subclasses decide only how the instance is built, not how theme values are
     * resolved or how interactions are routed.
     */
    @Composable
    final override fun rememberUpdatedInstance(interactionSource: InteractionSource): IndicationInstance {
        val theme = LocalRippleTheme.current
        // Fall back to the theme's default color when no color is given
        val colorState =
            if (color.value.value != Color.Unspecified.value) color.value else theme.defaultColor()
        // rememberUpdatedState lets the node read the latest color and alpha after recomposition
        // without being recreated.
        val node = createRippleModifierNode(
            interactionSource = interactionSource,
            bounded = bounded,
            radius = radius,
            color = rememberUpdatedState(colorState),
            rippleAlpha = rememberUpdatedState(theme.rippleAlpha())
        )

        // Keyed on node and interactionSource, so collection restarts whenever either changes.
        // Release and Cancel both end the ripple of their originating press, and all other
        // interactions receive the effect's coroutine scope.
        LaunchedEffect(node, interactionSource) {
            interactionSource.interactions.collect { interaction ->
                when (interaction) {
                    is PressInteraction.Press -> node.handlePressInteraction(interaction, this)
                    is PressInteraction.Release -> node.handleReleaseInteraction(interaction.press)
                    is PressInteraction.Cancel -> node.handleReleaseInteraction(interaction.press)
                    else -> node.handleInteraction(interaction, this)
                }
            }
        }
        return node
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is RippleIndication) {
            return false
        }
        if (bounded != other.bounded) {
            return false
        }
        if (radius != other.radius) {
            return false
        }
        // Compares the State holders, not their current colors.
        if (color != other.color) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        var result = bounded.hashCode()
        result = 31 * result + radius.hashCode()
        result = 31 * result + color.hashCode()
        return result
    }
}
