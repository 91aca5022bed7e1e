/*
 * Returns the host activity's default ViewModel factory on each call, so the fragment must be
 * attached when it is called.
 */
package cn.com.torrovo.trade.st

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
