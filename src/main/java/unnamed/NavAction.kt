/*
 * Holds a navigation destination id with optional NavOptions and an argument Bundle, and compares
 * actions by content. equals and hashCode look at the id, the options and each argument value,
 * while toString shows only the id and options.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavOptions

class NavAction(
    val id: Int,
    var navOptions: NavOptions? = null,
    var args: Bundle? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other != null && other is NavAction) {
            if (id != other.id) {
                return false
            }
            if (navOptions != other.navOptions) {
                return false
            }
            // The same Bundle instance, or both null, counts as equal. Otherwise both bundles need
            // the same key count and equal values per key, and a null bundle on only one side
            // gives false.
            if (args === other.args) {
                return true
            }

            args?.let {
                it.keySet()?.let {
                    if (other.args?.keySet()?.size != it.size) {
                        return false
                    }
                    it.forEach { s ->
                        if (args?.get(s) != other.args?.get(s)) {
                            return false
                        }
                    }
                    return true
                }
            }
            return false
        }
        return false
    }

    override fun hashCode(): Int {
        // Mixes in the id, then the options, then each argument value in key-set order, with a
        // factor of 31 at every step.
        var result = id.hashCode()
        result = 31 * result + (navOptions?.hashCode() ?: 0)
        args?.let {
            it.keySet()?.let {
                it.forEach { s ->
                    result = 31 * result + (args?.get(s)?.hashCode() ?: 0)
                }
            }
        }
        return result
    }

    override fun toString(): String {
        val sb = StringBuilder()
        // The id is printed in hex, so id 255 gives NavAction(0xff). Arguments are never printed.
        sb.append(javaClass.getSimpleName()).append("(" + "0x").append(Integer.toHexString(id))
            .append(")")
        navOptions?.let {
            sb.append(" navOptions=")
            sb.append(navOptions)
        }

        return sb.toString()
    }
}
