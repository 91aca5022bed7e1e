/*
 * Runs the first identity step of opening a real account. It fills a form (title, names, birth
 * date, nationality, place of birth, identification, e-mail) from cached account data, keeps the
 * Next button's state in step with the fields, and passes the trimmed values to the presenter to
 * check. Cached data arrives through showRealInfo. Picks come back from a shared bottom popup, a
 * date picker, an activity result (nationality) and an EventBus DataEvent (place of birth), and
 * each path ends by recomputing the Next state. isSupervised picks which fields are required and
 * copied, and canEditEmail picks whether Next asks the user to confirm the e-mail first.
 */
package cn.com.torrovo.page.user.openAccountFirst

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.base.activity.BaseFrameActivity
import cn.com.torrovo.common.view.popup.BottomSelectPopup
import cn.com.torrovo.data.account.MoreAboutYouDetail
import cn.com.torrovo.data.account.RealAccountCacheObj
import cn.com.torrovo.data.account.SelectNationalityObjDetail
import cn.com.torrovo.page.common.selectNation.SelectNationalityActivity
import cn.com.torrovo.page.common.selectResidence.activity.SelectResidenceActivity
import cn.com.torrovo.page.customerservice.HelpCenterActivity
import cn.com.torrovo.page.html.HtmlActivity
import cn.com.torrovo.page.user.bindEmail.BindEmailActivity
import cn.com.torrovo.util.KeyboardUtil
import cn.com.torrovo.widget.dialog.CenterActionDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import unnamed.SensorsTracker
import unnamed.ContextColorUtils
import unnamed.DateFormatHelper
import unnamed.EmailValidator
import unnamed.OpenAccountFirstBinding
import unnamed.ResidenceData2
import unnamed.SelectItemAdapter
import unnamed.TextWatcherAdapter
import java.util.Calendar

/**
 * Acts as the view for OpenAccountFirstPresenter. Selected items, their indices and the submitted
 * text are all stored on mPresenter, so the presenter is the state shared between the popups, the
 * pickers and submitForm.
 */
