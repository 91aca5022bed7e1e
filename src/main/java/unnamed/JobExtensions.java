/*
 * Static entry points for coroutine job helpers. Each one forwards its arguments unchanged to the
 * matching JobExtensionsImpl method and returns that method's result. Nothing is stored or checked
 * here, so the handling of null or cancelled jobs is whatever JobExtensionsImpl does. Several
 * helpers come in pairs: one form takes only the main arguments, and the other also takes an int
 * and an Object.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.CoroutineContext;

/**
 * Abstract and holding only static members, so it is used without creating instances.
 */
public abstract class JobExtensions {
    public static final CompletableCoroutineJob getJob(CoroutineJob job) {
        return JobExtensionsImpl.getJob(job);
    }

    /**
     * The extra int and Object are passed through unread, and this class gives them no meaning of
     * its own.
     */
    public static CompletableCoroutineJob getJob(CoroutineJob coroutineScope, int i, Object obj) {
        return JobExtensionsImpl.getJob(coroutineScope, i, obj);
    }

    public static final void cancelWithMessage(CoroutineJob job, String message, Throwable th) {
        JobExtensionsImpl.cancelWithMessage(job, message, th);
    }

    public static final void cancelContext(CoroutineContext coroutineContext, CancellationException cancellationException) {
        JobExtensionsImpl.cancelContext(coroutineContext, cancellationException);
    }

    public static void cancelWithMessage(CoroutineJob job, String str, Throwable th, int i, Object obj) {
        JobExtensionsImpl.cancelWithMessage(job, str, th, i, obj);
    }

    public static void cancelContext(CoroutineContext coroutineContext, CancellationException cancellationException, int i, Object obj) {
        JobExtensionsImpl.cancelContext(coroutineContext, cancellationException, i, obj);
    }

    /**
     * Returns JobExtensionsImpl's Object result as is, without inspecting it or waiting on it
     * here.
     */
    public static final Object joinScope(CoroutineJob job, Continuation2 continuation2) {
        return JobExtensionsImpl.joinScope(job, continuation2);
    }

    public static final void cancelScope(CoroutineJob job, CancellationException cancellationException) {
        JobExtensionsImpl.cancelScope(job, cancellationException);
    }

    public static final void cancelCoroutine(CoroutineContext coroutineContext, CancellationException cancellationException) {
        JobExtensionsImpl.cancelCoroutine(coroutineContext, cancellationException);
    }

    public static void cancelScope(CoroutineJob job, CancellationException cancellationException, int i, Object obj) {
        JobExtensionsImpl.cancelScope(job, cancellationException, i, obj);
    }

    public static void cancelCoroutine(CoroutineContext coroutineContext, CancellationException cancellationException, int i, Object obj) {
        JobExtensionsImpl.cancelCoroutine(coroutineContext, cancellationException, i, obj);
    }

    /**
     * Returns whatever Disposable2 JobExtensionsImpl.plusJob yields; the argument is only
     * forwarded.
     */
    public static final Disposable2 plusJob(CoroutineJob job, Disposable2 disposable2) {
        return JobExtensionsImpl.plusJob(job, disposable2);
    }

    public static final void ensureActive(CoroutineJob job) {
        JobExtensionsImpl.ensureActive(job);
    }

    public static final void ensureActiveContext(CoroutineContext coroutineContext) {
        JobExtensionsImpl.ensureActiveContext(coroutineContext);
    }

    public static final CoroutineJob scopeOf(CoroutineContext coroutineContext) {
        return JobExtensionsImpl.scopeOf(coroutineContext);
    }

    /**
     * The boolean and the handler reach JobExtensionsImpl in the given order, and the returned
     * Disposable2 comes from there.
     */
    public static final Disposable2 createChildJob(CoroutineJob job, boolean z, JobCompletionHandler handler) {
        return JobExtensionsImpl.createChildJob(job, z, handler);
    }

    public static Disposable2 createChildJob(CoroutineJob job, boolean z, JobCompletionHandler handler, int mode, Object obj) {
        return JobExtensionsImpl.createChildJob(job, z, handler, mode, obj);
    }

    public static final boolean isActiveContext(CoroutineContext coroutineContext) {
        return JobExtensionsImpl.isActiveContext(coroutineContext);
    }
}
