/*
 * Returns the activity's view model store, read on each invocation rather than captured when
 * constructed.
 */
package cn.com.obmerel

/**
 * Lambda: () -> ViewModelStore
 */
class ActivityViewModelStoreGetter(
    private val activity: androidx.activity.ComponentActivity
) : Function0<androidx.lifecycle.ViewModelStore> {
    override fun invoke(): androidx.lifecycle.ViewModelStore {
        return activity.viewModelStore
    }
}
