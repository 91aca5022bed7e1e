/*
 * Shows three ways to prove an address. Each debounced tap opens the upload screen with the
 * matching document type and the withdraw flag from the fragment's arguments. newInstance stores
 * that flag, and the lazy property reads it back.
 */
package cn.com.torrovo.page.user.asicOpenAccount.fragment

import androidx.core.os.bundleOf
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingFragment
import cn.com.torrovo.page.user.asicOpenAccount.activity.DocumentType2
import cn.com.torrovo.page.user.asicOpenAccount.activity.OpenAccoAsicUploadActivity
import unnamed.FragmentAsicStepFifthAddressBinding
import unnamed.setDebouncedClick as clickWithDebounce

class AsicStepFifthAddressFragment : BaseMvvmBindingFragment<FragmentAsicStepFifthAddressBinding>() {
    /**
     * Read on first use, which is the first tap. A fragment built without arguments or without
     * this key gets false.
     */
    private val fromWithdraw: Boolean by lazy {
        arguments?.getBoolean("is_from_withdraw") ?: false
    }

    companion object {
        /**
         * 创建实例
         */
        fun newInstance(isFromWithdraw: Boolean) =
            AsicStepFifthAddressFragment().apply {
                // This key must match the one that fromWithdraw reads, or the flag is always
                // false.
                arguments = bundleOf("is_from_withdraw" to isFromWithdraw)
            }
    }

    override fun initView() {
        // 使用扩展函数简化点击事件处理
        binding.bankStatementItem.clickWithDebounce {
            OpenAccoAsicUploadActivity.open(context, DocumentType2.BANK_STATEMENT, fromWithdraw)
        }

        binding.utilityBillItem.clickWithDebounce {
            OpenAccoAsicUploadActivity.open(context, DocumentType2.UTILITY_BILL, fromWithdraw)
        }

        binding.letterItem.clickWithDebounce {
            OpenAccoAsicUploadActivity.open(context, DocumentType2.LETTER, fromWithdraw)
        }
    }
}
