/*
 * Supplies the host activity's default ViewModel factory. requireActivity throws when the fragment
 * is not attached.
 */
package cn.com.obmerel.page.user.login

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0

class ViewModelFactoryGetter(private val fragment: Fragment): Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
