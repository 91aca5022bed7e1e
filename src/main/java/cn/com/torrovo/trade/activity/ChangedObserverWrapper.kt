/*
 * Wraps a plain function as a LiveData Observer whose equality and hash come from that function,
 * so wrappers around one function count as the same observer.
 */
package cn.com.torrovo.trade.activity

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class ChangedObserverWrapper(private val function: (Any?) -> Unit) :
    Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate() = function
    /**
     * Matches any observer that is also a FunctionAdapter delegating to an equal function,
     * whatever its class.
     */
    override fun equals(other: Any?) =
        other is Observer<*> && other is FunctionAdapter &&
                getFunctionDelegate() == other.getFunctionDelegate()
    override fun hashCode() = getFunctionDelegate().hashCode()

    override fun onChanged(value: Any?) = function.invoke(value)
}
