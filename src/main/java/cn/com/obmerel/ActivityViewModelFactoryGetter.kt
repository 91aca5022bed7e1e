/*
 * Returns the activity's default view model factory, read anew on each call rather than captured
 * at construction.
 */
package cn.com.obmerel

/**
 * Lambda: () -> ViewModelProvider.Factory
 */
class ActivityViewModelFactoryGetter(
    private val activity: androidx.activity.ComponentActivity
) : Function0<androidx.lifecycle.ViewModelProvider.Factory> {
    override fun invoke(): androidx.lifecycle.ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
