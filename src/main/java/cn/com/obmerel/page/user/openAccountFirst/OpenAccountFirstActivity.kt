/*
 * Runs the first page of live-account opening, a personal-details form whose values and choices
 * are stored on OpenAccountFirstPresenter, which later receives checkData(). The presenter fills
 * the form through populateAccountInfo and reports results back through the other
 * OpenAccountFirstView callbacks. Title and ID type come from a bottom popup that swaps between
 * two adapters. Nationality comes back as an activity result, and place of birth arrives as an
 * EventBus DataEvent. Every text change reruns refreshLabelVisibility, which ends in
 * updateNextButtonState. That method sets nextEnabled, and the Next click reads it, with a
 * stricter rule set when the account is not supervised.
 */
package cn.com.obmerel.page.user.openAccountFirst

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import cn.com.obmerel.R
import cn.com.obmerel.common.base.DataEvent
import cn.com.obmerel.common.base.activity.BaseFrameActivity
import cn.com.obmerel.common.view.dialog.GenericDialog
import cn.com.obmerel.common.view.popup.BottomSelectPopup
import cn.com.obmerel.common.view.system.LinkSpanTextView
import cn.com.obmerel.data.account.RealAccountCacheObj
import cn.com.obmerel.data.account.SelectNationalityObjDetail
import cn.com.obmerel.page.common.selectNation.SelectNationalityActivity
import cn.com.obmerel.page.common.selectResidence.activity.SelectResidenceActivity
import cn.com.obmerel.page.html.HtmlActivity
import cn.com.obmerel.page.msg.activity.customerService.CustomServiceActivity
import cn.com.obmerel.page.user.bindEmail.BindEmailActivity
import cn.com.obmerel.page.user.openAccoGuide.lv1.OpenAccoGuideLv1Activity
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import java.util.Calendar
import unnamed.AccountSelectAdapter
import unnamed.AnalyticsHelper
import unnamed.DateUtils
import unnamed.EmailEventManager
import unnamed.EventBus
import unnamed.KeyboardUtils
import unnamed.MapBuilder
import unnamed.OpenAccountFirstBinding
import unnamed.ResidenceObjDetail
import unnamed.SpUtils
import unnamed.Subscribe
import unnamed.TextValidator
import unnamed.TextWatcherAdapter
import unnamed.ThemeManager

import cn.com.torrovo.util.KeyboardUtil
/**
 * The presenter keeps the selected title, ID type, nationality and place of birth, while the
 * activity keeps only view state and the three flags below.
 */
@SuppressLint("SetTextI18n")
class OpenAccountFirstActivity : BaseFrameActivity<OpenAccountFirstPresenter, OpenAccountCacheModel>(), OpenAccountFirstView {

    private val binding by lazy { OpenAccountFirstBinding.inflate(layoutInflater) }

    /**
     * The adapter is built on first access, so it takes whatever list presenter.accountTitle holds
     * when the title popup first opens.
     */
    private val titleAdapter by lazy {
        AccountSelectAdapter().apply {
            e0(presenter.accountTitle)
            // getOrNull returns null for a stored index outside the list, so no item is marked
            // selected instead of throwing.
            val moreAboutYouDetail = data.getOrNull(presenter.selectAccountTitleIndex)
            selectedValue = moreAboutYouDetail?.getShowItemValue()
            setOnItemClickListener { _, _, position ->
                presenter.selectAccountTitleIndex = position
                val title = data.getOrNull(presenter.selectAccountTitleIndex)
                selectedValue = title?.getShowItemValue()
                notifyDataSetChanged()
                binding.etTittle.text = title?.displayName ?: ""
                presenter.selectAccountTitle = title
                updateNextButtonState()
                bottomPopup?.p()
            }
        }
    }
    /**
     * Unlike the title adapter, its click handler looks the item up in presenter.accountIdType
     * instead of in the adapter's data.
     */
    private val idTypeAdapter by lazy {
        AccountSelectAdapter().apply {
            e0(presenter.accountIdType)
            val moreAboutYouDetail = data.getOrNull(presenter.selectAccountIdTypeIndex)
            selectedValue = moreAboutYouDetail?.getShowItemValue()
            setOnItemClickListener { _, _, position ->
                presenter.selectAccountIdTypeIndex = position
                val accountIdType = presenter.accountIdType?.getOrNull(presenter.selectAccountIdTypeIndex)
                binding.etTypeOfIdentification.text = accountIdType?.displayName ?: ""
                presenter.selectAccountIdType = accountIdType
                selectedValue = accountIdType?.getShowItemValue()
                notifyDataSetChanged()
                updateNextButtonState()
                bottomPopup?.p()
            }
        }
    }

