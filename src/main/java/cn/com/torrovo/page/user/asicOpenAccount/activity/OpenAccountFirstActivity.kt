/*
 * Runs the first step of an account-opening form, which collects first, middle and last name, date
 * of birth, nationality and email, and hands them to AsicOpenViewModel. Control flows through
 * view-model events collected in createObserver. The get-data event fills the fields from cached
 * account data, the save event moves on to the second step, and the email events react to the
 * email check. Every edit, date pick, nationality result or place-of-birth event ends in
 * updateNextButtonState, which sets the shared nextEnabled flag. onClick reads that flag, and
 * emailEditable, which initParam sets, decides whether the email is confirmed in a dialog before
 * goNext sends the data.
 */
package cn.com.torrovo.page.user.asicOpenAccount.activity

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.data.account.RealAccountCacheObj
import cn.com.torrovo.data.account.SelectNationalityObjDetail
import cn.com.torrovo.page.common.selectNation.NewSelectNationalityActivity
import cn.com.torrovo.page.customerservice.HelpCenterActivity
import cn.com.torrovo.page.html.HtmlActivity
import cn.com.torrovo.page.user.asicOpenAccount.viewmodel.AsicOpenViewModel
import cn.com.torrovo.page.user.bindEmail.BindEmailActivity
import cn.com.torrovo.util.KeyboardUtil
import cn.com.torrovo.widget.dialog.CenterActionDialog
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActivityOpenAccountFirstBinding
import org.greenrobot.eventbus.EventBus
import unnamed.ContextColorUtils
import unnamed.DateUtils
import unnamed.KeyboardUtils
import unnamed.TextValidator
import unnamed.SelectPlaceOfBirthData
import unnamed.SimpleTextWatcher
import unnamed.ifNull
import java.util.Calendar

/**
 * Screen for step 1-1 of the opening flow. Field values travel to the view model only through
 * goNext, and the view model answers through tagged DataEvents.
 */
@SuppressLint("SetTextI18n", "NotifyDataSetChanged")
class OpenAccountFirstActivity : BaseMvvmActivity<ActivityOpenAccountFirstBinding, AsicOpenViewModel>() {

    /**
     * Mirrors the Next button's active look. It is true only when email, first name, last name,
     * nationality and date of birth are all non-empty, and onClick ignores Next while it is false.
     */
    var nextEnabled = false
    /**
     * Set to false by initParam when the caller passed source -1. It then skips the email
     * confirmation dialog and locks a pre-filled email.
     */
    var emailEditable = true

