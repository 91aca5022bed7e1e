/*
 * Handles the password step of the two-factor flow. It records page index 2 in the view model
 * shared by the activity, and copies each text change into viewModel.password. It calls
 * verifyPasswordApi only when the input is not blank. The confirm button's text colour and
 * background follow whether the input is empty, and the empty-state background comes from a
 * property that subclasses can override.
 */
package cn.com.torrovo.profile.activity.twoFactorAuth.fragment

import android.os.Bundle
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.activityViewModels
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingFragment
import cn.com.torrovo.profile.activity.twoFactorAuth.viewmodel.TFAViewModel
import unnamed.ContextColorUtils
import unnamed.TfaPwdBinding

open class TFAPwdFragmentMain<VB : TfaPwdBinding> :
    BaseMvvmBindingFragment<VB>() {
    private val viewModel: TFAViewModel by activityViewModels<TFAViewModel>()

    /**
     * Because this is open and lazy, updateButtonBackground reads the subclass's override whenever
     * one exists.
     */
    open val emptyBackgroundRes: Int by lazy { R.drawable.draw_shape_c0a1e1e1e_c0affffff_r100 }

    override fun initParam(ARG: Bundle?) {
        super.initParam(ARG)
        //设置当前页面数值
        viewModel.currentPageLiveData.value = 2
    }

    override fun initView() {
        binding.confirmButton.setOnClickListener {
            // Input made only of whitespace does not call the API, but updateButtonBackground
            // tests length, so such input still shows the filled style.
            if (!binding.passwordInput.text.isBlank()) {
                viewModel.verifyPasswordApi()
            }
        }
        binding.passwordInput.doAfterTextChanged {
            viewModel.password = it.toString()
            updateButtonBackground()
        }
    }

    /**
     * 根据密码输入是否为空切换确认按钮的文字颜色和背景
     */
    fun updateButtonBackground() {
        // The text colour is set inside each branch, so one call updates both the colour and the
        // background; for example, one typed character gives length 1, which selects the filled
        // drawable.
        binding.confirmButton.setBackgroundResource(if (binding.passwordInput.text.length > 0) {
            binding.confirmButton.setTextColor(ContextColorUtils.getAttrColor(requireContext(), R.attr.color_cebffffff_c1e1e1e))
            R.drawable.draw_shape_c1e1e1e_cebffffff_r100
        } else {
            binding.confirmButton.setTextColor(
                ContextColorUtils.getAttrColor(
                    requireContext(),
                    R.attr.color_c731e1e1e_c61ffffff
                )
            )
            emptyBackgroundRes
        })
    }
}