class OpenAccountFirstActivity: BaseFrameActivity<OpenAccountFirstPresenter, OpenAccountCacheModel>(),
    OpenAccountCacheView {

    /**
     * Mirrors the Next button's active background. onClick ignores Next while this is false, so
     * every field change must end in updateNextButtonState.
     */
    private var nextEnabled = false
    /**
     * Starts true and is replaced in showRealInfo. True means only e-mail, first and last name,
     * nationality and date of birth are required, and the identification number is not copied on
     * submit.
     */
    private var isSupervised = true
    /**
     * One popup is shared by the title list and the ID-type list, and each show call swaps in its
     * own title and adapter first. The popup is nullable, so every use is a safe call and does
     * nothing when creation returned null.
     */
    private val selectPopup by lazy { createSelectPopup() }
    /**
     * Inflated on first access, which onCreate triggers through setContentView.
     */
    val binding by lazy { createBinding() }

    /**
     * Built when the title popup first opens, so it lists the presenter's accountTitle as it
     * stands at that moment.
     */
    private val titleAdapter by lazy {
        createTitleAdapter()
    }
    private val idTypeAdapter by lazy {
        createIdTypeAdapter()
    }
    /**
     * Cleared only by initParam when the launch source is -1. False makes Next skip the e-mail
     * confirmation dialog, and it makes showRealInfo disable a pre-filled e-mail field.
     */
    private var canEditEmail: Boolean = true

    /**
     * Posts a plain string on the default EventBus, so only subscribers that accept a String
     * receive it.
     */
    override fun notifyGuideRefresh() {
        super.notifyGuideRefresh()
        EventBus.getDefault().post("refresh_open_account_guide")
    }

    /**
     * Shown when the entered e-mail already has an account. The end button opens the bind-email
     * screen with that address.
     */
    override fun showMessage(email: String?) {
        super.showMessage(email)
        CenterActionDialog.Builder(this)
            .setContent(getString(R.string.this_email_has_would_account))
            .setStartText(getString(R.string.cancel))
            .setEndText(getString(R.string.link))
            .setOnEndListener {
                openBindEmail(email)
            }
            .build().showDialog()
    }

    /**
     * Reached from Next only when canEditEmail is true. Edit empties the e-mail field and
     * refocuses it, and Confirm submits the form.
     */
    override fun showConfirmDialog(email: String?) {
        super.showConfirmDialog(email)
        CenterActionDialog.Builder(this)
            .setTitle(getString(R.string.please_check_your_email) + ":")
            .setContent(email)
            .setStartText(getString(R.string.edit))
            .setEndText(getString(R.string.confirm))
            .setOnStartListener {
                clearEmailAndFocus()
            }
            .setOnEndListener {
                onEditEmailClick()
            }
            .build()
            .showDialog()
    }

    /**
     * Passes the address under the key "email"; a null address is stored as null.
     */
    private fun openBindEmail(email: String?) {
        val bundle = Bundle()
        bundle.putString("email", email)
        openActivityWithBundle(BindEmailActivity::class.java, bundle)
    }

    /**
     * The focusable flags are set again before requestFocus so the field can take focus and the
     * keyboard opens on it.
     */
    private fun clearEmailAndFocus() {
        binding.etEmail.text = null
        binding.etEmail.isFocusable = true
        binding.etEmail.isFocusableInTouchMode = true
        binding.etEmail.requestFocus()
        KeyboardUtil.showKeyboard(binding.etEmail, this)
    }

    /**
     * Confirm path of the e-mail dialog. It goes straight to submitForm with no further checks
     * here.
     */
    private fun onEditEmailClick() {
        submitForm()
    }

    @SuppressLint("SetTextI18n")
    override fun showRealInfo(data: RealAccountCacheObj?) {
        // Only the exact string "1" counts as supervised. A null data object or any other value
        // makes the form unsupervised, and then every field except middle name is required.
        isSupervised = data?.supervisionType == "1"
        // Only supervised forms relabel the privacy text and turn the policy name into a link that
        // opens the policy page.
        if (isSupervised) {
            val prefix = getString(R.string.client_name) + "'s "
            val privacyText = getString(R.string.privacy_policy)
            binding.tvPrivacy.text = prefix + privacyText
            binding.tvPrivacy.linkify(
                span = privacyText,
                color = ContextColorUtils.getAttrColor(
                    this,
                    R.attr.color_c1e1e1e_cebffffff
                )
            ) {
                onPrivacyPolicyNav()
            }
        }

        // Title and ID type come from the presenter's current selection, not from data. Note that
        // the title shows showItemValue here, while a pick from the popup writes displayName.
        binding.etTittle.text = mPresenter.selectAccountTitle?.showItemValue
        // Enabled only when updateEmail is exactly true, so null data disables the field.
        binding.etEmail.isEnabled =
            data?.updateEmail == true// 是否可以修改email的传值
        binding.etEmail.text = data?.email ?: ""
        // When the screen was launched with source -1, a non-empty cached e-mail stays locked even
        // if updateEmail allows editing.
        if (!canEditEmail && !TextUtils.isEmpty(binding.etEmail.text.toString())) {
            binding.etEmail.isEnabled = false
        }
        binding.etTypeOfIdentification.text = mPresenter.selectAccountIdType?.displayName
        binding.etIdentificationNumber.text = data?.idNumber ?: ""
        binding.etFirstName.text = data?.firstName ?: ""
        binding.etMiddleName.text = data?.middleName ?: ""
        binding.etLastName.text = data?.lastName ?: ""
        binding.etNationality.text = data?.nationalityName ?: ""
        binding.etPlaceOfBirth.text = data?.placeOfName ?: ""
        // The dob is split on '-' and reordered. For example, "1990-05-07" becomes "07/05/1990".
        // With fewer than three parts, or a null dob, the field keeps its current text.
        val birthDetail = data?.dob?.let {
            it.split("-")
        }
        if ((birthDetail?.size ?: 0) >= 3) {
            val year = birthDetail?.getOrNull(0)
            val month = birthDetail?.getOrNull(1)
            val day = birthDetail?.getOrNull(2)
            binding.etDateOfBirth.text = "$day/$month/$year"
        }

        // Set here rather than in bindListeners. A view holds one focus listener, so each call to
        // showRealInfo replaces the previous one.
        binding.etEmail.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            val email = binding.etEmail.text.toString().trim().toString()
            if (!hasFocus) {// 失去焦点的时候验证邮箱
                if (EmailValidator.isValid(email)) {
                    // 邮箱格式正确 校验邮箱是否重复
                    mPresenter.checkEmail(email)
                }
            }
        }

        // Refreshing the labels also refreshes the Next state, because updateClearButtons ends
        // with updateNextButtonState.
        updateClearButtons()
    }

    /**
     * The clickable fields all route to this activity's onClick. The header icons call close, back
     * and help directly.
     */
    override fun bindListeners() {
        super.bindListeners()
        binding.etPlaceOfBirth.setOnClickListener(this)
        binding.tvNext.setOnClickListener(this)
        binding.etDateOfBirth.setOnClickListener(this)
        binding.etNationality.setOnClickListener(this)
        binding.etTittle.setOnClickListener(this)
        binding.etTypeOfIdentification.setOnClickListener(this)
        // Close and back both just finish the activity.
        binding.iAdvisoryHeader.setEndIconClickListener {
            onNavClose()
        }
        binding.iAdvisoryHeader.setStartBackIconClickListener {
            onNavBack()
        }
        binding.iAdvisoryHeader.setEndIcon1ClickListener {
            openHelpCenter()
        }
        // Every watcher below does the same thing. Any text change re-runs updateClearButtons,
        // including text set in code by showRealInfo, the popups or the pickers, and that also
        // re-runs the Next state.
        binding.etTittle.addTextChangedListener(object : TextWatcherAdapter() {
            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                updateClearButtons()
            }
        })
        binding.etFirstName.addTextChangedListener(object : TextWatcherAdapter() {
            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                updateClearButtons()
            }
        })
        binding.etMiddleName.addTextChangedListener(object : TextWatcherAdapter() {
            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                updateClearButtons()
            }
        })
        binding.etLastName.addTextChangedListener(object : TextWatcherAdapter() {
            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                updateClearButtons()
            }
        })
        binding.etDateOfBirth.addTextChangedListener(object : TextWatcherAdapter() {
            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                updateClearButtons()
            }
        })
        binding.etPlaceOfBirth.addTextChangedListener(object : TextWatcherAdapter() {
            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                updateClearButtons()
            }
        })
        binding.etTypeOfIdentification.addTextChangedListener(object : TextWatcherAdapter() {
            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                updateClearButtons()
            }
        })
        binding.etIdentificationNumber.addTextChangedListener(object : TextWatcherAdapter() {
            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                updateClearButtons()
            }
        })
        // The e-mail watcher keeps Next in step while the user types. The duplicate check runs
        // only when the field loses focus.
        binding.etEmail.addTextChangedListener(object : TextWatcherAdapter() {
            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                updateClearButtons()
            }
        })

    }

    private fun onNavClose() {
        finish()
    }

    private fun onNavBack() {
        finish()
    }

    override fun initParam() {
        super.initParam()
        // The extras key is used exactly as spelled. Missing extras give 0, and a missing key also
        // reads as 0 because getInt defaults to 0.
        mPresenter.isFrom = intent?.extras?.getInt("souce_open_acount") ?: 0
        // a source of -1 locks a filled e-mail field and is then treated as 0
        if (mPresenter.isFrom == -1) {
            canEditEmail = false
        }
        // The reset must come after the lock above; doing it first would hide the -1 from that
        // check.
        if (mPresenter.isFrom == -1) {
            mPresenter.isFrom = 0
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        // Required fields get a trailing "*" on both label and hint, and the middle-name hint is
        // marked optional instead. Label visibility is left to updateClearButtons.
        super.initViews()

        binding.tvTittle.text = "${getString(R.string.title)}*"
        binding.tvFirstName.text = "${getString(R.string.first_name)}*"
        binding.tvLastName.text = "${getString(R.string.last_name)}*"
        // The label and hint name the DD/MM/YYYY form that onDatePicked and showRealInfo both
        // write.
        binding.tvDateOfBirth.text = "${getString(R.string.date_of_birth)}* (DD/MM/YYYY)"
        binding.tvNationality.text = "${getString(R.string.nationality)}*"
        binding.tvPlaceOfBirth.text = "${getString(R.string.place_of_birth)}*"
        binding.tvTypeOfIdentification.text = "${getString(R.string.type_of_identification)}*"
        binding.tvIdentificationNumber.text = "${getString(R.string.identification_number)}*"
        binding.tvEmail.text = "${getString(R.string.email)}*"

        binding.etTittle.hint = "${getString(R.string.title)}*"
        binding.etFirstName.hint = "${getString(R.string.first_name)}*"
        binding.etLastName.hint = "${getString(R.string.last_name)}*"
        binding.etMiddleName.hint = "${getString(R.string.middle_name)} ${getString(R.string.optional)}"
        binding.etDateOfBirth.hint = "${getString(R.string.date_of_birth)}* (DD/MM/YYYY)"
        binding.etNationality.hint = "${getString(R.string.nationality)}*"
        binding.etPlaceOfBirth.hint = "${getString(R.string.place_of_birth)}*"
        binding.etTypeOfIdentification.hint = "${getString(R.string.type_of_identification)}*"
        binding.etIdentificationNumber.hint = "${getString(R.string.identification_number)}*"
        binding.etEmail.hint = "${getString(R.string.email)}*"

        trackPageView()
    }

    /**
     * Sends a page-view event with a fixed level value and no form data.
     */
    private fun trackPageView() {
        val jsonOb = JSONObject()
        jsonOb.put("openidentity_level", "ASIC")
        SensorsTracker.track(
            eventName = "OpenIdentityPage_View",
            properties = jsonOb
        )
    }

    /**
     * Any OK result is treated as a nationality pick, whatever the request code. In this class,
     * only request 100 is started for a result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            // The cast is nullable, so a missing extra sets the selection to null and empties the
            // field. A value of another type would throw ClassCastException.
            mPresenter.selectNationData =
                data?.getSerializableExtra("select_nationality_data") as SelectNationalityObjDetail?
            binding.etNationality.text = mPresenter.selectNationData?.nationality
            // The label is shown directly here, and the field's text watcher also re-evaluates it.
            binding.tvNationality.visibility = View.VISIBLE
            updateNextButtonState()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun showSecondStepDialog(
        accountTittle: String?,
        titlePosition: String?,
        titleOutType: String?,
        idType: Int,
        data: RealAccountCacheObj?
    ) {
    }

    /**
     * Asks the presenter for its list data. The title and ID-type adapters read the presenter's
     * lists only when they are first built.
     */
    override fun loadData() {
        super.loadData()
        mPresenter.getListData()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.etTittle -> {
                showTitlePopup()
            }

            R.id.etTypeOfIdentification -> {
                showIdTypePopup()
            }

            // The residence screen is not started for a result. In this class, a chosen place
            // arrives only through onDataEvent.
            R.id.etPlaceOfBirth -> {
                val bundle = Bundle().apply {
                    putBoolean("interface_new", true)
                    putBoolean("isSelectNation", true)
                    putBoolean("title_place_of_birth", true)
                }
                openActivityWithBundle(SelectResidenceActivity::class.java, bundle)
            }

            R.id.etDateOfBirth -> {
                showDatePicker()
            }

            R.id.etNationality -> {
                val bundle = Bundle()
                // Passes the current nationality id under selectNationalityId, or "0" when none is
                // selected.
                bundle.putString("selectNationalityId", mPresenter.selectNationData?.id ?: "0")
                openActivityForResult(SelectNationalityActivity::class.java, bundle, 100)
            }

            R.id.tvNext -> {
                // Taps are ignored while the button shows its inactive background.
                if (!nextEnabled) return
                // When e-mail editing is allowed, the user must confirm the address first.
                // Otherwise the form is submitted at once.
                if (canEditEmail) {
                    showConfirmDialog(binding.etEmail.text.toString())
                } else {
                    submitForm()
                }
            }
        }
    }

    /**
     * The picker opens on today's date, and the latest selectable date comes from
     * DateFormatHelper.getMaxDateMillis.
     */
    private fun showDatePicker() {
        val calendar = Calendar.getInstance()
        val dialog = DatePickerDialog(
            this,
            R.style.VFXDateDialogTheme,
            { _, year, month, dayOfMonth ->
                onDatePicked(year, month, dayOfMonth)
            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )
        dialog.datePicker.maxDate = DateFormatHelper.getMaxDateMillis()
        dialog.show()
    }

    @SuppressLint("SetTextI18n")
    private fun onDatePicked(year: Int, month: Int, dayOfMonth: Int) {
        val day = if (dayOfMonth < 10) "0$dayOfMonth" else "$dayOfMonth"
        // month < 9 means month + 1 is at most 9 and needs a leading zero. Month 9 gives "10" with
        // no padding.
        val itemValue = if (month < 9) "$day/0${month + 1}/$year" else "$day/${month + 1}/$year"
        binding.etDateOfBirth.text = itemValue
        updateNextButtonState()
    }

    /**
     * Recomputes nextEnabled and the button background from the current field texts only; it does
     * not consult the presenter.
     */
    private fun updateNextButtonState() {
        // Supervised needs e-mail, first and last name, nationality and date of birth. Middle name
        // is never required in either branch.
        if (isSupervised) {
            if (binding.etEmail.length() > 0
                && binding.etFirstName.length() > 0
                && binding.etLastName.length() > 0
                && !TextUtils.isEmpty(binding.etNationality.text.toString())
                && !TextUtils.isEmpty(binding.etDateOfBirth.text.toString())
            ) {
                nextEnabled = true
                binding.tvNext.setBackgroundResource(R.drawable.bitmap_icon2_next_active)
            } else {
                nextEnabled = false
                binding.tvNext.setBackgroundResource(R.drawable.bitmap_icon2_next_inactive)
            }
        } else {
            if (binding.etEmail.length() > 0
                && binding.etFirstName.length() > 0
                && binding.etLastName.length() > 0
                && !TextUtils.isEmpty(binding.etTittle.text.toString())
                && !TextUtils.isEmpty(binding.etNationality.text.toString())
                && !TextUtils.isEmpty(binding.etDateOfBirth.text.toString())
                && !TextUtils.isEmpty(binding.etPlaceOfBirth.text.toString())
                && !TextUtils.isEmpty(binding.etTypeOfIdentification.text.toString())
                && binding.etIdentificationNumber.length() > 0
            ) {
                nextEnabled = true
                binding.tvNext.setBackgroundResource(R.drawable.bitmap_icon2_next_active)
            } else {
                nextEnabled = false
                binding.tvNext.setBackgroundResource(R.drawable.bitmap_icon2_next_inactive)
            }
        }
    }

    /**
     * Registering here pairs with unregistering in onDestroy, and onDataEvent only receives events
     * while registered.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        EventBus.getDefault().register(this)
    }

    private fun createBinding(): OpenAccountFirstBinding {
        return OpenAccountFirstBinding.inflate(layoutInflater)
    }

    /**
     * Restores the highlight from the stored index. getOrNull gives null for an index out of
     * range, so nothing is highlighted then.
     */
    private fun createTitleAdapter():SelectItemAdapter{
        return SelectItemAdapter(isMultiSelect = false).apply {
            setList(mPresenter.accountTitle)
            selectedValue = data.getOrNull(mPresenter.selectAccountTitleIndex)?.showItemValue
            setOnItemClickListener { adapter, view, position ->
                mPresenter.selectAccountTitleIndex = position
                // If the clicked entry is not a MoreAboutYouDetail, item is null: the field is
                // emptied and the presenter's title selection becomes null.
                val item = data.getOrNull(mPresenter.selectAccountTitleIndex) as? MoreAboutYouDetail
                selectedValue = item?.showItemValue
                notifyDataSetChanged()
                // The field shows displayName, while the highlight compares showItemValue.
                val showContent = item?.displayName ?: ""
                binding.etTittle.text = showContent
                mPresenter.selectAccountTitle = item
                updateNextButtonState()
                // The popup closes after the selection is stored and Next is refreshed.
                selectPopup?.dismiss()
            }
        }
    }

    private fun createSelectPopup(): BottomSelectPopup? {
        return BottomSelectPopup.create(this)
    }

    /**
     * Follows the title list's pattern, except that the clicked item is read from the presenter's
     * accountIdType list rather than from the adapter's data.
     */
    private fun createIdTypeAdapter(): SelectItemAdapter {
        return SelectItemAdapter(isMultiSelect = false).apply {
            setList(mPresenter.accountIdType)
            selectedValue =
                data.getOrNull(mPresenter.selectAccountIdTypeIndex)?.showItemValue
            setOnItemClickListener { adapter, view, position ->
                mPresenter.selectAccountIdTypeIndex = position
                val item = mPresenter.accountIdType?.let {
                    it.getOrNull(
                        mPresenter.selectAccountIdTypeIndex
                    )
                }
                val showContent = item?.displayName ?: ""
                binding.etTypeOfIdentification.text = showContent
                mPresenter.selectAccountIdType = item
                selectedValue = item?.showItemValue
                notifyDataSetChanged()

                updateNextButtonState()
                selectPopup?.dismiss()
            }
        }
    }

    /**
     * Hides the soft keyboard after showing the list, so an open keyboard is closed when the popup
     * appears.
     */
    private fun showTitlePopup() {
        selectPopup?.setTitle(getString(R.string.title))
        selectPopup?.setAdapter(titleAdapter)
        selectPopup?.show()
        KeyboardUtil.hideSoftInput(this)
    }

    /**
     * Reuses the same popup as the title list, swapping in the ID-type title and adapter.
     */
    private fun showIdTypePopup() {
        selectPopup?.setTitle(getString(R.string.type_of_identification))
        selectPopup?.setAdapter(idTypeAdapter)
        selectPopup?.show()

        KeyboardUtil.hideSoftInput(this)
    }

    /**
     * Delivered on the main thread because it writes to views. Only ResidenceData2 payloads are
     * handled; any other payload is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDataEvent(dataEvent: DataEvent) {
        when (val data = dataEvent.data) {
            is ResidenceData2 -> {
                // Only an item with a null or empty parentId is accepted as the place of birth;
                // items with a parentId are skipped.
                if (TextUtils.isEmpty(data.parentId)) {
                    mPresenter.selectPlaceOfBirth = data
                    binding.etPlaceOfBirth.text = data.name ?: ""
                    updateNextButtonState()
                }
            }
        }
    }

    // Shows each field's label only while the field has text and is visible
    fun updateClearButtons() {
        with(binding) {
            tvTittle.visibility =
                if (!TextUtils.isEmpty(etTittle.text) && etTittle.visibility == View.VISIBLE) View.VISIBLE else View.GONE
            tvFirstName.visibility =
                if (!TextUtils.isEmpty(etFirstName.text) && etFirstName.visibility == View.VISIBLE) View.VISIBLE else View.GONE
            tvMiddleName.visibility =
                if (!TextUtils.isEmpty(etMiddleName.text) && etMiddleName.visibility == View.VISIBLE) View.VISIBLE else View.GONE
            tvLastName.visibility =
                if (!TextUtils.isEmpty(etLastName.text) && etLastName.visibility == View.VISIBLE) View.VISIBLE else View.GONE
            tvNationality.visibility =
                if (!TextUtils.isEmpty(etNationality.text) && etNationality.visibility == View.VISIBLE) View.VISIBLE else View.GONE
            tvPlaceOfBirth.visibility =
                if (!TextUtils.isEmpty(etPlaceOfBirth.text) && etPlaceOfBirth.visibility == View.VISIBLE) View.VISIBLE else View.GONE
            tvDateOfBirth.visibility =
                if (!TextUtils.isEmpty(etDateOfBirth.text) && etDateOfBirth.visibility == View.VISIBLE) View.VISIBLE else View.GONE
            tvTypeOfIdentification.visibility =
                if (!TextUtils.isEmpty(etTypeOfIdentification.text) && etTypeOfIdentification.visibility == View.VISIBLE) View.VISIBLE else View.GONE
            tvIdentificationNumber.visibility =
                if (!TextUtils.isEmpty(etIdentificationNumber.text) && etIdentificationNumber.visibility == View.VISIBLE) View.VISIBLE else View.GONE
            // Same rule as the lines above, written inverted: the label is hidden when the text is
            // empty or the field is not visible.
            tvEmail.visibility =
                if (TextUtils.isEmpty(etEmail.text) || etEmail.visibility != View.VISIBLE) View.GONE else View.VISIBLE
        }
        // Every label refresh ends in a Next refresh, so the text watchers need no separate call.
        updateNextButtonState()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Passes tradeType 15 and the policy title to HtmlActivity.
     */
    private fun openPrivacyPolicy() {
        val bundle = Bundle().apply {
            putInt("tradeType", 15)
            putString("title", getString(R.string.privacy_policy))
        }
        openActivityWithBundle(HtmlActivity::class.java, bundle)
    }

    /**
     * Copies the trimmed field text into the presenter and asks it to check the data. Title, ID
     * type, nationality and place of birth are not read here, because their pickers have already
     * stored them on the presenter.
     */
    fun submitForm() {
        if (isSupervised) {
            mPresenter.firstName = binding.etFirstName.text.toString().trim().toString()
            mPresenter.middleName = binding.etMiddleName.text.toString().trim().toString()
            mPresenter.lastName = binding.etLastName.text.toString().trim().toString()
            mPresenter.birth = binding.etDateOfBirth.text.toString().trim().toString()
            mPresenter.email = binding.etEmail.text.toString().trim().toString()
        } else {
            mPresenter.firstName = binding.etFirstName.text.toString().trim().toString()
            mPresenter.middleName = binding.etMiddleName.text.toString().trim().toString()
            mPresenter.lastName = binding.etLastName.text.toString().trim().toString()
            mPresenter.email = binding.etEmail.text.toString().trim().toString()
            mPresenter.birth = binding.etDateOfBirth.text.toString().trim().toString()
            // Only the unsupervised path sends the ID number. In the supervised path, idNumber
            // keeps whatever value the presenter already holds.
            mPresenter.idNumber = binding.etIdentificationNumber.text.toString().trim().toString()
        }
        mPresenter.checkData()
        // The click is tracked right after checkData is called, whatever its outcome.
        trackNextClick()
    }

    private fun onPrivacyPolicyNav() {
        openPrivacyPolicy()
    }

    private fun openHelpCenter() {
        openActivity(HelpCenterActivity::class.java)
    }

    /**
     * Sends an empty step value and a fixed button name with the click event.
     */
    private fun trackNextClick() {
        val jsonOb = JSONObject()
        jsonOb.put("openidentity_level", "ASIC")
        jsonOb.put("openidentity_step", "")
        jsonOb.put("button_name", "ASIC-Next")
        SensorsTracker.track(
            eventName = "OpenIdentityPage_Click",
            properties = jsonOb
        )
    }
}
