/*
 * Shows and submits the Lv2 ID-information form. initData shows loading and requests saved
 * progress. That observer fills the inputs, stores openData and specialCountry on the
 * activity-scoped view model, then requests the ID-type list, whose observer fills the selector
 * and restores the earlier choice. updateIdFormFields sets address visibility and the validator's
 * required inputs, and its submit either sends an ID3 save or just advances the activity. The save
 * observer ends the flow with a dialog or result page, or advances to the upload tab.
 */
package cn.com.torrovo.page.user.openAccoGuide.lv2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.base.fragment.BaseFragment
import cn.com.torrovo.data.account.AccoSelectItem
import cn.com.torrovo.page.user.openAccoGuide.OpenAccoGuideBaseActivity
import cn.com.torrovo.page.user.openAccoGuide.lv2.vm.OpenLv2ViewModel
import cn.com.torrovo.page.user.openAccoGuide.result.OpenAccountLvResultActivity
import cn.com.torrovo.widget.dialog.CenterActionWithIconDialog
import org.json.JSONObject
import unnamed.AnalyticsHelper
import org.greenrobot.eventbus.EventBus
import unnamed.FormValidator
import unnamed.OpenLv2IdInfoBinding
import unnamed.SensorsTracker
import unnamed.StringUtils
import unnamed.ToastUtils

open class OpenLv2IDInfoFragmentMain : BaseFragment() {

    companion object Factory {

        /**
         * Returns the OpenLv2IDInfoFragment subclass rather than this base class, so the host gets
         * the variant whose tip text is coloured.
         */
        fun createFragment(): OpenLv2IDInfoFragment {
            return OpenLv2IDInfoFragment()
        }

    }

    // 视图绑定
    val binding by lazy { OpenLv2IdInfoBinding.inflate(layoutInflater) }

    /**
     * Last newID3Type passed to updateIdFormFields; the submit closure reads it at click time to
     * choose between the ID3 save and a plain advance.
     */
    private var newIdType: Boolean? = null
    /**
     * Layout variant last applied; null means nothing is built yet, so the first
     * updateIdFormFields call always builds the validator.
     */
    private var uiIdType: Boolean? = null
    private var validator = FormValidator()
    /**
     * Scoped to the activity, so this is the instance OpenAccoGuideLv2Activity builds with
     * ViewModelProvider(this); lazy, so first use must come after attach.
     */
    val viewModel: OpenLv2ViewModel by lazy { ViewModelProvider(requireActivity())[OpenLv2ViewModel::class.java] }
    /**
     * Kept in the same order as the selector's labels, so a wheel position indexes straight into
     * this list.
     */
    private val accountIdTypes = mutableListOf<AccoSelectItem>()
    /**
     * Stays -1 until progress arrives, and is sent as-is in the ID3 parameters.
     */
    private var nationalityId = -1

