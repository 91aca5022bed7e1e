/*
 * Hands a fragment its host activity's ViewModelStore, so view models obtained through it are
 * shared across that activity.
 */
package cn.com.torrovo

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreSupplier(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
