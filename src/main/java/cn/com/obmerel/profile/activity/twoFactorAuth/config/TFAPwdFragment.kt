/*
 * Collects a password and submits it through a TFAViewModel shared with the host activity. Each
 * text change is pushed into passwordLiveData and restyles the next button. Tapping next calls
 * submitPassword only when the field is not blank. A non-null result navigates onward when it has
 * code V00000 and the bind type is "bind"; any other result shows its message as a toast.
 */
package cn.com.obmerel.profile.activity.twoFactorAuth.config

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import cn.com.obmerel.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import unnamed.BaseMvvmFragment
import unnamed.FragmentTfaPwdBinding
import unnamed.TFAViewModel
import unnamed.ToastUtil

import unnamed.ToastUtils
class TFAPwdFragment : BaseMvvmFragment() {
    /**
     * Scoped to the host activity, so step, password and result state are shared with it and with
     * other fragments that ask for the view model the same way.
     */
    private val viewModel by activityViewModels<TFAViewModel>()

    /**
     * Lazy, so the binding is inflated once, on first access from onCreateView, and the same
     * instance is reused by the listeners.
     */
    private val binding by lazy { inflateBinding() }

    override fun observeViewModel() {
        super.observeViewModel()
        // Sets step 2 as soon as observation starts, so observers of stepLiveData learn which step
        // is showing.
        viewModel.stepLiveData.value = 2

        viewModel.resultLiveData.observe(this@TFAPwdFragment) {
            if (it != null) {
                // A success outside bind mode also falls through to the toast.
                if (it.resultCode == "V00000" && viewModel.bindType == "bind") {
                    //绑定
                    findNavController().navigate(R.id.action_global_bind_TFAVerifyFragment)
                } else ToastUtils.show(it.msgInfo)
            }
        }
    }

    override fun bindListeners() {
        super.bindListeners()
        binding.btnNext.setOnClickListener {
            // Input made only of spaces is ignored without feedback, but the click is still
            // tracked.
            if (!binding.etPassword.text.isBlank()) {
                viewModel.submitPassword()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.etPassword.addTextChangedListener { editable ->
            viewModel.passwordLiveData.value = editable.toString()
            updateButtonBackground()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    private fun updateButtonBackground() {
        binding.btnNext.setBackgroundResource(
            if (binding.etPassword.text.length > 0) {
                R.drawable.draw_shape_c3eadff_r10
            } else {
                R.drawable.draw_shape_c733d3d3d_c1fffffff_r10
            }
        )
    }

    private fun inflateBinding(): FragmentTfaPwdBinding {
        return FragmentTfaPwdBinding.inflate(layoutInflater)
    }
}
