/*
 * Builds a coroutine from a two-argument function, a receiver value and a completion, and runs it
 * through ContinuationIntercepts.intercepted.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public abstract class CoroutineStarter {
    public static final <T> Continuation createCoroutine(Function2 function2, T obj, Continuation completion) {
        return new SafeContinuation(ContinuationIntercepts.intercepted(ContinuationIntercepts.createCoroutineUnintercepted(function2, obj, completion)), CoroutineIntrinsics.getCOROUTINE_SUSPENDED());
    }

    /**
     * Starts the body at once by resuming with a successful Unit result. By contrast,
     * createCoroutine returns the continuation wrapped in SafeContinuation with
     * COROUTINE_SUSPENDED, without resuming it.
     */
    public static final <T> void startCoroutine(Function2 function2, T obj, Continuation completion) {
        Continuation intercepted = ContinuationIntercepts.intercepted(ContinuationIntercepts.createCoroutineUnintercepted(function2, obj, completion));
        Result.Companion companion = Result.Companion;
        intercepted.resumeWith(Result.constructor_impl(Unit.INSTANCE));
    }
}
