/*
 * Uses the shared picker as the city step: the query carries an optional province code, and the
 * country and province chosen earlier arrive as Intent extras and are stored in the view model's
 * selection. Picking a city from either the grouped list or the search results stores the city,
 * posts the whole selection on the default EventBus with an empty tag, and closes the screen.
 */
package cn.com.torrovo.page.common.selectResidence.activity

import android.os.Bundle
import android.view.View

import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.data.account.ResidenceObjList
import cn.com.torrovo.page.common.selectResidence.viewmodel.SelectRPCViewModel

import org.greenrobot.eventbus.EventBus
import unnamed.SelectPageType
import unnamed.SelectResidenceBinding
import unnamed.SelectResidenceEvent
import unnamed.ifNull

/**
 * 选择城市页面（Activity）
 *
 * 说明：
 * - 继承自 [AbsSelectRPCActivity]，共用列表、字母索引与搜索交互逻辑。
 * - 选择结果通过事件回传。
 */
class NewSelectCityActivity : AbsSelectRPCActivity<SelectResidenceBinding, SelectRPCViewModel>() {

    companion object {
        /** 省份代码参数键名 */
        const val PROVINCE_CODE = "provinceCode"
    }

    /**
     * 解析省份代码查询参数
     *
     * 中文说明：
     * - 若 Intent 中包含 `provinceCode` 参数，则写入查询条件，用于限定城市范围
     * - 若不存在该参数，则返回空查询条件
     */
    override val initQueryMap: HashMap<String, Any>
        get() {
            // Built anew on every read, so the base class gets the current Intent values each time
            // it handles Loading.
            val queryMap = HashMap<String, Any>()
            if (intent.hasExtra(PROVINCE_CODE)) {
                val bundle = intent.extras
                queryMap["province"] = bundle?.getString(PROVINCE_CODE, "").ifNull()
            }
            return queryMap
        }


    override val nowPage: SelectPageType
        get() = SelectPageType.SELECT_CITY

    /**
     * 初始化 Intent 参数并注入到选择态
     *
     * 中文说明：
     * - 读取国家/省份的 Id 与英文名称，写入选择态，供页面展示与事件回传使用
     */
    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)
        // With no extras the selection keeps its previous values; with extras, any missing key is
        // stored as an empty string.
        intent.extras?.let { bundle ->
            mViewModel.updateCountrySelection(
                countryId = bundle.getString("countryId", ""),
                countryEn = bundle.getString("countryEn", "")
            )
            mViewModel.updateProvinceSelection(
                provinceCode = bundle.getString("provinceCode", ""),
                provinceEn = bundle.getString("provinceEn", "")
            )
        }
    }

    /**
     * 初始化视图
     *
     * 中文说明：
     * - 设置城市页面标题与搜索框提示
     */
    override fun initView() {
        super.initView()
        mBinding.toolbar.setTitleText(getString(R.string.select_city))
        mergeSearchBinding.searchEdit.hint = getString(R.string.search_for_city)
    }

    /**
     * 点击后回调设置
     *
     * 中文说明：
     * - 为城市列表与搜索结果列表设置点击回调
     * - 在回调中更新选择态，并回传事件给上级页面
     */
    override fun setDataAfterOnClick() {
        // super keeps the letter-column listener; this runs after every grouped-list rebuild, so
        // the city listener is attached to each new residenceAdapter, while residenceResultAdapter
        // is the single instance from initView.
        super.setDataAfterOnClick()
        residenceAdapter?.setOnNationSelectedListener { groupPosition, childPosition ->
            selectCityFromNation(groupPosition, childPosition)
        }
        residenceResultAdapter?.setOnItemClickListener { view, position ->
            selectCityFromResult(view, position)
        }
    }

    /**
     * 从城市列表选择城市
     *
     * 中文说明：
     * - 获取所选城市的 `cityCode` 与 `cityNameEn`
     * - 更新选择态并发送事件，最后关闭当前页面
     */
    private fun selectCityFromNation(groupPosition: Int, childPosition: Int) {
        // A null child or null field stores whatever ifNull returns for null as the city code and
        // name.
        val child: ResidenceObjList? =
            residenceAdapter?.getChild(
                groupPosition,
                childPosition
            )

        // The city must be written before selectionState is read below, so the posted event
        // carries it along with the country and province stored in initParam.
        mViewModel.updateCitySelection(
            cityCode = child?.cityCode.ifNull(),
            cityEn = child?.cityNameEn.ifNull(),
        )

        val state = mViewModel.selectionState.value
        // The event carries an empty tag, unlike the SELECT_RESIDENCE and SELECT_PROVINCE tags the
        // base class handles.
        EventBus.getDefault().post(
            DataEvent(
                "", SelectResidenceEvent(
                    state.countryId,
                    state.countryEn,
                    state.provinceCode,
                    state.provinceEn,
                    state.cityCode,
                    state.cityEn
                )
            )
        )
        // The screen closes only after the event has been posted.
        finish()
    }

    /**
     * 从搜索结果选择城市
     *
     * 中文说明：
     * - 从搜索结果适配器中按位置取出城市项
     * - 更新选择态并发送事件，最后关闭当前页面
     */
    private fun selectCityFromResult(view: View?, position: Int) {
        // Nothing happens while the adapter is null; getOrNull turns a position outside its
        // current list into a null item, which is still stored and posted.
        residenceResultAdapter?.let { adapter ->
            val resObject: ResidenceObjList? =
                adapter.getDataList().getOrNull(position)
            mViewModel.updateCitySelection(
                cityCode = resObject?.cityCode.ifNull(),
                cityEn = resObject?.cityNameEn.ifNull(),
            )
            val state = mViewModel.selectionState.value
            EventBus.getDefault().post(
                DataEvent(
                    "", SelectResidenceEvent(
                        state.countryId,
                        state.countryEn,
                        state.provinceCode,
                        state.provinceEn,
                        state.cityCode,
                        state.cityEn
                    )
                )
            )
            finish()
        }
    }

}
