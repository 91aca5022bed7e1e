/*
 * Runnable that looks up one config value for the host's app ID under ConfigKeys.RESULT_KEY and
 * stores it in a shared AtomicReference. It then notifies one thread waiting on that reference's
 * monitor.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ResultRunnable implements Runnable {

    public final AtomicReference result;

    public final MeasurementHost source;

    public ResultRunnable(MeasurementHost host, AtomicReference atomicReference) {
        this.result = atomicReference;
        this.source = host;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AtomicReference atomicReference = this.result;
        MeasurementHost host = this.source;
        synchronized (atomicReference) {
            try {
                atomicReference.set(host.getConfig().getValue(host.getAppInfo().getAppId(), ConfigKeys.RESULT_KEY));
            } finally {
                // notify sits in finally, so a waiter is woken even if the lookup throws, in which
                // case the reference keeps its old value.
                atomicReference.notify();
            }
        }
    }
}
