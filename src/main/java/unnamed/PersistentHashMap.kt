/*
 * Immutable hash map built on a TrieNode root, where put and remove return new maps and leave this
 * one unchanged. Every lookup hashes the key and searches the trie from shift 0. A new map is
 * built only when the trie reports a change, and the size is carried alongside the root rather
 * than counted.
 */
package unnamed

/**
 * A persistent implementation of a hash map based on a hash trie.
 */
internal open class PersistentHashMap<Key, Value>
internal constructor(internal val root: TrieNode, override val size: Int) :
    PersistentMap<Key, Value>, AbstractMap<Key, Value>() {

    companion object {
        /**
         * One empty instance serves every type pair through an unchecked cast, since it holds no
         * entries.
         */
        private val EMPTY: PersistentHashMap<Any?, Any?> = PersistentHashMap(TrieNode.empty(), 0)

        /** Returns an immutable empty map. */
        fun <K, V> empty(): PersistentHashMap<K, V> = @Suppress("UNCHECKED_CAST")
            (EMPTY as PersistentHashMap<K, V>)
    }

    override fun builder(): ValueMap<Key, Value> = ValueMap(this)

    final override val entries: ImmutableSet<Map.Entry<Key, Value>>
        get() = MapEntries(this)

    override val keys: ImmutableSet<Key>
        get() = MapKeySet(this)

    override val values: ImmutableCollection<Value>
        get() = MapValues(this)

    override fun containsKey(key: Key): Boolean {
        val keyHash = key.hashCode()
        return root.containsKey(keyHash, key, 0)
    }

    override fun get(key: Key): Value? {
        val keyHash = key.hashCode()
        return root.get(keyHash, key, 0)
    }

    override fun put(key: Key, value: Value): PersistentHashMap<Key, Value> {
        val keyHash = key.hashCode()
        // A null result from the trie means nothing changed, so the same map is returned.
        // Otherwise the size is adjusted by the reported sizeDelta.
        val result = root.put(keyHash, key, value, 0) ?: return this
        return PersistentHashMap(result.node, size + result.sizeDelta)
    }

    override fun remove(key: Key): PersistentHashMap<Key, Value> {
        val keyHash = key.hashCode()

        val newRootNode = root.remove(keyHash, key, 0)
        // An identical root means the key was absent. A null root means the last entry was
        // removed, which yields the shared empty map.
        if (this.root === newRootNode) return this
        return if (newRootNode == null) empty() else PersistentHashMap(newRootNode, size - 1)
    }
}
