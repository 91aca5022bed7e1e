/*
 * First step of the residence picker: lists countries and regions. A tap in the grouped list or in
 * the search results stores the country in SelectRPCViewModel and queries its provinces by English
 * name, with isPageShow false. addressHandle then routes on the province list that comes back. An
 * empty list ends the flow with a country-only SelectResidenceEvent, a single province named like
 * the country goes straight to the city screen, and anything else opens the province screen. Any
 * SelectResidenceEvent on the bus closes this screen.
 */
package cn.com.torrovo.page.common.selectResidence.activity

import android.annotation.SuppressLint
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

class NewSelectResidenceActivity : AbsSelectRPCActivity<SelectResidenceBinding, SelectRPCViewModel>() {

    override val nowPage: SelectPageType get() = SelectPageType.SELECT_RESIDENCE

    /**
     * Returns an empty map on every read, so no country or province key is sent here, unlike on
     * the province screen.
     */
    override val initQueryMap: HashMap<String, Any> get() = HashMap()

    override fun useEventBus(): Boolean = true

    @SuppressLint("SetTextI18n")
    override fun initView() {
        super.initView()
        mBinding.toolbar.setTitleText(getString(R.string.select_country) + "/" + getString(R.string.region))
        mergeSearchBinding.searchEdit.hint = getString(R.string.search_for_country) + "/" + getString(R.string.region)
    }

    override fun addressHandle(dataList: List<ResidenceObj>) {
        val state = mViewModel.selectionState.value
        when {
            // The country has no provinces, so only the country is reported, with state and suburb
            // left blank, and the screen closes.
            dataList.isEmpty() -> {
                EventBus.getDefault().post(
                    DataEvent(
                        "",
                        SelectResidenceEvent(
                            countryId = state.countryId,
                            countryName = state.countryEn,
                            stateId = "",
                            stateName = "",
                            suburbId = "",
                            suburbName = ""
                        )
                    )
                )
                finish()
            }

            // 只有一个与国家同名的省时直接进入城市选择
            dataList.size == 1 && dataList.getOrNull(0)?.list?.size == 1 && dataList.getOrNull(0)?.list
                ?.getOrNull(0)?.provinceNameEn == state.countryEn -> {
                // Example: for country "Singapore", a response of one group holding one province
                // named "Singapore" skips the province screen. A second group, a second province
                // or a different name falls through to the province screen, which receives only
                // the country id and name.
                val provinceNode = dataList.getOrNull(0)?.list?.getOrNull(0)
                openActivity(
                    NewSelectCityActivity::class.java,
                    bundleOf(
                        "countryId" to state.countryId,
                        "countryEn" to state.countryEn,
                        "provinceCode" to provinceNode?.provinceCode,
                        "provinceEn" to provinceNode?.provinceNameEn,
                    )
                )
            }

            else -> openActivity(
                NewSelectProvinceActivity::class.java, bundleOf(
                    "countryId" to state.countryId,
                    "countryEn" to state.countryEn,
                )
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDataEvent(event: DataEvent) {
        // Same close-on-selection handler as the province screen, so this first screen also leaves
        // once any SelectResidenceEvent is posted.
        if (event.data is SelectResidenceEvent) finish()
    }

    override fun setDataAfterOnClick() {
        super.setDataAfterOnClick()
        with(residenceAdapter) {
            this?.setOnNationSelectedListener { groupPosition, childPosition ->
                val entity = residenceAdapter?.getChild(groupPosition, childPosition)
                // A missing id becomes "0" and a missing name becomes an empty string. The id is
                // only stored; the query below is keyed on the English name.
                mViewModel.updateCountrySelection(
                    (entity?.id ?: 0).toString(),
                    entity?.countryNameEn.orEmpty()
                )
                mViewModel.queryAddressApi(
                    hashMapOf("country" to entity?.countryNameEn.orEmpty()),
                    nowPage,
                    false
                )
            }
        }

        with(residenceResultAdapter) {
            this?.setOnItemClickListener { _, position ->
                residenceResultAdapter?.let { adapter ->
                    val item = adapter.data.getOrNull(position)
                    // Same selection and query as a grouped-list tap. Afterwards the search box is
                    // cleared and the result overlay is hidden, so the full list shows again.
                    mViewModel.updateCountrySelection((item?.id ?: 0).toString(), item?.countryNameEn.orEmpty())
                    mViewModel.queryAddressApi(
                        hashMapOf("country" to item?.countryNameEn.orEmpty()),
                        nowPage,
                        false
                    )
                    mergeSearchBinding.searchEdit.setText("")
                    mBinding.resultContainer.visibility = View.GONE
                }
            }
        }
    }
}
