/*
 * List of SocketSymbolData that adds removal by index.
 */
package cn.com.torrovo.data.init

import androidx.annotation.Keep

@Keep
class MarketsData: ArrayList<SocketSymbolData>() {
    /**
     * The JVM name keeps this from clashing with the JVM remove(int) that ArrayList.removeAt
     * already uses; an index out of range throws IndexOutOfBoundsException.
     */
    @JvmName("removeIndex")
    fun remove(i:Int): SocketSymbolData {
        return removeAt(i)
    }
}
