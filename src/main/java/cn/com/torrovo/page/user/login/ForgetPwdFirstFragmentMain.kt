/*
 * Runs the first step of password recovery. A two-tab pager, phone and email, is backed by
 * ForgetPwdInputAdapterMain, which also holds the input text and the click actions. Each submit
 * action records the channel in presenter.smsSendType and asks for a verification code with an
 * empty captcha token. When the presenter calls showCaptcha, a new captcha resends the request for
 * that channel with the returned token, and navigateToSecondStep passes the inputs and
 * presenter.txId to the next destination. initView reads presenter.isShowEmail and areaCodeData,
 * which initParam fills from the arguments.
 */
package cn.com.torrovo.page.user.login

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.NavHostFragment
import cn.com.torrovo.R
import cn.com.torrovo.common.base.fragment.BaseFrameFragment
import cn.com.torrovo.data.account.SelectCountryNumberObjDetail
import cn.com.torrovo.page.common.selectArea.NewSelectAreaCodeActivity
import cn.com.torrovo.page.customerservice.HelpCenterActivity
import cn.com.torrovo.page.user.forgotPwdFirst.ForgetPwdFirstModel
import cn.com.torrovo.page.user.forgotPwdFirst.ForgotPwdFirstPresenter
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaListener
import unnamed.CaptchaManager
import unnamed.ForgetPwdFirstBinding
import unnamed.ForgetPwdFirstView
import unnamed.ForgetPwdInputAdapterMain
import unnamed.IndicatorType
import unnamed.KeyboardHelper
import unnamed.Logger8
import unnamed.TabLayoutPagerBinder
import unnamed.ifNull

@SuppressLint("SetTextI18n")
open class ForgetPwdFirstFragmentMain<P : ForgotPwdFirstPresenter, M : ForgetPwdFirstModel> : BaseFrameFragment<P, M>(), ForgetPwdFirstView {
    /**
     * Open so that subclasses can supply their own binding; onCreateView returns the root of this
     * lazily inflated instance.
     */
    open val binding: ForgetPwdFirstBinding by lazy { ForgetPwdFirstBinding.inflate(layoutInflater) }
    /**
     * The same object serves as the ViewPager adapter and as the store for input text, area code
     * and submit callbacks.
     */
    open val viewModel: ForgetPwdInputAdapterMain by lazy { ForgetPwdInputAdapterMain() }
    /**
     * Taken from the arguments in initParam and put into the email or phone field by
     * refreshCountryCode.
     */
    var username: String? = null
    var captcha: Captcha? = null

