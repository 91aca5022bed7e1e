/*
 * Wraps an optional Ru4 callback and forwards onError and onSuccess to it until cancel is called.
 * When the delegate is null or the wrapper has been cancelled, each result goes to DK1 instead,
 * tagged with the class name.
 */
package unnamed;

import androidx.annotation.Nullable;

public class SafeZendeskCallback extends Ru4 {
    public boolean cancelled;
    public final Ru4 delegate;

    public SafeZendeskCallback(@Nullable Ru4 delegate) {
        this.delegate = delegate;
        this.cancelled = false;
    }

    public static SafeZendeskCallback wrap(@Nullable Ru4 delegate) {
        return new SafeZendeskCallback(delegate);
    }

    /**
     * No method clears this flag, so once cancelled the wrapper stops forwarding for good.
     */
    public void cancel() {
        this.cancelled = true;
    }

    @Override
    public void onError(@Nullable aE0 errorResponse) {
        if(!this.cancelled) {
            Ru4 delegate = this.delegate;
            if(delegate != null) {
                delegate.onError(errorResponse);
                return;
            }
        }

        DK1.c("SafeZendeskCallback", errorResponse);
    }

    @Override
    public void onSuccess(@Nullable Object result) {
        if(!this.cancelled) {
            Ru4 delegate = this.delegate;
            if(delegate != null) {
                delegate.onSuccess(result);
                return;
            }
        }

        DK1.l("SafeZendeskCallback", "Operation was a success but callback is null or was cancelled");
    }
}
