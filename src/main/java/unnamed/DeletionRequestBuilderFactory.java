/*
 * Creates a fresh, unconfigured DeletionRequest.Builder for ad-services measurement on each call.
 */
package unnamed;

import android.adservices.measurement.DeletionRequest;

public abstract class DeletionRequestBuilderFactory {
    public static DeletionRequest.Builder newBuilder() {
        return new DeletionRequest.Builder();
    }
}
