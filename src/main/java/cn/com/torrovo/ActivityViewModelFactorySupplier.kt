/*
 * Supplies the host activity's default view-model factory to a fragment. requireActivity throws if
 * the fragment is not attached.
 */
package cn.com.torrovo

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactorySupplier(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
