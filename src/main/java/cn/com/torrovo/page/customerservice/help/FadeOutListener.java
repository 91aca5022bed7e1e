/*
 * When the answer's fade-out ends, sets the view to GONE so the collapsed answer no longer takes
 * space in the row.
 */
package cn.com.torrovo.page.customerservice.help;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.TextView;

public final class FadeOutListener extends AnimatorListenerAdapter {

    public final TextView view;

    public FadeOutListener(TextView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        this.view.setVisibility(View.GONE);
    }
}
