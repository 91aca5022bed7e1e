/*
 * Receives the outcome of an operation: a success result, a failure result, or notice of
 * cancellation.
 */
package unnamed;

public interface ResultCallback {
   void onSuccess(SuccessResult result);

   void onFailure(FailureResult failure);

   void onCancel();
}
