/*
 * Connects one API client's sign-in and connection callbacks to the per-key status held by the
 * manager. Sign-in success (b) stores the account accessor and scopes, then tries
 * connectRemoteService. That call reaches the client only once accountReady is set and an accessor
 * is stored, so a call to b and a call to setAccountReady are both needed, with
 * requestRemoteService retrying after the flag is set. Failures (c) and suspensions (d) look up
 * the ApiClientStatus by apiKey and do nothing when none is registered, while a() hands its result
 * to the manager's handler as a BrokerConnectTask.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.util.Set;

public final class ApiClientCallbacks implements com.google.android.gms.common.internal.a_2.c, ConnectionListener {
    public final ApiSpec.Client client;
    public final ApiKey apiKey;
    public IAccountAccessor accountAccessor;
    public Set scopes;
    public boolean accountReady;
    public final GoogleApiManager manager;

    public ApiClientCallbacks(GoogleApiManager manager, ApiSpec.Client client, ApiKey apiKey) {
        this.manager = manager;
        this.accountAccessor = null;
        this.scopes = null;
        this.accountReady = false;
        this.client = client;
        this.apiKey = apiKey;
    }

    public static ApiSpec.Client getClient(ApiClientCallbacks callbacks) {
        return callbacks.client;
    }

    public static ApiKey getApiKey(ApiClientCallbacks callbacks) {
        return callbacks.apiKey;
    }

    // The flag argument is not used; the account is always marked ready.
    public static void setAccountReady(ApiClientCallbacks callbacks, boolean ready) {
        callbacks.accountReady = true;
    }

    public static void requestRemoteService(ApiClientCallbacks callbacks) {
        callbacks.connectRemoteService();
    }

    @Override
    public final void a(ConnectionResult result) {
        // Posting moves the work onto the manager's handler instead of running it on the caller's
        // thread.
        GoogleApiManager.getHandler(manager).post(new BrokerConnectTask(this, result));
    }

    @Override
    public final void b(IAccountAccessor accountAccessor, Set scopes) {
        // A missing accessor or scope set is reported as a failed connection with code 4 and
        // returns, so this call never reaches connectRemoteService with partial data.
        if (accountAccessor == null || scopes == null) {
            Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
            c(new ConnectionResult(4));
            return;
        }
        this.accountAccessor = accountAccessor;
        this.scopes = scopes;
        connectRemoteService();
    }

    public final void connectRemoteService() {
        IAccountAccessor iAccountAccessor;
        // If sign-in or the ready flag is still missing, this is a no-op, and a later call after
        // the other arrives makes the request.
        if (accountReady && (iAccountAccessor = accountAccessor) != null) {
            client.getRemoteService(iAccountAccessor, scopes);
        }
    }

    @Override
    public final void c(ConnectionResult result) {
        ApiClientStatus status = (ApiClientStatus) GoogleApiManager.getClientMap(manager).get(apiKey);
        if (status != null) {
            status.failConnection(result);
        }
    }

    @Override
    public final void d(int cause) {
        ApiClientStatus status = (ApiClientStatus) GoogleApiManager.getClientMap(manager).get(apiKey);
        if (status != null) {
            // Depending on the status, a suspension either becomes a connection failure with code
            // 17 or is passed on with its cause.
            if (ApiClientStatus.shouldFailOnSuspend(status)) {
                status.failConnection(new ConnectionResult(17));
            } else {
                status.onConnectionSuspended(cause);
            }
        }
    }
}
