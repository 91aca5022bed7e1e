/*
 * Edits the settings of one chart indicator whose type comes from the intent. initView loads the
 * indicator from the user's stored options, falling back to "MA", then lists its options in an
 * adapter. The reset button rebuilds the indicator from defaults. The save button stores its data
 * and broadcasts event strings before closing. The indicator and adapter fields are shared state
 * replaced by these actions.
 */
package cn.com.torrovo.trade.activity

import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingActivity
import cn.com.torrovo.common.view.popup.BottomKlineIndicatorFaqDialog
import cn.com.torrovo.util.KeyboardUtil
import unnamed.ActivityIndicatorDetailBinding
import unnamed.BaseIndicator
import unnamed.IndicatorAdapter
import unnamed.IndicatorManager
import unnamed.KlineOptionStore
import unnamed.StringUtils
import unnamed.ViewUtils2
import org.greenrobot.eventbus.EventBus

class IndicatorDetailActivity : BaseMvvmBindingActivity<ActivityIndicatorDetailBinding>() {
    /**
     * Read once. A missing extra becomes an empty string, which loadIndicator may reject.
     */
    val indicatorType by lazy { StringUtils.orEmpty(intent.getStringExtra("param_indicator_type")) }
    var indicatorAdapter: IndicatorAdapter? = null
    var indicator: BaseIndicator? = null

    private fun setupViews() {
        mBinding.viewBg.setOnClickListener {
            KeyboardUtil.hideSoftInput(window)
        }
        mBinding.titleBar.setTitleText(IndicatorManager.getDisplayName(indicatorType))
        mBinding.titleBar.setEndIconClickListener {
            // Nothing opens when no info exists for the type. The dialog body joins the second and
            // third parts with a blank line.
            val indicatorInfo = (IndicatorManager.getIndicatorInfo(this, indicatorType) ?: return@setEndIconClickListener)
            BottomKlineIndicatorFaqDialog.BottomKlineIndicatorFaqDialogBuilder(this)
                .setTitle(indicatorInfo.first)
                .setContent("${indicatorInfo.second}\n\n${indicatorInfo.third}")
                .dialog
                .show()
        }
    }

    override fun initListener() {
        super.initListener()
        
        ViewUtils2.clickNoRepeat(mBinding.tvRefresh) {
            // Resets the current option data in place to defaults with transparency 50, then
            // builds a new indicator from it. Only the adapter's list is swapped; the adapter
            // itself is kept.
            val kLineOptionData = indicator?.data ?: return@clickNoRepeat
            IndicatorManager.applyDefaultOptions(indicatorType, kLineOptionData)
            IndicatorManager.setTransparency(kLineOptionData, 50)
            indicator = IndicatorManager.createIndicator(this, indicatorType, kLineOptionData)
            
            indicator?.list?.let {
                indicatorAdapter?.updateList(it)
            }
        }

        ViewUtils2.clickNoRepeat(mBinding.tvSetting) {
            val kLineOptionData = indicator?.data ?: return@clickNoRepeat
            // The update notice is posted before the options are saved, and the use notice after,
            // so listeners of the second event come after the save.
            EventBus.getDefault().post("notice_indicator_setting_update")
            KlineOptionStore.INSTANCE.saveOptions(kLineOptionData)
            EventBus.getDefault().post("notice_indicator_setting_use")
            finish()
        }
    }

    override fun initView() {
        // loadIndicator must run before setupAdapter, because the adapter is built from the
        // indicator's list.
        setupViews()
        loadIndicator()
        setupAdapter()
    }

    fun loadIndicator() {
        // An IllegalArgumentException from an unknown type falls back to an "MA" indicator with
        // the same stored options.
        try {
            indicator = IndicatorManager.createIndicator(
                this,
                indicatorType,
                KlineOptionStore.INSTANCE.loadUserOptions()
            )
        } catch (e: IllegalArgumentException) {
            indicator = IndicatorManager.createIndicator(
                this,
                "MA",
                KlineOptionStore.INSTANCE.loadUserOptions()
            )
            e.printStackTrace()
        }
    }

    fun setupAdapter() {
        // With no list, no adapter is set, and the later reset only replaces the indicator.
        indicator?.list?.let {
            indicatorAdapter = IndicatorAdapter(it)
            mBinding.rvList.adapter = indicatorAdapter
        }
    }
}
