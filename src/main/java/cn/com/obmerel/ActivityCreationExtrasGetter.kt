/*
 * Returns the extrasGetter result as view model creation extras, or the activity's default extras
 * when no getter was given.
 */
package cn.com.obmerel

/**
 * Lambda: () -> CreationExtras
 */
class ActivityCreationExtrasGetter(
    private val extrasGetter: (() -> androidx.lifecycle.viewmodel.CreationExtras)?,
    private val activity: androidx.activity.ComponentActivity
) : Function0<androidx.lifecycle.viewmodel.CreationExtras> {
    override fun invoke(): androidx.lifecycle.viewmodel.CreationExtras {
        return extrasGetter?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
