/*
 * Untyped helpers that wait for every Deferred or Job. awaitAll returns an empty list at once for
 * no input, or else casts to Deferred<Any?> for the library awaitAll; joinAll joins each job in
 * turn.
 */
package unnamed

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitAll as awaitAllOf

public suspend fun Collection<Deferred<*>>.awaitAll(): List<Any?> {
    if (isEmpty()) return emptyList()

    @Suppress("UNCHECKED_CAST")
    return (this as Collection<Deferred<Any?>>).awaitAllOf()
}

public suspend fun Array<Deferred<*>>.awaitAll(): List<Any?> {
    if (isEmpty()) return emptyList()

    @Suppress("UNCHECKED_CAST")
    return awaitAllOf(*(this as Array<Deferred<Any?>>))
}

public suspend fun Collection<Job>.joinAll() {
    for (job in this) job.join()
}

public suspend fun Array<out Job>.joinAll() {
    for (job in this) job.join()
}
