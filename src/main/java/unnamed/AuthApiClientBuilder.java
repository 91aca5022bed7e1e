/*
 * Supplies the client factory for an auth API definition: buildClient casts the options object to
 * AuthOptions and passes it, with every other argument, to a new zbe client.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.internal.auth_api.zbe;

public final class AuthApiClientBuilder extends ApiDefinition.ClientBuilder {
    @Override
    public final ApiDefinition.Client buildClient(Context context, Looper looper, ClientConfig settings, Object obj, GoogleApiClientRegistry.PendingCallback pendingCallback, GoogleApiClientRegistry.ConnectionFailedListener connectionFailedListener) {
        // An obj of another type fails here with ClassCastException, while a null obj passes the
        // cast.
        return new zbe(context, looper, settings, (AuthOptions) obj, pendingCallback, connectionFailedListener);
    }
}
