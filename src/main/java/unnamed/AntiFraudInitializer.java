/*
 * Starts the SmAntiFraud SDK and routes the resulting device id to a callback. initialize copies
 * five settings from SmSecurityConfig into an SmOption and adds a not-collect set. It then
 * registers an AntiFraudCallback that holds a fresh AtomicBoolean, and only after that calls
 * SmAntiFraud.create. A successful start delivers the id later through AntiFraudCallback. If
 * building the option or create throws, the callback gets "" on the main thread instead.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ishumei.smantifraud.SmAntiFraud;

import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AntiFraudInitializer {
    /**
     * Shared instance; initialize keeps no state on it, so each call is independent.
     */
    public static final AntiFraudInitializer instance = new AntiFraudInitializer();

    /**
     * Null-tolerant way to report "no id" to the caller.
     */
    public static void notifyEmpty(final Function1<? super String, Unit> function1) {
        if (function1 != null) {
            function1.invoke("");
        }
    }

    public void initialize(final Context ctx, SmSecurityConfig config, final Function1<? super String, Unit> function1) {
        // The flag is new on every call, so each initialize call can deliver at most one server id
        // through its own callback.
        final AtomicBoolean called = new AtomicBoolean(false);
        Object result;
        try {
            final Result.Companion companion = Result.Companion;
            final SmAntiFraud.SmOption option = new SmAntiFraud.SmOption();
            option.setOrganization(config.getOrganization());
            option.setAppId(config.getAppId());
            option.setPublicKey(config.getPublicKey());
            option.setAinfoKey(config.getAinfoKey());
            option.setArea(config.getArea());
            // Holds the single entry "protect", which is handed to setNotCollect.
            final HashSet<String> notCollect = new HashSet<String>();
            notCollect.add("protect");
            option.setNotCollect(notCollect);
            try {
                // Registration happens before create. A throw here is caught in this inner block,
                // so create still runs and no "" is posted for it.
                SmAntiFraud.registerServerIdCallback((SmAntiFraud.IServerSmidCallback)(new AntiFraudCallback(called, function1)));
                Result.constructor_impl(Unit.INSTANCE);
            } catch (final Throwable e) {
                final Result.Companion failureCompanion = Result.Companion;
                Result.constructor_impl(ResultKt.createFailure(e));
            }
            Object createResult;
            try {
                // A throw from create is captured as a failure Result rather than propagating.
                createResult = Result.constructor_impl(SmAntiFraud.create(ctx, option));
            } catch (final Throwable e) {
                final Result.Companion failureCompanion = Result.Companion;
                createResult = Result.constructor_impl(ResultKt.createFailure(e));
            }
            // A failed create result is kept as is, so the check below sees its exception.
            result = Result.exceptionOrNull_impl(createResult) != null
                    ? createResult
                    : Result.constructor_impl(Result.box_impl(createResult));
        } catch (final Throwable e) {
            final Result.Companion failureCompanion = Result.Companion;
            result = Result.constructor_impl(ResultKt.createFailure(e));
        }
        // Only a failure in building the option or in create reaches here; the caller then
        // receives "" on the main thread.
        if (Result.exceptionOrNull_impl(result) != null) {
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> notifyEmpty(function1));
        }
    }
}
