/*
 * Wraps a one-argument function as a lifecycle Observer whose equality and hash follow the wrapped
 * function, so an observer built around the same function matches an existing one when removed or
 * re-added.
 */
package cn.com.torrovo.trade.fragment.kchart

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionChangedObserver(val function: Function1<Any?, Unit>) : Observer<Any?>,
    FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Any Observer that is also a FunctionAdapter with an equal delegate counts as equal, even of
     * another class.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> &&
                other is FunctionAdapter &&
                getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    /**
     * Passes each changed value straight through.
     */
    override fun onChanged(t: Any?) {
        function.invoke(t)
    }
}
