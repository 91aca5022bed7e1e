/*
 * Static helpers that resume a continuation with a handler and get a cancellable object for a
 * delegate, reusing the delegate's own one when it allows that.
 */
package unnamed;

public abstract class CancellableUtils {
    public static final void resumeWithResult(gN continuation, Rs0 handle) {
        resumeWithState(continuation, new Xs0(handle));
    }

    public static final void resumeWithState(gN continuation, cN handler) {
        // Only the iN implementation is accepted; any other continuation type fails with
        // UnsupportedOperationException.
        if (!(continuation instanceof iN)) {
            throw new UnsupportedOperationException("third-party implementation of CancellableContinuation is not supported");
        }
        ((iN) continuation).I(handler);
    }

    public static final iN getOrCreateCancellable(y80 delegate) {
        if (!(delegate instanceof js0)) {
            return new iN(delegate, 1);
        }
        // Reuse the delegate's cancellable only when it can be reset
        iN cancellable = ((js0) delegate).m();
        if (cancellable != null) {
            if (!cancellable.O()) {
                cancellable = null;
            }
            if (cancellable != null) {
                return cancellable;
            }
        }
        // Reached when the delegate holds no cancellable or O() rejects it; this path passes 2,
        // while non-js0 delegates get 1.
        return new iN(delegate, 2);
    }

}
