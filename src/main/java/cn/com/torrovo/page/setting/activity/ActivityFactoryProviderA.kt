/*
 * Returns the host activity's default ViewModelProvider.Factory on each call; requireActivity
 * throws if the fragment is not attached at that moment.
 */
package cn.com.torrovo.page.setting.activity

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import unnamed.LambdaBase

class ActivityFactoryProviderA(
    private val fragment: Fragment
) : LambdaBase(0), Function0<ViewModelProvider.Factory?> {

    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
