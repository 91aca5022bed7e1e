/*
 * Supplies the host activity's ViewModelStore, so ViewModels kept there live in the activity's
 * scope.
 */
package cn.com.torrovo.trade.fragment.kchart

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * 获取 Activity 的 ViewModelStore
 */
class ActivityViewModelStoreSupplier(private val fragment: Fragment) : () -> ViewModelStore {
    /**
     * Throws if the fragment is detached.
     */
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
