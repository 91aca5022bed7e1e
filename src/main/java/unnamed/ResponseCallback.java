/*
 * Receives one of three outcomes: a data object, a cancellation, or an error.
 */
package unnamed;

public interface ResponseCallback {

    void onSuccess(Object jsonData);

    void onCancel();

    void onError(ErrorReportException e);
}
