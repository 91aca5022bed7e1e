/*
 * Shows and hides a lost-connection banner above a message list as states arrive through
 * updateConnectionState. show runs slideTransition, whose callbacks d and h set ENTERING and then
 * ENTERED and pad the list so it can still scroll past the banner. hide runs slideAnimator, which
 * raises the list's top padding and the banner's top margin by the banner height together. It then
 * restores the margin, hides the banner and resets the bottom padding. The shared state field lets
 * show and hide ignore repeated calls, and lets hide wait for an entering slide to finish.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Slide;
import androidx.transition.Transition;
import androidx.transition.TransitionSet;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.concurrent.atomic.AtomicReference;

import zendesk.classic.messaging.R;
import zendesk.classic.messaging.ui.InputBox;
import zendesk.classic.messaging.ui.MessagingView;

public class LostConnectionBanner {

    public enum TransitionState {
        ENTERING, ENTERED, EXITING, EXITED
    }

    public final ViewGroup container;
    public final View bannerView;
    /**
     * Starts at DISCONNECTED, so a first update to DISCONNECTED returns early without doing
     * anything.
     */
    public final AtomicReference<ConnectionState2> connectionState;
    public final TextView label;
    public final Button retryButton;
    /**
     * May be null; the click wrapper checks it each time the button is clicked.
     */
    public View.OnClickListener retryClickListener;
    //The transition set that will emulate the slide in/out animation
    public final TransitionSet slideTransition;
    public final AnimatorSet slideAnimator;
    /**
     * Starts at EXITED, so the first show runs the transition.
     */
    public TransitionState state = TransitionState.EXITED;


    public LostConnectionBanner(
            ViewGroup container,
            final RecyclerView recyclerView,
            final InputBox inputBox,
            View bannerView
    ) {


        this.container = container;
        this.bannerView = bannerView;
        this.connectionState = new AtomicReference<>(ConnectionState2.DISCONNECTED);

        label = (TextView) bannerView.findViewById(R.id.zui_lost_connection_label);
        retryButton = (Button) bannerView.findViewById(R.id.zui_lost_connection_button);
        // The wrapper reads retryClickListener when the button is clicked, so a listener set later
        // still takes effect. The click is reported to Sensors tracking whether or not a listener
        // is set.
        bannerView.findViewById(R.id.zui_lost_connection_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (retryClickListener != null) {
                    retryClickListener.onClick(view);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        this.slideTransition = new TransitionSet()
                .S0(0)
                .J0(new Slide(Gravity.TOP)) // slide the attached view to the top
                .x0(new DecelerateInterpolator())
                .v0(MessagingView.DEFAULT_ANIMATION_DURATION)
                .d(new androidx.transition.c() {
                    // Captured once in the constructor, before any banner padding is added, and
                    // used in the bottom-padding calculation in h.
                    final int paddingTop = recyclerView.getPaddingTop();

                    @Override
                    public void d(Transition transition) {
                        state = TransitionState.ENTERING;
                    }

                    // Bottom padding becomes the larger of the input box height and the space left
                    // under the content. For example, a list height of 1000, a scroll range of 600
                    // and an initial top padding of 50 give 350, which is used when the input box
                    // is shorter than 350.
                    @Override
                    public void h(Transition transition) {
                        //Add padding to recycler view in order to still be able to scroll to the bottom after it
                        //is partially covered by the banner
                        recyclerView.setPadding(
                                recyclerView.getPaddingLeft(),
                                recyclerView.getPaddingTop() + bannerView.getHeight(),
                                recyclerView.getPaddingRight(),
                                Math.max(
                                        inputBox.getHeight(),
                                        recyclerView.getHeight()
                                                - recyclerView.computeVerticalScrollRange()
                                                - paddingTop
                                )
                        );
                        state = TransitionState.ENTERED;
                    }
                });

        // Start and end values are fixed here from the current sizes. For example, a top padding
        // of 120 and a banner height of 40 animate the padding from 120 to 80.
        ValueAnimator listViewAnimator = AnimatorFactory.createPaddingTopAnimator(
                recyclerView,
                recyclerView.getPaddingTop(),
                recyclerView.getPaddingTop() - bannerView.getHeight(),
                MessagingView.DEFAULT_ANIMATION_DURATION
        );

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) bannerView.getLayoutParams();

        // Moves the banner up by its own height, in step with the list's padding animation.
        ValueAnimator viewAnimator = AnimatorFactory.createTopMarginAnimator(
                bannerView,
                layoutParams.topMargin,
                layoutParams.topMargin - bannerView.getHeight(),
                MessagingView.DEFAULT_ANIMATION_DURATION
        );

        slideAnimator = new AnimatorSet();
        slideAnimator.playTogether(listViewAnimator, viewAnimator);
        slideAnimator.setInterpolator(new AccelerateInterpolator());
        slideAnimator.addListener(new AnimatorListenerAdapter() {
            // Captured before any animation runs, so onAnimationEnd can put the margin back for
            // the next show.
            final int marginTopStart = layoutParams.topMargin;
            final int paddingBottomStart = recyclerView.getPaddingBottom();

            @Override
            public void onAnimationStart(Animator animation) {
                state = TransitionState.EXITING;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Without restoring the margin, the next show would start with the banner offset
                // by its own height.
                layoutParams.topMargin = marginTopStart;
                bannerView.setLayoutParams(layoutParams);
                bannerView.setVisibility(View.GONE);

                // Top padding keeps its animated value, while bottom padding becomes the original
                // bottom padding plus the input box height. For example, an original bottom
                // padding of 10 and an input box height of 60 give 70.
                recyclerView.setPadding(
                        recyclerView.getPaddingLeft(),
                        recyclerView.getPaddingTop(),
                        recyclerView.getPaddingRight(),
                        paddingBottomStart + inputBox.getHeight()
                );
                state = TransitionState.EXITED;
            }
        });
    }

    /**
     * Finds the banner view by zui_lost_connection_view inside the given container.
     */
    public static LostConnectionBanner create(
            ViewGroup container,
            RecyclerView recyclerView,
            InputBox inputBox
    ) {
        return new LostConnectionBanner(
                container,
                recyclerView,
                inputBox,
                container.findViewById(R.id.zui_lost_connection_view));
    }

    /**
     * EXITED and EXITING do nothing, ENTERING defers, and ENTERED falls through to default and
     * starts the exit animator.
     */
    public void hide() {
        switch (state) {
            case EXITED:
            case EXITING:
                //Ignore
                break;
            case ENTERING:
                //After the entering transition ends, hide the banner
                slideTransition.d(new androidx.transition.c() {
                    @Override
                    public void h(Transition transition) {
                        hide();
                        slideTransition.o0(this);
                    }
                });
                break;
            default:
                slideAnimator.start();
                break;
        }
    }

    /**
     * ENTERING and ENTERED do nothing; EXITED and EXITING run the slide transition on the
     * container and then make the banner visible.
     */
    public void show() {
        switch (state) {
            case ENTERING:
            case ENTERED:
                break;
            default:
                androidx.transition.d.b(container, slideTransition);
                bannerView.setVisibility(View.VISIBLE);
                break;
        }
    }


    public void updateConnectionState(ConnectionState2 connectionState) {
        // getAndSet returns the previous state, so repeating the same state skips all label,
        // button and banner work.
        if (this.connectionState.getAndSet(connectionState) == connectionState) {
            return;
        }
        // RECONNECTING hides retry; FAILED shows retry; UNREACHABLE reuses the failed label
        // without retry. The remaining three states hide the banner and leave the label and button
        // unchanged.
        switch (connectionState) {
            case RECONNECTING:
                label.setText(R.string.zui_label_reconnecting);
                retryButton.setVisibility(View.GONE);
                show();
                break;
            case FAILED:
                label.setText(R.string.zui_label_reconnecting_failed);
                retryButton.setVisibility(View.VISIBLE);
                show();
                break;
            case CONNECTED:
            case CONNECTING:
            case DISCONNECTED:
                hide();
                break;
            case UNREACHABLE:
                label.setText(R.string.zui_label_reconnecting_failed);
                retryButton.setVisibility(View.GONE);
                show();
                break;
        }
    }

    /**
     * Passing null clears the listener, so retry clicks are then only tracked.
     */
    public void setOnRetryConnectionClickListener(final @Nullable View.OnClickListener h) {
        this.retryClickListener = h;
    }

}
