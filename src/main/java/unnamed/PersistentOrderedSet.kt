/*
 * Immutable set that keeps insertion order. A PersistentHashMap stores, for each element, a
 * LinkedValue holding links to its neighbours, and the set also records its first and last
 * elements. ChainEnd marks a missing end, so the empty set has both ends set to it. add appends
 * after the last element and remove relinks the neighbours of the removed one; each returns a new
 * set and leaves this one unchanged. Iteration starts at firstElement and follows the stored
 * links.
 */
package unnamed

/**
 * A persistent implementation of an ordered set based on a hash trie for value/next lookup.
 */
internal class PersistentOrderedSet<out T>(
    private val firstElement: Any?,
    private val lastElement: Any?,
    private val hashTrie: PersistentHashMap<T, LinkedValue>
) : PersistentSet<T>, AbstractSet<T>() {

    companion object {
        private val EMPTY: PersistentOrderedSet<Any?> = PersistentOrderedSet(
            firstElement = ChainEnd,
            lastElement = ChainEnd,
            hashTrie = PersistentHashMap.empty()
        )

        /** Returns an immutable empty orderedSet. */
        fun <T> empty(): PersistentSet<T> = @Suppress("UNCHECKED_CAST")
        (EMPTY as PersistentSet<T>)
    }

    @Suppress("UNCHECKED_CAST")
    override fun add(element: @UnsafeVariance T): PersistentSet<T> {
        // Re-adding a present element keeps its original position and returns this same instance.
        if (hashTrie.containsKey(element)) return this

        return if (isEmpty()) {
            PersistentOrderedSet(
                firstElement = element,
                lastElement = element,
                hashTrie = hashTrie.put(element, LinkedValue())
            )
        } else {
            // Appending rewrites the old last entry as well. For example, adding c to [a, b]
            // stores b with next c, then stores c with previous b, so two puts are needed.
            val previousLast = hashTrie[lastElement as T] as LinkedValue
            PersistentOrderedSet(
                firstElement = this.firstElement,
                lastElement = element,
                hashTrie = hashTrie.put(
                    key = lastElement as T,
                    value = previousLast.withNext(element)
                ).put(
                    key = element,
                    value = LinkedValue(previous = lastElement)
                )
            )
        }
    }

    override val size: Int
        get() = hashTrie.size

    override fun contains(element: @UnsafeVariance T): Boolean {
        return hashTrie.containsKey(element)
    }

    override fun iterator(): Iterator<T> = OrderedSetIterator(firstElement, hashTrie)

    @Suppress("UNCHECKED_CAST")
    override fun remove(element: @UnsafeVariance T): PersistentSet<T> {
        // Removing an absent element returns this same set.
        val oldValue: LinkedValue = hashTrie[element] ?: return this

        // Remove the element that is being removed
        var intermediateHashTrie = hashTrie.remove(element)

        // Update the reference to the previous value
        if (oldValue.hasNext()) {
            // For example, removing b from [a, b, c] sets c's previous to a and then a's next to
            // c. When the removed element sits at an end, its missing side's link value is passed
            // on unchanged.
            intermediateHashTrie = intermediateHashTrie.put(
                key = oldValue.next() as T,
                value = intermediateHashTrie[oldValue.next() as T]!!.withPrevious(oldValue.previous())
            )
        }

        // Update the reference to the next value
        if (oldValue.hasPrevious()) {
            intermediateHashTrie = intermediateHashTrie.put(
                key = oldValue.previous() as T,
                value = intermediateHashTrie[oldValue.previous() as T]!!.withNext(oldValue.next())
            )
        }

        // Removing the first element makes its successor first, and removing the last makes its
        // predecessor last. Removing a lone element copies its own empty links into both ends.
        val newFirstElement = if (!oldValue.hasPrevious()) oldValue.next() else firstElement
        val newLastElement = if (!oldValue.hasNext()) oldValue.previous() else lastElement

        return PersistentOrderedSet(
            firstElement = newFirstElement,
            lastElement = newLastElement,
            hashTrie = intermediateHashTrie
        )
    }
}
