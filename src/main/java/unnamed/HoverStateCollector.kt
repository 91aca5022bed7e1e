/*
 * Turns a stream of hover interactions into a Compose State that stays true while any hover has
 * entered and not yet exited. A LaunchedEffect keyed on the source keeps a list of open enter
 * events and recomputes the flag after each event.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

object HoverStateCollector {
    @JvmStatic
    @Composable
    fun collectIsHovered(interactionSource: InteractionEmitter): State<Boolean> {
        val isHovered = remember { mutableStateOf(false) }
        LaunchedEffect(interactionSource) {
            val hoveredInteractions = mutableListOf<InteractionEvent>()
            interactionSource.interactions().collect { interaction ->
                when (interaction) {
                    is HoverEnterEvent -> {
                        hoveredInteractions.add(interaction)
                    }

                    is HoverExitEvent -> {
                        // An exit removes only its paired enter, so with overlapping hovers the
                        // flag stays true until the last one exits.
                        hoveredInteractions.remove(interaction.enterEvent())
                    }
                }
                isHovered.value = hoveredInteractions.isNotEmpty()
            }
        }
        return isHovered
    }
}
