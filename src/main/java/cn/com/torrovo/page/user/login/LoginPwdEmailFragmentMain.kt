/*
 * Runs an email-and-password login screen: it inflates one binding per fragment instance and
 * reuses its root as the view, watches both fields to toggle clear icons and the look of the next
 * button, and shows a dropdown of account suggestions under the email field. User actions are
 * passed to listeners that the host sets through the setters; until a listener is set, the
 * callback does nothing. An activity-scoped LoginPwdVM drives the hint text and colour, the
 * next-button label and the bottom area's visibility through LiveData. The suggestion popup is
 * created on demand, and a new hint, a new hint colour or a picked suggestion dismisses and drops
 * it.
 */
package cn.com.torrovo.page.user.login

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import cn.com.torrovo.R
import cn.com.torrovo.common.base.fragment.BaseFragment
import cn.com.torrovo.page.user.login.model.LoginPwdVM
import cn.com.torrovo.util.KeyboardUtil
import unnamed.AccountSuggestionProvider
import unnamed.AppInfo
import unnamed.ContextColorUtils
import unnamed.DimensionUtils
import unnamed.FragmentLoginPwdEmailBinding
import unnamed.LoginHistoryPopup
import unnamed.ViewUtils2

open class LoginPwdEmailFragmentMain : BaseFragment() {

    companion object {
        fun create() = LoginPwdEmailFragmentMain()
    }

    /**
     * When attached to an activity, reads the colour from the current theme attribute; otherwise
     * chooses between two fixed colour resources using AppInfo.isLightTheme.
     */
    private fun resolveDisabledTextColor(): Int {
        return if (isAdded && activity != null) {
            ContextColorUtils.getAttrColor(requireActivity(), R.attr.color_c731e1e1e_c61ffffff)
        } else {
            ContextCompat.getColor(
                requireContext(),
                if (AppInfo.isLightTheme()) R.color.c731e1e1e else R.color.c61ffffff
            )
        }
    }

    private fun resolveEnabledTextColor(): Int {
        return if (isAdded && activity != null) {
            ContextColorUtils.getAttrColor(requireActivity(), R.attr.color_cebffffff_c1e1e1e)
        } else {
            ContextCompat.getColor(
                requireContext(),
                if (AppInfo.isLightTheme()) R.color.cebffffff else R.color.c1e1e1e
            )
        }
    }

    /**
     * Lazy, so the colour is resolved on first use and then cached for the life of this fragment
     * instance; later theme changes do not update it.
     */
    @get:JvmName("disabledTextColorValue")
    private val disabledTextColor by lazy { resolveDisabledTextColor() }

    @get:JvmName("enabledTextColorValue")
    private val enabledTextColor by lazy { resolveEnabledTextColor() }

    @get:JvmName("disabledBackgroundValue")
    private val disabledBackground by lazy { R.drawable.draw_shape_c0a1e1e1e_c0affffff_r100 }
    /**
     * Used only as a set of account strings already reported through onAccountEntered; the stored
     * value "1" carries no meaning.
     */
    @get:JvmName("enteredAccountsValue")
    private val enteredAccounts by lazy { HashMap<String, String>() }
    /**
     * Inflated on first access, so every getBinding call, including onCreateView, returns the same
     * views.
     */
    @get:JvmName("bindingValue")
    private val binding by lazy { inflateBinding() }
    /**
     * Open so a subclass can swap the disabled next-button background; the enabled background in
     * updateButtonStyles is fixed.
     */
    open fun getDisabledBackground(): Int = disabledBackground
    fun getEnteredAccounts(): HashMap<String, String> = enteredAccounts
    /**
     * Built by ensureSuggestionPopup and set back to null by the hint observers and by
     * onSuggestionSelected, so the next request builds a fresh popup using the field's current
     * width.
     */
    private var suggestionPopup: LoginHistoryPopup? = null
    private var onRequestCode: (Int, String) -> Unit = { _, _ -> }
    private var onLogin: (String, String) -> Unit = { _, _ -> }
    /**
     * Nullable, unlike the other callbacks, so the invocation is skipped when no listener is set.
     */
    private var onAccountEntered: ((String) -> Unit)? = null
    private var onPrimaryButtonClick: (Int) -> Unit = { }
    private var onSecondaryButtonClick: (Int) -> Unit = { }

    @get:JvmName("viewModelValue")
    private val viewModel: LoginPwdVM by activityViewModels()

    open fun getBinding(): FragmentLoginPwdEmailBinding = binding

    private fun getDisabledTextColor(): Int = disabledTextColor
    fun getEnabledTextColor(): Int = enabledTextColor
    private fun getViewModel(): LoginPwdVM = viewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = getBinding().root

    override fun initView() {
        // Hint is the two string resources joined by a single space.
        getBinding().etPwd.hint = "${getString(R.string.password)} ${getString(R.string._8_16_characters)}"
        getBinding().tvForgotPwd.text = "${getString(R.string.forgot_password)}?"
        getBinding().tvNewUser.text = "${getString(R.string.new_user)}?"
    }

