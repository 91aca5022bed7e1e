/*
 * Adapts a Kotlin function to a LiveData Observer, forwarding each change value, including null,
 * to that function.
 */
package cn.com.obmerel

import androidx.lifecycle.Observer

/**
 * Observer that passes every change to [function].
 */
class ChangeObserverWrapper(private val function: (Any?) -> Unit) : Observer<Any?>, kotlin.jvm.internal.FunctionAdapter {

    override fun getFunctionDelegate(): kotlin.Function<*> {
        return function
    }

    /**
     * Equal to any Observer that is also a FunctionAdapter with an equal delegate, so two wrappers
     * of the same function compare equal and share a hash code.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> &&
                other is kotlin.jvm.internal.FunctionAdapter &&
                functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

    override fun onChanged(t: Any?) {
        function(t)
    }
}