    /**
     * One popup instance serves both selectors; showTitlePopup and showIdTypePopup set its title
     * and adapter before each use.
     */
    private val bottomPopup by lazy {
        BottomSelectPopup.factory.build(this)
    }

    // status
    private var nextEnabled = false
    /**
     * Starts true and is recomputed in populateAccountInfo; it picks both the required-field rule
     * and which fields submitForm copies.
     */
    private var supervised = true
    /**
     * Fills the placeholder in the proof-of-address tip text, passed as a string.
     */
    private val proofDocumentCount = 3
    /**
     * Cleared when the launch extra equals -1; it decides whether Next first shows the email
     * confirmation dialog.
     */
    private var needEmailVerify = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Registration lets onDataEvent receive the place-of-birth selection posted while
        // SelectResidenceActivity is open.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering stops EventBus from delivering events to a destroyed activity.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread so the view can be changed directly; any event that is not a
     * ResidenceObjDetail, or has an empty id, is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDataEvent(dataEvent: DataEvent) {
        val data = dataEvent.data
        if (data is ResidenceObjDetail && !TextUtils.isEmpty(data.id)) {
            presenter.selectPlaceOfBirth = data
            binding.etPlaceOfBirth.text = data.name ?: ""
            updateNextButtonState()
        }
    }

    // ==================== View impl ====================

    override fun populateAccountInfo(obj: RealAccountCacheObj?) {
        // Only the exact string "1" counts as supervised; a null obj gives false.
        supervised = obj?.supervisionType == "1"
        if (supervised) {
            binding.llstart.visibility = View.GONE
            val privacyPolicyString = getString(R.string.privacy_policy)
            binding.tvTips.text = "Acme Brokerage's $privacyPolicyString"
            // Only the privacy-policy part of the tip becomes a link, and tapping it opens the
            // registration agreement page.
            LinkSpanTextView.linkify(
                binding.tvTips, privacyPolicyString,
                ThemeManager.get().getColor(this, R.attr.color_c3d3d3d_cdeffffff), false
            ) {
                openRegistrationAgreement()
            }
        }
        binding.popInfo.openaccountTip.text =
            getString(
                R.string.proof_of_address_documents_x_utility_bills,
                proofDocumentCount.toString()
            )

        binding.etTittle.text = presenter.selectAccountTitle?.getShowItemValue()
        // The email field is editable only when the cached account allows an email update.
        binding.etEmail.isEnabled = obj?.updateEmail == true
        binding.etEmail.setText(obj?.email ?: "")
        // Without email verification, an email that is already filled is locked even if
        // updateEmail allowed editing.
        if (!needEmailVerify && !TextUtils.isEmpty(binding.etEmail.text.toString())) {
            binding.etEmail.isEnabled = false
        }
        binding.etTypeOfIdentification.text =
            presenter.selectAccountIdType?.displayName
        binding.etIdNumber.setText(obj?.idNumber ?: "")
        binding.etFirstName.setText(obj?.firstName ?: "")
        binding.etMiddleName.setText(obj?.middleName ?: "")
        binding.etLastName.setText(obj?.lastName ?: "")
        binding.etNationality.text = obj?.nationalityName ?: ""
        binding.etPlaceOfBirth.text = obj?.placeOfName ?: ""
        // dob is expected as year-month-day, so "1990-03-05" splits to [1990, 03, 05] and is shown
        // as "05/03/1990", the same DD/MM/YYYY form the date picker writes; fewer than three parts
        // leaves the field untouched.
        val birthArray = obj?.dob?.split("-")
        if ((birthArray?.size ?: 0) >= 3) {
            binding.etDateOfBirth.text = "${birthArray?.get(2)}/${birthArray?.get(1)}/${birthArray?.get(0)}"
        }
        // Leaving the field with a well-formed address asks the presenter to check it; an existing
        // address comes back through showEmailExistsDialog.
        binding.etEmail.setOnFocusChangeListener { _, hasFocus ->
            val email = binding.etEmail.text.toString().trim()
            if (!hasFocus && TextValidator.isEmail(email)) {
                presenter.checkEmail(email)
            }
        }
        // The text set above also fires the watchers once bindListeners has run; this call covers
        // the case where it has not, and settles labels and the Next state.
        refreshLabelVisibility()
    }

