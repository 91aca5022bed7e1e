/*
 * Maps the primary and secondary HapticFeedbackType values to two View.performHapticFeedback
 * constants on the wrapped view.
 */
package unnamed;

import android.view.View;

public final class HapticFeedbackView implements HapticFeedbackHandler {
    public final View view;

    public HapticFeedbackView(final View view) {
        this.view = view;
    }

    @Override
    public void performFeedback(final int type) {
        HapticFeedbackType.Companion companion = HapticFeedbackType.Companion;
        // Any type other than the primary and secondary values produces no feedback.
        if (HapticFeedbackType.areEqual(type, companion.getPrimaryValue())) {
            this.view.performHapticFeedback(0);
        } else if (HapticFeedbackType.areEqual(type, companion.getSecondaryValue())) {
            this.view.performHapticFeedback(9);
        }

    }
}