    /**
     * Creates a new captcha each time. On a non-empty token it repeats the code request:
     * smsSendType "3" goes to the email API, and any other value, both the "1" and "2" channels,
     * goes to the mobile API.
     */
    private fun initCaptcha() {
        val listener: CaptchaListener = object : CaptchaListener {
            override fun onClose(closeType: Captcha.CloseType?) {
                when (closeType) {
                    Captcha.CloseType.VERIFY_SUCCESS_CLOSE -> {
                        Handler(Looper.getMainLooper()).post {

                        }
                    }

                    else -> Unit
                }
            }

            override fun onValidate(result: String?, validate: String?, message: String?) {
                if (!TextUtils.isEmpty(validate)) {
                    if (presenter.smsSendType == "3") {
                        presenter.getEmailVerificationCodeApi(
                            viewModel.getEmailText().toString().trim(),
                            validate.orEmpty(),
                        )
                    } else {
                        presenter.getMobileVerificationCodeApi(
                            viewModel.getPhoneText().toString().trim(),
                            validate.orEmpty(),
                        )
                    }
                }
            }

            override fun onError(errorCode: Int, message: String?) = Unit

            override fun onReady() = Unit
        }
        captcha = CaptchaManager.initCaptcha(requireContext(), listener)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = binding.root

    /**
     * Becomes true in initView once the pager and tabs are bound.
     */
    var initialized = false

    override fun onDestroy() {
        super.onDestroy()
        // Releases the captcha together with the fragment.
        captcha?.destroy()
    }

    override fun initListener() {
        super.initListener()
        binding.headerBar.apply {
            setStartBackIconClickListener {
                navigateBack()
            }
            setEndIconClickListener {
                openActivity(HelpCenterActivity::class.java)
            }
        }
        // Registered with this fragment as lifecycle owner, so system back and the header's back
        // icon both go through navigateBack while the fragment is active.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    navigateBack()
                }
            },
        )

        // Fixed defaults are sent when no area code is chosen yet; the picker's answer is handled
        // in onActivityResult, which checks for result code 10000.
        viewModel.setSendClickAction {
            val bundle = Bundle()
            val selectAreaCode = presenter.areaCodeData?.countryNum ?: "44"
            bundle.putString("selectAreaCode", selectAreaCode)
            val selectCountryCode = presenter.areaCodeData?.countryCode.ifNull("GB")
            bundle.putString("selectCountryCode", selectCountryCode)
            openActivity(NewSelectAreaCodeActivity::class.java, bundle, 10000)
        }
        // Each submit stores its channel before calling the presenter, because the captcha
        // listener and navigateToSecondStep read smsSendType later. The WhatsApp action sends the
        // same phone request and differs only in the value "2".
        viewModel.setPhoneSubmitAction { item ->
            presenter.smsSendType = "1"
            presenter.getMobileVerificationCodeApi(
                viewModel.getPhoneText().toString().trim(),
                "",
            )
        }
        viewModel.setEmailSubmitAction { item ->
            presenter.smsSendType = "3"
            presenter.getEmailVerificationCodeApi(
                viewModel.getEmailText().toString().trim(),
                "",
            )
        }
        viewModel.setWhatsAppSubmitAction { item ->
            presenter.smsSendType = "2"
            presenter.getMobileVerificationCodeApi(
                viewModel.getPhoneText().toString().trim(),
                "",
            )
        }
    }

    open fun refreshCountryCode() {
        // For example, a countryNum of "44" is shown as "+44".
        viewModel.setAreaCode("+" + presenter.areaCodeData?.countryNum)
        if (presenter.isShowEmail) {
            viewModel.setEmailText(username ?: "")
        } else {
            viewModel.setPhoneText(username ?: "")
        }
        // Rebinds both pages so that the new area code and the prefilled text appear.
        viewModel.notifyItemRangeChanged(0, 2)
    }

    override fun navigateToSecondStep() {
        // Navigation runs only while the fragment is attached, visible and has an activity;
        // otherwise the request is logged and dropped.
        if (isAdded && isVisible && activity != null) {
            // Email and mobile are both passed whatever the channel; smsSendType tells the next
            // step which one applies.
            val bundle = Bundle().apply {
                putString("email", viewModel.getEmailText().toString().trim())
                putString("txId", presenter.txId)
                putString("mobile", viewModel.getPhoneText().toString().trim())
                putString("smsSendType", presenter.smsSendType)
                putString("countryCode", presenter.areaCodeData?.countryCode)
                putString("code", presenter.areaCodeData?.countryNum)
                putInt("handle_type", presenter.handleType)
            }
            NavHostFragment.findNavController(this).navigate(R.id.actionForgetFirstPwdtoSecond, bundle)
        } else {
            Logger8.i("ForgetPwdFirstFragment", "Fragment not in a valid state, cannot navigate.")
        }
    }

    override fun initParam() {
        super.initParam()
        // Without arguments the presenter is left unchanged; with arguments but no areaCodeData,
        // presenter.initCode supplies the code.
        arguments?.let { bundle ->
            presenter.isShowEmail = bundle.getBoolean("isShowEmail")
            presenter.handleType = bundle.getInt("handle_type", 0)
            username = bundle.getString("username")
            if (bundle.containsKey("areaCodeData")) {
                presenter.areaCodeData = bundle.getSerializable("areaCodeData") as SelectCountryNumberObjDetail?
            } else {
                presenter.initCode()
            }
        }
    }

    override fun initView() {
        super.initView()
        // The title order must match the pager's pages: index 0 is phone and index 1 is email, as
        // setCurrentItem below assumes.
        val tabTitle = listOf(
            getString(R.string.phone_number),
            getString(R.string.email),
        )
        binding.viewPager.apply {
            adapter = viewModel
        }
        TabLayoutPagerBinder.bindTabLayout(
            binding.tabLayout,
            binding.viewPager,
            tabTitle,
            IndicatorType.LINE_INDICATOR,
        )
        // Opens on the email tab when isShowEmail is set, with false meaning no scroll animation.
        binding.viewPager.setCurrentItem(if (presenter.isShowEmail) 1 else 0, false)
        initialized = true
        // Called after the adapter is attached, so notifyItemRangeChanged reaches the bound pages.
        refreshCountryCode()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 10000) {
            val selectCountryNumberObjDetail = data?.extras?.get("select_area_code") as SelectCountryNumberObjDetail
            // Stores the chosen area in the presenter, shows it as "+" plus its number, and passes
            // it to setSelectAreaData.
            presenter.areaCodeData = selectCountryNumberObjDetail
            viewModel.setAreaCode("+" + selectCountryNumberObjDetail.countryNum)
            presenter.setSelectAreaData(selectCountryNumberObjDetail)
        }
    }

    /**
     * A new captcha is created for each request and validation starts at once.
     */
    override fun showCaptcha() {
        initCaptcha()
        captcha?.validate()
    }

    override fun showGuideLoginDialog() {
        KeyboardHelper.showGuideLoginDialog(activity)
    }

    fun navigateBack() {
        // An isFrom value of 1 calls finish on ac. Any other value, or missing arguments,
        // navigates up the graph, and an exception there is only printed.
        if (arguments?.getInt("isFrom", 0) == 1) {
            ac.finish()
        } else {
            try {
                NavHostFragment.findNavController(this).navigateUp()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
