/*
 * Drives a mobile-number and password login form. It wires the two inputs, their clear icons, the
 * password visibility toggle and the action texts, and hands every user action to host-supplied
 * callbacks that do nothing until their setters are called. A shared activity view model pushes
 * the mobile number, area code, button text and bottom-section visibility into the views. Edits,
 * focus and touches on the mobile field query LoginHistoryStore and show matching entries in a
 * dropdown under the mobile row. The popup is built on demand, reused while open, and dropped
 * whenever a number is filled in, so the next query builds a fresh one.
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
import androidx.fragment.app.activityViewModels
import cn.com.torrovo.R
import cn.com.torrovo.common.base.fragment.BaseFragment
import cn.com.torrovo.page.user.login.model.LoginPwdVM
import cn.com.torrovo.util.KeyboardUtil
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import unnamed.ContextColorUtils
import unnamed.LoginHistoryPopup
import unnamed.LoginHistoryStore
import unnamed.LoginPwdMobileBinding
import unnamed.clickNoRepeat
import unnamed.dp2px
import unnamed.moveCursorToEnd

open class LoginPwdMobileFragmentMain : BaseFragment() {
    companion object {
        fun create(): LoginPwdMobileFragmentMain = LoginPwdMobileFragmentMain()
    }

    /**
     * Inflated once on first access, so every onCreateView call returns the same root view.
     */
    open val binding: LoginPwdMobileBinding by lazy { LoginPwdMobileBinding.inflate(layoutInflater) }
    /**
     * Scoped to the host activity, so other fragments of that activity see the same LiveData
     * values.
     */
    open val viewModel: LoginPwdVM by activityViewModels()
    /**
     * Stays null until ensurePopupWindow runs, and is reset to null after a history pick or when
     * the view model sets a mobile or area code.
     */
    open var popupWindow: LoginHistoryPopup? = null
    private val colorPrimary by lazy { ContextColorUtils.getAttrColor(requireActivity(), R.attr.color_c731e1e1e_c61ffffff) }
    private val colorSecondary by lazy { ContextColorUtils.getAttrColor(requireActivity(), R.attr.color_cebffffff_c1e1e1e) }
    /**
     * Holds mobile numbers already passed to onHistoryRecorded. Only key presence matters; the "1"
     * value is never read.
     */
    private val historyMap by lazy { HashMap<String, String>() }
    private var onHistoryRecorded: ((String) -> Unit)? = null
    private val defaultBackgroundRes by lazy { R.drawable.draw_shape_c0a1e1e1e_c0affffff_r100 }
    /**
     * Open so a subclass can supply its own disabled background. By default it returns
     * defaultBackgroundRes.
     */
    open val backgroundDisabled: Int
        get() = defaultBackgroundRes

    /**
     * Each callback starts as a no-op, so taps before the matching setter is called are silently
     * ignored.
     */
    private var onForgotClick: () -> Unit = {}
    private var onLoginPhoneClick: (Int, String) -> Unit = { _, _ -> }
    private var onLoginClick: (String, String) -> Unit = { _, _ -> }
    private var onRegisterClick: (Int) -> Unit = {}
    private var onActionClick: (Int) -> Unit = {}

    fun setHistoryListener(listener: (String) -> Unit) {
        onHistoryRecorded = listener
    }

    /**
     * Posts to the password field's queue and only asks for the soft keyboard after delay ms; it
     * does not request focus itself.
     */
    fun focusPasswordDelayed(delay: Long) {
        binding.etPassword.postDelayed({ showKeyboard() }, delay)
    }

    private fun showKeyboard() {
        KeyboardUtil.showSoftInput(binding.etPassword)
    }

    /**
     * Stores into onActionClick, which the tvSecondaryAction tap invokes with 0.
     */
    fun setRegisterListener(function: (Int) -> Unit) {
        onActionClick = function
    }

    fun setForgotListener(function: () -> Unit) {
        onForgotClick = function
    }

    fun setLoginPhoneListener(function: (Int, String) -> Unit) {
        onLoginPhoneClick = function
    }

    fun setLoginListener(function: (String, String) -> Unit) {
        onLoginClick = function
    }

    /**
     * Stores into onRegisterClick, which the tvRegister tap invokes with 0.
     */
    fun setActionListener(function: (Int) -> Unit) {
        onRegisterClick = function
    }

    override fun initListener() {
        binding.tvAreaCode.clickNoRepeat {
            onMobileClick(it)
        }
        binding.etMobile.setOnFocusChangeListener { v, hasFocus ->
            onPasswordFocusChanged(v, hasFocus)
        }
        binding.etMobile.setOnTouchListener { v, event ->
            onPasswordTouch(v, event)
        }
        binding.etMobile.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Runs after every edit, including programmatic setText and clear(). It hides the
            // clear icon with GONE when blank, restyles the button and re-queries history.
            override fun afterTextChanged(s: Editable?) {
                binding.ivMobileClear.visibility = if (s.isNullOrBlank()) View.GONE else View.VISIBLE
                updateLoginButtonStyle()
                loadHistory()
            }

        })
        binding.ivMobileClear.setOnClickListener {
            clearPasswordField(it)
        }
        binding.etPassword.setOnFocusChangeListener { v, hasFocus ->
            onMobileFocusChanged(v, hasFocus)
        }
        binding.etPassword.setOnTouchListener { v, event ->
            onMobileTouch(v, event)
        }
        binding.etPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                binding.ivPasswordClear.visibility = if (s.isNullOrBlank()) View.GONE else View.VISIBLE
                updateLoginButtonStyle()
            }

        })
        binding.ivPasswordClear.setOnClickListener {
            clearMobileField(it)
        }
        binding.ivPasswordToggle.setOnClickListener {
            togglePasswordVisibility(it)
        }
        // Passes 0 and the untrimmed mobile text to onLoginPhoneClick.
        binding.tvForgotPassword.clickNoRepeat {
            onSubmitPhone(it)
        }
        binding.tvNext.clickNoRepeat {
            onLoginSubmit(it)
        }
        binding.tvRegister.clickNoRepeat {
            onRegisterTap(it)
        }
        binding.tvSecondaryAction.clickNoRepeat {
            onActionTap(it)
        }
    }

    /**
     * Example: "1" is shown as "+1 ". The popup is dismissed and discarded first.
     */
    private fun applyAreaCode(areaCode: String) {
        popupWindow?.dismiss()
        popupWindow = null
        binding.tvAreaCode.setText("+${areaCode} ")
    }

    /**
     * A null or blank value keeps the current button text.
     */
    private fun applyNextStr(nextStr: String?) {
        if (nextStr.isNullOrBlank().not()) {
            binding.tvNext.setText(nextStr)
        }
    }

    /**
     * Only an explicit false shows the bottom layout; null and true both hide it.
     */
    private fun hideBottomView(b: Boolean?) {
        binding.layoutBottom.visibility = if (b == false) View.VISIBLE else View.GONE
    }

    /**
     * The popup is nulled before setText, so the watcher's loadHistory builds a new popup and may
     * show it for the new number.
     */
    private fun setMobileText(mobile: String) {
        popupWindow?.dismiss()
        popupWindow = null
        binding.etMobile.setText(mobile)
        binding.etMobile.moveCursorToEnd()
    }

    /**
     * Handles focus on the mobile field. When blank it uses INVISIBLE, which keeps the icon's
     * space, while the watcher uses GONE. It also keeps layoutMobile's selected state in step with
     * focus.
     */
    private fun onPasswordFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            binding.ivMobileClear.visibility =
                if (binding.etMobile.text.isNullOrBlank()) View.INVISIBLE else View.VISIBLE
            loadHistory()
        } else {
            binding.ivMobileClear.visibility = View.INVISIBLE
        }
        binding.layoutMobile.isSelected = hasFocus
    }

    /**
     * Returning false lets the EditText still process the touch for focus and cursor placement.
     */
    private fun onPasswordTouch(view: View, event: MotionEvent): Boolean {
        loadHistory()
        return false
    }

    /**
     * Clears the mobile field. The watcher then hides the icon, greys the button and queries
     * history with an empty key.
     */
    private fun clearPasswordField(view: View) {
        binding.etMobile.text.clear()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Handles focus on the password field; there is no history lookup here.
     */
    private fun onMobileFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            binding.ivPasswordClear.visibility =
                if (binding.etPassword.text.isNullOrBlank()) View.INVISIBLE else View.VISIBLE
        } else {
            binding.ivPasswordClear.visibility = View.INVISIBLE
        }
    }

    // Reports each entered mobile number once, on the first press in the password field
    private fun onMobileTouch(view: View, event: MotionEvent): Boolean {
        // Example: with "138" typed, the first ACTION_DOWN in the password field reports "138".
        // Later presses skip it until the text changes, and an empty field is never reported.
        val mobile = binding.etMobile.text.toString()
        if (mobile.isNotEmpty() && !historyMap.containsKey(mobile)) {
            val action = event.actionMasked
            if (action == MotionEvent.ACTION_DOWN) {
                historyMap[mobile] = "1"
                onHistoryRecorded?.invoke(mobile)
            }
        }
        return false
    }

    /**
     * Clears the password field, and the watcher then greys the login button.
     */
    private fun clearMobileField(view: View) {
        binding.etPassword.text.clear()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun togglePasswordVisibility(view: View) {
        // Only the shared HideReturns instance counts as revealed. Any other method, including the
        // password mask, falls to the else branch, so a tap from the masked state reveals the
        // text.
        if (binding.etPassword.transformationMethod == HideReturnsTransformationMethod.getInstance()) {
            binding.ivPasswordToggle.setImageResource(R.drawable.draw_bitmap2_password_hide_c731e1e1e_c61ffffff)
            binding.etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
        } else {
            binding.ivPasswordToggle.setImageResource(R.drawable.draw_bitmap2_password_show_c731e1e1e_c61ffffff)
            binding.etPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
        }
        binding.etPassword.moveCursorToEnd()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onSubmitPhone(view: View) {
        val mobile = binding.etMobile.text.toString()
        onLoginPhoneClick.invoke(0, mobile)
    }

    /**
     * Does nothing while either field is blank; otherwise it passes both texts untrimmed.
     */
    private fun onLoginSubmit(view: View) {
        val mobile = binding.etMobile.text
        val password = binding.etPassword.text
        if (mobile.isNullOrBlank() || password.isNullOrBlank()) {
            return
        } else {
            onLoginClick.invoke(mobile.toString(), password.toString())
        }
    }

    private fun onRegisterTap(view: View) {
        onRegisterClick.invoke(0)
    }

    private fun onActionTap(view: View) {
        onActionClick.invoke(0)
    }

    /**
     * Tapping the area code invokes onForgotClick.
     */
    private fun onMobileClick(view: View) {
        onForgotClick.invoke()
    }

    /**
     * The button looks disabled while either field is blank. Both theme colors are resolved lazily
     * through requireActivity, so this needs an attached fragment.
     */
    private fun updateLoginButtonStyle() {
        binding.tvNext.setBackgroundResource(
            if (binding.etMobile.text.isNullOrBlank() || binding.etPassword.text.isNullOrBlank()) {
                backgroundDisabled
            } else {
                R.drawable.draw_shape_c1e1e1e_cebffffff_r100
            }

        )
        binding.tvNext.setTextColor(
            if (binding.etMobile.text.isNullOrBlank() || binding.etPassword.text.isNullOrBlank()) {
                colorPrimary
            } else {
                colorSecondary
            }
        )
    }

    /**
     * The store is queried synchronously with the trimmed text. Showing the result is posted, so
     * it runs after the current event finishes, against whatever popup exists by then.
     */
    fun loadHistory() {
        val key = binding.etMobile.text.toString().trim()
        val history = LoginHistoryStore.getInstance().queryHistory(key)
        ensurePopupWindow()
        binding.etMobile.post {
            showHistoryPopup(history)
        }
    }

    /**
     * Filtering uses the untrimmed current text, while the store query was trimmed. Any exception
     * from showAsDropDown is discarded, which leaves the popup hidden. An empty or null list
     * dismisses the popup but keeps the object for reuse.
     */
    private fun showHistoryPopup(history: List<String>?) {
        popupWindow?.filterHistory(binding.etMobile.text.toString())
        popupWindow?.setHistory(history)

        if (popupWindow?.isShowing == false) {
            if (!history.isNullOrEmpty()) {
                kotlin.runCatching {
                    popupWindow?.showAsDropDown(binding.layoutMobile, 0, 8.dp2px())
                }
            }
        }
        if (history.isNullOrEmpty()) {
            popupWindow?.dismiss()
        }
    }

    /**
     * setText triggers the watcher while the popup still exists, which posts a show. The popup is
     * then nulled, so that posted call finds null and the list does not reopen after a pick.
     */
    private fun onHistorySelected(item: String) {
        binding.etMobile.setText(item)
        binding.etMobile.moveCursorToEnd()
        popupWindow?.dismiss()
        popupWindow = null
    }

    /**
     * Width is captured once from layoutMobile's measured width at creation and is not updated
     * afterwards.
     */
    fun ensurePopupWindow() {
        if (popupWindow == null) {
            popupWindow = LoginHistoryPopup(
                requireContext(),
                binding.layoutMobile.measuredWidth
            ) { item ->
                onHistorySelected(item)
            }
        }
    }

    /**
     * Observers use the fragment itself as lifecycle owner.
     */
    override fun initData() {
        viewModel.mobileLiveData.observe(this) { mobile ->
            setMobileText(mobile)
        }
        viewModel.areaCodeLiveData.observe(this) { areaCode ->
            applyAreaCode(areaCode)
        }
        viewModel.nextStrLiveData.observe(this) { nextStr ->
            applyNextStr(nextStr)
        }
        viewModel.hideBottomViewLiveData.observe(this) { b ->
            hideBottomView(b)
        }
    }

    override fun initView() {
        // Joins the two strings with a single space.
        binding.etPassword.hint = "${getString(R.string.password)} ${getString(R.string._8_16_characters)}"
        binding.tvForgotPassword.text = "${getString(R.string.forgot_password)}?"
        binding.tvNewUser.text = "${getString(R.string.new_user)}?"
    }

    /**
     * Ignores inflater and container and returns the lazily inflated binding's root.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return binding.getRoot()
    }
}
