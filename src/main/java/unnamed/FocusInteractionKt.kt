/*
 * Turns an interaction stream into a Boolean state that is true while any Focus has no matching
 * Unfocus yet.
 */
package unnamed

import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

@Composable
fun collectIsFocusedAsState(interactionSource: InteractionSource): State<Boolean> {
    val isFocused = remember { mutableStateOf(false) }

    LaunchedEffect(interactionSource) {
        // Outstanding focuses are kept individually: after Focus A, Focus B and Unfocus A, B
        // remains, so the state stays true until B is also unfocused.
        val focusInteractions = mutableListOf<FocusInteraction>()
        interactionSource.interactions.collect { interaction ->
            when (interaction) {
                is FocusInteraction.Focus -> focusInteractions.add(interaction)
                is FocusInteraction.Unfocus -> focusInteractions.remove(interaction.focus)
            }
            isFocused.value = focusInteractions.isNotEmpty()
        }
    }

    return isFocused
}
