/*
 * Looks up the timestamp TextView once at construction; bind then sets the date text, the caller's
 * color and a fixed 0.65 alpha.
 */
package unnamed

import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import zendesk.ui.android.R

public class ConversationDateViewHolder(view: View) {
    private val timestampView: TextView = view.findViewById(R.id.zuia_conversation_date_timestamp)

    public fun bind(
        date: String,
        @ColorInt textColor: Int
    ) {
        timestampView.text = date
        timestampView.alpha = 0.65f
        timestampView.setTextColor(textColor)
    }

    public companion object
}
