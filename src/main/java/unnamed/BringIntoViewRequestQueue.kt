/*
 * Holds pending requests, each a bounds provider plus a continuation. bringIntoView compares
 * bounds to resume, nest, cancel around or prepend a new request. Cancelled requests drop out
 * through their cancellation handler, and resumeAll resumes every waiter and clears the list.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import unnamed.BringIntoViewNode.Request

internal class BringIntoViewRequestQueue {

    private val requests = MutableItemList(arrayOfNulls<Request>(16), 0)

    /**
     * Continuations are copied into an array first because each cancel removes its request from
     * the list through the handler that bringIntoView registers.
     */
    fun cancelAll(cause: Throwable) {
        val cancellables = Array(requests.size) {
            (requests.array[it] as Request).continuation
        }

        cancellables.forEach {
            it.cancel(cause)
        }

        check(requests.isEmpty()) { "uncancelled requests present" }
    }

    fun bringIntoView(request: Request): Boolean {
        // When the bounds are null, the request is resumed at once, never queued, and the method
        // returns false.
        val newRequestBounds = request.bounds.invoke() ?: run {
            request.continuation.resume(Unit)
            return false
        }
        request.continuation.invokeOnCancellation { requests.remove(request) }

        // Scan from the newest queued request back to the oldest.
        for (index in IntRange(0, requests.size - 1).reversed()) {
            val residingBounds = (requests.array[index] as Request).bounds.invoke()
            if (residingBounds != null) {
                val union = newRequestBounds.intersect(residingBounds)

                // An intersection equal to the new bounds means the new request lies inside the
                // queued one: new (10,10,20,20) within (0,0,100,100) is inserted right after it.
                if (union == newRequestBounds) {
                    requests.add(index + 1, request)
                    return true
                }
                if (union != residingBounds) {
                    val cancellation = CancellationException(
                        "bringIntoView call interrupted by a newer, non-overlapping call"
                    )

                    for (i in requests.size - 1 downTo index) {
                        (requests.array[i] as Request).continuation.cancel(cancellation)
                    }
                }
            }
        }
        requests.add(0, request)
        return true
    }

    fun resumeAll() {
        for (i in 0..requests.size - 1) {
            (requests.array[i] as Request).continuation.resume(Unit)
        }
        requests.clear()
    }

}
