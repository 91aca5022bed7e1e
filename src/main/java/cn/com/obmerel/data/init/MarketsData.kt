/*
 * An ArrayList of SocketSymbolData whose overrides all just call the superclass, so list behavior
 * is unchanged.
 */
package cn.com.obmerel.data.init

import androidx.annotation.Keep

import java.util.ArrayList

@Keep
class MarketsData : ArrayList<SocketSymbolData>() {
    override fun contains(element: SocketSymbolData): Boolean {
        return super.contains(element)
    }

    override val size: Int
        get() = super.size

    override fun indexOf(element: SocketSymbolData): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: SocketSymbolData): Int {
        return super.lastIndexOf(element)
    }

    /**
     * remove(element) drops only the first equal entry, and removeAt throws on an out-of-range
     * index.
     */
    override fun remove(element: SocketSymbolData): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): SocketSymbolData {
        return super.removeAt(index)
    }
}