    /**
     * Handles every view-model event in one place and dispatches on the event tag.
     */
    override fun createObserver() {
        super.createObserver()
        lifecycleScope.launch {
            // Collection runs only while the activity is at least RESUMED. collectLatest cancels
            // an unfinished handler if a newer event arrives.
            mViewModel.eventFlow.flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED).collectLatest { event ->
                when (event) {
                    is DataEvent -> {
                        when (event.tag) {
                            "event_tag_asic_first_get_data" -> {

                                // A missing or wrong-typed payload becomes null, so each field
                                // below falls back to an empty string.
                                val realAccountData = event.data as? RealAccountCacheObj
                                val content = "${getString(com.brand.config.R.string.brand_global_prime_pty_ltd)}'s "
                                val privacy = getString(R.string.privacy_policy)

                                // The displayed text is the brand name with a possessive, followed
                                // by the privacy-policy label. The call below passes that label, a
                                // theme colour and a click action that opens the policy page.
                                mBinding.tvPrivacyPolicy.setContentText(content + privacy)
                                mBinding.tvPrivacyPolicy.set(
                                    privacy,
                                    ContextColorUtils.getColor(this@OpenAccountFirstActivity, R.attr.color_c1e1e1e_cebffffff)
                                ) {
                                    goAgreementWeb()
                                }

                                // The cached updateEmail flag decides first whether the email
                                // field can be edited. A null cache disables it.
                                mBinding.etEmail.isEnabled = realAccountData?.updateEmail == true

                                mBinding.etEmail.setText(realAccountData?.email ?: "")
                                // When the caller locked the email, a non-empty pre-filled address
                                // stays disabled whatever updateEmail said.
                                if (!emailEditable && !TextUtils.isEmpty(mBinding.etEmail.text.toString())) {
                                    mBinding.etEmail.isEnabled = false
                                }

                                mBinding.etFirstName.setText(realAccountData?.firstName ?: "")
                                mBinding.etMiddleName.setText(realAccountData?.middleName ?: "")
                                mBinding.etLastName.setText(realAccountData?.lastName ?: "")
                                mBinding.etNationality.setText(realAccountData?.nationalityName ?: "")

                                //日期转换
                                val arrDob = realAccountData?.dob?.split("-") ?: mutableListOf()
                                // The cached date is split on "-" and only applied when there are
                                // at least three parts. Otherwise the field stays empty and Next
                                // stays inactive.
                                if (arrDob.size >= 3) {
                                    // Reverses the parts for display, so "1990-03-05" is shown as
                                    // "05/03/1990". goNext undoes this.
                                    mBinding.etDateOfBirth.setText("${arrDob.getOrNull(2)}/${arrDob.getOrNull(1)}/${arrDob.getOrNull(0)}")
                                }

                                // Each get-data event installs this listener again, and the new
                                // one replaces the previous one.
                                mBinding.etEmail.setOnFocusChangeListener { _, hasFocus ->
                                    val email = mBinding.etEmail.text.toString().trim()
                                    // The existence check runs only when focus leaves the field
                                    // and the trimmed text passes TextValidator.isEmail, so it is
                                    // not called on each keystroke.
                                    if (!hasFocus) {
                                        if (TextValidator.isEmail(email)) {
                                            mViewModel.emailIsExistApi(email)
                                        }
                                    }
                                }

                                // Runs after the programmatic setText calls so that titles and the
                                // Next state match the filled values.
                                checkTitleTextViewShow()
                            }

                            "event_tag_asic_first_save_data" -> {
                                val bundle = Bundle()
                                // The source and reset flags are forwarded under the same keys
                                // that initParam reads, so the next step sees the same values.
                                bundle.putInt("souce_open_acount", mViewModel.isFrom)
                                bundle.putBoolean("isResetQuestion", mViewModel.isResetQuestion)
                                openActivity(OpenAccountFirstSecondActivity::class.java, bundle)

                                // A plain string event, posted after the next screen is opened.
                                EventBus.getDefault().post("refresh_open_account_guide")
                            }

                            "event_tag_asic_first_exist_email" -> {
                                //邮箱已存在
                                val email = if (event.data is String) event.data as String else null
                                // The payload is used only if it is a String. Otherwise a null
                                // email is put into the bundle for BindEmailActivity.
                                CenterActionDialog.Builder(this@OpenAccountFirstActivity)
                                    .setContent(getString(com.brand.config.R.string.this_email_has_would_account))
                                    .setStartText(getString(R.string.cancel))
                                    .setEndText(getString(R.string.link))
                                    .setOnEndListener {
                                        val bundle = Bundle()
                                        bundle.putString("email", email)
                                        openActivity(BindEmailActivity::class.java, bundle)
                                    }
                                    .build().showDialog()
                            }

                            "event_tag_asic_first_email_is_global" -> {
                                // No other action is taken for this tag besides closing the
                                // keyboard.
                                KeyboardUtil.hideSoftInput(this@OpenAccountFirstActivity)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens HtmlActivity with the privacy-policy title and the tradeType value 15, which
     * HtmlActivity reads.
     */
    fun goAgreementWeb() {
        val bundle = Bundle().apply {
            putInt("tradeType", 15)
            putString("title", getString(R.string.privacy_policy))
        }
        openActivity(HtmlActivity::class.java, bundle)
    }

    /**
     * Reads the trimmed fields and sends them as step "1-1". It is only reached after nextEnabled
     * was true, so the date field holds the picker's DD/MM/YYYY text.
     */
    fun goNext() {
        val firstName = mBinding.etFirstName.text.toString().trim()
        val middleName = mBinding.etMiddleName.text.toString().trim()
        val lastName = mBinding.etLastName.text.toString().trim()
        val dob = mBinding.etDateOfBirth.text.toString().trim()
        val email = mBinding.etEmail.text.toString().trim()

        // "05/03/1990" splits into ["05","03","1990"] and is rebuilt below as "1990-03-05".
        val arrDob = dob.split("/")


        // With no nationality chosen, the id falls back to -1 and is sent as the string "-1".
        // supervisionType comes from the view model's cached data through ifNull.
        mViewModel.saveStep1Data(
            hashMapOf(
                "apiVersion" to 1,
                "step" to "1-1",
                "email" to email,
                "firstName" to firstName,
                "middleName" to middleName,
                "lastName" to lastName,
                "nationalityId" to (mViewModel.selectNationData?.id ?: -1).toString(),
                "dob" to "${arrDob.getOrNull(2)}-${arrDob.getOrNull(1)}-${arrDob.getOrNull(0)}",
                "supervisionType" to mViewModel.cacheData?.supervisionType.ifNull()
            )
        )

        // Tracking is recorded after the save request is issued, not after it succeeds.
        mViewModel.sensorsTrackClick()
    }

    override fun initData() {
        super.initData()
        // Starts the load whose result comes back as the "event_tag_asic_first_get_data" event.
        mViewModel.getAccountSelect()
    }

    override fun initListener() {
        super.initListener()
        // These three views route through onClick. The date and nationality fields open pickers
        // instead of being typed into.
        mBinding.tvNext.setOnClickListener(this)
        mBinding.etDateOfBirth.setOnClickListener(this)
        mBinding.etNationality.setOnClickListener(this)
        // The back icon and the end icon both just close the screen.
        mBinding.mHeaderBar.setStartBackIconClickListener {
            finish()
        }
        mBinding.mHeaderBar.setEndIconClickListener {
            finish()
        }
        mBinding.mHeaderBar.setEndIcon1ClickListener {
            openActivity(HelpCenterActivity::class.java)
        }
        //输入过程中显示或隐藏标题
        val mTextWatcher = object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                checkTitleTextViewShow()
            }
        }
        mBinding.etFirstName.addTextChangedListener(mTextWatcher)
        mBinding.etMiddleName.addTextChangedListener(mTextWatcher)
        mBinding.etLastName.addTextChangedListener(mTextWatcher)
        mBinding.etDateOfBirth.addTextChangedListener(mTextWatcher)
        mBinding.etEmail.addTextChangedListener(mTextWatcher)
    }

    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)
        // getInt returns 0 when the key is absent, and a missing intent or extras also gives 0.
        mViewModel.isFrom =
            if (intent != null && intent.extras != null) intent.extras!!.getInt("souce_open_acount") else 0
        mViewModel.isResetQuestion =
            if (intent != null && intent.extras != null) intent.extras!!.getBoolean("isResetQuestion") else false

        // Source -1 marks a locked email. It is then reset to 0, so later screens receive 0 rather
        // than -1.
        if (mViewModel.isFrom == -1) {
            emailEditable = false
        }
        if (mViewModel.isFrom == -1) {
            mViewModel.isFrom = 0
        }
    }

    /**
     * An asterisk marks the required fields. Middle name is labelled optional and is not checked
     * by updateNextButtonState.
     */
    override fun initView() {
        mBinding.apply {
            tvFirstNameTitle.text = "${getString(R.string.first_name)}*"
            tvLastNameTitle.text = "${getString(R.string.last_name)}*"
            tvDateOfBirthTitle.text = "${getString(R.string.date_of_birth)}*"
            tvNationalityTitle.text = "${getString(R.string.nationality)}*"
            tvEmailTitle.text = "${getString(R.string.email)}*"

            etFirstName.hint = "${getString(R.string.first_name)}*"
            etLastName.hint = "${getString(R.string.last_name)}*"
            etMiddleName.hint = "${getString(R.string.middle_name)} ${getString(R.string.optional)}"
            // The hint shows the DD/MM/YYYY format that the picker writes and goNext parses.
            etDateOfBirth.hint = "${getString(R.string.date_of_birth)}* (DD/MM/YYYY)"
            etNationality.hint = "${getString(R.string.nationality)}*"
            etEmail.hint = "${getString(R.string.email)}*"
        }
        mViewModel.sensorsOpenIdentityPageView()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.etDateOfBirth -> {
                showDatePicker()
            }

            R.id.etNationality -> {
                val bundle = Bundle()
                // The current selection, or "0" when there is none, lets the picker mark the
                // chosen nationality. Its result arrives in onActivityResult.
                bundle.putString("selectNationalityId", mViewModel.selectNationData?.id ?: "0")
                openActivity(NewSelectNationalityActivity::class.java, bundle, 100)
            }

            R.id.tvNext -> {

                // A disabled-looking button still receives clicks, so the flag is checked here.
                if (!nextEnabled) {
                    return
                }

                // An editable email is shown back for confirmation, and goNext runs only if the
                // user confirms.
                if (emailEditable) {
                    showConfirmDialog(mBinding.etEmail.text.toString())
                } else {
                    goNext()
                }

            }
        }
    }

    // 显示 DatePicker 弹窗
    fun showDatePicker() {
        // The dialog opens on today's date, which lies after maxDate.
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        val datePickerDialog = DatePickerDialog(
            this,
            R.style.VFXDateDialogTheme,
            { _, selectedYear, selectedMonth, selectedDay ->
                // 格式化日期为 dd/MM/yyyy 格式
                val formattedDate =
                    "${if (selectedDay < 10) "0" else ""}$selectedDay/${if (selectedMonth < 9) "0" else ""}${selectedMonth + 1}/$selectedYear"
                mBinding.etDateOfBirth.setText(formattedDate)
                updateNextButtonState()
            },
            year, month, day
        )
        // Dates later than 18 years ago cannot be picked.
        datePickerDialog.datePicker.maxDate = DateUtils.getTimestampYearsAgo(18)
        // The lower bound is derived from the timestamp of 80 years ago through
        // DateUtils.minusDays2 with -1.
        datePickerDialog.datePicker.minDate =
            DateUtils.minusDays2(DateUtils.getTimestampYearsAgo(80), -1)
        datePickerDialog.show()
    }

    //确认邮箱弹窗
    private fun showConfirmDialog(email: String) {
        // 弹出确认弹窗
        CenterActionDialog.Builder(this)
            .setTitle("${getString(R.string.please_check_your_email)}:")
            .setContent(email)
            .setStartText(getString(R.string.edit))
            .setEndText(getString(R.string.confirm))
            .setOnStartListener {
                // Edit clears the address and returns focus and the keyboard to the email field.
                // The text watcher then turns Next inactive.
                mBinding.etEmail.text = null
                // 设置EditText获取焦点并打开软键盘
                mBinding.etEmail.isFocusable = true
                mBinding.etEmail.isFocusableInTouchMode = true
                mBinding.etEmail.requestFocus()//请求获取焦点
                KeyboardUtil.showSoftInput(mBinding.etEmail)
            }
            .setOnEndListener {
                // Confirm proceeds with the address as currently typed.
                goNext()
            }
            .build().showDialog()
    }

    /**
     * This is the only subscriber here. It receives events only while this activity is registered
     * with EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDataEvent(event: DataEvent) {
        if (event.data != null && event.data is SelectPlaceOfBirthData) {
            val tempData: SelectPlaceOfBirthData = event.data as SelectPlaceOfBirthData
            // Only untagged place-of-birth selections are stored. Tagged ones are ignored by this
            // screen.
            if (TextUtils.isEmpty(tempData.tag)) {
                mViewModel.selectPlaceOfBirth = tempData;

                updateNextButtonState();

            }
        }
    }

    /**
     * Opts this activity into the base class's EventBus handling that onDataEvent relies on.
     */
    override fun useEventBus(): Boolean {
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // requestCode is not checked, so any RESULT_OK result is read as a nationality selection.
        if (resultCode == RESULT_OK) {
            // A missing extra yields an empty SelectNationalityObjDetail instead of null.
            mViewModel.selectNationData = data?.getSerializableExtra("select_nationality_data") as SelectNationalityObjDetail? ?: SelectNationalityObjDetail()
            mBinding.etNationality.setText(mViewModel.selectNationData?.nationality)
            // The title is shown directly here, and it is not re-evaluated through
            // checkTitleTextViewShow.
            mBinding.tvNationalityTitle.visibility = View.VISIBLE
            updateNextButtonState()
        }
    }

    //输入过程中显示或隐藏标题
    fun checkTitleTextViewShow() {
        // Each floating title is visible only while its field is visible and non-empty.
        mBinding.apply {

            //名字输入框
            if (!TextUtils.isEmpty(etFirstName.text) && etFirstName.visibility == View.VISIBLE) {
                tvFirstNameTitle.visibility = View.VISIBLE
            } else {
                tvFirstNameTitle.visibility = View.GONE
            }
            //中间名输入框
            if (!TextUtils.isEmpty(etMiddleName.text) && etMiddleName.visibility == View.VISIBLE) {
                tvMiddleNameTitle.visibility = View.VISIBLE
            } else {
                tvMiddleNameTitle.visibility = View.GONE
            }
            //姓氏输入框
            if (!TextUtils.isEmpty(etLastName.text) && etLastName.visibility == View.VISIBLE) {
                tvLastNameTitle.visibility = View.VISIBLE
            } else {
                tvLastNameTitle.visibility = View.GONE
            }
            //Select Nationality输入框
            if (!TextUtils.isEmpty(etNationality.text) && etNationality.visibility == View.VISIBLE) {
                tvNationalityTitle.visibility = View.VISIBLE
            } else {
                tvNationalityTitle.visibility = View.GONE
            }
            //Date of Birth输入框
            if (!TextUtils.isEmpty(etDateOfBirth.text) && etDateOfBirth.visibility == View.VISIBLE) {
                tvDateOfBirthTitle.visibility = View.VISIBLE
            } else {
                tvDateOfBirthTitle.visibility = View.GONE
            }
            //邮箱输入框
            if (!TextUtils.isEmpty(etEmail.text) && etEmail.visibility == View.VISIBLE) {
                tvEmailTitle.visibility = View.VISIBLE
            } else {
                tvEmailTitle.visibility = View.GONE
            }

            // Every title refresh also recomputes Next, which is how typing enables the button.
            updateNextButtonState()
        }
    }

    private fun updateNextButtonState() {
        // Email, first name and last name are checked by raw length, so whitespace alone counts.
        // Nationality and date are checked for emptiness, and middle name is not checked.
        if (mBinding.etEmail.length() > 0 && mBinding.etFirstName.length() > 0 && mBinding.etLastName.length() > 0 && !TextUtils.isEmpty(
                mBinding.etNationality.text.toString()
            ) && !TextUtils.isEmpty(mBinding.etDateOfBirth.text.toString())
        ) {
            nextEnabled = true
            // Only the background changes here. The click is blocked by nextEnabled in onClick.
            mBinding.tvNext.setBackgroundResource(R.drawable.bitmap_icon2_next_active)
        } else {
            nextEnabled = false
            mBinding.tvNext.setBackgroundResource(R.drawable.bitmap_icon2_next_inactive)
        }

    }


}
