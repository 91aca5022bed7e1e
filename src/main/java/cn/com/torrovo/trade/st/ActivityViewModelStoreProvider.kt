/*
 * Returns the host activity's ViewModelStore, so ViewModels kept there live at activity scope
 * rather than fragment scope.
 */
package cn.com.torrovo.trade.st

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val fragment: Fragment) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
