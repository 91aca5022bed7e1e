/*
 * Returns the host activity's ViewModelStore for activity-scoped ViewModels; throws when detached.
 */
package cn.com.torrovo.trade.fragment.kchart

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreSupplierSecond(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
