/*
 * Supplies LayoutGsCopyBalanceTipBinding through an object that implements the three-argument
 * inflate function type, the same shape as the ::inflate references passed to BottomDialog, and
 * forwards each call to the binding's inflate.
 */
package cn.com.torrovo.signals.stsignal.dialog

import android.view.LayoutInflater
import android.view.ViewGroup

import cn.com.torrovo.databinding.LayoutGsCopyBalanceTipBinding

object GsTipBindingInflater :
    ((LayoutInflater, ViewGroup?, Boolean) -> LayoutGsCopyBalanceTipBinding) {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): LayoutGsCopyBalanceTipBinding {
        return LayoutGsCopyBalanceTipBinding.inflate(
            inflater,
            parent, attachToParent
        )
    }
}
