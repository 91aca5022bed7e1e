/*
 * Background timer for an AdvertisingIdClient. The constructor starts the thread at once, and the
 * thread waits on doneLatch for up to timeoutMillis. If that wait times out or is interrupted, it
 * calls closeClient, which invokes b() on the client and sets clientClosed. The client is held
 * through a WeakReference, so a client that has been collected is skipped.
 */
package unnamed;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class AdIdWatchdog extends Thread {
    public final WeakReference clientRef;
    public final long timeoutMillis;
    public final CountDownLatch doneLatch;
    public boolean clientClosed;

    public AdIdWatchdog(AdvertisingIdClient client, long timeoutMillis) {
        this.clientRef = new WeakReference(client);
        this.timeoutMillis = timeoutMillis;
        this.doneLatch = new CountDownLatch(1);
        this.clientClosed = false;
        this.start();
    }

    public final void closeClient() {
        AdvertisingIdClient client = (AdvertisingIdClient) this.clientRef.get();
        if (client != null) {
            client.b();
            this.clientClosed = true;
        }
    }

    @Override
    public final void run() {
        try {
            // await returns false only when the time runs out, so a count-down that comes first
            // ends the thread and leaves the client alone.
            if (!this.doneLatch.await(this.timeoutMillis, TimeUnit.MILLISECONDS)) {
                this.closeClient();
            }
        } catch (InterruptedException e) {
            this.closeClient();
        }
    }
}
