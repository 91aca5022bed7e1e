/*
 * Runs the second registration step in one of two modes, chosen by
 * presenter.registerRequestBean.isFullRegistration. Full mode collects first name, last name,
 * email and password; password-only mode hides the name and email fields and shows a residence
 * checkbox instead. Text watchers update boolean flags and restyle the Next button, and a Next tap
 * sends the trimmed input to presenter.checkInfo. The presenter answers through the RegisterView
 * callbacks here: the confirm dialog, the email-exists dialog, or success. initViews and
 * bindListeners both read registerRequestBean, so onCreate must fill it from the arguments first.
 */
package cn.com.obmerel.page.user.register

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.navigation.fragment.NavHostFragment
import cn.com.obmerel.R
import cn.com.obmerel.common.base.DataEvent
import cn.com.obmerel.common.view.dialog.GenericDialog
import cn.com.obmerel.page.msg.activity.customerService.CustomServiceActivity
import cn.com.obmerel.page.user.bindEmail.BindEmailActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AccountActionHelper
import unnamed.AnalyticsHelper
import unnamed.BasePresenterFragment
import unnamed.FragmentRegisterSecondBinding
import unnamed.RegisterRequestBean
import unnamed.SelectResidenceEvent
import unnamed.TextValidator
import unnamed.ToastUtils

@SuppressLint("SetTextI18n")
class RegisterSecondFragment : BasePresenterFragment<RegisterPresenter, RegisterModel>(), RegisterView {

    /**
     * Inflated lazily with the fragment's own layoutInflater and no container, and onCreateView
     * returns this same root each time.
     */
    val binding by lazy { FragmentRegisterSecondBinding.inflate(layoutInflater) }


    /**
     * These four flags are written only by the text watchers; full mode needs all of them true,
     * while password-only mode looks at passwordValid alone.
     */
    var passwordValid = false
    var lastNameFilled = false
    var firstNameFilled = false
    var emailFilled = false
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        binding.root
    /**
     * Enabling or disabling Next both swaps the drawable and attaches or removes the click
     * listener, so a disabled button ignores taps.
     */
    fun updateNextButton() {
        if (firstNameFilled && lastNameFilled && passwordValid && emailFilled) {
            binding.tvNext.setBackgroundResource(R.drawable.draw_shape_c3eadff_r10)
            binding.tvNext.setOnClickListener(this)
        } else {
            binding.tvNext.setBackgroundResource(R.drawable.shape_c733d3d3d_r10)
            binding.tvNext.setOnClickListener(null)
        }
    }

    // 绑定输入监听
    fun bindInputListeners() {
        // isNotBlank means text made only of spaces still counts as empty.
        binding.etFirstName.setAfterTextChangedListener { editable ->
            editable?.let {
                firstNameFilled = it.isNotBlank()
                updateNextButton()
            }
        }
        binding.etLastName.setAfterTextChangedListener { editable ->
            editable?.let {
                lastNameFilled = it.isNotBlank()
                updateNextButton()
            }
        }
        // No flag is set here, because checkPasswordRules sets passwordValid and refreshes the
        // button itself.
        binding.etPassword.setAfterTextChangedListener { editable ->
            editable?.let { checkPasswordRules(it.toString()) }
        }


        binding.etEmail.setAfterTextChangedListener { editable ->
            editable?.let {
                emailFilled = it.isNotBlank()
                updateNextButton()
            }
        }
    }

