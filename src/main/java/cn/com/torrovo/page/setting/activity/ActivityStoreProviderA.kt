/*
 * Returns the host activity's ViewModelStore, so view models resolved through it live in the
 * activity's scope, not the fragment's.
 */
package cn.com.torrovo.page.setting.activity

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import unnamed.LambdaBase

class ActivityStoreProviderA(
    private val fragment: Fragment
) : LambdaBase(0), Function0<ViewModelStore?> {

    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
