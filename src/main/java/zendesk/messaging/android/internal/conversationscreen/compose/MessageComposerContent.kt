/*
 * Shows a message composer only while it is visible, keeping its text, focus flag and a send gate
 * in saveable state so they survive recreation. Edits update the local text, and a typing
 * debouncer reports it to onTextChanged once it stays unchanged for 20 ms. A send goes through
 * only while the gate is open. It then clears the text and closes the gate, and a second debouncer
 * reopens the gate 500 ms later.
 */
package zendesk.messaging.android.internal.conversationscreen.compose

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.delay
import unnamed.ComposerComponents

@Composable
internal fun MessageComposerContent(
    isVisible: Boolean,
    initialText: String,
    onTextChanged: (String) -> Unit,
    enabled: Boolean,
    showAttachment: Boolean,
    defaultColor: Color,
    backgroundColor: Color,
    focusColor: Color,
    onAttachButtonClicked: () -> Unit,
    onSendButtonClicked: (composerText: String) -> Unit,
    modifier: Modifier = Modifier,
) {
    if (isVisible) {
        var focusState by rememberSaveable { mutableStateOf(false) }
        var composerText by rememberSaveable { mutableStateOf(initialText) }

        // Fills in initialText when it arrives or changes, for example from "" to "draft", but
        // only while nothing has been typed, so user text is never overwritten.
        LaunchedEffect(initialText) {
            if (composerText.isEmpty() && initialText.isNotEmpty()) {
                composerText = initialText
            }
        }

        var isSendButtonActive by rememberSaveable { mutableStateOf(true) }

        TypingDebouncer(composerText, onTextChanged)
        SendButtonDebouncer(isSendButtonActive, { isSendButtonActive = true })

        // The default color is used only when the field is unfocused and empty, so a focused empty
        // field already takes focusColor.
        val textColor = if (!focusState && composerText.isEmpty()) {
            defaultColor
        } else {
            focusColor
        }

        ComposerComponents.messageComposer(
            composerText = composerText,
            onTextChanged = { composerText = it },
            enabled = enabled,
            showAttachment = showAttachment,
            textColor = textColor,
            accentColor = defaultColor,
            backgroundColor = defaultColor,
            dividerColor = defaultColor,
            highlightColor = defaultColor,
            onAttachButtonClicked = { onAttachButtonClicked() },
            onSendButtonClicked = {
                if (isSendButtonActive) {
                    onSendButtonClicked(it)
                    // Clearing the text restarts TypingDebouncer, which reports "" after 20 ms,
                    // and closing the gate makes any taps in the next 500 ms do nothing.
                    composerText = ""
                    isSendButtonActive = false
                }
            },
            setTextFieldFocus = { focusState = it },
            modifier = modifier.background(backgroundColor),
        )
    }
}

/** Reports the composer text once it has stayed unchanged for [minimumIntervalMillis]. */
@Composable
@Suppress("MagicNumber")
private fun TypingDebouncer(
    composerText: String,
    onTextChanged: (String) -> Unit,
    minimumIntervalMillis: Long = 20L,
) {
    // The running delay calls the latest callback, so a new lambda alone does not restart it.
    val onComposerTextChanged by rememberUpdatedState(onTextChanged)

    // Each text change cancels the pending report, so typing "a" then "ab" within 20 ms reports
    // only "ab".
    LaunchedEffect(composerText) {
        delay(minimumIntervalMillis)
        onComposerTextChanged(composerText)
    }
}

/** Re-enables the send button [minimumIntervalMillis] after it has been deactivated. */
@Composable
private fun SendButtonDebouncer(
    isSendButtonActive: Boolean,
    setSendButtonActive: () -> Unit,
    minimumIntervalMillis: Long = 500L,
) {
    val updateButton by rememberUpdatedState(setSendButtonActive)

    LaunchedEffect(isSendButtonActive) {
        // Only a false value waits. Once the flag turns true again, the effect restarts and does
        // nothing.
        if (!isSendButtonActive) {
            delay(minimumIntervalMillis)
            updateButton()
        }
    }
}
