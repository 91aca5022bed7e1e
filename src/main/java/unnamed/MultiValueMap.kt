/*
 * Maps each key to a single value or, once a second distinct instance arrives, to a
 * MutableScatterSet of values, so keys with one value allocate no set.
 */
package unnamed

import androidx.collection.MutableScatterMap
import androidx.collection.MutableScatterSet
import androidx.collection.mutableScatterMapOf

internal class MultiValueMap {
    val map: MutableScatterMap<Any, Any?> = mutableScatterMapOf()

    @Suppress("UNCHECKED_CAST")
    fun addValue(key: Any, value: Any?) {
        val oldValue = map[key]
        // Adding a to key k and then b gives the set {a, b}, while adding a again while a is the
        // single value keeps just a, because that case checks identity. A null old value counts as
        // absent and is overwritten.
        val newValue: Any? = when (oldValue) {
            null -> value
            is MutableScatterSet<*> -> {
                (oldValue as MutableScatterSet<Any?>).add(value)
                oldValue
            }
            // 同一实例不重复存放，否则升级为集合
            else -> if (oldValue === value) oldValue else MutableScatterSet<Any?>().apply {
                add(oldValue)
                add(value)
            }
        }
        map[key] = newValue
    }

    @Suppress("UNCHECKED_CAST")
    fun removeValue(key: Any, value: Any?): Boolean {
        var isChanged = false
        val oldValue = map[key]
        if (oldValue != null) {
            when(oldValue) {
                is MutableScatterSet<*> -> {
                    // The set removes by equality, and the key is dropped once its set becomes
                    // empty.
                    isChanged = (oldValue as MutableScatterSet<Any?>).remove(value)
                    if (isChanged && oldValue.isEmpty()) {
                        map.remove(key)
                    }
                }
                // A single value is matched by equality, not identity.
                value -> {
                    isChanged = true
                    map.remove(key)
                }
                else -> isChanged = false
            }
        }
        return isChanged
    }

    fun clear() {
        map.clear()
    }

    fun containsKey(key: Any): Boolean {
        return map.containsKey(key)
    }

    @Suppress("UNCHECKED_CAST")
    fun removeAllValues(value: Any) {
        // Unlike removeValue, this matches by identity across every key, and drops keys whose set
        // ends up empty.
        map.removeIf { _, innerValue ->
            val shouldRemoveKey = if (innerValue is MutableScatterSet<*>) {
                (innerValue as MutableScatterSet<Any?>).removeIf { it === value }
                innerValue.isEmpty()
            } else {
                innerValue === value
            }
            shouldRemoveKey
        }
    }
}
