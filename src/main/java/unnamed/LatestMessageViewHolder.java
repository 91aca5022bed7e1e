/*
 * Holds the latest-message TextView of a conversation row and styles it on each bind. The text is
 * bold while there are unread messages and normal otherwise, and the given text and color are
 * applied too.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import zendesk.ui.android.R;

public final class LatestMessageViewHolder {
    public final TextView latestMessageView;

    public LatestMessageViewHolder(View parentView) {
        View findViewById = parentView.findViewById(R.id.zuia_conversation_latest_message);
        this.latestMessageView = (TextView) findViewById;
    }

    public final void bindLatestMessage(String latestMessage, int unreadCount, int textColor) {
        // A zero or negative unreadCount takes the normal branch.
        if (unreadCount > 0) {
            // Style 1 is Typeface.BOLD and 0 is NORMAL, and the null typeface keeps the default
            // family.
            this.latestMessageView.setTypeface(null, 1);
        } else {
            this.latestMessageView.setTypeface(null, 0);
        }
        this.latestMessageView.setText(latestMessage);
        this.latestMessageView.setTextColor(textColor);
    }
}
