/*
 * Unsupported-operation exception that keeps the Feature that was required and builds its message
 * on each getMessage call from String.valueOf of that feature.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.annotation.KeepForSdk;

/**
 * Thrown when a required {@link Feature} is missing.
 */

public final class MissingFeatureException extends UnsupportedOperationException {

    private final Feature feature;

    @KeepForSdk
    public MissingFeatureException(@NonNull Feature feature) {
        this.feature = feature;
    }

    @Override
    @NonNull
    public String getMessage() {
        String valueOf = String.valueOf(feature);
        return "Missing " + valueOf;
    }
}
