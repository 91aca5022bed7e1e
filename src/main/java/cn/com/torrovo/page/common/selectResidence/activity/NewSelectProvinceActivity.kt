/*
 * Second step of the residence picker: lets the user choose a state or province of the country
 * passed in through the intent extras. A tap in the grouped list or in the search results stores
 * the province in SelectRPCViewModel and queries it with isPageShow false, so the answer comes
 * back as an event and does not replace this page's list. addressHandle then either ends the flow
 * by posting a SelectResidenceEvent or opens NewSelectCityActivity. Any SelectResidenceEvent on
 * the bus closes this screen.
 */
package cn.com.torrovo.page.common.selectResidence.activity

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.data.account.ResidenceObj
import cn.com.torrovo.page.common.selectResidence.viewmodel.SelectRPCViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.SelectResidenceBinding
import unnamed.SelectPageType
import unnamed.SelectResidenceEvent

class NewSelectProvinceActivity : AbsSelectRPCActivity<SelectResidenceBinding, SelectRPCViewModel>() {

    /**
     * Built fresh on each read from the intent. With a countryEn extra of "Australia" the map is
     * {country=Australia}; without that extra the map is empty.
     */
    override val initQueryMap: HashMap<String, Any> get() {
        val queryParams = HashMap<String, Any>()
        if (intent.hasExtra(COUNTRY_EN)) {
            queryParams["country"] = intent.extras?.getString(COUNTRY_EN, "").orEmpty()
        }
        return queryParams
    }

    override val nowPage: SelectPageType get() = SelectPageType.SELECT_PROVINCE

    override fun useEventBus(): Boolean = true

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDataEvent(event: DataEvent) {
        // Closes this screen whenever a final selection is posted, including the one addressHandle
        // posts itself, so the subscribed picker screens unwind together.
        if (event.data is SelectResidenceEvent) finish()
    }

    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)
        // Copies the country chosen on the previous screen into the shared selection state.
        // Missing keys fall back to empty strings, and with no extras at all the state is left
        // unchanged.
        intent.extras?.let {
            mViewModel.updateCountrySelection(
                countryId = it.getString("countryId", ""),
                countryEn = it.getString(COUNTRY_EN, "")
            )
        }
    }

    override fun initView() {
        super.initView()
        mBinding.toolbar.setTitleText(getString(R.string.select_state))
        mergeSearchBinding.searchEdit.hint = getString(R.string.search_for_state)
    }

    /**
     * An empty list means there is no deeper level to choose. The country and province are then
     * reported with blank suburb fields and the screen closes.
     */
    override fun addressHandle(dataList: List<ResidenceObj>) {
        val state = mViewModel.selectionState.value
        if (dataList.isEmpty()) {
            EventBus.getDefault().post(
                DataEvent(
                    "",
                    SelectResidenceEvent(
                        countryId = state.countryId,
                        countryName = state.countryEn,
                        stateId = state.provinceCode,
                        stateName = state.provinceEn,
                        suburbId = "",
                        suburbName = ""
                    )
                )
            )
            finish()
        } else {
            // The state read above already holds the province set by the latest tap, so that
            // province travels to the city screen.
            openActivity(
                NewSelectCityActivity::class.java, bundleOf(
                    "countryId" to state.countryId,
                    COUNTRY_EN to state.countryEn,
                    "provinceCode" to state.provinceCode,
                    "provinceEn" to state.provinceEn
                )
            )
        }
    }

    override fun setDataAfterOnClick() {
        super.setDataAfterOnClick()
        with(residenceAdapter) {
            this?.setOnNationSelectedListener { groupPosition, childPosition ->
                val entity = residenceAdapter?.getChild(groupPosition, childPosition)
                // A null child still records and queries an empty province code; the request is
                // not skipped.
                mViewModel.updateProvinceSelection(entity?.provinceCode.orEmpty(), entity?.provinceNameEn.orEmpty())
                mViewModel.queryAddressApi(
                    hashMapOf("province" to entity?.provinceCode.orEmpty()),
                    nowPage,
                    false
                )
            }
        }
        with(residenceResultAdapter) {
            this?.setOnItemClickListener { _, position ->
                residenceResultAdapter?.let { adapter ->
                    val item = adapter.data.getOrNull(position)
                    mViewModel.updateProvinceSelection(item?.provinceCode.orEmpty(), item?.provinceNameEn.orEmpty())
                    mViewModel.queryAddressApi(
                        hashMapOf("province" to item?.provinceCode.orEmpty()),
                        nowPage,
                        false
                    )
                    // Clearing the search text and hiding the result overlay brings the full
                    // grouped list back into view.
                    mergeSearchBinding.searchEdit.setText("")
                    mBinding.resultContainer.visibility = View.GONE
                }
            }
        }
    }

    companion object {
        const val COUNTRY_EN = "countryEn"
    }

}