    override fun onAccountInfoSaved(
        firstName: String, middleName: String,
        lastName: String, title: Int,
        obj: RealAccountCacheObj?
    ) {
    }

    override fun showEmailExistsDialog(email: String) {
        // The helper is notified before the dialog shows; the Link button hands the email to
        // BindEmailActivity.
        OpenAccountFirstView.OpenAccountCacheViewHelper.onEmailExists(this, email)
        GenericDialog.Builder()
            .setTitle(getString(R.string.this_email_has_would_account))
            .setLeftText(getString(R.string.cancel))
            .setRightText(getString(R.string.link))
            .setRightClick {
                val bundle = Bundle()
                bundle.putString("email", email)
                openActivity(BindEmailActivity::class.java, bundle)
            }
            .show(this)
    }

    override fun onOpenAccountGuideRefresh() {
        OpenAccountFirstView.OpenAccountCacheViewHelper.onGuideRefresh(this)
        // Posts a plain string event over EventBus for subscribers that match on that string.
        EventBus.getDefault().post("refresh_open_account_guide")
    }

    override fun onAccountFormReady() {
        OpenAccountFirstView.OpenAccountCacheViewHelper.onAccountFormReady(this)
    }

    override fun showMessage(message: String) {
        OpenAccountFirstView.OpenAccountCacheViewHelper.onMessage(this, message)
    }

    // ==================== 初始化 ====================

    override fun readIntentExtras() {
        super.readIntentExtras()
        // A missing extra gives 0; -1 is the only value handled specially here.
        presenter.isFrom = intent?.extras?.getInt("souce_open_acount") ?: 0
        if (presenter.isFrom == -1) {
            needEmailVerify = false
        }
        // For -1 the info popup is hidden and isFrom is reset to 0, so the presenter never sees
        // -1.
        if (presenter.isFrom == -1) {
            binding.popInfo.root.visibility = View.GONE
            presenter.isFrom = 0
        } else {
            binding.popInfo.openaccountTip.text =
                getString(
                    R.string.proof_of_address_documents_x_utility_bills,
                    proofDocumentCount.toString()
                )
        }
    }

    override fun loadListData() {
        super.loadListData()
        // The presenter's list data supplies the title and ID-type options that the adapters read
        // later.
        presenter.getListData()
    }

