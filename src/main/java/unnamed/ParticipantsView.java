/*
 * Holds the participants TextView found in an item view and sets its text and color together. The
 * lookup runs once in the constructor, so each setParticipants call reuses the same TextView
 * reference.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import zendesk.ui.android.R;

public final class ParticipantsView {
    public final TextView participantsText;

    public ParticipantsView(View itemView) {
        this.participantsText = (TextView) itemView.findViewById(R.id.zuia_conversation_participants);
    }

    public final void setParticipants(String participants, int participantsColor) {
        this.participantsText.setText(participants);
        this.participantsText.setTextColor(participantsColor);
    }
}
