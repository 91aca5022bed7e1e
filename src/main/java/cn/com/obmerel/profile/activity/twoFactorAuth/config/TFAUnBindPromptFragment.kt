/*
 * Shows the first unbind page. It sets the shared page type to 12, so the host activity hides its
 * top group and the customer-service icon. When the setting data arrives, the encrypted payload is
 * decrypted and parsed into TFASettingBean.Obj, and its twoFactorMsg is shown. Next navigates to
 * the result fragment and then logs an analytics event.
 */
package cn.com.obmerel.profile.activity.twoFactorAuth.config

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import cn.com.obmerel.R
import cn.com.obmerel.data.account.TFASettingBean
import cn.com.obmerel.util.GsonUtil
import unnamed.AnalyticsHelper
import unnamed.BaseFragment
import unnamed.CryptoUtils
import unnamed.FragmentTfaUnbindPromptBinding
import unnamed.TFAUnBindViewModel
import unnamed.ifNull
import unnamed.setThrottleClickListener

class TFAUnBindPromptFragment : BaseFragment() {

    /**
     * Shares the host activity's view model, so page-type changes here reach the activity's
     * observers.
     */
    private val viewModel: TFAUnBindViewModel by activityViewModels()
    /**
     * Inflated on first access and reused, and onCreateView returns this same root.
     */
    private val binding by lazy {
        FragmentTfaUnbindPromptBinding.inflate(layoutInflater)
    }

    override fun initData() {
        super.initData()
        // Uses LiveData.setValue, so it must run on the main thread.
        viewModel.pageTypeLiveData.value = 12
        viewModel.tfaSettingLiveData.observe(this){
            it?.let {
                val data = CryptoUtils.decrypt(it.data.obj.ifNull(), "YOUR_DECRYPT_KEY")
                // If parsing yields null, the prompt text becomes null but the view is still made
                // visible.
                val obj = GsonUtil.instance.fromJsonSafely(data, TFASettingBean.Obj::class.java)
                binding.tvUnBindPrompt.text = obj?.twoFactorMsg
                binding.tvUnBindPrompt.visibility = View.VISIBLE
            }
        }
    }

    override fun initListener() {
        super.initListener()
        binding.tvNext.setThrottleClickListener {
            // Navigation runs before the analytics event is tracked.
            findNavController().navigate(R.id.action_global_unbind_TFAResultFragment)
            AnalyticsHelper.getInstance().trackEvent("profile_account_security_2FA_disable_button_click")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = binding.root
}
