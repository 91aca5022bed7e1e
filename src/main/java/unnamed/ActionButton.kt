/*
 * Immutable description of a message action button: its label, optional uri, fallback and
 * identifiers, support and loading flags, and a size defaulting to FULL.
 */
package unnamed

import zendesk.core.ui.android.internal.model.MessageActionSize

internal data class ActionButton(
    val text: String,
    val uri: String? = null,
    val fallback: String? = null,
    val isSupported: Boolean = true,
    val urlSource: String? = null,
    val actionId: String? = null,
    val isLoading: Boolean = false,
    val size: MessageActionSize = MessageActionSize.FULL
)
