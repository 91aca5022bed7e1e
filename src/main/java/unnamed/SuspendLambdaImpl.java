/*
 * Coroutine scope that forwards its final result to a stored completion continuation.
 * afterCompletion resumes that continuation through its interceptor with cancellable dispatch,
 * while afterResume resumes it directly; both first pass the state through
 * CompletionState.recoverResult.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public class SuspendLambdaImpl extends CoroutineBase implements CoroutineStackFrame {
    public final Continuation2 completion;

    public SuspendLambdaImpl(CoroutineContext coroutineContext, Continuation2 continuation) {
        super(coroutineContext, true, true);
        this.completion = continuation;
    }

    @Override
    public void afterCompletion(Object state) {
        DispatchedContinuationUtils.resumeCancellableWith(ContinuationUtils.intercepted(this.completion), CompletionState.recoverResult(state, this.completion));
    }

    @Override
    public void afterResume(Object state) {
        Continuation2 continuation2 = this.completion;
        continuation2.resumeWith(CompletionState.recoverResult(state, continuation2));
    }

    public void onScopeCompleted() {
    }

    @Override
    public final CoroutineStackFrame getCallerFrame() {
        // Returns completion only when it is itself a stack frame, and null otherwise.
        return (CoroutineStackFrame) (!(this.completion instanceof CoroutineStackFrame) ? null : this.completion);
    }

    @Override
    public final boolean shouldIntercept() {
        return true;
    }
}