    override fun setupLabels() {
        super.setupLabels()
        binding.openAccount.ivLeftBack.visibility = View.VISIBLE
        binding.openAccount.tvTitle.text = getString(R.string.open_live_account)
        // A trailing asterisk marks required fields, while middle name is labelled optional and is
        // not checked by updateNextButtonState.
        binding.tvTitleTip.text = "${getString(R.string.title)}*"
        binding.tvFirstName.text = "${getString(R.string.first_name)}*"
        binding.tvLastName.text = "${getString(R.string.last_name)}*"
        binding.tvDateOfBirth.text = "${getString(R.string.date_of_birth)}*"
        binding.tvNationality.text = "${getString(R.string.nationality)}*"
        binding.tvPlaceOfBirth.text = "${getString(R.string.place_of_birth)}*"
        binding.tvTypeOfIdentification.text = "${getString(R.string.type_of_identification)}*"
        binding.tvIdNumber.text = "${getString(R.string.identification_number)}*"
        binding.tvEmail.text = "${getString(R.string.email)}*"
        binding.etTittle.hint = "${getString(R.string.title)}*"
        binding.etFirstName.hint = "${getString(R.string.first_name)}*"
        binding.etLastName.hint = "${getString(R.string.last_name)}*"
        binding.etMiddleName.hint = "${getString(R.string.middle_name)} ${getString(R.string.optional)}"
        binding.etDateOfBirth.hint = "${getString(R.string.date_of_birth)}* (DD/MM/YYYY)"
        binding.etNationality.hint = "${getString(R.string.nationality)}*"
        binding.etPlaceOfBirth.hint = "${getString(R.string.place_of_birth)}*"
        binding.etTypeOfIdentification.hint = "${getString(R.string.type_of_identification)}*"
        binding.etIdNumber.hint = "${getString(R.string.identification_number)}*"
        binding.etEmail.hint = "${getString(R.string.email)}*"
        // The identity page view is tracked once the labels are set.
        trackIdentityPageView()
    }