    /**
     * Used only in password-only mode, where the name and email flags never change and would
     * otherwise keep Next disabled.
     */
    fun refreshNextButtonForPassword() {
        if (passwordValid) {
            binding.tvNext.setBackgroundResource(R.drawable.draw_shape_c3eadff_r10)
            binding.tvNext.setOnClickListener(this)
        } else {
            binding.tvNext.setBackgroundResource(R.drawable.shape_c733d3d3d_r10)
            binding.tvNext.setOnClickListener(null)
        }
    }
    // 密码规则校验
    fun checkPasswordRules(password: String) {
        // The range is inclusive, so lengths 8 and 16 pass and 7 and 17 fail; length counts UTF-16
        // chars.
        binding.layoutPasswordRules.tvPasswordLength.isSelected = password.length in 8..16
        binding.layoutPasswordRules.tvPasswordCase.isSelected = TextValidator.hasUpperAndLowerCase(password)
        binding.layoutPasswordRules.tvPasswordNumber.isSelected = TextValidator.hasNumber(password)
        binding.layoutPasswordRules.tvPasswordSpecial.isSelected = TextValidator.hasSpecialCharacter(password)
        // The selected state of the four rule rows is the single source for passwordValid, so
        // adding a rule row means adding it to this conjunction too.
        passwordValid = binding.layoutPasswordRules.tvPasswordLength.isSelected && binding.layoutPasswordRules.tvPasswordCase.isSelected && binding.layoutPasswordRules.tvPasswordNumber.isSelected && binding.layoutPasswordRules.tvPasswordSpecial.isSelected
        // Picks the button refresher that matches the mode, so the flags for hidden fields are not
        // required.
        if(presenter.registerRequestBean.isFullRegistration){
            updateNextButton()
        }else{
            refreshNextButtonForPassword()
        }
    }


    override fun showRegisterConfirmDialog() {
        GenericDialog.Builder()
            .setDetail(getString(R.string.please_ensure_your_as_afterwards))
            .setLeftText(getString(R.string.cancel))
            .setRightText(getString(R.string.confirm))
            .setRightClick {
                // Arguments are passed in the order first name, last name, email, password. Hidden
                // fields are read even in password-only mode.
                presenter.registerAccount(binding.etFirstName.text.trim().toString(), binding.etLastName.text.trim().toString(), binding.etEmail.text.trim().toString(), binding.etPassword.text.trim().toString())
            }
            .show(context)
    }

    override fun showEmailExistsDialog(email: String?) {
        // The email is cleared before the dialog opens, so the field is empty whichever button is
        // pressed.
        binding.etEmail.setText(null)
        GenericDialog.Builder()
            .setDetail(getString(R.string.this_email_has_would_account))
            .setLeftText(getString(R.string.cancel))
            .setRightText(getString(R.string.link))
            .setLeftClick {
                binding.etEmail.setText("")
            }
            .setRightClick {
                val bundle = Bundle()
                bundle.putString("email", email)
                bundle.putInt("handle_type", presenter.registerRequestBean.handleType)
                // For example, handleType 1 sends isFrom 10, and any other value, such as 2, sends
                // 1.
                bundle.putInt("isFrom", if(presenter.registerRequestBean.handleType == 1) 10 else 1)
                bundle.putString("phoneNum", presenter.registerRequestBean.phoneNum)
                bundle.putString("phoneCode", presenter.registerRequestBean.phoneCode)
                bundle.putString("countryCode", presenter.registerRequestBean.countryCode)
                openActivityWithBundle(BindEmailActivity::class.java,bundle)
            }
            .show(context)
    }

    override fun onRegisterSuccess() {
        // The host activity is finished after opening the main screen, so Back does not return to
        // registration.
        AccountActionHelper.goToMain(activity)
        activity?.finish()
    }

    override fun bindListeners() {
        super.bindListeners()
        binding.layoutTitle.ivLeft.setOnClickListener(this)
        binding.layoutTitle.ivRight.setOnClickListener(this)
        // Next starts out clickable before any watcher has run, which is why onClick re-checks the
        // flags instead of trusting the button state.
        binding.tvNext.setOnClickListener(this)


        // Full mode binds watchers for all four fields; password-only mode binds only the password
        // watcher.
        if(presenter.registerRequestBean.isFullRegistration){
            bindInputListeners()
        }else{
            binding.etPassword.setAfterTextChangedListener { editable ->
                editable?.let { checkPasswordRules(it.toString()) }
            }
        }

        // Bound in both modes. The email check runs only when focus leaves a value that passes
        // TextValidator.isEmail, so partial input never reaches the presenter.
        binding.etEmail.setFocusChangedListener { hasFocus ->
            if (!hasFocus && TextValidator.isEmail(binding.etEmail.text.trim().toString())) {
                presenter.checkEmail(binding.etEmail.text.trim().toString())
            }
        }
    }

    /**
     * Empty hook, called once the hints are set in initViews.
     */
    override fun onHintsInitialized() {
    }

