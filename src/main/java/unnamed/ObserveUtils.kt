package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import kotlin.reflect.KProperty1

/**
 * Watches one field of a screen's state: [action] gets the field's value each time the state is
 * set (a flag set to true again opens its dialog again).
 */
object ObserveUtils {
    @JvmStatic
    fun <T, A> observeState(liveData: LiveData<T>, owner: LifecycleOwner, prop: KProperty1<T, A>, action: (A) -> Unit) {
        liveData.observe(owner) { state -> action(prop.get(state)) }
    }
}

fun <T, A> LiveData<T>.observeState(owner: LifecycleOwner, prop: KProperty1<T, A>, action: (A) -> Unit) =
    ObserveUtils.observeState(this, owner, prop, action)
