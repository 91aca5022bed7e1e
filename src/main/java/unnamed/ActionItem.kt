/*
 * Sealed set of action items, each holding a label, a text, a click callback that takes a String,
 * and a clicks-disabled flag. Only PlainAction lets the caller set that flag; the other three
 * always pass false. SubtitledAction adds a subtitle, and SizedAction adds a tag and a
 * MessageActionSize.
 */
package unnamed

import zendesk.core.ui.android.internal.model.MessageActionSize

sealed class ActionItem(
    val label: String,
    val text: String,
    val onClick: (String) -> Unit,
    val isClicksDisabled: Boolean
) {
    class PlainAction(
        label: String,
        text: String,
        onClick: (String) -> Unit,
        isClicksDisabled: Boolean
    ) :
        ActionItem(
            label,
            text,
            onClick,
            isClicksDisabled
        )

    class SubtitledAction(
        label: String,
        text: String,
        onClick: (String) -> Unit,
        val subtitle: String
    ) : ActionItem(label, text, onClick, false)

    class SizedAction(
        label: String,
        text: String,
        onClick: (String) -> Unit,
        val tag: String,
        val size: MessageActionSize
    ) :
        ActionItem(label, text, onClick, false)

    class DefaultAction(
        label: String,
        text: String,
        onClick: (String) -> Unit
    ) : ActionItem(label, text, onClick, false)
}