    override fun bindListeners() {
        super.bindListeners()
        // Every clickable view routes to onClick, which dispatches on the view id.
        binding.etPlaceOfBirth.setOnClickListener(this)
        binding.openAccount.ivLeftBack.setOnClickListener(this)
        binding.openAccount.ivBack.setOnClickListener(this)
        binding.tvNext.setOnClickListener(this)
        binding.etDateOfBirth.setOnClickListener(this)
        binding.etNationality.setOnClickListener(this)
        binding.etTittle.setOnClickListener(this)
        binding.etTypeOfIdentification.setOnClickListener(this)
        binding.openAccount.ivRight.setOnClickListener(this)
        binding.popInfo.tvPopNext.setOnClickListener(this)
        binding.popInfo.ivPopClose.setOnClickListener(this)
        binding.popInfo.root.setOnClickListener(this)

        // Each watcher reruns refreshLabelVisibility, which also recomputes the Next button state,
        // so any edit can enable or disable Next.
        binding.etTittle.addTextChangedListener(object : TextWatcherAdapter() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                refreshLabelVisibility()
            }
        })
        binding.etFirstName.addTextChangedListener(object : TextWatcherAdapter() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                refreshLabelVisibility()
            }
        })
        binding.etMiddleName.addTextChangedListener(object : TextWatcherAdapter() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                refreshLabelVisibility()
            }
        })
        binding.etLastName.addTextChangedListener(object : TextWatcherAdapter() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                refreshLabelVisibility()
            }
        })
        binding.etDateOfBirth.addTextChangedListener(object : TextWatcherAdapter() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                refreshLabelVisibility()
            }
        })
        binding.etPlaceOfBirth.addTextChangedListener(object : TextWatcherAdapter() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                refreshLabelVisibility()
            }
        })
        binding.etTypeOfIdentification.addTextChangedListener(object : TextWatcherAdapter() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                refreshLabelVisibility()
            }
        })
        binding.etIdNumber.addTextChangedListener(object : TextWatcherAdapter() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                refreshLabelVisibility()
            }
        })
        binding.etEmail.addTextChangedListener(object : TextWatcherAdapter() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                refreshLabelVisibility()
            }
        })
    }

    @SuppressLint("NonConstantResourceId")
    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            // Both back arrows and the popup close button simply finish the activity.
            R.id.ivLeftBack, R.id.ivBack -> finish()
            R.id.ivRight -> openActivity(CustomServiceActivity::class.java)
            R.id.etTittle -> showTitlePopup()
            R.id.etTypeOfIdentification -> showIdTypePopup()
            // Place of birth does not come back as an activity result; it arrives through
            // onDataEvent.
            R.id.etPlaceOfBirth -> {
                val bundle = Bundle()
                bundle.putBoolean("interface_new", true)
                bundle.putBoolean("isSelectNation", true)
                bundle.putBoolean("title_place_of_birth", true)
                openActivity(SelectResidenceActivity::class.java, bundle)
            }
            R.id.etDateOfBirth -> showDatePicker()
            R.id.etNationality -> {
                val bundle = Bundle()
                val selectNationData = presenter.selectNationData
                // When no nationality is chosen yet, "0" is sent as the current selection id.
                val selectNationalityId = selectNationData?.id ?: "0"
                bundle.putString("selectNationalityId", selectNationalityId)
                // Request code 100 is set here, but onActivityResult handles every RESULT_OK
                // result the same way.
                openActivityForResult(SelectNationalityActivity::class.java, bundle, 100)
            }
            R.id.ivPopClose -> finish()
            R.id.tvPopNext -> {
                // The next step depends on the stored supervision number
                val superviseNum = SpUtils.getString("supervise_num", "")
                when (superviseNum) {
                    "1" -> binding.popInfo.root.visibility = View.GONE
                    "12", "8", "14" -> {
                        AnalyticsHelper.getInstance().track("register_live_lvl1_button_click", MapBuilder.toMap(Pair("Position", "Demo_complete")))
                        openActivity(OpenAccoGuideLv1Activity::class.java)
                        finish()
                    }
                }
            }
            R.id.tvNext -> {
                // Taps are ignored until updateNextButtonState has judged the required fields
                // filled.
                if (!nextEnabled) return
                // With verification on, the user must confirm the address in a dialog before
                // submitForm runs.
                if (needEmailVerify) {
                    showConfirmEmailDialog(binding.etEmail.text.toString())
                } else {
                    submitForm()
                }
            }
        }
    }

    // ==================== 数据回调 ====================

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A successful result replaces the presenter's nationality, shows its name and forces the
        // label visible before recomputing Next.
        if (resultCode == RESULT_OK) {
            val selectNationalityObjDetail =
                data?.getSerializableExtra("select_nationality_data") as SelectNationalityObjDetail
            presenter.selectNationData = selectNationalityObjDetail
            val selectNationData = presenter.selectNationData
            binding.etNationality.text = selectNationData?.nationality
            binding.tvNationality.visibility = View.VISIBLE
            updateNextButtonState()
        }
    }

    // ==================== Actions ====================

    private fun showDatePicker() {
        val day = Calendar.getInstance()
        // Opens on today's date, and month is zero-based: day 5, month 2, year 1990 gives
        // "05/03/1990", and the month < 9 test pads only when month + 1 has one digit.
        val datePickerDialog = DatePickerDialog(
            this@OpenAccountFirstActivity, R.style.VFXDateDialogTheme,
            { _, year, month, dayOfMonth ->
                binding.etDateOfBirth.text =
                    "${if (dayOfMonth < 10) "0" else ""}$dayOfMonth/${if (month < 9) "0" else ""}${month + 1}/$year"
                updateNextButtonState()
            }, day.get(Calendar.YEAR), day.get(Calendar.MONTH),
            day.get(Calendar.DAY_OF_MONTH)
        )
        // Dates after DateUtils.maxDate() cannot be picked.
        datePickerDialog.datePicker.maxDate = DateUtils.maxDate()
        datePickerDialog.show()
    }

    private fun showTitlePopup() {
        // The shared popup is given its title and adapter first, then the soft keyboard is hidden
        // so it does not cover the list.
        bottomPopup?.setTitle(getString(R.string.title))
        bottomPopup?.setAdapter(titleAdapter)
        bottomPopup?.K()
        KeyboardUtil.hideSoftInput(this)
    }

    private fun showIdTypePopup() {
        bottomPopup?.setTitle(getString(R.string.type_of_identification))
        bottomPopup?.setAdapter(idTypeAdapter)
        bottomPopup?.K()
        KeyboardUtil.hideSoftInput(this)
    }


    /**
     * The helper is told before the dialog shows; Confirm submits the form, and Edit sends the
     * user back to the email field.
     */
    private fun showConfirmEmailDialog(email: String) {
        OpenAccountFirstView.OpenAccountCacheViewHelper.onConfirmEmail(this, email)
        GenericDialog.Builder()
            .setTitle("${getString(R.string.please_check_your_email)}:")
            .setSubTitle(email)
            .setLeftText(getString(R.string.edit))
            .setRightText(getString(R.string.confirm))
            .setLeftClick {
                // Clearing the field fires its watcher, which hides the email label and disables
                // Next until an address is entered again.
                binding.etEmail.text = null
                binding.etEmail.isFocusable = true
                binding.etEmail.isFocusableInTouchMode = true
                binding.etEmail.requestFocus()
                KeyboardUtils.showKeyboard(binding.etEmail, this@OpenAccountFirstActivity)
            }
            .setRightClick { submitForm() }
            .show(this)
    }

    /**
     * Title, ID type, nationality and place of birth are already on the presenter from their
     * selectors, so only typed fields are copied, trimmed; the ID number is copied only when not
     * supervised.
     */
    private fun submitForm() {
        if (supervised) {
            presenter.firstName = binding.etFirstName.text.toString().trim()
            presenter.middleName = binding.etMiddleName.text.toString().trim()
            presenter.lastName = binding.etLastName.text.toString().trim()
            presenter.birth = binding.etDateOfBirth.text.toString().trim()
            presenter.email = binding.etEmail.text.toString().trim()
        } else {
            presenter.firstName = binding.etFirstName.text.toString().trim()
            presenter.middleName = binding.etMiddleName.text.toString().trim()
            presenter.lastName = binding.etLastName.text.toString().trim()
            presenter.email = binding.etEmail.text.toString().trim()
            presenter.birth = binding.etDateOfBirth.text.toString().trim()
            presenter.idNumber = binding.etIdNumber.text.toString().trim()
        }
        // Validation and saving are left to the presenter, and the Next click is tracked after
        // that call.
        presenter.checkData()
        trackIdentityNextClick()
    }

    // ==================== 标签可见性 ====================

    private fun refreshLabelVisibility() {

            // Each floating label shows only while its field has text and is visible.
            binding.tvTitleTip.visibility = if (!TextUtils.isEmpty(binding.etTittle.text)
                && binding.etTittle.visibility == View.VISIBLE) View.VISIBLE else View.GONE
            binding.tvFirstName.visibility = if (!TextUtils.isEmpty(binding.etFirstName.text)
                && binding.etFirstName.visibility == View.VISIBLE) View.VISIBLE else View.GONE
            binding.tvMiddleName.visibility = if (!TextUtils.isEmpty(binding.etMiddleName.text)
                && binding.etMiddleName.visibility == View.VISIBLE) View.VISIBLE else View.GONE
            binding.tvLastName.visibility = if (!TextUtils.isEmpty(binding.etLastName.text)
                && binding.etLastName.visibility == View.VISIBLE) View.VISIBLE else View.GONE
            binding.tvNationality.visibility = if (!TextUtils.isEmpty(binding.etNationality.text)
                && binding.etNationality.visibility == View.VISIBLE) View.VISIBLE else View.GONE
            binding.tvPlaceOfBirth.visibility = if (!TextUtils.isEmpty(binding.etPlaceOfBirth.text)
                && binding.etPlaceOfBirth.visibility == View.VISIBLE) View.VISIBLE else View.GONE
            binding.tvDateOfBirth.visibility = if (!TextUtils.isEmpty(binding.etDateOfBirth.text)
                && binding.etDateOfBirth.visibility == View.VISIBLE) View.VISIBLE else View.GONE
            binding.tvTypeOfIdentification.visibility = if (!TextUtils.isEmpty(binding.etTypeOfIdentification.text)
                && binding.etTypeOfIdentification.visibility == View.VISIBLE) View.VISIBLE else View.GONE
            binding.tvIdNumber.visibility = if (!TextUtils.isEmpty(binding.etIdNumber.text)
                && binding.etIdNumber.visibility == View.VISIBLE) View.VISIBLE else View.GONE
            // Written in inverted form, this gives the same result as the lines above: shown only
            // for a visible, non-empty email field.
            binding.tvEmail.visibility = if (TextUtils.isEmpty(binding.etEmail.text)
                || binding.etEmail.visibility != View.VISIBLE) View.GONE else View.VISIBLE
        // Label refresh and button state are kept in step here, so callers need only one call.
        updateNextButtonState()
    }

    /**
     * The check reads the displayed field contents, not the presenter, and updates both
     * nextEnabled and the button background.
     */
    private fun updateNextButtonState() {
        if (supervised) {
            if (binding.etEmail.length() > 0 && binding.etFirstName.length() > 0 && binding.etLastName.length() > 0
                && !TextUtils.isEmpty(binding.etNationality.text.toString())
                && !TextUtils.isEmpty(binding.etDateOfBirth.text.toString())
            ) {
                nextEnabled = true
                binding.tvNext.setBackgroundResource(R.drawable.next_c3eadff)
            } else {
                nextEnabled = false
                binding.tvNext.setBackgroundResource(R.drawable.next_tint)
            }
        } else {
            // Without supervision, title, place of birth, ID type and ID number are also required,
            // on top of the five fields checked in the supervised case.
            if (binding.etEmail.length() > 0 && binding.etFirstName.length() > 0 && binding.etLastName.length() > 0
                && !TextUtils.isEmpty(binding.etTittle.text.toString())
                && !TextUtils.isEmpty(binding.etNationality.text.toString())
                && !TextUtils.isEmpty(binding.etDateOfBirth.text.toString())
                && !TextUtils.isEmpty(binding.etPlaceOfBirth.text.toString())
                && !TextUtils.isEmpty(binding.etTypeOfIdentification.text.toString())
                && binding.etIdNumber.length() > 0
            ) {
                nextEnabled = true
                binding.tvNext.setBackgroundResource(R.drawable.next_c3eadff)
            } else {
                nextEnabled = false
                binding.tvNext.setBackgroundResource(R.drawable.next_tint)
            }
        }
    }

    private fun openRegistrationAgreement() {
        val bundle = Bundle()
        // The HTML page is opened with tradeType 15 and the registration agreement title.
        bundle.putInt("tradeType", 15)
        bundle.putString("title", getString(R.string.registration_agreement))
        openActivity(HtmlActivity::class.java, bundle)
    }

    // ==================== 数据上报 ====================

    private fun trackIdentityPageView() {
        val properties = JSONObject()
        // Both tracking events carry the same identity_level value.
        properties.put("identity_level", "ASIC")
        EmailEventManager.track("OpenIdentityPage_View", properties)
    }

    private fun trackIdentityNextClick() {
        val properties = JSONObject()
        properties.put("identity_level", "ASIC")
        // identity_step is sent as an empty string on the Next click.
        properties.put("identity_step", "")
        properties.put("button_name", "ASIC-Next")
        EmailEventManager.track("OpenIdentityPage_Click", properties)
    }
}
