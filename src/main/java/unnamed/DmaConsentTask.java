/*
 * Offers one DMA consent value to the host's consent store. If the store accepts it, the task logs
 * the value and then syncs consent when the service is available, or otherwise resets the service
 * client with false; if the store rejects it, the task logs a warning with the proposed source.
 */
package unnamed;

public final class DmaConsentTask implements Runnable {
    public final DmaConsent consentSource;
    public final ConsentHost host;

    public DmaConsentTask(ConsentHost host, DmaConsent consentSource) {
        this.consentSource = consentSource;
        this.host = host;
    }

    @Override
    public final void run() {
        // A false result here is logged as a lower-precedence source, and no service call is made.
        if (this.host.getConsentStore().updateDmaConsent(this.consentSource)) {
            this.host.getLogger().debug().log("Setting DMA consent(FE)", this.consentSource);
            if (this.host.getServiceClient().isServiceAvailable()) {
                this.host.getServiceClient().syncConsent();
                return;
            } else {
                this.host.getServiceClient().reset(false);
                return;
            }
        }
        this.host.getLogger().warn().log("Lower precedence consent source ignored, proposed source", this.consentSource.getSource());
    }
}