    override fun observeLiveData() {
        super.observeLiveData()
        viewModel.accountSelectLiveData.observe(this) {
            // The code is compared as the string "200"; any other value only shows the message.
            if ("200" == it.code) {
                val data = it.data
                val list = data?.accountIdTypeList
                accountIdTypes.clear()
                // A null list counts as empty, which clears the selector and skips the restore
                // below.
                accountIdTypes.addAll(list ?: mutableListOf())
                val idTypes = (list ?: mutableListOf())
                    .map { item -> StringUtils.ifNull(item.displayName) }
                    .let { item -> mutableListOf<String>().apply { addAll(item) } }
                val idTypeSelectWheel = binding.idTypeSelector
                idTypeSelectWheel.setData(idTypes)
                    .onSelected { position ->
                        val value = accountIdTypes.getOrNull(position)
                        viewModel.selectedIDType = value
                        viewModel.idTypeLiveData.value = StringUtils.orDefault(value?.id, -1)
                        val newIdType = viewModel.selectedIDType
                        val idType = StringUtils.orDefault(newIdType?.id, -1)
                        // Example: id 1 with specialCountry 1 gives (true, true), address shown
                        // and ID3 submit; specialCountry 2 gives (true, false), ID3 submit with
                        // the address hidden.
                        updateIdFormFields(isNewIdType(idType), isSpecialCountryIdType(idType))
                    }
                // 如果已经有上一次选中的证件类型
                val idType = StringUtils.orDefault(viewModel.openData?.idType, -1)
                // Restores only the selection and selector text; layout was already set by the
                // progress observer. If no item matches the id, selectedIDType becomes null.
                if (idType != -1 && accountIdTypes.isNotEmpty()) {
                    viewModel.idTypeLiveData.value = idType
                    val selected = accountIdTypes.firstOrNull { item -> item.id == idType }
                    viewModel.selectedIDType = selected
                    idTypeSelectWheel.setText(StringUtils.ifNull(selected?.displayName))
                }
            } else {
                ToastUtils.show(it.msg)
            }
        }
        // 获取LV2开户进度接口
        viewModel.getProcessLiveData.observe(this) {
            // Loading is hidden before the code check, so success and failure both clear it.
            viewModel.hideLiveDataLoading()
            if ("200" == it.code) {
                it.data?.let { data ->
                    viewModel.openData = data
                    // The type list is requested only after openData is stored, because its
                    // observer reads openData.idType to restore the choice.
                    viewModel.getAccountSelect()
                    // 基本信息
                    binding.firstNameInput.setText(StringUtils.ifNull(data.firstName))
                    // middleName
                    if (StringUtils.ifNull(data.middleName).isNotEmpty()) {
                        binding.middleNameInput.visibility = View.VISIBLE
                        binding.middleNameInput.setText(StringUtils.ifNull(data.middleName))
                    } else {
                        binding.middleNameInput.visibility = View.GONE
                    }
                    binding.lastNameInput.setText(StringUtils.ifNull(data.lastName))
                    binding.nationalityInput.setText(StringUtils.ifNull(data.nationalityName))
                    binding.idNumberInput.setText(StringUtils.ifNull(data.idNumber))
                    binding.streetNumberInput.setText(StringUtils.ifNull(data.streetNumber))
                    binding.streetNameInput.setText(StringUtils.ifNull(data.streetName))
                    binding.stateInput.setText(StringUtils.ifNull(data.state))
                    binding.suburbInput.setText(StringUtils.ifNull(data.suburb))
                    binding.postcodeInput.setText(StringUtils.ifNull(data.postcode))
                    nationalityId = StringUtils.orDefault(data.nationalityId, -1)
                    val idType = StringUtils.orDefault(data.idType, -1)
                    // 特殊国家
                    viewModel.specialCountry = StringUtils.orDefault(data.specialCountry, -1)
                    // 界面展示
                    updateIdFormFields(isNewIdType(idType), isSpecialCountryIdType(idType))
                }
            } else {
                ToastUtils.show(it.msg)
            }
        }
        viewModel.saveProcessLiveData1.observe(this) {
            if ("200" == it.code) {
                activity?.run {
                    // flag true ends Lv2 here; false continues to the upload tab.
                    if (it.data?.flag == true) {
                        // From the wallet, a dialog posts a DataEvent and finishes on its end
                        // button; otherwise a refresh event is posted, the result page opens with
                        // step "2", and this activity finishes.
                        if (viewModel.fromWallet) {
                            CenterActionWithIconDialog.Builder(this)
                                .setLottieIcon(R.raw.lottie_dialog_wait)
                                .setTitle(getString(R.string.id_verification_application_submitted))
                                .setContent(getString(R.string.this_process_may_you_getting_approved))
                                .apply { setCancelable(true) }
                                .setEndText(getString(R.string.got_it))
                                .setOnEndListener {
                                    // 通知前端
                                    EventBus.getDefault().post(DataEvent("html_jump_open_account_back"))
                                    finish()
                                }
                                .build()
                                .showDialog()
                        } else {
                            EventBus.getDefault().post("refresh_open_account_guide")
                            openActivity(
                                OpenAccountLvResultActivity::class.java,
                                bundleOf("num_step_open_account" to "2")
                            )
                            finish()
                        }
                    } else {
                        (this as OpenAccoGuideLv2Activity).gotoNext()
                    }
                }
            } else {
                ToastUtils.show(it.msg)
            }
        }
    }

    override fun trackLivePageView() {
        super.trackLivePageView()
        val pageName = StringBuilder().apply {
            // The page name is the host's buryPointMsg followed by "-Lvl2-1".
            append((activity as? OpenAccoGuideBaseActivity<*>)?.buryPointMsg)
            append("-Lvl2-1")
        }.toString()
        AnalyticsHelper.logEventWithMap("register_live_page_view", mapOf("Page_name" to pageName))
    }

