/*
 * Shows the chart's extra settings as one list and stores each choice as a key-value preference.
 * initData builds the rows and derives their labels from stored values, with a fallback for each.
 * Tapping a row sets listType, loads the matching options into the shared optionAdapter and shows
 * the one bottom dialog. Picking an option writes the preference for that code's group, relabels
 * the row at position listType and posts a settings-changed event through EventBus. The two
 * switches write their own keys directly.
 */
package cn.com.torrovo.trade.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingActivity
import cn.com.torrovo.trade.bean.ChartSettingItemBean
import cn.com.torrovo.widget.dialog.base.BottomListDialog
import kotlin.Pair
import unnamed.ChartColorAdapter
import unnamed.ChartStyleAdapter
import unnamed.ChartStyleImageProvider
import org.greenrobot.eventbus.EventBus
import unnamed.MmkvStores
import unnamed.SettingAdapter
import unnamed.SettingMoreBinding
import unnamed.getSpValue
import unnamed.putSpValue
import unnamed.setNoRepeatOnItemClickListener

//图表界面更多设置
class SettingMoreActivity :
    BaseMvvmBindingActivity<SettingMoreBinding>() {
    companion object {
        /**
         * Starts the screen without extras, because everything it shows is read from stored
         * preferences.
         */
        fun launch(activity: Activity) = activity.startActivity(Intent(activity, SettingMoreActivity::class.java))
    }

    private val mainAdapter by lazy { SettingAdapter(this) }
    /**
     * Holds the list position of the row that the open dialog belongs to, and updateItem uses it
     * as that index. Following the order built in initData, 1 is the K-line style row, 2 the
     * style-setting Color row and 4 the abstract row. Each show dialog method must set it before
     * the dialog opens.
     */
    private var listType = 0 // 1=k线样式 2=样式设置 4=概要信息
    private val colorAdapter by lazy { ChartColorAdapter() }
    private val optionAdapter by lazy { ChartStyleAdapter() }
    /**
     * One dialog serves all three pickers, so each show method resets its title and adapter before
     * showing it.
     */
    private val styleDialog by lazy { BottomListDialog.BottomListDialogBuilder(this).build() }

    override fun initData() {
        mainAdapter.setData(
            listOf(
                ChartSettingItemBean.Header(getString(R.string.chart_style)),
                ChartSettingItemBean.Normal(
                    getString(R.string.chart_kline_style),
                    ChartStyleImageProvider.INSTANCE.getOptionLabel(this, ChartStyleImageProvider.INSTANCE.fullySolidStyleCode.let { default ->
                        MmkvStores.ensureInit()
                        // Reads the stored style code, or fullySolidStyleCode when nothing is
                        // saved, and the code is then turned into its display label.
                        getSpValue("chart_setting_kline_style", default)
                    }),
                    onClick = { showKlineStyleDialog() }
                ),
                ChartSettingItemBean.Color(getString(R.string.chart_style_setting), onClick = { showStyleSettingDialog() }),
                ChartSettingItemBean.Header(getString(R.string.chart_show)),
                ChartSettingItemBean.Normal(
                    getString(R.string.chart_kline_abstract),
                    ChartStyleImageProvider.INSTANCE.getOptionLabel(this, ChartStyleImageProvider.INSTANCE.freeFloatAbstractCode.let { default ->
                        MmkvStores.ensureInit()
                        getSpValue("chart_setting_kline_abstract", default)
                    }),
                    onClick = { showKlineAbstractDialog() }
                ),
                ChartSettingItemBean.Switch(
                    title = getString(R.string.chart_keep_screen_on),
                    checked = false.let { default ->
                        MmkvStores.ensureInit()
                        // Keep-screen-on defaults to off when the key is absent, while vibration
                        // below defaults to on.
                        getSpValue("chart_setting_keep_screen_on", default)
                    },
                    onCheckedChange = { _, isOpen -> saveKeepScreenOn(isOpen) }
                ),
                ChartSettingItemBean.Header(getString(R.string.chart_operation)),
                ChartSettingItemBean.Switch(
                    title = getString(R.string.chart_operation_vibration),
                    checked = true.let { default ->
                        MmkvStores.ensureInit()
                        getSpValue("chart_setting_vibrate", default)
                    },
                    onCheckedChange = { _, isOpen -> saveVibrate(isOpen) }
                ),
            )
        )
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initListener() {
        // Item clicks are passed on by position: a colour pick goes to applyColorChoice and an
        // option pick goes to applyKlineOption.
        colorAdapter.setNoRepeatOnItemClickListener { _, _, position -> applyColorChoice(position) }
        optionAdapter.setNoRepeatOnItemClickListener { _, _, position -> applyKlineOption(position) }
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        // Rows are laid out vertically, and their data comes from initData.
        mBinding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@SettingMoreActivity)
            adapter = mainAdapter
        }
    }

    /** 保存“屏幕长亮”配置。 */
    private fun saveKeepScreenOn(isOpen: Boolean) {
        MmkvStores.ensureInit()
        putSpValue("chart_setting_keep_screen_on", isOpen)
    }

    /** 保存“振动”配置并通知设置中心更新。 */
    private fun saveVibrate(isOpen: Boolean) {
        MmkvStores.ensureInit()
        putSpValue("chart_setting_vibrate", isOpen)
        // Unlike saveKeepScreenOn, this also posts the settings-changed event.
        notifySettingsChanged()
    }

    /** 弹出概要信息样式选择对话框。 */
    private fun showKlineAbstractDialog() {
        // The abstract row is at position 4, so a later pick relabels that row.
        listType = 4
        optionAdapter.setNewData(ChartStyleImageProvider.INSTANCE.getAbstractOptions(this))
        styleDialog.apply {
            setTitle(getString(R.string.chart_kline_abstract_title))
            setAdapter(optionAdapter)
            showDialog()
        }
    }

    /** 在当前列表上应用新颜色。 */
    private fun applyColorChoice(position: Int) {
        val item = colorAdapter.getItem(position) as Pair<String, Int>
        MmkvStores.ensureInit()
        // Stores the colour's Int under its own key, then relabels the row at listType and closes
        // the dialog.
        putSpValue("chart_setting_change_color", item.second)
        mainAdapter.updateItem(listType) {
            when (it) {
                is ChartSettingItemBean.Normal -> {
                    it.copy(desc = ChartStyleImageProvider.INSTANCE.getOptionLabel(this, item.second))
                }

                else -> it
            }
        }
        colorAdapter.notifyDataSetChanged()
        notifySettingsChanged()
        styleDialog.dismissDialog()
    }

    /** 根据选项代码保存对应的图表设置，并刷新当前列表项。 */
    private fun applyKlineOption(position: Int) {
        // The option's second element is the code that gets stored and is also turned back into a
        // label.
        val item = optionAdapter.getItem(position) as Triple<String, Int, Int>
        // The code decides which key is written: style codes go to chart_setting_kline_style,
        // colour codes to chart_setting_style and abstract codes to chart_setting_kline_abstract.
        // A code that matches no branch writes nothing and posts no event, but the row below is
        // still relabelled.
        when (item.second) {
            ChartStyleImageProvider.INSTANCE.fullyHollowStyleCode,
            ChartStyleImageProvider.INSTANCE.fullySolidStyleCode,
            ChartStyleImageProvider.INSTANCE.risHollowStyleCode,
            ChartStyleImageProvider.INSTANCE.fallHollowStyleCode -> {
                MmkvStores.ensureInit()
                putSpValue("chart_setting_kline_style", item.second)
                notifySettingsChanged()
            }
            ChartStyleImageProvider.INSTANCE.redGreenStyleCode,
            ChartStyleImageProvider.INSTANCE.redBlueStyleCode -> {
                MmkvStores.ensureInit()
                putSpValue("chart_setting_style", item.second)
                notifySettingsChanged()
            }
            ChartStyleImageProvider.INSTANCE.topFloatAbstractCode,
            ChartStyleImageProvider.INSTANCE.freeFloatAbstractCode,
            ChartStyleImageProvider.INSTANCE.emptyAbstractCode -> {
                MmkvStores.ensureInit()
                putSpValue("chart_setting_kline_abstract", item.second)
                notifySettingsChanged()
            }
        }
        // After a pick from the style-setting dialog, listType is 2, the Color row; it is not
        // Normal, so it comes back unchanged. For listType 1 or 4, the Normal row is replaced by a
        // copy with the new label.
        mainAdapter.updateItem(listType) {
            when (it) {
                is ChartSettingItemBean.Normal -> {
                    it.copy(desc = ChartStyleImageProvider.INSTANCE.getOptionLabel(this, item.second))
                }

                else -> it
            }
        }
        // Redraws every option row after the change, and unlike applyColorChoice it leaves the
        // dialog open.
        optionAdapter.notifyDataSetChanged()
    }

    /** 弹出样式设置对话框，展示可选颜色。 */
    private fun showStyleSettingDialog() {
        listType = 2
        optionAdapter.setNewData(ChartStyleImageProvider.INSTANCE.getColorOptions(this))
        styleDialog.apply {
            setTitle(getString(R.string.chart_style_setting))
            setAdapter(optionAdapter)
            showDialog()
        }
    }

    /** 通知图表设置发生变化。 */
    private fun notifySettingsChanged() {
        // Subscribers receive this plain string as the event, so they have to match this exact
        // value.
        EventBus.getDefault().post("notice_kline_setting_update")
    }

    /** 弹出 K 线样式选择对话框。 */
    private fun showKlineStyleDialog() {
        listType = 1
        optionAdapter.setNewData(ChartStyleImageProvider.INSTANCE.getStyleOptions(this))
        styleDialog.apply {
            setTitle(getString(R.string.chart_kline_style))
            setAdapter(optionAdapter)
            showDialog()
        }
    }
}
