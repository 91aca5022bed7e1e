/*
 * Runs two callbacks once, after a view's first pre-draw pass. runOnPreDraw registers a listener
 * with the view's tree observer. On the first onPreDraw the listener removes itself and posts both
 * runnables to the main looper. onReadyFront goes to the front of the queue, so it runs before
 * onReady.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;

import java.util.concurrent.atomic.AtomicReference;

public class OnceOnPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public final AtomicReference<View> viewRef;
    public final Runnable onReady;
    public final Runnable onReadyFront;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public OnceOnPreDrawListener(@NonNull View view, @NonNull Runnable onReady, @NonNull Runnable onReadyFront) {
        this.viewRef = new AtomicReference<>(view);
        this.onReady = onReady;
        this.onReadyFront = onReadyFront;
    }

    /**
     * Registers a listener that runs the callbacks on the view's first pre-draw pass.
     *
     * @param view view whose tree observer is used
     */
    public static void runOnPreDraw(@NonNull View view, @NonNull Runnable onReady, @NonNull Runnable onReadyFront) {
        OnceOnPreDrawListener onPreDrawListener = new OnceOnPreDrawListener(view, onReady, onReadyFront);
        ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
        viewTreeObserver.addOnPreDrawListener(onPreDrawListener);
    }

    @Override
    public boolean onPreDraw() {
        // getAndSet clears the view on the first call, so any later call returns early and the
        // callbacks are posted only once.
        View view = viewRef.getAndSet(null);
        if (view == null) {
            return true;
        }
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        mainHandler.post(onReady);
        mainHandler.postAtFrontOfQueue(onReadyFront);
        // Returning true lets the current frame draw; false would cancel it.
        return true;
    }
}
