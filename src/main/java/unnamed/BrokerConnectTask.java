/*
 * Finishes or fails the connection of one API client after a broker result. The client status is
 * looked up in the manager's client map by the owner's API key. A successful result marks the
 * account ready and then either triggers a full connect when sign-in is required or fetches the
 * remote service with the connectionless scopes. A SecurityException from that fetch disconnects
 * the client and reports a failure with code 10, and an unsuccessful result is forwarded
 * unchanged.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;

/**
 * Completes a connection once the broker has answered: signs in when the client needs it,
 * otherwise fetches the remote service directly.
 */
public final class BrokerConnectTask implements Runnable {
    public final ConnectionResult connectionResult;

    public final ApiClientCallbacks owner;

    public BrokerConnectTask(ApiClientCallbacks owner, ConnectionResult connectionResult) {

        this.owner = owner;
        this.connectionResult = connectionResult;
    }

    @Override
    public final void run() {
        ApiClientStatus clientStatus = (ApiClientStatus) GoogleApiManager.getClients(this.owner.manager).get(ApiClientCallbacks.getApiKey(this.owner));
        // If no client is registered under that key any more, the result is dropped and no
        // callback runs.
        if (clientStatus == null) {
            return;
        }
        if (this.connectionResult.isSuccess()) {
            ApiClientCallbacks.markAccountReady(this.owner, true);
            if (ApiClientCallbacks.getClient(this.owner).requiresSignIn()) {
                ApiClientCallbacks.triggerConnect(this.owner);
                return;
            }
            try {
                ApiClientCallbacks callbacks = this.owner;
                ApiClientCallbacks.getClient(callbacks).getRemoteService(null, ApiClientCallbacks.getClient(callbacks).getScopesForConnectionlessNonSignIn());
                return;
            } catch (SecurityException e) {
                ApiClientCallbacks.getClient(this.owner).disconnect("Failed to get service from broker.");
                clientStatus.onConnectionFailed(new ConnectionResult(10), null);
                return;
            }
        }
        // Reached only for an unsuccessful result; it is passed on as received, so its error code
        // is kept.
        clientStatus.onConnectionFailed(this.connectionResult, null);
    }
}