    override fun initListeners() {
        getBinding().etEmail.setOnFocusChangeListener { _, hasFocus -> onAccountFocusChanged(hasFocus) }
        // Runs on every touch event, not only ACTION_DOWN, and returns false so the EditText still
        // handles focus and the cursor.
        getBinding().etEmail.setOnTouchListener { _, _ ->
            requestSuggestions()
            false
        }

        getBinding().etEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                // Clear icon uses GONE for blank text here, while the focus handlers use
                // INVISIBLE, which keeps the icon's space.
                getBinding().ivEmailClear.visibility = if (!s.isNullOrBlank()) View.VISIBLE else View.GONE
                updateButtonStyles()
                requestSuggestions()
            }
        })

        getBinding().ivEmailClear.setOnClickListener { onClearAccountClick() }

        getBinding().etPwd.setOnFocusChangeListener { _, hasFocus ->
            onPasswordFocusChanged(hasFocus)
        }

        getBinding().etPwd.setOnTouchListener { _, event ->
            val input = getBinding().etEmail.text.toString()
            // Each account is reported only once, on the first touch of the password field
            if (input.isNotEmpty() && !getEnteredAccounts().containsKey(input)) {
                // Only ACTION_DOWN records and reports, so the move and up events of the same
                // gesture do not report again.
                if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                    getEnteredAccounts()[input] = "1"
                    onAccountEntered?.invoke(input)
                }
            }
            // Returning false leaves normal touch handling of the password field intact.
            false
        }

        getBinding().etPwd.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                getBinding().ivPwdClear.visibility = if (!s.isNullOrBlank()) View.VISIBLE else View.GONE
                updateButtonStyles()
            }
        })

        getBinding().ivPwdClear.setOnClickListener { onClearPasswordClick() }

        getBinding().ivPwdToggle.setOnClickListener { onTogglePasswordVisibility() }

        ViewUtils2.clickNoRepeat(getBinding().tvForgotPwd) { onRequestCodeClick() }

        ViewUtils2.clickNoRepeat(getBinding().tvNext) { onLoginClick() }

        ViewUtils2.clickNoRepeat(getBinding().tvPrimaryAction) { onPrimaryButtonClicked() }

        ViewUtils2.clickNoRepeat(getBinding().tvSecondaryAction) {
            onSecondaryButtonClicked()
        }
    }

    override fun observeLiveData() {
        // The fragment itself is the lifecycle owner, so updates stop when it is destroyed.
        getViewModel().hintStrLiveData.observe(this, ::onHintTextChanged)

        getViewModel().hintStrColorLiveData.observe(this, ::onHintColorChanged)

        getViewModel().nextStrLiveData.observe(this, ::onNextTextChanged)

        getViewModel().hideBottomViewLiveData.observe(this, ::onHideBottomView)
    }

    fun setOnLogin(listener: (String, String) -> Unit) {
        onLogin = listener
    }

    fun setOnRequestCode(listener: (Int, String) -> Unit) {
        onRequestCode = listener
    }

    fun setOnPrimaryButtonClick(listener: (Int) -> Unit) {
        onPrimaryButtonClick = listener
    }

    fun setOnSecondaryButtonClick(listener: (Int) -> Unit) {
        onSecondaryButtonClick = listener
    }

    fun setOnAccountEntered(listener: (String) -> Unit) {
        onAccountEntered = listener
    }

    private fun onClearAccountClick() {
        getBinding().etEmail.text.clear()
    }

    private fun onPasswordFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            // On focus gain the icon follows the text (blank gives INVISIBLE); on focus loss it is
            // always hidden.
            getBinding().ivPwdClear.visibility = if (getBinding().etPwd.text.isNullOrBlank()) View.INVISIBLE else View.VISIBLE
        } else {
            getBinding().ivPwdClear.visibility = View.INVISIBLE
        }
    }

    private fun onClearPasswordClick() {
        getBinding().etPwd.text.clear()
    }

    private fun onTogglePasswordVisibility() {
        // Identity check against the shared instance: HideReturns means the password is shown as
        // plain text, so the click masks it again and vice versa.
        if (getBinding().etPwd.transformationMethod == HideReturnsTransformationMethod.getInstance()) {
            getBinding().ivPwdToggle.setImageResource(R.drawable.draw_bitmap2_password_hide_c731e1e1e_c61ffffff)
            getBinding().etPwd.transformationMethod = PasswordTransformationMethod.getInstance()
        } else {
            getBinding().ivPwdToggle.setImageResource(R.drawable.draw_bitmap2_password_show_c731e1e1e_c61ffffff)
            getBinding().etPwd.transformationMethod = HideReturnsTransformationMethod.getInstance()
        }
        ViewUtils2.setSelectionEnd(getBinding().etPwd)
    }

    private fun onRequestCodeClick() {
        val account = getBinding().etEmail.text
        // Always passes 1 and the raw email text, with no blank check, unlike onLoginClick.
        onRequestCode(1, account.toString())
    }

    private fun onLoginClick() {
        val account = getBinding().etEmail.text
        val password = getBinding().etPwd.text
        // Does nothing while either field is blank; the strings are passed untrimmed.
        if (account.isNullOrBlank() || password.isNullOrBlank()) return
        onLogin("$account", "$password")
    }

    private fun onPrimaryButtonClicked() {
        // Both bottom actions always pass 1 to their listener.
        onPrimaryButtonClick(1)
    }

    private fun onSecondaryButtonClicked() {
        onSecondaryButtonClick(1)
    }

    private fun onAccountFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            getBinding().ivEmailClear.visibility = if (getBinding().etEmail.text.isNullOrBlank()) View.INVISIBLE else View.VISIBLE
            requestSuggestions()
        } else {
            getBinding().ivEmailClear.visibility = View.INVISIBLE
        }
    }

    private fun updateButtonStyles() {
        val account = getBinding().etEmail.text
        val password = getBinding().etPwd.text

        getBinding().tvNext.setBackgroundResource(
            if (account.isNullOrBlank() || password.isNullOrBlank()) {
                getDisabledBackground()
            } else {
                R.drawable.draw_shape_c1e1e1e_cebffffff_r100
            }
        )
        getBinding().tvNext.setTextColor(
            if (account.isNullOrBlank() || password.isNullOrBlank()) {
                getDisabledTextColor()
            } else {
                getEnabledTextColor()
            }
        )
    }

    private fun onHintTextChanged(hint: String?) {
        suggestionPopup?.dismiss()
        suggestionPopup = null
        getBinding().tvHint.text = hint
    }

    private fun onHintColorChanged(color: Int?) {
        suggestionPopup?.dismiss()
        suggestionPopup = null
        // A null colour falls back to the theme attribute colour.
        color?.let { getBinding().tvHint.setTextColor(it) }
            ?: run {
                getBinding().tvHint.setTextColor(
                    ContextColorUtils.getAttrColor(
                        requireContext(),
                        R.attr.color_ca61e1e1e_c99ffffff
                    )
                )
            }
    }

    private fun onNextTextChanged(nextText: String?) {
        // Null or blank text is ignored, so the previous label stays.
        nextText?.takeIf { it.isNotBlank() }?.let { getBinding().tvNext.text = it }
    }

    private fun onHideBottomView(hide: Boolean?) {
        // Only an explicit false shows the area; both true and null hide it.
        getBinding().layoutBottom.visibility = if (hide == false) View.VISIBLE else View.GONE
    }

    private fun showPasswordKeyboard() {
        KeyboardUtil.showSoftInput(getBinding().etPwd)
    }

    fun showPasswordKeyboardDelayed(delay: Long) {
        // Posted on the password field, so the keyboard request runs on the main thread after the
        // given delay in milliseconds.
        getBinding().etPwd.postDelayed({ showPasswordKeyboard() }, delay)
    }

    private fun inflateBinding() = FragmentLoginPwdEmailBinding.inflate(layoutInflater)

    fun requestSuggestions() {
        // The lookup key is trimmed, but showSuggestions later filters with the untrimmed text
        // read when the posted block runs.
        val key = getBinding().etEmail.text.toString().trim()
        val items = AccountSuggestionProvider.getInstance().getSuggestions(key)
        ensureSuggestionPopup()
        // Showing is posted, so it runs after the current event or text change finishes, using
        // whatever popup exists at that moment.
        getBinding().etEmail.post {
            showSuggestions(items)
        }
    }

    private fun showSuggestions(items: List<String>?) {
        suggestionPopup?.filterHistory(getBinding().etEmail.text.toString())
        suggestionPopup?.setHistory(items)
        // Shows the dropdown 8 dp below the email field only when it is not already showing and
        // there are items; any exception from showing is swallowed, leaving it hidden.
        if (suggestionPopup?.isShowing == false && !items.isNullOrEmpty()) {
            runCatching {
                suggestionPopup?.showAsDropDown(getBinding().etEmail, 0, DimensionUtils.dp2px(8).toInt())
            }
        }
        // An empty or null list closes a popup that is already showing.
        if (items.isNullOrEmpty()) {
            suggestionPopup?.dismiss()
        }
    }

    fun ensureSuggestionPopup() {
        if (suggestionPopup == null) {
            // Width is the email field's measuredWidth at creation time, which is 0 if the field
            // has not been measured yet.
            suggestionPopup = LoginHistoryPopup(requireContext(), getBinding().etEmail.measuredWidth) { selected ->
                onSuggestionSelected(selected)
            }
        }
    }

    private fun onSuggestionSelected(account: String) {
        // setText fires the email watcher at once, which calls requestSuggestions and posts
        // another showSuggestions; because the popup is dismissed and nulled right after, that
        // posted call finds no popup and does nothing, so the dropdown stays closed.
        getBinding().etEmail.setText(account)
        ViewUtils2.setSelectionEnd(getBinding().etEmail)
        suggestionPopup?.dismiss()
        suggestionPopup = null
    }
}
