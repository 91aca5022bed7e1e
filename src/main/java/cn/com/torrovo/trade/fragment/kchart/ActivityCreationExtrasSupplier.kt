/*
 * Supplies the CreationExtras for a ViewModel lookup: a caller-given producer wins, otherwise the
 * host activity's defaults are used.
 */
package cn.com.torrovo.trade.fragment.kchart

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * 获取 Activity 默认的 CreationExtras
 */
class ActivityCreationExtrasSupplier(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        // requireActivity throws when the fragment is not attached.
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
