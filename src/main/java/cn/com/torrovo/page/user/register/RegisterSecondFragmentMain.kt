/*
 * Second registration step: a form for first name, last name, email and password that enables Next
 * only when every field is filled and the password meets the rules. onCreate copies the
 * RegisterRequestBean from the arguments into the presenter and registers on EventBus, so a
 * SelectResidenceEvent posted later is stored on the presenter too. User actions go to the
 * presenter: checkEmail when the email field loses focus, and checkInfo on Next. The presenter
 * answers through the RegisterView callbacks at the end of the class: the bind-email dialog,
 * hiding the keyboard, or leaving the flow.
 */
package cn.com.torrovo.page.user.register

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.NavHostFragment
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.base.fragment.BaseFrameFragment
import cn.com.torrovo.page.RegisterRequestBean
import cn.com.torrovo.page.customerservice.HelpCenterActivity
import cn.com.torrovo.page.user.bindEmail.BindEmailActivity
import cn.com.torrovo.widget.dialog.CenterActionDialog
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AnalyticsHelper
import unnamed.AppJumper
import org.greenrobot.eventbus.EventBus
import unnamed.FragmentRegisterSecondBinding
import unnamed.RegisterView
import unnamed.KeyboardUtils
import unnamed.SelectResidenceEvent
import unnamed.TextValidator
import unnamed.clickWithProtect
import unnamed.isEmptyInput

import cn.com.torrovo.util.KeyboardUtil
open class RegisterSecondFragmentMain<P : RegisterPresenter, M : RegisterModel> : BaseFrameFragment<P, M>(), RegisterView {


    private val shapeDrawableRes by lazy {
        R.drawable.draw_shape_c0a1e1e1e_c0affffff_r100
    }

    /**
     * Inflated without a parent on first access and cached, so initView, bindListeners and
     * onCreateView all work on the same view tree whichever of them touches it first.
     */
    val binding by lazy {
        FragmentRegisterSecondBinding.inflate(layoutInflater)
    }


    override fun initView() {
        super.initView()
        // The asterisk marks a required field; the password hint also carries the length range
        // that updatePasswordRules checks.
        binding.etFirstName.setHintText(getString(R.string.first_name) + "*")
        binding.etLastName.setHintText(getString(R.string.last_name) + "*")
        binding.etEmail.setHintText(getString(R.string.email) + "*")
        binding.etPassword.setHintText(getString(R.string.password) + "* " + getString(R.string._8_16_characters))
        binding.layoutPasswordRules.tvExtraRule.setVisibility(View.GONE)
        // Lists the special characters next to the rule text; TextValidator.hasSpecialChar decides
        // what actually counts.
        binding.layoutPasswordRules.tvSpecialChar.setText(getString(R.string.at_least_1_following_characters) + "!@#$%^&*.()")
    }

    override fun bindListeners() {
        binding.titleBar.setStartBackIconClickListener {
            val navController = NavHostFragment.findNavController(this)
            // popBackStack returns true only when an entry was popped; with nothing left to pop,
            // the host activity finishes instead.
            var status = navController.popBackStack() // 有fragment回退栈
            if (status) {
                return@setStartBackIconClickListener
            }
            activity?.finish()
        }.setEndIconClickListener {
            val bundle = Bundle()
            // Logs the "cs_button" analytics event tagged with this sign-up process before the
            // help center opens.
            bundle.putString("process_name", "Demo_SignUp")
            AnalyticsHelper.logEventWithParams("cs_button", bundle)
            openActivity(HelpCenterActivity::class.java)

        }

        // Every field re-runs updatePasswordRules, because that method also recomputes whether
        // Next is enabled from all four fields, not only the password.
        binding.etFirstName.afterTextChangedListener { updatePasswordRules() }
        binding.etLastName.afterTextChangedListener { updatePasswordRules() }
        binding.etEmail.afterTextChangedListener { updatePasswordRules() }
        binding.etEmail.onFocusChangeListener { hasFocus ->
            val input = binding.etEmail.getInputText()
            // The server check runs only when focus leaves the field and the text passes
            // TextValidator.isEmail, so gaining focus or malformed input sends no request.
            if (hasFocus || !TextValidator.isEmail(input)) return@onFocusChangeListener
            presenter.checkEmail(input)
        }
        binding.etPassword.afterTextChangedListener { _ ->
            updatePasswordRules()
        }

        binding.tvNext.clickWithProtect {
            presenter.checkInfo(
                binding.etFirstName.getInputText(),
                binding.etLastName.getInputText(),
                binding.etEmail.getInputText(),
                binding.etPassword.getInputText(),
                binding.etEmail.visibility == View.VISIBLE,
            )
        }
    }

