/*
 * Tells whether a throwable is an HttpStatusException with status code 413.
 */
package unnamed;

public abstract class HttpErrors {
    public static final boolean isPayloadTooLarge(Throwable th) {
        return (th instanceof HttpStatusException) && ((HttpStatusException) th).code() == 413;
    }
}
