/*
 * A BasePendingResult tied to a GoogleApiClientRegistry that holds a fixed ApiResult and hands it
 * back from createFailedResult whatever Status is passed.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class FailedPendingResult extends BasePendingResult {
    public final ApiResult failedResult;

    @Override
    public final ApiResult createFailedResult(Status status) {
        return failedResult;
    }

    public FailedPendingResult(GoogleApiClientRegistry googleApiClientRegistry, ApiResult result) {
        super(googleApiClientRegistry);
        failedResult = result;
    }
}