    private fun updatePasswordRules() {
        val pwd = binding.etPassword.getInputText()
        // The range includes both ends: an 8- or 16-character password selects this row, and 7 or
        // 17 characters clear it.
        binding.layoutPasswordRules.tvLength.isSelected = pwd.length in 8..16
        binding.layoutPasswordRules.tvMixedCase.isSelected = TextValidator.hasMixedCase(pwd)
        binding.layoutPasswordRules.tvDigit.isSelected = TextValidator.hasDigit(pwd)
        binding.layoutPasswordRules.tvSpecialChar.isSelected = TextValidator.hasSpecialChar(pwd)
        // Reads back the four states just set, so rule1Ok is true only when every rule row is
        // selected.
        val rule1Ok = binding.layoutPasswordRules.tvLength.isSelected && binding.layoutPasswordRules.tvMixedCase.isSelected &&
                binding.layoutPasswordRules.tvDigit.isSelected && binding.layoutPasswordRules.tvSpecialChar.isSelected

        // 检查其他输入框不为空
        val firstNameOk = !binding.etFirstName.getInputText().isEmptyInput()
        val lastNameOk = !binding.etLastName.getInputText().isEmptyInput()
        val emailOk = !binding.etEmail.getInputText().isEmptyInput()

        // 按钮使能：四项必须都为 true
        val allValid = firstNameOk && lastNameOk && rule1Ok && emailOk
        // Example: all three text fields are filled and the password is "abcdefgh". It has the
        // right length but no upper case, digit or special character, so rule1Ok is false and Next
        // stays disabled.
        binding.tvNext.isEnabled = allValid
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with unregister in onDestroy, so events reach this fragment only while it exists.
        EventBus.getDefault().register(this)
        // With no arguments the presenter's bean is left unchanged.
        arguments?.let {
            // The step before always passes the bean (RegisterFirstSecondFragmentMain); a missing
            // key would make the cast throw.
            presenter.registerRequestBean = it.getSerializable("registerRequestBean") as RegisterRequestBean
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        return binding.root
    }

    /**
     * MAIN delivers the event on the main thread; only SelectResidenceEvent payloads are kept,
     * while null data and other types are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDataEvent(event: DataEvent) {
        event.data?.let { data ->
            when (data) {
                is SelectResidenceEvent -> {
                    presenter.selectResidenceEvent = data
                }

                else -> {

                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun showBindDialog(email: String?) {
        // Empties the email field as soon as the dialog is requested; Cancel clears it again.
        binding.etEmail.setInputText(null)
        var dialog = CenterActionDialog.Builder(requireActivity())
            .setContent(getString(com.brand.config.R.string.this_email_has_would_account))
            .setStartText(getString(R.string.cancel))
            .setEndText(getString(R.string.link))
            .setOnStartListener { view -> binding.etEmail.setInputText("") }
            .setOnEndListener { view ->
                val bundle = Bundle()
                // BindEmailActivity receives the email plus the phone and country data taken from
                // the presenter's bean.
                bundle.putString("email", email)
                bundle.putInt(
                    "handle_type",
                    presenter.registerRequestBean.handleType
                )
                // Example: handleType 1 gives isFrom 10, and any other handleType such as 0 gives
                // isFrom 1.
                bundle.putInt(
                    "isFrom",
                    if (presenter.registerRequestBean.handleType == 1) 10 else 1
                )
                bundle.putString(
                    "phoneNum",
                    presenter.registerRequestBean.mobile
                )
                bundle.putString(
                    "phoneCode",
                    presenter.registerRequestBean.countryNum
                )
                bundle.putString(
                    "countryCode",
                    presenter.registerRequestBean.countryCode
                )
                openActivityWithBundle(BindEmailActivity::class.java, bundle)
            }.build()

        dialog.showDialog()
    }

    override fun showPolicyPage() {
        // Here this callback only hides the soft keyboard.
        KeyboardUtil.hideSoftInput(activity)
    }

    override fun finishWithMessage() {
        // Calls AppJumper.jump with no extra data, then closes the activity that hosts this
        // registration flow.
        AppJumper.jump(activity, null)
        activity?.finish()
    }

    companion object
}
