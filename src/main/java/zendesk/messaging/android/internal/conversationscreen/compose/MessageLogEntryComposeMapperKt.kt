/*
 * Turns each reply of a quick-reply log entry into a QuickReplyOption, with its text as the label
 * and its id, as an immutable list that keeps the reply order.
 */
package zendesk.messaging.android.internal.conversationscreen.compose

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import unnamed.QuickReplyOption
import zendesk.messaging.android.internal.model.MessageLogEntry

internal fun MessageLogEntry.QuickReply.toQuickReplyOptionList(): ImmutableList<QuickReplyOption> = replies.map {
    QuickReplyOption(
        label = it.text,
        id = it.id
    )
}.toImmutableList()
