/*
 * Adapts a Boolean lambda to AuTextInput.FocusListener, forwarding every focus change.
 */
package com.torrovo.ui.component

class TextInputListenerAdapter(
    private val listener: (Boolean) -> Unit
) : AuTextInput.FocusListener {
    override fun onFocusChanged(focused: Boolean) = listener(focused)
}
