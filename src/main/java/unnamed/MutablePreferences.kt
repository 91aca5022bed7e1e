/*
 * Map-backed preferences whose mutating methods all call checkMutable first. Instances start
 * frozen by default, so writes throw IllegalStateException unless built with frozen = false, and
 * freeze() locks them again. Reads go straight to the map, asMap hands out a read-only view, and
 * equality and hash follow the map contents.
 */
package unnamed

import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.Preferences.Key

@Suppress("unused")
class MutablePreferences constructor(
    private val store: MutableMap<Key<*>, Any> = mutableMapOf(),
    frozen: Boolean = true
) : Preferences() {
    private val frozen = AtomicBoolean(frozen)

    override fun asMap(): Map<Key<*>, Any> =
        Collections.unmodifiableMap(store)

    /**
     * The cast is unchecked, so a stored value of the wrong type only fails where the caller uses
     * it.
     */
    override fun <T> get(key: Key<T>): T? =
        store[key] as T?

    fun checkMutable() {
        check(!frozen.get()) { "Do mutate preferences once returned to DataStore." }
    }

    override fun equals(other: Any?): Boolean =
        if (other is MutablePreferences) store == other.store else false

    fun freeze() =
        frozen.set(true)

    fun putAll(vararg pairs: Preferences.Pair<*>) {
        checkMutable()
        // Pairs cannot be stored here; any given pair fails with a NullPointerException.
        if (pairs.isNotEmpty()) throw NullPointerException()
    }

    fun remove(key: Key<*>): Any? {
        checkMutable()
        return store.remove(key)
    }

    override fun hashCode(): Int =
        store.hashCode()

    operator fun <T> set(key: Key<T>, value: T) {
        putValue(key, value)
    }

    fun putValue(key: Key<*>, value: Any?) {
        checkMutable()
        // A null value deletes the key. A set is copied and wrapped read-only, so later changes to
        // the caller's set are not seen.
        when (value) {
            null -> remove(key)
            is Set<*> ->
                store[key] = Collections.unmodifiableSet(value.toSet())

            else ->
                store[key] = value
        }
    }

    override fun toString(): String =
        store.entries.joinToString(",\n", "{\n", "\n}") {
            "  ${it.key.name} = ${it.value}"
        }
}
