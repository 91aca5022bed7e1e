/*
 * A page where the user enters a two-factor verification code. It shares TFAViewModel with its
 * host activity. initParam records this page's index. initView lays out the delivery-channel
 * controls, starts a 60-second countdown, wires the resend, channel and help clicks, shows where
 * the code went, and submits the code once PasswordView reports it complete. createObserver then
 * keeps the resend label and the channel buttons in step with three view-model sources:
 * "countDown" events on eventFlow, sendTypeLiveData and countDownLiveData. A code of 0 re-enables
 * the resend and channel controls.
 */
package cn.com.torrovo.profile.activity.twoFactorAuth.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingFragment
import cn.com.torrovo.common.view.PasswordView
import cn.com.torrovo.common.view.popup.bean.HintLocalData
import cn.com.torrovo.page.customerservice.HelpCenterActivity
import cn.com.torrovo.profile.activity.twoFactorAuth.viewmodel.TFAViewModel
import cn.com.torrovo.widget.dialog.BottomInfoWithIconListDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ResendTextFormatter
import unnamed.StorageConfig
import unnamed.TfaOtpBinding
import unnamed.UserSession
import unnamed.orFallback
import unnamed.getAttrColor
import unnamed.resolveAttrResId

/**
 * OTP entry page of the two-factor flow. Each branch keys off viewModel.verificationType: 1
 * is email, any other value uses the SMS APIs, and only 3 shows the send-type switch.
 */
class TFAOTPFragment : BaseMvvmBindingFragment<TfaOtpBinding>() {
    /**
     * Scoped to the activity, so paramLiveData, verificationType, sendTypeLiveData and the
     * countdown value set on other pages of the flow are the same instances read here.
     */
    private val viewModel by activityViewModels<TFAViewModel>()

    /**
     * Lazy because requireContext only works once the fragment is attached; the colour is resolved
     * from a theme attribute on first use and then kept.
     */
    private val disabledTextColor by lazy {
        requireContext().getAttrColor(R.attr.color_c1e1e1e_cebffffff)
    }

    private val enabledTextColor by lazy {
        requireContext().getColor(R.color.ce35728)
    }

    /**
     * Built with the enabled colour so the seconds inside the grey countdown text can be drawn in
     * that colour.
     */
    private val resendTextFormatter by lazy {
        ResendTextFormatter(enabledTextColor)
    }

