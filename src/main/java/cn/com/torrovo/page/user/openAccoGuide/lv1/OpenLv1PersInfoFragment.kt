/*
 * Shows and submits the personal-information form for level 1 of account opening. Saved answers
 * and gender options come from an activity-scoped OpenLv1ViewModel through LiveData, and residence
 * and nationality are picked in other activities whose results return through one launcher. When
 * the form is valid, Next either moves straight to tab 1 if the data is unchanged, or runs a chain
 * of steps: an optional notice dialog, then an email confirmation dialog, then an email-existence
 * check, then the save. A successful save moves the ViewModel's pending parameters into
 * processParam1, locks the email field and selects tab 1.
 */
package cn.com.torrovo.page.user.openAccoGuide.lv1

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import cn.com.torrovo.R
import cn.com.torrovo.common.base.fragment.BaseFragment
import cn.com.torrovo.data.account.AccoSelectData
import cn.com.torrovo.data.account.AccoSelectItem
import cn.com.torrovo.data.account.CheckEmailExistBean
import cn.com.torrovo.data.account.GetProcessData
import cn.com.torrovo.data.account.SaveProcessData
import cn.com.torrovo.data.account.SelectNationalityObjDetail
import cn.com.torrovo.page.common.selectNation.NewSelectNationalityActivity
import cn.com.torrovo.page.user.bindEmail.BindEmailActivity
import cn.com.torrovo.page.user.openAccoGuide.OpenAccoGuideBaseActivity
import cn.com.torrovo.page.user.openAccoGuide.lv1.vm.OpenLv1ViewModel
import cn.com.torrovo.widget.dialog.CenterActionDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import unnamed.AnalyticsHelper
import unnamed.DateUtils
import unnamed.FormValidator
import unnamed.FragmentOpenPersinfoBinding
import unnamed.KeyboardUtils
import unnamed.SensorsTracker
import unnamed.StringUtils
import unnamed.ToastUtils
import unnamed.UserSession

import cn.com.torrovo.util.KeyboardUtil
class OpenLv1PersInfoFragment : BaseFragment() {

    //国家选择请求码
    private val countryResidenceRequestCode = 0xAA

    /**
     * The chosen gender entry, whose valueName is submitted as "gender"; set from a dropdown pick
     * or, when the saved process has a gender, built from that string.
     */
    private var selectedItem: AccoSelectItem? = null

    //国籍选择请求码
    private val nationalityRequestCode = 0xAB

    /**
     * ViewModel
     */
    private val viewModel by lazy { createViewModel() }

    /**
     * Inflated once per fragment instance on first access, so every later access and onCreateView
     * use the same binding.
     */
    val binding by lazy { createBinding() }

    //输入框验证
    private var formValidator = FormValidator()

    //国家
    private var countryId = ""

    //国籍
    private var nationalityId = ""

    //保存性别的集合
    private var accountGenderList: MutableList<AccoSelectItem> = ArrayList()

