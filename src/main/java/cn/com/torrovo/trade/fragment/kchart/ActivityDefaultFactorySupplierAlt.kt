/*
 * Returns the default ViewModelProvider factory of the fragment's host activity, looked up on each
 * invoke; throws when detached.
 */
package cn.com.torrovo.trade.fragment.kchart

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider.Factory

class ActivityDefaultFactorySupplierAlt(private val fragment: Fragment) : () -> Factory {
    override fun invoke(): Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
