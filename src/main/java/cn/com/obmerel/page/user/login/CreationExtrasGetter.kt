/*
 * Supplies ViewModel creation extras: the wrapped function's non-null result, otherwise the host
 * activity's defaults. requireActivity throws if the fragment is detached.
 */
package cn.com.obmerel.page.user.login

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.functions.Function0

class CreationExtrasGetter(private val function: Function0<CreationExtras?>?, private val fragment: Fragment): Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        return function?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
