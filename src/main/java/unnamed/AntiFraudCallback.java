/*
 * Forwards a device id from the SmAntiFraud SDK to a caller-supplied function, always on the main
 * thread. onSuccess posts the server id, but only for the first success among callbacks sharing
 * the same AtomicBoolean. onError instead asks SmAntiFraud.getDeviceId for a local id and posts
 * that. Either way the value passes a length rule: under 100 characters it is delivered unchanged,
 * otherwise "" is delivered. Throwables from the SDK calls are caught and never leave the
 * callback.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.ishumei.smantifraud.SmAntiFraud;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AntiFraudCallback implements SmAntiFraud.IServerSmidCallback {
    /**
     * Shared with the initializer that created this callback; flipping it to true is what limits
     * success delivery to one.
     */
    public final AtomicBoolean called;
    /**
     * May be null; every delivery path checks it before invoking.
     */
    public final Function1<? super String, Unit> callback;

    public AntiFraudCallback(final AtomicBoolean called, final Function1<? super String, Unit> callback) {
        super();
        this.called = called;
        this.callback = callback;
    }

    public static void postResult(final Function1<? super String, Unit> function1, final String value) {
        // Posting to the main looper means the function runs on the UI thread, whatever thread the
        // SDK reports on.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> deliverIfShort(value, function1));
    }

    public static void deliverIfShort(final String value, final Function1<? super String, Unit> function1) {
        // A null value counts as length 0, so null is forwarded as null rather than replaced. For
        // example, a 36-character id is delivered as is, and a 150-character one becomes "".
        final int len = (value != null) ? value.length() : 0;
        if (len < 100) {
            if (function1 != null) {
                function1.invoke(value);
            }
        } else if (function1 != null) {
            function1.invoke("");
        }
    }

    @Override
    public void onError(int code) {
        final Function1<? super String, Unit> function1 = this.callback;
        try {
            final Result.Companion companion = Result.Companion;
            // getDeviceId answers through its own callback, which hands the id to postResult. This
            // path neither reads nor sets called.
            SmAntiFraud.getDeviceId(deviceId -> postResult(function1, deviceId));
            Result.constructor_impl(Unit.INSTANCE);
        } catch (final Throwable e) {
            final Result.Companion failureCompanion = Result.Companion;
            Result.constructor_impl(ResultKt.createFailure(e));
        }
    }

    @Override
    public void onSuccess(final String serverId) {
        final Function1<? super String, Unit> function1 = this.callback;
        try {
            final Result.Companion companion = Result.Companion;
            // compareAndSet succeeds for exactly one caller while the flag is false, so repeated
            // or concurrent successes post at most once.
            if (this.called.compareAndSet(false, true)) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(() -> deliverOnSuccess(serverId, function1));
            }
            Result.constructor_impl(Unit.INSTANCE);
        } catch (final Throwable e) {
            final Result.Companion failureCompanion = Result.Companion;
            Result.constructor_impl(ResultKt.createFailure(e));
        }
    }

    /**
     * Applies the same rule as deliverIfShort: null or under 100 characters is passed through, and
     * anything longer becomes "".
     */
    public static void deliverOnSuccess(final String value, final Function1<? super String, Unit> function1) {
        final int len = (value != null) ? value.length() : 0;
        if (len < 100) {
            if (function1 != null) {
                function1.invoke(value);
            }
        } else if (function1 != null) {
            function1.invoke("");
        }
    }
}
