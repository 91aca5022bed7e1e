/*
 * Channel that is also a coroutine and forwards sending, receiving, iteration, closing and
 * selection calls to a wrapped channel. Cancellation starts in cancel, which builds a default
 * exception when none is given. It then goes through cancelInternal, which cancels the wrapped
 * channel before this coroutine, so both end up cancelled with the same exception.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

/**
 * Abstract wrapper that serves as a base implementation for {@link MessageChannel} implementations
 * that delegate to an underlying {@link MessageChannel} instance.
 */
public abstract class ChannelWrapper<E> extends CoroutineBase implements MessageChannel<E> {

    /**
     * Wrapped channel; every forwarded call goes to it, and getDelegate exposes it unchanged.
     */
    public final MessageChannel<E> delegate;


    public ChannelWrapper(CoroutineContext context, MessageChannel<E> delegate, boolean z, boolean z3) {
        super(context, z, z3);
        this.delegate = delegate;
    }

    /**
     * Converts the cause into a CancellationException once, so the delegate and this coroutine
     * receive the same object.
     */
    @Override
    public void cancelInternal(Throwable cause) {
        CancellationException exception = CoroutineJobs.toCancellationExceptionDefault(this, cause, null, 1, null);
        this.delegate.cancel(exception);
        cancelCoroutine(exception);
    }

    /**
     * Returns this wrapper rather than the delegate, so callers keep going through its
     * cancellation logic.
     */
    public final MessageChannel<E> asChannel() {
        return this;
    }

    public final MessageChannel<E> getDelegate() {
        return this.delegate;
    }


    @Override
    public Object receive(Continuation2<? super E> continuation2) {
        Object receive = this.delegate.receive(continuation2);
        // The suspension marker is fetched but not used; the delegate's result, suspended or not,
        // is returned as is.
        CoroutineIntrinsics.getSuspendedMarker();
        return receive;
    }

    @Override
    public final void cancel(CancellationException cancellationException) {
        // Repeated cancel calls on an already cancelled wrapper return without touching the
        // delegate.
        if (isCancelled()) {
            return;
        }
        cancelInternal(cancellationException == null
                ? new JobCancelledException(CoroutineJobs.cancellationMessage(this), null, this)
                : cancellationException);
    }

    @Override
    public Object receiveResult(Continuation2<? super E> continuation2) {
        return this.delegate.receiveResult(continuation2);
    }

    @Override
    public void invokeOnClose(Function1<? super Throwable, Unit> function1) {
        this.delegate.invokeOnClose(function1);
    }

    @Override
    public ChannelItemIterator<E> iterator() {
        return this.delegate.iterator();
    }

    @Override
    public Object trySend(Object obj) {
        return this.delegate.trySend(obj);
    }

    @Override
    public SlotProvider<E> getOnReceive() {
        return this.delegate.getOnReceive();
    }

    @Override
    public SlotProvider<Object> getOnReceiveResult() {
        return this.delegate.getOnReceiveResult();
    }

    @Override
    public Object tryReceive() {
        return this.delegate.tryReceive();
    }

    @Override
    public Object send(E e, Continuation2<? super Unit> continuation2) {
        return this.delegate.send(e, continuation2);
    }

    @Override
    public boolean close(Throwable th) {
        return this.delegate.close(th);
    }

    @Override
    public boolean isClosedForSend() {
        return this.delegate.isClosedForSend();
    }
}