    /**
     * Registered in a field initializer because the Activity Result API needs registration before
     * the fragment is created; both pickers share it, so handleActivityResult tells them apart by
     * the returned "requestCode" extra.
     */
    private val activityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> this.handleActivityResult(result) }


    private fun createBinding(): FragmentOpenPersinfoBinding {
        return FragmentOpenPersinfoBinding.inflate(layoutInflater)
    }

    /**
     * 国籍跳转
     */
    private fun createNationalityIntent(): Intent {
        // handleActivityResult matches the "requestCode" extra on the result against
        // nationalityRequestCode; the current nationalityId is passed along too.
        return NewSelectNationalityActivity.createIntent(
            requireContext(),
            nationalityRequestCode,
            nationalityId
        )
    }

    /**
     * 国家跳转
     */
    private fun createCountryResidenceIntent(): Intent {
        // Unlike the nationality picker, this one is given no current id, only the source tag and
        // countryResidenceRequestCode.
        return NewSelectCountryResidenceActivity.buildIntent(
            requireContext(),
            "from_not_asic_lv1",
            countryResidenceRequestCode
        )
    }

    private fun createViewModel(): OpenLv1ViewModel {
        // Scoped to the host activity, so confirmDialog, processParam1, tempParam and
        // persInfoSaveCompleted are shared with other users of that activity's ViewModel store.
        return ViewModelProvider(requireActivity()).get(OpenLv1ViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return binding.root
    }

    override fun observeLiveData() {
        super.observeLiveData()
        // Each ViewModel request answers through one of these observers; the fragment itself is
        // the lifecycle owner.
        viewModel.getProcessLiveData1.observe(this) { data: GetProcessData -> this.onProcessLoaded(data) }
        viewModel.accountSelectLiveData.observe(this) { data: AccoSelectData -> this.onAccountSelectLoaded(data) }
        viewModel.checkEmailLiveData.observe(this) { bean: CheckEmailExistBean -> this.onCheckEmailResult(bean) }
        viewModel.saveProcessLiveData1.observe(this) { data: SaveProcessData -> this.onSaveProcessResult(data) }
        // Lets the ViewModel close the loading dialog opened by checkEmail2 or saveProcess without
        // sending a result.
        viewModel.hideLoadingNotify.observe(this) { unit: Unit -> this.onHideLoading(unit) }
    }

    override fun trackLivePageView() {
        super.trackLivePageView()
        // Safe cast, so a host of another type gives a null prefix instead of a crash.
        val activity = activity as? OpenAccoGuideBaseActivity<*>?
        AnalyticsHelper.logEventWithMap(
            "register_live_page_view",
            hashMapOf(
                "Page_name" to activity?.buryPointMsg + "-Lvl1-1"
            )
        )
    }

    override fun initData() {
        super.initData()
        // Both calls are asynchronous; gender options land in onAccountSelectLoaded and saved
        // step-1 answers in onProcessLoaded.
        viewModel.getAccountSelect()
        viewModel.getProcess(step = "1", isLoading = true)
        // Caps selectable birth dates at the value DateUtils.timestampYearsAgo(18) returns.
        binding.birthDatePicker.setMaxDate(DateUtils.timestampYearsAgo(18))
        // The field is given a launch action and an intent factory, so each tap builds a fresh
        // picker intent and starts it through the shared activityLauncher.
        binding.residenceInput.setTarget(
            { activityLauncher.launch(it) },
            { this.createCountryResidenceIntent() })
        binding.nationalityInput.setTarget(
            { activityLauncher.launch(it) },
            { this.createNationalityIntent() })
    }

    override fun initView() {
        super.initView()

        // EventBus throws when a subscriber registers twice, so registration is skipped if it has
        // already happened.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // middleNameInput is not among the validated fields, so the middle name is the only
        // optional input; onNextClicked runs through onValid.
        formValidator.fields(
            binding.emailInput, binding.firstNameInput, binding.lastNameInput,
            binding.genderDropDown, binding.birthDatePicker, binding.residenceInput, binding.nationalityInput
        )
            .submitButton(binding.tvNext)
            .onValid { this.onNextClicked() }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in initView.
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // Tracked on every resume, not just the first display.
        trackPageView()
    }

    /**
     * 埋点
     */
    private fun trackPageView() {
        val jsonObject = JSONObject()
        jsonObject.put("openidentity_level", "Lv1.Account Opening")
        SensorsTracker.track2("OpenIdentityPage_View", jsonObject)
    }

    private fun onProcessLoaded(data: GetProcessData) {
        if ("200" == data.code) {
            // A success without data leaves every field as it is.
            val processObj = data.data ?: return
            binding.emailInput.setText(StringUtils.ifNull(processObj.email))
            binding.firstNameInput.setText(StringUtils.ifNull(processObj.firstName))
            binding.middleNameInput.setText(StringUtils.ifNull(processObj.middleName))
            binding.lastNameInput.setText(StringUtils.ifNull(processObj.lastName))
            binding.genderDropDown.setText(StringUtils.ifNull(processObj.gender))
            binding.birthDatePicker.setText(StringUtils.ifNull(processObj.dob))
            binding.residenceInput.setText(StringUtils.ifNull(processObj.countryName))
            binding.nationalityInput.setText(StringUtils.ifNull(processObj.nationalityName))
            // -1 is the fallback given to StringUtils.ifNullInt; either way the id is kept as a
            // string, matching the picker results.
            nationalityId = StringUtils.ifNullInt(processObj.nationalityId, -1).toString()
            countryId = StringUtils.ifNullInt(processObj.countryId, -1).toString()
            // Restoring the flag keeps the country notice in onNextClicked from reappearing once
            // it has been confirmed.
            viewModel.confirmDialog = processObj.confirmDialog
            val gender = processObj.gender
            // An empty saved gender keeps any gender already picked in the dropdown.
            if (!gender.isNullOrEmpty()) {
                selectedItem = AccoSelectItem(null, processObj.gender, null)
            }
        } else {
            ToastUtils.show(data.msg)
        }
    }

    private fun onAccountSelectLoaded(data: AccoSelectData) {
        if ("200" == data.code) {
            val genderItems = data.data?.let { accoSelectObj ->
                accoSelectObj.accountGenderList
            } ?: ArrayList()
            // The list is refilled in the same order as the display names given to the dropdown,
            // so a dropdown position is also an index into accountGenderList.
            accountGenderList.clear()
            accountGenderList.addAll(genderItems)
            val genderData = ArrayList<String>()
            genderData.addAll(genderItems.map { StringUtils.ifNull(it.displayName) })
            binding.genderDropDown.setData(genderData)
                .onSelected {
                    // The selection is converted with toInt and used as a list index.
                    onGenderSelected(it.toInt())
                }
        } else {
            ToastUtils.show(data.msg)
        }
    }

    private fun onGenderSelected(i: Int) {
        // getOrNull turns an index outside the list into null instead of throwing; with two
        // options, index 1 selects the second and index 2 clears selectedItem.
        val accoSelectItem = accountGenderList.getOrNull(i)
        selectedItem = accoSelectItem
    }

    private fun onCheckEmailResult(bean: CheckEmailExistBean) {
        // The special resultCode is checked first, so it wins even when code is "200"; it only
        // closes the loading dialog and the keyboard.
        when {
            "1010100079" == bean.resultCode -> {
                hideNetDialog()
                KeyboardUtil.hideSoftInput(activity)
            }

            "200" != bean.code -> {
                hideNetDialog()
                ToastUtils.show(bean.msg)
            }

            else -> {
                // Missing data counts as "email not taken", so the flow goes on to saveProcess.
                val emailExist = bean.data?.emailStatus ?: false
                if (emailExist) {
                    hideNetDialog()
                    // Cancel sends the user back to the email field; the other button opens
                    // BindEmailActivity with the typed email.
                    CenterActionDialog.Builder(requireActivity())
                        .setContent(getString(com.brand.config.R.string.this_email_has_would_account))
                        .setStartText(getString(R.string.cancel))
                        .setEndText(getString(R.string.link))
                        .setOnStartListener { view: TextView -> this.onEmailExistEditClicked(view) }
                        .setOnEndListener { view: TextView -> this.onEmailExistLinkClicked(view) }
                        .build()
                        .showDialog()
                } else {
                    // The loading dialog from checkEmail2 stays up, because saveProcess shows it
                    // again and onSaveProcessResult closes it.
                    saveProcess()
                }
            }
        }
    }

    private fun onEmailExistEditClicked(view: TextView) {
        binding.emailInput.reenter()
    }

    private fun onEmailExistLinkClicked(view: TextView) {
        openActivity(
            BindEmailActivity::class.java,
            bundleOf("email" to binding.emailInput.text())
        )
    }

    private fun onSaveProcessResult(data: SaveProcessData) {
        // Closed first so that failures close it too.
        hideNetDialog()
        if ("200" == data.code) {
            // processParam1 is replaced by the pending tempParam entries, and tempParam is then
            // emptied.
            viewModel.processParam1.clear()
            viewModel.processParam1.putAll(viewModel.tempParam)
            viewModel.tempParam.clear()
            // After a save the email can no longer be edited here.
            binding.emailInput.setEnableEdit(false)
            EventBus.getDefault().post("refresh_open_account_guide")

            viewModel.persInfoSaveCompleted = true
            (activity as OpenAccoGuideBaseActivity<*>?)?.tabSelected(1)
            val emailEventID = data.data?.emailEventID
            SensorsTracker.onLogin(emailEventID)
        } else {
            ToastUtils.show(data.msg)
        }
    }

    private fun onHideLoading(unit: Unit) {
        hideNetDialog()
    }

    /**
     * The map has "token" but no "apiVersion"; saveProcess sends the opposite.
     */
    private fun onNextClicked() {
        //校验数据没有修改，不进行提交数据
        val checkParam = viewModel.checkParamSame(
            hashMapOf(
                "token" to UserSession.getToken(),
                "step" to "1",
                "openAccountMethod" to 1,
                "email" to binding.emailInput.text(),
                "firstName" to binding.firstNameInput.text(),
                "middleName" to binding.middleNameInput.text(),
                "lastName" to binding.lastNameInput.text(),
                "nationalityId" to nationalityId,
                "countryId" to countryId,
                "dob" to binding.birthDatePicker.text(),
                "gender" to StringUtils.ifNull(selectedItem?.valueName),
                "confirm" to viewModel.confirmDialog
            )
        )
        // Unchanged data skips every dialog and the save, and goes straight to tab 1.
        if (checkParam) {
            (activity as OpenAccoGuideBaseActivity<*>?)?.tabSelected(1)
        } else if (context != null) {
            // For country id "6907", the notice dialog comes first until it has been confirmed;
            // proceeding sets confirmDialog, so "confirm" is then sent as true.
            if (countryId == "6907" && !viewModel.confirmDialog) {
                CenterActionDialog.Builder(requireActivity())
                    .setTitle(getString(R.string.important_information))
                    .setContent(getString(com.brand.config.R.string.the_application_you_if_please_by_the_fca))
                    .setStartText(getString(R.string.cancel))
                    .setEndText(getString(R.string.proceed))
                    .setOnStartListener { view: TextView -> this.onFcaDialogEditClicked(view) }
                    .setOnEndListener { view: TextView -> this.onFcaDialogProceedClicked(view) }
                    .build()
                    .showDialog()
            } else {
                showConfirmDialog()
            }
        }
        // Logged for every Next, including the unchanged-data path.
        trackNextClick()
    }

    /**
     * Cancelling the notice leaves confirmDialog false, so the next Next shows the notice again.
     */
    private fun onFcaDialogEditClicked(view: TextView) {
        binding.emailInput.reenter()
    }

    private fun onFcaDialogProceedClicked(view: TextView) {
        viewModel.confirmDialog = true
        showConfirmDialog()
    }

    private fun handleActivityResult(result: ActivityResult) {
        // A cancelled picker leaves the field and its id unchanged.
        if (result.resultCode == Activity.RESULT_OK) {
            // A missing extra gives -1, which matches neither request code, so the result is
            // ignored.
            val requestCode = result.data?.getIntExtra("requestCode", -1)
            if (requestCode == countryResidenceRequestCode) {
                val name = result.data?.getStringExtra("name")
                val id = result.data?.getStringExtra("id")
                binding.residenceInput.setText(StringUtils.ifNull(name))
                // The name and id come back as strings and replace the residence shown and
                // countryId together.
                countryId = StringUtils.ifNull(id)
                return
            }

            if (requestCode == nationalityRequestCode) {
                val serializableExtra = result.data?.getSerializableExtra("select_nationality_data")
                // A payload of any other type is ignored and leaves the nationality unchanged.
                if (serializableExtra != null && serializableExtra is SelectNationalityObjDetail) {
                    binding.nationalityInput.setText(StringUtils.ifNull(serializableExtra.nationality))
                    nationalityId = StringUtils.ifNull(serializableExtra.id)
                    return
                }
            }
        }
    }

    /**
     * 埋点
     */
    private fun trackNextClick() {
        val jsonObject = JSONObject()
        jsonObject.put("openidentity_level", "Lv1.Account Opening")
        jsonObject.put("openidentity_step", "Lv1-Personal Information")
        jsonObject.put("button_name", "Lv1-Next")
        SensorsTracker.track2("OpenIdentityPage_Click", jsonObject)
    }

    private fun onConfirmEditClicked(view: TextView) {
        binding.emailInput.reenter()
    }

    private fun onConfirmProceedClicked(view: TextView) {
        // The answer comes back in onCheckEmailResult, which calls saveProcess only when the email
        // is not already taken.
        checkEmail2()
    }

    fun checkEmail2() {
        // Closed by onCheckEmailResult's error branches or by hideLoadingNotify; otherwise it
        // stays up until the save result arrives.
        showNetDialog()
        viewModel.checkEmail(binding.emailInput.text())
    }

    fun saveProcess() {
        showNetDialog()
        // Sends the same form values that onNextClicked compared, plus apiVersion 2.
        viewModel.saveProcess(
            1,
            hashMapOf(
                "apiVersion" to 2,
                "step" to "1",
                "openAccountMethod" to 1,
                "email" to binding.emailInput.text(),
                "firstName" to binding.firstNameInput.text(),
                "middleName" to binding.middleNameInput.text(),
                "lastName" to binding.lastNameInput.text(),
                "nationalityId" to nationalityId,
                "countryId" to countryId,
                "dob" to binding.birthDatePicker.text(),
                "gender" to StringUtils.ifNull(selectedItem?.valueName),
                "confirm" to viewModel.confirmDialog
            )
        )
    }

    fun showConfirmDialog() {
        // The dialog body is the typed email, so the user checks the exact address that will be
        // verified and saved.
        CenterActionDialog.Builder(requireActivity())
            .setTitle(getString(R.string.please_check_your_email))
            .setContent(binding.emailInput.text())
            .setStartText(getString(R.string.edit))
            .setEndText(getString(R.string.confirm))
            .setOnStartListener { view: TextView -> this.onConfirmEditClicked(view) }
            .setOnEndListener { view: TextView -> this.onConfirmProceedClicked(view) }
            .build()
            .showDialog()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(tag: String) {

    }

    companion object {
        /**
         * Takes no arguments; all state is loaded in initData.
         */
        fun create(): OpenLv1PersInfoFragment {
            return OpenLv1PersInfoFragment()
        }
    }
}
