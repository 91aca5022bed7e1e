/*
 * Subclass passing a code and message to BaseCodedException unchanged.
 */
package unnamed;

import androidx.annotation.NonNull;

public class CodedException extends BaseCodedException {
    public CodedException(@NonNull String code, @NonNull String message) {
        super(code, message);
    }
}
