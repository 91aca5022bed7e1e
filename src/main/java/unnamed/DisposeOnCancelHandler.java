/*
 * Disposes the wrapped Disposable2 when cancellation is reported, ignoring the cause passed to
 * onCancel; toString shows the wrapped object.
 */
package unnamed;

public final class DisposeOnCancelHandler implements UserSuppliedCancelScope {
    public final Disposable2 disposable;

    public DisposeOnCancelHandler(Disposable2 disposable) {
        this.disposable = disposable;
    }

    @Override
    public void onCancel(Throwable t) {
        this.disposable.dispose();
    }

    @Override
    public String toString() {
        return "DisposeOnCancel[" + this.disposable + "]";
    }
}
