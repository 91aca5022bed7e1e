/*
 * Converts a Status into an Exception by delegating to StatusExceptions.create.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

/**
 * 状态异常转换
 * */
public class StatusExceptionConverter implements StatusExceptionFactory {
    @Override
    public final Exception toException(Status status) {
        return StatusExceptions.create(status);
    }
}