    override fun initViews() {
        super.initViews()
        binding.etFirstName.hint = getString(R.string.first_name) + "*"
        binding.etLastName.hint = getString(R.string.last_name) + "*"
        binding.etEmail.hint = getString(R.string.email) + "*"
        // The mode branch below sets this hint again; password-only mode drops the asterisk.
        binding.etPassword.hint =  getString(R.string.password) + "*" +" " + getString(R.string._8_16_characters)
        binding.layoutTitle.tvTitle.text = getString(R.string.set_password)
        binding.layoutTitle.ivRight.isVisible = true
        // The match row is hidden; the other four rule rows are driven by checkPasswordRules.
        binding.layoutPasswordRules.tvPasswordMatch.isVisible = false
        binding.layoutPasswordRules.tvPasswordSpecial.text = getString(R.string.at_least_1_following_characters)+ " !@#\$%^&*.()"
        onHintsInitialized()

        if(presenter.registerRequestBean.isFullRegistration){
            binding.etPassword.hint = getString(R.string.password) + "*" +" " + getString(R.string._8_16_characters)
            binding.cbResidence.isVisible = false
            binding.etFirstName.isVisible = true
            binding.etLastName.isVisible = true
            binding.etEmail.isVisible = true
            binding.tvFirstNameTitle.isVisible = true
            binding.tvLastNameTitle.isVisible = true
            binding.tvEmailTitle.isVisible = true
            binding.tvNotice.isVisible = true
        }else{
            binding.etPassword.hint =  getString(R.string.password) +" " + getString(R.string._8_16_characters)
            binding.cbResidence.isVisible = true
            binding.etFirstName.isVisible = false
            binding.etLastName.isVisible = false
            binding.etEmail.isVisible = false
            binding.tvFirstNameTitle.isVisible = false
            binding.tvLastNameTitle.isVisible = false
            binding.tvEmailTitle.isVisible = false
            binding.tvNotice.isVisible = false
        }

    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.ivLeft -> {
                // popBackStack returns false when there is nothing to pop, so the first
                // destination closes the whole activity instead.
                if (!NavHostFragment.findNavController(this).popBackStack()) {
                    activity?.finish()
                }
            }
            R.id.ivRight -> {
                // The analytics event is logged before customer service opens.
                AnalyticsHelper.getInstance().logEvent("cs_button",   Bundle().apply {
                    putString("process_name", "Demo_SignUp")
                })
                openActivity(CustomServiceActivity::class.java)

            }
            R.id.tvNext ->{
                // Residence confirmation is checked first in password-only mode, where the
                // checkbox is shown, before any field validation.
                if(!presenter.registerRequestBean.isFullRegistration && !binding.cbResidence.isChecked){
                    ToastUtils.show(getString(R.string.us_residence_is_account))
                    return
                }
                // The result is recomputed from the flags because Next starts out clickable; in
                // full mode, a tap with incomplete input does nothing.
                var reslut = false
                if(presenter.registerRequestBean.isFullRegistration){
                    reslut = passwordValid && lastNameFilled && firstNameFilled && emailFilled
                }else{
                    reslut = passwordValid
                }
                if (reslut) {
                    // The last argument is the email field's visibility, which is true only in
                    // full mode. It tells the presenter whether email was collected.
                    presenter.checkInfo(binding.etFirstName.text.trim().toString(), binding.etLastName.text.trim().toString(), binding.etEmail.text.trim().toString(), binding.etPassword.text.trim().toString(),binding.etEmail.isVisible)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister call in onDestroy. EventBus throws when the same subscriber
        // registers twice, and a missing unregister keeps this fragment referenced.
        EventBus.getDefault().register(this)
        arguments?.let {
            // The non-null cast throws if the key is absent or holds another type; with no
            // arguments at all, the presenter keeps its existing bean.
            presenter.registerRequestBean = it.getSerializable("registerRequestBean") as RegisterRequestBean
        }
    }

    /**
     * Delivered on the main thread. Only SelectResidenceEvent payloads are forwarded to the
     * presenter; any other DataEvent is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDataEvent(event: DataEvent) {
        if (event.data is SelectResidenceEvent) {
            val data = event.data
            presenter.setSelectResidenceEvent(data as SelectResidenceEvent)
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    companion object
}
