/*
 * Message cell state that adds an image target to the base cell fields and includes it in equality
 * and hashing.
 */
package unnamed;

public class ImageMessageItem extends BaseCellState {
    public final com.squareup.picasso.l imageTarget;

    public ImageMessageItem(String id, ChatAuthor chatAuthor, zendesk.classic.messaging.o.j.a_2 state, MessageActionHandler messageActionHandler, MessagingCellProps props, zendesk.classic.messaging.o.d.a_2 callback, CellDeliveryInfo deliveryInfo, com.squareup.picasso.l imageTarget) {
        super(id, chatAuthor, state, messageActionHandler, props, callback, deliveryInfo);
        this.imageTarget = imageTarget;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact same class, so a subclass instance never equals this one. The base
        // comparison runs next, before the target is checked.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        com.squareup.picasso.l target = this.imageTarget;
        com.squareup.picasso.l otherTarget = ((ImageMessageItem) obj).imageTarget;
        return target != null ? target.equals(otherTarget) : otherTarget == null;
    }

    public com.squareup.picasso.l getImageTarget() {
        return this.imageTarget;
    }

    @Override
    public int hashCode() {
        // Multiplies the base hash by 31 and adds the target's hash, or 0 when the target is null,
        // which keeps hashing consistent with equals.
        return (super.hashCode() * 31) + (this.imageTarget != null ? this.imageTarget.hashCode() : 0);
    }
}