    override fun createObserver() {
        super.createObserver()
        // Runs on the fragment's lifecycle, not viewLifecycleOwner, and collects only while the
        // fragment is at least RESUMED.
        lifecycleScope.launch {
            viewModel.eventFlow.flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
                .collect { type ->
                    when(type){
                        "countDown" -> {
                            // Starts a countdown only if none has ever posted a value, so a
                            // "countDown" event arriving while, say, 37 seconds remain does not
                            // reset the timer to 60.
                            if (viewModel.countDownLiveData.value == null) startCountDown()
                            getBinding()!!.tvResend.isEnabled = false
                            // Only verification type 3 has the channel buttons, so only it
                            // disables them while a code is pending.
                            when(viewModel.verificationType){
                                3 -> {
                                    getBinding()!!.tvSendType1.isEnabled = false
                                    getBinding()!!.viewSendType2.isEnabled = false
                                    // Shows the button for the channel not currently selected.
                                    // With "2" selected, tvSendType1 is shown without the WhatsApp
                                    // check; with "1", layoutSendType2 appears only when WhatsApp
                                    // is enabled. Any other value leaves visibility untouched.
                                    when (viewModel.sendTypeLiveData.value) {
                                        "2" -> {
                                            getBinding()!!.tvSendType1.visibility = View.VISIBLE
                                            getBinding()!!.layoutSendType2.visibility = View.GONE
                                        }
                                        "1" -> {
                                            getBinding()!!.tvSendType1.visibility = View.GONE
                                            getBinding()!!.layoutSendType2.visibility =
                                                if (StorageConfig.isWhatsAppEnabled()) View.VISIBLE else View.GONE
                                        }
                                    }
                                }
                            }

                        }
                    }
                }
        }

        // For type 3, shows tvSendType1 only for "1" and layoutSendType2 only for "2", and both
        // also need WhatsApp enabled; any other value hides both.
        viewModel.sendTypeLiveData.observe(this) { type ->
            when(viewModel.verificationType){
                3 -> {
                    //用户修改接收手机验证码的方式
                    getBinding()!!.tvSendType1.visibility =
                        if (type == "1" && StorageConfig.isWhatsAppEnabled()) View.VISIBLE else View.GONE
                    getBinding()!!.layoutSendType2.visibility =
                        if (type == "2" && StorageConfig.isWhatsAppEnabled()) View.VISIBLE else View.GONE
                }
            }

        }

        // A null value means no countdown has started, so nothing changes; 0 ends the wait and any
        // other number is the seconds left.
        viewModel.countDownLiveData.observe(this) { sec ->
            sec ?: return@observe
            if (sec == 0) {
                getBinding()!!.tvResend.setTextColor(enabledTextColor)
                getBinding()!!.tvResend.text = getString(R.string.resend)
                getBinding()!!.tvResend.isEnabled = true
                when(viewModel.verificationType){
                    3 -> {
                        getBinding()!!.tvSendType1.isEnabled = true
                        getBinding()!!.viewSendType2.isEnabled = true
                        // Only a channel button that is on screen gets its enabled background;
                        // hidden ones keep their previous style.
                        if (getBinding()!!.tvSendType1.visibility == View.VISIBLE) {
                            getBinding()!!.tvSendType1.setBackgroundResource(R.drawable.draw_shape_c1e1e1e_cebffffff_r100)
                            getBinding()!!.tvSendType1.setTextColor(
                                requireContext().getAttrColor(R.attr.color_cebffffff_c1e1e1e)
                            )
                        }
                        if (getBinding()!!.viewSendType2.visibility == View.VISIBLE) getBinding()!!.viewSendType2.setBackgroundResource(R.drawable.shape_cbf25d366_r100)
                    }
                }
            } else {
                // For sec = 45, the resource is formatted with "45", and the same text is passed
                // below so the formatter can find and style that part of the sentence.
                val strResend = getString(R.string.resend_code_in_x_seconds, sec.toString())
                getBinding()!!.tvResend.setTextColor(disabledTextColor)

                val text = resendTextFormatter.highlight(strResend, sec.toString())

                getBinding()!!.tvResend.text = text
                getBinding()!!.tvResend.isEnabled = false
                when(viewModel.verificationType){
                    3 -> {
                        getBinding()!!.tvSendType1.isEnabled = false
                        getBinding()!!.viewSendType2.isEnabled = false
                        // Repeats the alternate-channel visibility rule from the "countDown"
                        // event, so every tick reasserts which button shows.
                        when (viewModel.sendTypeLiveData.value) {
                            "2" -> {
                                getBinding()!!.tvSendType1.visibility = View.VISIBLE
                                getBinding()!!.layoutSendType2.visibility = View.GONE
                            }
                            "1" -> {
                                getBinding()!!.tvSendType1.visibility = View.GONE
                                getBinding()!!.layoutSendType2.visibility =
                                    if (StorageConfig.isWhatsAppEnabled()) View.VISIBLE else View.GONE
                            }
                        }

                        // Dimmed background and text colour mark the visible channel button as
                        // unavailable until the countdown reaches 0.
                        if (getBinding()!!.tvSendType1.visibility == View.VISIBLE) {
                            getBinding()!!.tvSendType1.setBackgroundResource(R.drawable.draw_shape_c0a1e1e1e_c0affffff_r100)
                            getBinding()!!.tvSendType1.setTextColor(
                                requireContext().getAttrColor(R.attr.color_c731e1e1e_c61ffffff)
                            )
                        }

                        if (getBinding()!!.viewSendType2.visibility == View.VISIBLE) getBinding()!!.viewSendType2.setBackgroundResource(R.drawable.shape_c3325d366_r100)

                    }
                }
            }
        }

    }

    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)
        // Publishes page index 3 to the shared view model.
        viewModel.currentPageLiveData.value = 3
    }


    override fun initView() {
        // Email verification (type 1) hides every phone-channel control. Other types show the
        // switch row only when WhatsApp is enabled.
        when(viewModel.verificationType){
            1 -> {
                //邮箱验证时隐藏手机接收方式
                getBinding()!!.tvSendType1.visibility = View.GONE
                getBinding()!!.layoutSendTypeSwitch.visibility = View.GONE
                getBinding()!!.layoutSendType2.visibility = View.GONE
            }
            else -> {
                getBinding()!!.layoutSendTypeSwitch.visibility =
                    if (StorageConfig.isWhatsAppEnabled()) View.VISIBLE else View.GONE
            }
        }
        // Asks for a new 60-second countdown every time the view is built, unlike the guarded call
        // in the "countDown" handler.
        startCountDown()
        getBinding()!!.tvResend.setOnClickListener {
            // Resend uses the email API for type 1 and the SMS API with no channel argument for
            // every other type.
            when(viewModel.verificationType){
                1 -> {
                    viewModel.emailSendEmailCodeApi()
                }
                else -> {
                    viewModel.changeGetTelSmsApi()
                }
            }

        }
        getBinding()!!.tvNotReceiveCode.setOnClickListener {
            showNotReceiveCodeDialog()
        }
        // Both channel buttons call the same SMS API, passing "2" or "1" as the chosen channel.
        getBinding()!!.viewSendType2.setOnClickListener {
            viewModel.changeGetTelSmsApi("2")
        }
        getBinding()!!.tvSendType1.setOnClickListener {
            viewModel.changeGetTelSmsApi("1")
        }
        // The label is the string resource followed by a colon.
        getBinding()!!.tvSentToTip.text = getString(R.string.the_verification_code_has_been_sent_to) + ":"

        //显示验证码发送的目标邮箱或手机号
        getBinding()!!.tvAccount.text = when(viewModel.verificationType){
            // Type 1 shows the email; other types show "+<areaCode> <mobile>". Each value is
            // passed through orFallback with the matching UserSession value.
            1 -> { viewModel.paramLiveData.value?.email.orFallback(UserSession.getEmail()) }
            else -> { "+${viewModel.paramLiveData.value?.areaCode.orFallback(UserSession.getCountryNum())} ${
                viewModel.paramLiveData.value?.mobile.orFallback(UserSession.getUserTel())
            }"}
        }


        // Of the three callbacks, only completion acts. It stores the full code in
        // viewModel.otpValidateCode before calling the email or SMS validation API, which is the
        // order those calls depend on, then hides the keyboard.
        getBinding()!!.passwordView.setPasswordListener(object : PasswordView.PasswordListener {
            override fun passwordComplete() {
                viewModel.otpValidateCode = getBinding()!!.passwordView.getPassword()
                when(viewModel.verificationType){
                    1 -> {
                        viewModel.emailPreValidateEmailCodeApi()
                    }
                    else -> {
                        viewModel.smsValidateSmsCodeApi()
                    }
                }
                getBinding()!!.passwordView.hiddenSoftInputFromWindow()
            }

            override fun keyEnterPress(password: String?, isComplete: Boolean) {
                //点击键盘done回调
            }

            override fun passwordChange(password: String?) {
                //密码文本改变
            }
        })
        // repeatOnLifecycle reruns this block on each return to RESUMED, so the keyboard is shown
        // again 300 ms after the page comes back to the foreground.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED){
                delay(300)
                getBinding()!!.passwordView.showSoftInput()
            }
        }
    }

    private fun startCountDown() {
        // The countdown length in seconds; the observers show each posted value and unlock
        // resending at 0.
        viewModel.countDown(60)
    }

    private fun showNotReceiveCodeDialog() {
        // Closes the keyboard before the bottom dialog opens.
        getBinding()!!.passwordView.hiddenSoftInputFromWindow()
        // Email gets three tips: check the address, check spam, and wait. Every other type gets:
        // check the number, wait, and try another method.
        val dataList: ArrayList<HintLocalData> = when (viewModel.verificationType) {
            1 -> {
                arrayListOf(
                    HintLocalData(
                        getString(R.string.double_check_your_email_address),
                        getString(R.string.ensure_you_have_it_correctly),
                        requireContext().resolveAttrResId(R.attr.imgNotReceiveCodeTips3)
                    ),
                    HintLocalData(
                        getString(R.string.check_your_spam_junk_folder),
                        getString(R.string.sometimes_the_email_by_mistake),
                        requireContext().resolveAttrResId(R.attr.imgNotReceiveCodeTips4)
                    ),
                    HintLocalData(
                        getString(R.string.wait_a_few_minutes),
                        getString(R.string.delays_can_happen_occasionally),
                        requireContext().resolveAttrResId(R.attr.imgNotReceiveCodeTips2)
                    ),
                )
            }
            else -> {
                arrayListOf(
                    HintLocalData(
                        getString(R.string.double_check_your_phone_number),
                        getString(R.string.ensure_you_have_it_correctly),
                        requireContext().resolveAttrResId(R.attr.imgNotReceiveCodeTips1)
                    ),
                    HintLocalData(
                        getString(R.string.wait_a_few_minutes),
                        getString(R.string.delays_can_happen_occasionally),
                        requireContext().resolveAttrResId(R.attr.imgNotReceiveCodeTips2)
                    ),
                    HintLocalData(
                        getString(R.string.try_another_verification_method),
                        getString(R.string.switch_verification_methods_your_otp),
                        requireContext().resolveAttrResId(R.attr.imgNotReceiveCodeTips3)
                    )
                )
            }
        }
        // The dialog's link opens HelpCenterActivity; the clicked view passed to the listener is
        // not used.
        val dialog =
            BottomInfoWithIconListDialog.InfoListBuilder(requireActivity())
                .setTitle(getString(R.string.did_not_receive_verification_code))
                .setDataList(dataList)
                .setLinkText(getString(R.string.contact_support_for_help))
                .setLinkListener { v -> openActivity(HelpCenterActivity::class.java) }
                .build()
        dialog.showDialog()
    }


}
