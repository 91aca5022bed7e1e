/*
 * Shows the reset prompt step of the two-factor flow. Once the activity-scoped TFAViewModel's
 * settingResult delivers a setting bean, the encrypted obj payload is decrypted, parsed into
 * TFASettingBean.Obj, and its twoFactorMsg is shown. The reset button navigates to
 * TFAResultFragment, which gets the same ViewModel instance through the activity scope.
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
import unnamed.SensorsTracker
import unnamed.BaseView
import unnamed.CryptoUtils
import unnamed.TFAResetPromptBinding
import unnamed.TFAViewModel
import unnamed.ifNull

class TFAResetPromptFragment: BaseView() {

    private val viewModel by activityViewModels<TFAViewModel>()
    /**
     * Lazy inflation means onCreateView returns the same root view each time it is called on this
     * instance.
     */
    private val binding: TFAResetPromptBinding by lazy { TFAResetPromptBinding.inflate(layoutInflater) }

    override fun observeViewModel() {
        super.observeViewModel()
        // Writes the step value that the host activity shares through the activity-scoped
        // ViewModel; TFAResultFragment writes 5 to the same field.
        viewModel.progressState.value = 13
        viewModel.settingResult.observe(this, ::handleSettingLoaded)
    }

    private fun handleSettingLoaded(bean: TFASettingBean?) {
        // A null bean is ignored. If parsing yields null, the prompt text is set to null and the
        // view is still made visible.
        bean?.let { result ->
            val encryptedObj = result.data.obj.ifNull()
            val objJson = CryptoUtils.decrypt(encryptedObj, "YOUR_16_CHAR_KEY")
            val obj = GsonUtil.fromJsonSafely(objJson, TFASettingBean.Obj::class.java)
            binding.tvResetPrompt.text = obj?.twoFactorMsg
            binding.tvResetPrompt.visibility = View.VISIBLE
        }
    }

    override fun setupListeners() {
        super.setupListeners()
        binding.btnReset.setOnClickListener {
            findNavController().navigate(R.id.action_global_reset_TFAResultFragment)
            SensorsTracker.getInstance().logEvent("profile_account_security_2FA_reset_button_click")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }
}
