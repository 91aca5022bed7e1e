/*
 * Provides a ClientApi.ClientBuilder whose buildClient ignores most of its arguments: it passes
 * obj to a helper, reads Defaults.VALUE and then throws, so it never returns a client.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import androidx.appcompat.app.ToolbarActionBar$$ExternalSyntheticThrowCCEIfNotNull0;

public final class ClientFactory2 extends ClientApi.ClientBuilder {
    @Override
    public final ClientApi.Client buildClient(Context context, Looper looper, ClientConfig clientConfig, Object obj, GoogleApiClientRegistry.PendingCallback pendingCallback, GoogleApiClientRegistry.ConnectionFailedListener connectionFailedListener) {
        ToolbarActionBar$$ExternalSyntheticThrowCCEIfNotNull0.m(obj);
        int value = Defaults.VALUE;
        throw null;
    }
}
