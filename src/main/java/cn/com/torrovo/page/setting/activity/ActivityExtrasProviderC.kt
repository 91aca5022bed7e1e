/*
 * Supplies CreationExtras for a view model scoped to the host activity: the caller's producer
 * wins, and the activity's defaults are used when it is absent or returns null.
 */
package cn.com.torrovo.page.setting.activity

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import unnamed.LambdaBase

class ActivityExtrasProviderC(
    private val extrasProducer: Function0<CreationExtras?>?,
    private val fragment: Fragment
) : LambdaBase(0), Function0<CreationExtras?> {

    override fun invoke(): CreationExtras {
        // requireActivity throws if the fragment is not attached when this runs.
        return extrasProducer?.invoke()
            ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
