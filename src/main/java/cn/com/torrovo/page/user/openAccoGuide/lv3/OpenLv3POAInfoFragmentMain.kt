/*
 * Drives the POA information form. initData requests process data, and handleOpenDataResult fills
 * the address fields from it and then requests the POA type list. handleAccountSelectResult then
 * restores any saved type into the dropdown. The view model is taken from the activity, so the
 * chosen type, address and city reach the upload tab. The next step runs only once FormValidator
 * accepts all five fields, and it then calls the activity's gotoNext.
 */
package cn.com.torrovo.page.user.openAccoGuide.lv3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import cn.com.torrovo.common.base.fragment.BaseFragment
import cn.com.torrovo.data.account.AccoSelectData
import cn.com.torrovo.data.account.AccoSelectItem
import cn.com.torrovo.data.account.GetProcessData
import cn.com.torrovo.page.user.openAccoGuide.OpenAccoGuideBaseActivity
import cn.com.torrovo.page.user.openAccoGuide.lv3.vm.OpenLv3ViewModel
import org.json.JSONObject
import unnamed.AnalyticsHelper
import unnamed.FormValidator
import unnamed.OpenLv3POAInfoBinding
import unnamed.SensorsTracker
import unnamed.ToastUtils
import unnamed.ifNull
import unnamed.toIntOrDefault

open class OpenLv3POAInfoFragmentMain : BaseFragment() {
    val binding by lazy {
        OpenLv3POAInfoBinding.inflate(layoutInflater)
    }
    private var inputWatcher = FormValidator()
    val vm by lazy {
        ViewModelProvider(requireActivity())[OpenLv3ViewModel::class.java]
    }
    /**
     * Kept in the same order as the dropdown labels, so a selected index i maps straight to
     * accountPoaTypes[i].
     */
    private var accountPoaTypes = mutableListOf<AccoSelectItem>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun observeLiveData() {
        super.observeLiveData()
        // accountSelectLiveData follows getProcessLiveData because getAccountSelect is only
        // requested after vm.openData has been stored.
        vm.accountSelectLiveData.observe(this) { handleAccountSelectResult(it) }
        vm.getProcessLiveData.observe(this) { handleOpenDataResult(it) }
    }

    override fun initData() {
        super.initData()
        // The loading state shown here is hidden in handleOpenDataResult, whether the code is
        // "200" or not.
        vm.showLiveDataLoading()
        vm.getProcess()
    }

    override fun initView() {
        super.initView()
        inputWatcher
            .fields(binding.etNationality, binding.etCountry, binding.etAddress, binding.etCity, binding.selectPoaType)
            .submitButton(binding.tvNext)
            .onValid(::handleNextClick)
    }

    override fun onResume() {
        super.onResume()
        trackPageView()
    }

    override fun trackLivePageView() {
        super.trackLivePageView()
        // With an activity that is not an OpenAccoGuideBaseActivity, the safe call gives null and
        // the name becomes "null-Lvl3-1".
        AnalyticsHelper.logEventWithMap("register_live_page_view", mapOf(
            "Page_name" to (activity as? OpenAccoGuideBaseActivity<*>)?.buryPointMsg + "-Lvl3-1")
        )
    }

    private fun handleAccountSelectResult(it: AccoSelectData) {
        if (it.code == "200") {
            val list = it.data?.accountPoaTypeList
            accountPoaTypes.run {
                clear()
                // A null list empties the copy, so types from an earlier response do not linger.
                addAll(list ?: mutableListOf())
            }
            val choiceList = arrayListOf<String>().also {
                it.addAll(list.orEmpty().map { item -> item.displayName.ifNull() })
            }
            binding.selectPoaType.setData(choiceList)
                .onSelected(::handlePoaTypeSelected)
            // Restores a saved type. For example, a poaType of "2" with item ids 1 and 2 sets
            // poaTypeLiveData to 2 and selects item 2. A result of -1 or an empty list leaves the
            // dropdown untouched.
            vm.openData?.poaType?.toIntOrDefault(-1)?.let { itPoaType ->
                if (itPoaType != -1 && accountPoaTypes.isNotEmpty()) {
                    vm.poaTypeLiveData.value = itPoaType
                    val accountPoaType = accountPoaTypes.firstOrNull { it.id == itPoaType }
                    vm.selectedPOAType = accountPoaType
                    binding.selectPoaType.setText(accountPoaType?.displayName.ifNull())
                }
            }
        } else {
            ToastUtils.show(it.msg)
        }
    }

    private fun handlePoaTypeSelected(i: Int) {
        // getOrNull returns null for an index out of range instead of throwing; both view model
        // fields are updated together.
        val item = accountPoaTypes.getOrNull(i)
        vm.selectedPOAType = item
        vm.poaTypeLiveData.value = item?.id.toIntOrDefault(-1)
    }

    private fun handleOpenDataResult(getProcessData: GetProcessData) {
        vm.hideLiveDataLoading()
        if (getProcessData.code == "200") {
            getProcessData.data?.let { openData ->
                vm.openData = openData
                // Requested only after openData is stored, because the type restore reads
                // vm.openData.poaType.
                vm.getAccountSelect()
                openData.apply {
                    binding.etAddress.setText(address.ifNull())
                    binding.etCity.setText(suburb.ifNull())
                    binding.etNationality.setText(nationalityName.ifNull())
                    binding.etCountry.setText(countryName.ifNull())
                }
            }
        } else {
            ToastUtils.show(getProcessData.msg)
        }
    }

    private fun handleNextClick() {
        // Only address and city are copied; nationality, country and type are validated here but
        // not stored by this method.
        vm.inputAddress = binding.etAddress.text()
        vm.inputCityResidence = binding.etCity.text()
        (activity as OpenAccoGuideLv3Activity?)?.gotoNext()
        trackNextClick()
    }

    private fun trackNextClick() {
        val json = JSONObject()
        json.put("openidentity_level","Lv3.POA Authentication")
        json.put("openidentity_step","Lv3-POA Information")
        json.put("button_name","Lv3-Next")
        SensorsTracker.track2("OpenIdentityPage_Click",json)
    }

    private fun trackPageView() {
        val json = JSONObject()
        json.put("openidentity_level","Lv3.POA Authentication")
        SensorsTracker.track2("OpenIdentityPage_View",json)
    }

    companion object {
        /**
         * Returns the red-tip subclass, which the activity places as tab 0.
         */
        fun create(): OpenLv3POAInfoFragment {
            return OpenLv3POAInfoFragment()
        }
    }
}
