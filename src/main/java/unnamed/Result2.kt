/*
 * Models an outcome as a failure holding its cause or a success holding any value.
 */
package unnamed

internal sealed class Result2 {

    internal data class Failure(
      internal val cause: Throwable
    ) : Result2() {

        internal val message: String = cause.message.orEmpty()
    }

    internal data class Success(
      internal val value: Any?
    ) : Result2()
}
