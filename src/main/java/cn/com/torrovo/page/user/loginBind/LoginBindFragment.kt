/*
 * Collects a mobile number and a country code for the login binding flow. Fragment arguments fill
 * the presenter's email, password, handle type and login URL. Next asks the presenter whether the
 * number is in use, and a successful captcha requests a code. goToSecondStep copies the entered
 * number and those arguments into areaCodeData and navigates to the second step with it. The view
 * binding is created lazily and returned from onCreateView.
 */
package cn.com.torrovo.page.user.loginBind

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.fragment.NavHostFragment

import cn.com.torrovo.R
import cn.com.torrovo.common.base.fragment.BaseFrameFragment
import cn.com.torrovo.data.account.SelectCountryNumberObjDetail
import cn.com.torrovo.page.common.selectArea.NewSelectAreaCodeActivity
import cn.com.torrovo.page.customerservice.HelpCenterActivity

import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaListener

import unnamed.CaptchaManager
import unnamed.FragmentLoginBinding
import unnamed.Logger8
import unnamed.LoginBindView
import unnamed.StringUtils

@SuppressLint("SetTextI18n")
class LoginBindFragment : BaseFrameFragment<LoginBindPresenter, LoginBindModel>(), LoginBindView {
    private var captcha: Captcha? = null

    private val binding: FragmentLoginBinding by lazy {
        FragmentLoginBinding.inflate(layoutInflater)
    }

    override fun initView() {
        super.initView()
        binding.etMobile.hint = getString(R.string.phone_number) + "*"
        binding.tvLoginType.text = getString(R.string.hi_x, presenter.email.toString())
        resetState()
        presenter.getLocalAreaInfo()
        // This also runs on every edit, so Next starts out disabled when the field is empty.
        updateNextButtonState()
    }

    override fun bindListeners() {
        // The header's back icon goes through back(), so it pops the navigation stack before it
        // closes the activity.
        binding.mHeaderBar.setStartBackIconClickListener { back() }.setEndIconClickListener { openActivity(HelpCenterActivity::class.java) }
        binding.tvAreaCode.setOnClickListener(this)
        binding.tvNext.setOnClickListener(this)

        binding.etMobile.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                updateNextButtonState()
            }
        })
    }

    override fun initParam() {
        super.initParam()
        // A missing email or password becomes an empty string, handle_type defaults to 0 and the
        // login URL to an empty string; with no arguments at all, the presenter keeps its current
        // values.
        arguments?.let {
            presenter.email = it.getString("user_email") ?: ""
            presenter.pwd = it.getString("user_pwd") ?: ""
            presenter.handleType = it.getInt("handle_type", 0)
            presenter.needLoginUrl = it.getString("param_need_login_url", "")
        }
    }

    override fun showAreaCode() {
        binding.tvAreaCode.text = "+" + presenter.areaCodeData?.countryNum + " "
    }

    override fun showCaptcha() {
        // A new Captcha with a fresh listener is built on every call, before validate is called on
        // it.
        initCaptcha()
        captcha?.validate()
    }

    override fun goToSecondStep() {
        if (!isAdded || !isVisible || activity == null) {
            Logger8.i("LoginBindFragment", "Fragment not in a valid state, cannot navigate.")
            return
        }
        // If areaCodeData is null, the safe calls skip every assignment and null goes into the
        // bundle.
        presenter.areaCodeData?.mobile = binding.etMobile.text.toString().trim()
        presenter.areaCodeData?.email = presenter.email
        presenter.areaCodeData?.pwd = presenter.pwd
        presenter.areaCodeData?.handleType = presenter.handleType
        val bundle = Bundle();
        bundle.putSerializable("bind_data_bean", presenter.areaCodeData)
        // Carries the value set in onClick, which is "1" when Next was pressed.
        bundle.putString("smsSendType", presenter.smsSendType)
        bundle.putString("param_need_login_url", StringUtils.ifNull(presenter.needLoginUrl))
        NavHostFragment.findNavController(this).navigate(R.id.action_bind_first_to_second, bundle)
    }

    override fun back() {
        // popBackStack returns false when there is nothing to pop, and then the whole activity is
        // closed.
        val popped = NavHostFragment.findNavController(this).popBackStack()
        if (!popped) {
            activity?.finish()
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.tvNext -> {
                // Set before phoneIsUsedApi so that goToSecondStep can forward it in the bundle.
                presenter.smsSendType = "1"
                presenter.phoneIsUsedApi(binding.etMobile.text.toString().trim())
                presenter.sensorsTrackOtpFlow()
            }

            R.id.tvAreaCode -> {
                val bundle = Bundle()
                // With no area data yet, the picker opens on "44" and "GB". onActivityResult does
                // not check the request code 10000; it tests the result code instead.
                bundle.putString("selectAreaCode", presenter.areaCodeData?.countryNum?.let { it }
                    ?: "44")
                bundle.putString("selectCountryCode", presenter.areaCodeData?.countryCode?.let { it }
                    ?: "GB")
                openActivity(NewSelectAreaCodeActivity::class.java, bundle, 10000)
            }
        }
    }

    // region Captcha验证
    private fun initCaptcha() {
        val captchaListener: CaptchaListener = object : CaptchaListener {
            override fun onReady() {

            }

            override fun onValidate(sessionId: String, validate: String, message: String) {
                // Only a non-empty validate string leads to a code request.
                if (!TextUtils.isEmpty(validate)) {
                    var phone: String? = binding.etMobile.text.toString().trim()
                    if (phone.isNullOrEmpty()) {
                        // Fall back to the number kept in the area data
                        phone = presenter.areaCodeData?.mobile
                    }
                    // phone can still be null here if areaCodeData or its mobile is null;
                    // getCodeApi accepts a nullable mobile.
                    presenter.getCodeApi(phone, validate)
                }
            }

            override fun onError(code: Int, message: String) {

            }

            override fun onClose(closeType: Captcha.CloseType) {
                if (closeType == Captcha.CloseType.VERIFY_SUCCESS_CLOSE) {
                    // The handler is posted to the main looper, so it runs on the UI thread after
                    // the close callback returns.
                    Handler(Looper.getMainLooper()).post { onVerifySuccessClosed() }
                }
            }

            private fun onVerifySuccessClosed() {

            }
        }
        captcha = CaptchaManager.initCaptcha(requireContext(), captchaListener)
    }

    private fun updateNextButtonState() {
        // isBlank treats whitespace-only input as empty, so "  " keeps Next disabled.
        val isNextEnabled = !binding.etMobile.text.isBlank()
        binding.tvNext.isEnabled = isNextEnabled
    }

    private fun resetState() {

    }
    // endregion

    // region 选择国家
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The picker must finish with result code 10000 and put a SelectCountryNumberObjDetail
        // under select_area_code; the non-null cast fails if that extra is missing.
        if (resultCode == 10000) {
            val bean = data?.extras?.get("select_area_code") as SelectCountryNumberObjDetail
            presenter.setSelectAreaData(bean)
            // Shows "+44 " if the chosen entry has no countryNum.
            binding.tvAreaCode.text = "+" + (presenter.areaCodeData?.countryNum?.let { it }
                ?: "44") + " "
        }
    }
    // endregion

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return binding.root
    }

    companion object
}
