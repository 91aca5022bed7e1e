/*
 * Runs the first step of binding a phone number to an account. It copies the email, password and
 * handle type from its arguments into the presenter, shows the area code, and lets the user pick
 * another area code through a picker activity. Typing a number turns on the send actions. A send
 * tap records the send type and asks the presenter whether the phone is already used. The view
 * callbacks startCaptchaVerification and navigateToNext either run a captcha, whose token goes to
 * presenter.getCode, or move to the second bind step with the presenter's area-code bean filled in
 * from this screen.
 */
package cn.com.obmerel.page.user.loginBind

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.fragment.NavHostFragment

import cn.com.obmerel.R
import cn.com.obmerel.data.account.SelectCountryNumberObjDetail
import cn.com.obmerel.page.common.selectArea.SelectAreaCodeActivity
import cn.com.obmerel.page.msg.activity.customerService.CustomServiceActivity

import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaListener

import unnamed.AreaCodeManager
import unnamed.BasePresenterFragment
import unnamed.CaptchaManager
import unnamed.FragmentLoginBindBinding
import unnamed.Logger8
import unnamed.LoginBindView

@SuppressLint("SetTextI18n")
class LoginBindFragment : BasePresenterFragment<LoginBindPresenter, LoginBindModel>(),
    LoginBindView {
    /**
     * Stays null until the first verification, then is replaced on every startCaptchaVerification
     * call.
     */
    var captcha: Captcha? = null

    private val binding by lazy { FragmentLoginBindBinding.inflate(layoutInflater) }

    /**
     * Cached by updateButtonStates so that both send taps can check it without measuring the field
     * again.
     */
    private var hasPhoneInput = false

    override fun onNoOp() {

    }

    override fun setupViews() {
        super.setupViews()
        binding.etMobile.setHint(getString(R.string.phone_number) + "*")
        binding.layoutTitle.tvTitle.setText(getString(R.string.verify_phone_number))
        binding.layoutTitle.ivRight.visibility = View.VISIBLE
        binding.tvHi.text = "Hi, " + presenter.getEmail()

        setupExtras()

        presenter.initFacebookInfo()

        presenter.getLocalAreaInfo()

        // Runs once here so the buttons show their faded look before any text is typed.
        updateButtonStates()

        // Hidden after updateButtonStates has set its background, so the WhatsApp tap cannot be
        // reached from this screen.
        binding.llWhatsApp.visibility = View.GONE
    }

    private fun updateButtonStates() {
        // Any non-empty number counts; a single digit already enables sending.
        hasPhoneInput = binding.etMobile.phoneLength() > 0
        binding.tvSendEms.setBackgroundResource(
            if (hasPhoneInput) R.drawable.draw_shape_c3eadff_r10 else R.drawable.draw_shape_c733d3d3d_c1fffffff_r10
        )
        binding.llWhatsApp.setBackgroundResource(
            if (hasPhoneInput) R.drawable.shape_cbf25d366_r10 else R.drawable.shape_c4d25d366_r10
        )
    }

    private fun setupExtras() {}

    override fun loadArguments() {
        super.loadArguments()
        arguments?.let {
            // Missing keys become empty strings and handle type 0. Nothing is set if the fragment
            // has no arguments at all.
            presenter.setEmail(it.getString("user_email") ?: "")
            presenter.setPwd(it.getString("user_pwd") ?: "")
            presenter.setHandleType(it.getInt("handle_type", 0))
        }
    }


    override fun setListeners() {
        binding.layoutTitle.ivLeft.setOnClickListener(this)
        binding.layoutTitle.ivRight.setOnClickListener(this)
        binding.tvSendEms.setOnClickListener(this)
        binding.tvAction.setOnClickListener(this)
        binding.tvAreaCode.setOnClickListener(this)
        binding.llWhatsApp.setOnClickListener(this)

        // Every edit re-evaluates hasPhoneInput, so clearing the field disables the send taps
        // again.
        binding.etMobile.addTextChangedListener {
            updateButtonStates()
        }
    }



    override fun updateAreaCodeText() {
        binding.tvAreaCode.text = "+" + presenter.getAreaCodeData()?.countryNum + " "
    }

    override fun startCaptchaVerification() {
        // A new captcha with a fresh listener is built on each call before validating.
        initCaptcha()
        captcha?.validate()
    }

    private fun initCaptcha() {
        val listener = object : CaptchaListener {
            private fun onVerifySuccess() {
            }

            override fun onClose(closeType: Captcha.CloseType) {
                if (closeType == Captcha.CloseType.VERIFY_SUCCESS_CLOSE) {
                    // Posting to the main looper makes onVerifySuccess run on the UI thread.
                    Handler(Looper.getMainLooper()).post {
                        onVerifySuccess()
                    }
                }
            }

            override fun onValidate(result: String, validate: String, msg: String) {
                // An empty token is ignored and no code is requested.
                if (!TextUtils.isEmpty(validate)) {
                    // The text is trimmed before use, so input "  138 " is sent as "138". If the
                    // trimmed text is empty, the stored mobile is used instead.
                    val phone = binding.etMobile.text.trim().toString().ifEmpty {
                        presenter.getAreaCodeData()?.mobile
                    }
                    presenter.getCode(phone, validate)
                }
            }

            override fun onError(code: Int, msg: String) {
                // the error text is built and logged
                Logger8.warn("LoginBindFragment", "\u9a8c\u8bc1\u51fa\u9519\uff0c\u9519\u8bef\u7801:$code \u9519\u8bef\u4fe1\u606f:$msg")
            }

            override fun onReady() {

            }
        }


        captcha = CaptchaManager.create(requireContext(), listener)

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a result code of 10000 is handled. The chosen area is read from the
        // select_area_code extra and stored in the presenter before the label is redrawn.
        if (resultCode == 10000) {
            val selectAreaCodeData = data?.extras?.get("select_area_code") as SelectCountryNumberObjDetail
            presenter.setSelectAreaData(selectAreaCodeData)
            // If the stored area has no country number, the label shows the default area code.
            binding.tvAreaCode.text =
                "+" + ((presenter.getAreaCodeData()?.countryNum
                    ?: AreaCodeManager.getDefaultAreaCode())) + " "
        }
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.ivRight -> {
                startActivityOf(CustomServiceActivity::class.java)
            }

            R.id.ivLeft -> {
                finishIfNoBackStack()
            }

            R.id.tvSendEms -> {
                // A tap on an empty field does nothing, matching the faded background.
                if (!hasPhoneInput) return
                // This button records send type "1" and the WhatsApp row records "2".
                // navigateToNext later passes this value on as smsSendType.
                presenter.setSmsSendType("1")
                presenter.phoneIsUsed(binding.etMobile.text.trim().toString())
            }

            R.id.llWhatsApp -> {
                if (!hasPhoneInput) return
                presenter.setSmsSendType("2")
                presenter.phoneIsUsed(binding.etMobile.text.trim().toString())
            }

            R.id.tvAreaCode -> {
                // The current code is passed to the picker, or the default code if none is stored.
                // The picker is started with request code 10000.
                val bundle = Bundle()
                bundle.putString(
                    "selectAreaCode",
                    presenter.getAreaCodeData()?.countryNum ?: AreaCodeManager.getDefaultAreaCode()
                )
                startActivityForResultOf(SelectAreaCodeActivity::class.java, bundle, 10000)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The first access to binding inflates the layout lazily. Later accesses return the same
        // root view.
        return binding.root
    }

    override fun finishIfNoBackStack() {
        // popBackStack returns false when there is nothing to pop, and then the whole activity is
        // finished.
        if (!NavHostFragment.findNavController(this).popBackStack()) {
            activity?.finish()
        }
    }

    override fun navigateToNext() {
        // If the fragment is detached, hidden or has no activity, the call only logs a warning.
        if (isAdded && isVisible && activity != null) {
            // This changes the presenter's bean in place, so the next step gets a single
            // serialized bean holding mobile, email, pwd and handleType. If the bean is null,
            // these assignments are skipped.
            presenter.getAreaCodeData()?.mobile = binding.etMobile.text.trim().toString()
            presenter.getAreaCodeData()?.email = presenter.getEmail()
            presenter.getAreaCodeData()?.pwd = presenter.getPwd()
            presenter.getAreaCodeData()?.handleType = presenter.getHandleType()
            val bundle = Bundle()
            bundle.putSerializable("bind_data_bean", presenter.getAreaCodeData())
            bundle.putString("smsSendType", presenter.getSmsSendType())
            NavHostFragment.findNavController(this).navigate(
                R.id.action_bind_first_to_second,
                bundle
            )
        } else {
            Logger8.warn("LoginBindFragment", "Fragment not in a valid state, cannot navigate.")
        }
    }

    companion object
}