    override fun initData() {
        super.initData()
        // Hidden again in the getProcessLiveData observer.
        viewModel.showLiveDataLoading()
        viewModel.getProcess()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The lazily inflated binding is returned, so repeated calls give the same root view;
        // container is not used.
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Fires on every resume, not once per fragment.
        trackPageView()
    }

    /**
     * 接口上传参数说明：
     * @param newID3Type 是新的ID3.0合规 - 影响接口调用
     * @param uiID3Type 是新的ID3.0合规 - 影响界面
     */
    fun updateIdFormFields(newID3Type: Boolean, uiID3Type: Boolean) {
        newIdType = newID3Type
        // newIdType updates on every call, but fields and validator are rebuilt only on the first
        // call or when the UI variant flips.
        if (uiIdType == null || uiID3Type != uiIdType) {
            uiIdType = uiID3Type
            // 地址display
            val visibility = if (uiIdType == true) View.VISIBLE else View.GONE
            binding.addressGroup.visibility = visibility
            // 添加检查输入框
            val fields = mutableListOf<View>()
            with(fields) {
                add(binding.firstNameInput) // 名字
                add(binding.lastNameInput) // 姓
                add(binding.nationalityInput) // 国籍
                add(binding.idTypeSelector) // 证件类型
                add(binding.idNumberInput) // 号码
                if (uiIdType == true) {
                    add(binding.streetNumberInput) // 街道号码
                    add(binding.streetNameInput) // 街道名称
                    add(binding.stateInput) // 州/省
                    add(binding.suburbInput) // 区/县/市
                    add(binding.postcodeInput) // 邮码
                }
            }
            // The submit closure reads newIdType from the field, so it follows later calls that
            // keep the same UI variant.
            validator.fields(fields)
                .button(binding.nextButton)
                .onSubmit {
                    // Stored on both paths, before the branch.
                    viewModel.idSerialNum = binding.idNumberInput.text()
                    val newId = newIdType == true
                    if (newId) {
                        // 构建参数
                        val param = hashMapOf<String, Any>(
                            "apiVersion" to 2,
                            "step" to "5", // id info 步骤
                            "openAccountMethod" to 1, // 开户方式
                            "type" to 1,
                            "poiMethod" to viewModel.specialCountry, // 特殊国家
                            "firstName" to binding.firstNameInput.text(),
                            "middleName" to binding.middleNameInput.text(),
                            "lastName" to binding.lastNameInput.text(),
                            "nationalityId" to nationalityId,
                            "idType" to 1 /* 固定id3.0 */,
                            "idNumber" to binding.idNumberInput.text(),
                            "streetNumber" to binding.streetNumberInput.text(),
                            "streetName" to binding.streetNameInput.text(),
                            "postcode" to binding.postcodeInput.text(),
                            "state" to binding.stateInput.text(),
                            "suburb" to binding.suburbInput.text()
                        )
                        // With specialCountry 2 the address group is hidden, yet its inputs'
                        // current texts are still sent.
                        viewModel.saveProcessID3(param)
                    } else {
                        // Types that are not ID3 save nothing here and go straight to the upload
                        // tab.
                        activity?.run {
                            (this as OpenAccoGuideLv2Activity).gotoNext() // 不提交数据
                        }
                    }
                    // 神策
                    trackNextClick()
                }
        }
    }

    // ID类型3.0
    fun isNewIdType(idType: Int): Boolean {
        // True for idType 1 when specialCountry is 1 or 2; any other idType or country gives
        // false.
        return idType == 1 && (viewModel.specialCountry == 1 || viewModel.specialCountry == 2)
    }

    // ID类型3.0界面
    fun isSpecialCountryIdType(idType: Int): Boolean {
        // Narrower than isNewIdType: only specialCountry 1, so a true UI flag always implies a
        // true submit flag.
        return idType == 1 && viewModel.specialCountry == 1
    }

    private fun trackPageView() {
        val params = JSONObject().apply {
            put("openidentity_level", "Lv2.ID Authentication")
        }
        SensorsTracker.track2("OpenIdentityPage_View", params)
    }

    /**
     * Sent after either submit path, including when no save is made.
     */
    private fun trackNextClick() {
        val params = JSONObject().apply {
            put("openidentity_level", "Lv2.ID Authentication")
            put("openidentity_step", "Lv2-ID Information")
            put("button_name", "Lv2-Next")
        }
        SensorsTracker.track2("OpenIdentityPage_Click", params)
    }

}
