/*
 * A side drawer for chart settings. It loads a TradingViewSettingData from ChartGlobals or a
 * default and shows it in three collapsible panels: main-chart indicator, sub-chart indicator and
 * price lines. Every edit is written straight back into that object. onCreate binds the views,
 * fills the indicator editors and line checkboxes, then wires the listeners. The selected
 * indicator index (mainTabIndex/subTabIndex) decides, through findMainField/findSubField, which
 * ListItem a text field or plus/minus button edits. Panels open and close from heights measured
 * once after the first layout and from openPanelIndex, so after each switchPanel call at most one
 * panel is open. Touches and back presses pass through KeyboardUtils helpers, and dismissal
 * notifies the listener and logs an analytics event.
 */
package cn.com.obmerel.trade.kchart.tradingview

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.RectF
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText

import cn.com.obmerel.R
import cn.com.obmerel.common.view.popup.bean.ListItem
import cn.com.obmerel.common.view.popup.bean.TradingViewSettingData
import cn.com.obmerel.trade.activity.ProductDetailsActivity

import com.blankj.utilcode.util.KeyboardUtils
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.DrawerPopupView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackViewOnClick

import unnamed.AnalyticsHelper
import unnamed.ChartGlobals
import unnamed.DismissListener
import unnamed.FontUtils
import unnamed.MapUtils
import unnamed.ToastUtils
import unnamed.TradingViewSettingBinding
import unnamed.ifNull
import unnamed.orDefault
import unnamed.toIntSafe

/**
 * The private setup methods take a binding parameter named like the nullable binding property, so
 * inside them the non-null parameter shadows it; this suppression silences that warning.
 */
@Suppress("NAME_SHADOWING")
class TradingViewSettingPopup(
    context: Context,
    private val dismissListener: DismissListener?
) : DrawerPopupView(context) {

    /**
     * Full measured height of each panel, captured once in the posted runnables of
     * setClickListener just before the panel is shrunk to 1 px. animatePanel opens a panel from 1
     * up to this value, so while it is still 0 an open animation would run from 1 to 0.
     */
    private var firstPanelHeight = 0
    private var secondPanelHeight = 0
    private var thirdPanelHeight = 0
    /**
     * Index of the indicator whose parameters the main editor shows: 0 MA, 1 EMA, 2 BOLL, and -1
     * before the first selectMainIndicator. findMainField maps the edit fields to ListItems
     * through it.
     */
    private var mainTabIndex = -1
    /**
     * Same role for the sub editor: 0 MACD, 1 KDJ, 2 RSI, 3 WR, and -1 before the first
     * selectSubIndicator.
     */
    private var subTabIndex = -1
    /**
     * Index of the panel switchPanel last opened, or -1 when none is open. togglePanel0/1/2 set it
     * when opening, and switchPanel resets it when it closes the open panel.
     */
    private var openPanelIndex = -1
    /**
     * A caller can set a panel index here before display so that panel opens first. It is consumed
     * and reset to -1 either in show(), when the views already exist, or in the contentLayout post
     * after the first layout, whichever runs first while it is set.
     */
    var stillOpenTabIndex = -1 //还没打开就进入的页面

    override fun getImplLayoutId() = R.layout.popup_trading_view_setting_new

    /**
     * Null until onCreate binds the layout; show() uses this to tell whether the views exist yet.
     */
    var binding: TradingViewSettingBinding? = null
    /**
     * The settings object that every listener here mutates in place; it is null only until
     * onCreate assigns it.
     */
    var settingData: TradingViewSettingData? = null


    /**
     * 初始弹出
     */
    override fun onCreate() {
        super.onCreate()

        binding = TradingViewSettingBinding.bind(popupImplView)

        // Falls back to a freshly created default when no global settings exist, so the null-safe
        // chains below start from a non-null root.
        settingData = ChartGlobals.tradingViewSettingData ?: TradingViewSettingData.createDefault()
        // Order matters here. The editors and checkboxes are filled before setClickListener
        // attaches the text watchers and check listeners. Because of that, the initial setText and
        // isChecked calls neither run applyMainInput/applySubInput nor log toggle events.
        binding?.apply {
            setMainTab(this)
            setSubTab(this)
            setLine(this)
            setClickListener(this)
        }

    }

    /**
     * 曲线 ask、bid
     */
    private fun setLine(binding: TradingViewSettingBinding) {
        binding.apply {
            // A line shows as checked only when its status is exactly 1; a null or any other value
            // leaves the box unchecked.
            cbAsk.isChecked = settingData?.line?.ask?.status == 1
            cbBid.isChecked = settingData?.line?.bid?.status == 1
            cbTp.isChecked = settingData?.line?.tp?.status == 1
            cbSl.isChecked = settingData?.line?.sl?.status == 1
            cbPosition.isChecked = settingData?.line?.position?.status == 1

        }
    }

    /**
     * 初始主图指标TAB
     */
    private fun setMainTab(binding: TradingViewSettingBinding) {
        binding.mainIndicator.apply {
            cbIndicator1.text = context.getString(R.string.ma)       //MA
            cbIndicator2.text = context.getString(R.string.ema)       //EMA
            cbIndicator3.text = context.getString(R.string.boll)       //BOLL
            // The main editor offers only three indicators, so the fourth checkbox of this
            // included layout is hidden.
            cbIndicator4.visibility = View.GONE
        }

        // Restores the stored main indicator. A value outside 0..2 matches no branch in
        // selectMainIndicator, which leaves the editor unfilled while mainTabIndex still takes
        // that value.
        selectMainIndicator(settingData?.mainSelectedIndex.orDefault())//处理主图

        // Tab 0 shows the parameter editor; every other tab shows the intro text for the chosen
        // indicator.
        binding.mainTabLayout.setOnTabSelectedListener { position ->
            onMainTabSelected(binding, position.toInt())
        }

    }

    /**
     * 初始副图指标TAB
     */
    private fun setSubTab(binding: TradingViewSettingBinding) {
        binding.subIndicator.apply {
            cbIndicator1.text = context.getString(R.string.macd)
            cbIndicator2.text = context.getString(R.string.kdj)
            cbIndicator3.text = context.getString(R.string.rsi)
            cbIndicator4.text = context.getString(R.string.wr)
        }

        // Restores the stored sub indicator; only 0..3 fill the editor, as with the main chart.
        selectSubIndicator(settingData?.subSelectedIndex.orDefault())   //处理副图

        binding.subTabLayout.setOnTabSelectedListener { position ->
            onSubTabSelected(binding, position.toInt())
        }

    }
    
    private fun setClickListener(binding: TradingViewSettingBinding) {

        /**
         * 测量第一，第二，第三个View的高度
         */
        binding.firstPanel.post {

            firstPanelHeight = binding.firstPanel.measuredHeight //计算第一个View的高度
            setVisibleGone(binding.firstPanel)
        }
        binding.secondPanel.post {
            secondPanelHeight = binding.secondPanel.measuredHeight //计算第二个View的高度
            setVisibleGone(binding.secondPanel)
        }
        binding.thirdPanel.post {
            thirdPanelHeight = binding.thirdPanel.measuredHeight //计算第三个View的高度
            setVisibleGone(binding.thirdPanel)
        }

        // This is queued after the three measurement runnables, so a panel requested through
        // stillOpenTabIndex before the first layout opens with its height already known. Passing
        // the same index as previous keeps that panel open if it already is, instead of toggling
        // it shut.
        binding.contentLayout.post {
            if (stillOpenTabIndex != -1) {
                val index = stillOpenTabIndex
                stillOpenTabIndex = -1
                switchPanel(index, index)
            }
        }

        // The arrow and the title of each panel act alike. switchPanel opens that panel and
        // collapses the others, or closes it when it is the open one.
        binding.firstArrow.setOnClickListener { switchPanel(0);trackViewOnClick(it) }
        binding.firstTitle.setOnClickListener { switchPanel(0);trackViewOnClick(it) }
        binding.secondArrow.setOnClickListener { switchPanel(1);trackViewOnClick(it) }
        binding.secondTitle.setOnClickListener { switchPanel(1);trackViewOnClick(it) }
        binding.thirdArrow.setOnClickListener { switchPanel(2);trackViewOnClick(it) }
        binding.thirdTitle.setOnClickListener { switchPanel(2);trackViewOnClick(it) }

        // Each line checkbox stores 1 for checked and 0 for unchecked in its status, the same
        // encoding setLine reads, then logs the toggle.
        binding.cbAsk.setOnCheckedChangeListener { buttonView, isChecked ->
            settingData?.line?.ask?.status = if (isChecked) 1 else 0
            trackLineToggle("Ask", if (isChecked) "On" else "Off")
            trackViewOnClick(buttonView)
        }

        binding.cbBid.setOnCheckedChangeListener { buttonView, isChecked ->
            settingData?.line?.bid?.status = if (isChecked) 1 else 0
            trackLineToggle("Bid", if (isChecked) "On" else "Off")
            trackViewOnClick(buttonView)
        }

        binding.cbTp.setOnCheckedChangeListener { buttonView, isChecked ->
            settingData?.line?.tp?.status = if (isChecked) 1 else 0
            trackLineToggle("Open", if (isChecked) "On" else "Off")
            trackViewOnClick(buttonView)
        }
        binding.cbSl.setOnCheckedChangeListener { buttonView, isChecked ->
            settingData?.line?.sl?.status = if (isChecked) 1 else 0
            trackLineToggle("TP", if (isChecked) "On" else "Off")
            trackViewOnClick(buttonView)
        }
        binding.cbPosition.setOnCheckedChangeListener { buttonView, isChecked ->
            settingData?.line?.position?.status = if (isChecked) 1 else 0
            trackLineToggle("SL", if (isChecked) "On" else "Off")
            trackViewOnClick(buttonView)
        }

        /**
         * 主图监听
         */
        binding.mainIndicator.apply {
            // The minus and plus buttons step field 0, 1 or 2 of the current main indicator by
            // one; stepMainValue drops the step when it would leave the item's range.
            btnMinus1.setOnClickListener {
                stepMainValue(0, false)
                trackViewOnClick(it)
            }
            btnMinus2.setOnClickListener {
                stepMainValue(1, false)
                trackViewOnClick(it)
            }
            btnMinus3.setOnClickListener {
                stepMainValue(2, false)
                trackViewOnClick(it)
            }
            btnPlus1.setOnClickListener {
                stepMainValue(0, true)
                trackViewOnClick(it)
            }
            btnPlus2.setOnClickListener {
                stepMainValue(1, true)
                trackViewOnClick(it)
            }
            btnPlus3.setOnClickListener {
                stepMainValue(2, true)
                trackViewOnClick(it)
            }

            // Every change to these fields is validated and stored through applyMainInput,
            // including the setText calls made by selectMainIndicator, stepMainValue and
            // applyMainInput itself.
            etValue1.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    applyMainInput(0, s)
                }

            })
            etValue2.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    applyMainInput(1, s)
                }

            })
            etValue3.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    applyMainInput(2, s)
                }

            })

            // The clicked box is first made the only checked one. selectMainIndicator then reloads
            // the editor with that indicator's values, which also stores the choice in
            // settingData.
            cbIndicator1.setOnClickListener { updateIndicatorCheckboxes(it.id, cbIndicator1, cbIndicator2, cbIndicator3);selectMainIndicator(0);trackIndicatorClick("Main", "MA");trackViewOnClick(it) }
            cbIndicator2.setOnClickListener { updateIndicatorCheckboxes(it.id, cbIndicator1, cbIndicator2, cbIndicator3);selectMainIndicator(1);trackIndicatorClick("Main", "EMA");trackViewOnClick(it)}
            cbIndicator3.setOnClickListener { updateIndicatorCheckboxes(it.id, cbIndicator1, cbIndicator2, cbIndicator3);selectMainIndicator(2);trackIndicatorClick("Main", "BOLL");trackViewOnClick(it) }
        }

        /**
         * 副图监听
         */
        binding.subIndicator.apply {
            // Same stepping as the main editor, routed to stepSubValue and the current sub
            // indicator's items.
            btnMinus1.setOnClickListener {
                stepSubValue(0, false)
                trackViewOnClick(it)
            }
            btnMinus2.setOnClickListener {
                stepSubValue(1, false)
                trackViewOnClick(it)
            }
            btnMinus3.setOnClickListener {
                stepSubValue(2, false)
                trackViewOnClick(it)
            }
            btnPlus1.setOnClickListener {
                stepSubValue(0, true)
                trackViewOnClick(it)
            }
            btnPlus2.setOnClickListener {
                stepSubValue(1, true)
                trackViewOnClick(it)
            }
            btnPlus3.setOnClickListener {
                stepSubValue(2, true)
                trackViewOnClick(it)
            }

            // Sub fields are validated and stored through applySubInput, with the same re-entry on
            // programmatic setText.
            etValue1.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    applySubInput(0, s)

                }

            })
            etValue2.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    applySubInput(1, s)

                }

            })
            etValue3.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    applySubInput(2, s)

                }

            })

            // Sub indicators are chosen the same way, among four checkboxes.
            cbIndicator1.setOnClickListener { updateIndicatorCheckboxes(it.id, cbIndicator1, cbIndicator2, cbIndicator3, cbIndicator4);selectSubIndicator(0);trackIndicatorClick("Sub", "MACD");trackViewOnClick(it) }
            cbIndicator2.setOnClickListener { updateIndicatorCheckboxes(it.id, cbIndicator1, cbIndicator2, cbIndicator3, cbIndicator4);selectSubIndicator(1);trackIndicatorClick("Sub", "KDJ");trackViewOnClick(it) }
            cbIndicator3.setOnClickListener { updateIndicatorCheckboxes(it.id, cbIndicator1, cbIndicator2, cbIndicator3, cbIndicator4);selectSubIndicator(2);trackIndicatorClick("Sub", "RSI");trackViewOnClick(it) }
            cbIndicator4.setOnClickListener { updateIndicatorCheckboxes(it.id, cbIndicator1, cbIndicator2, cbIndicator3, cbIndicator4);selectSubIndicator(3);trackIndicatorClick("Sub", "WR");trackViewOnClick(it) }
        }
    }

    /**
     * Works like a radio group. Only the box whose id equals id ends up checked and in the medium
     * font; every other passed box is unchecked and set to regular. An id matching none of them
     * clears them all.
     */
    private fun updateIndicatorCheckboxes(id: Int, vararg array: CheckBox) {
        array.forEach {
            val isChecked = it.id == id
            it.isChecked = isChecked
            it.typeface = FontUtils.getFont(
                context,
                if (isChecked) {
                    R.font.centurygothic_medium
                } else {
                    R.font.centurygothic_regular
                }
            )
        }
    }

    /**
     * 设置tab的切换
     */
    private fun onMainTabSelected(binding: TradingViewSettingBinding, position: Int) {
        // Position 0 shows the editor; any other position, not only 1, shows the intro.
        when (position) {
            0 -> {
                binding.mainIndicator.root.visibility = View.VISIBLE
                binding.mainIntro.root.visibility = View.GONE
            }

            else -> {
                binding.mainIndicator.root.visibility = View.GONE
                binding.mainIntro.root.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 设置tab的切换
     */
    private fun onSubTabSelected(binding: TradingViewSettingBinding, position: Int) {
        // Same split for the sub chart: position 0 is the editor, anything else the intro.
        when (position) {
            0 -> {
                binding.subIndicator.root.visibility = View.VISIBLE
                binding.subIntro.root.visibility = View.GONE
            }
            else -> {
                binding.subIndicator.root.visibility = View.GONE
                binding.subIntro.root.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 选择主图的指标:MA、EMA or BOLL
     */
    private fun selectMainIndicator(index: Int) {

        // This is set before the setText calls below because, once the watchers are attached, each
        // setText runs applyMainInput. That method must already resolve the fields to the new
        // indicator's ListItems. Otherwise the new text would be checked against, and stored into,
        // the previous indicator.
        mainTabIndex = index
        binding?.mainIndicator?.apply {
            when (index) {
                0 -> { //MA
                    layoutValue3.visibility = View.VISIBLE
                    // Titles and numbers are read from the chosen indicator's child items in
                    // settingData.
                    tvTitle1.text = settingData?.main?.ma?.child1?.title.ifNull()
                    tvTitle2.text = settingData?.main?.ma?.child2?.title.ifNull()
                    tvTitle3.text = settingData?.main?.ma?.child3?.title.ifNull()
                    etValue1.setText(settingData?.main?.ma?.child1?.num.toString().ifNull())
                    etValue2.setText(settingData?.main?.ma?.child2?.num.toString().ifNull())
                    etValue3.setText(settingData?.main?.ma?.child3?.num.toString().ifNull())
                    // Besides filling the view, each branch records the indicator's display name
                    // and index in settingData, so choosing an indicator is itself a saved
                    // setting.
                    settingData?.mainChartName = context.getString(R.string.ma)
                    settingData?.mainSelectedIndex = 0
                    updateIndicatorCheckboxes(cbIndicator1.id, cbIndicator1, cbIndicator2, cbIndicator3)
                }

                1 -> { //EMA
                    layoutValue3.visibility = View.VISIBLE
                    tvTitle1.text = settingData?.main?.ema?.child1?.title.ifNull()
                    tvTitle2.text = settingData?.main?.ema?.child2?.title.ifNull()
                    tvTitle3.text = settingData?.main?.ema?.child3?.title.ifNull()
                    etValue1.setText(settingData?.main?.ema?.child1?.num.toString().ifNull())
                    etValue2.setText(settingData?.main?.ema?.child2?.num.toString().ifNull())
                    etValue3.setText(settingData?.main?.ema?.child3?.num.toString().ifNull())
                    settingData?.mainChartName = context.getString(R.string.ema)
                    settingData?.mainSelectedIndex = 1
                    updateIndicatorCheckboxes(cbIndicator2.id, cbIndicator1, cbIndicator2, cbIndicator3)
                }

                2 -> {//BOLL
                    // BOLL uses two parameters. The third row is hidden but keeps its space, and
                    // its field keeps its last text. findMainField returns no ListItem for field 2
                    // under BOLL, so edits there are ignored.
                    layoutValue3.visibility = View.INVISIBLE
                    tvTitle1.text = settingData?.main?.boll?.child1?.title.ifNull()
                    tvTitle2.text = settingData?.main?.boll?.child2?.title.ifNull()
                    etValue1.setText(settingData?.main?.boll?.child1?.num.toString().ifNull())
                    etValue2.setText(settingData?.main?.boll?.child2?.num.toString().ifNull())
                    settingData?.mainChartName = context.getString(R.string.boll)
                    settingData?.mainSelectedIndex = 2
                    updateIndicatorCheckboxes(cbIndicator3.id, cbIndicator1, cbIndicator2, cbIndicator3)
                }
            }
        }

        //介绍
        binding?.mainIntro?.apply {
            when (index) {
                0 -> {
                    tvTitle.text = context.getString(R.string.ma) //MA
                    tvIntro.text = context.getString(R.string.ma_indicator_intro) //MA Intro
                }
                1 -> {
                    tvTitle.text = context.getString(R.string.ema) //EMA
                    tvIntro.text = context.getString(R.string.ema_indicator_intro) //EMA Intro
                }
                2 -> {
                    tvTitle.text = context.getString(R.string.boll) //BOLL
                    tvIntro.text = context.getString(R.string.boll_indicator_intro) //BOLL Intro
                }
            }
        }
    }

    /**
     * 选择副图的指标:MACD、KDJ、RSI、WR
     */
    private fun selectSubIndicator(index: Int) {

        // Set before the setText calls for the same reason as mainTabIndex: the watchers resolve
        // fields through this index.
        subTabIndex = index
        binding?.subIndicator?.apply {
            when (index) {
                0 -> {//MACD
                    layoutValue2.visibility = View.VISIBLE
                    layoutValue3.visibility = View.VISIBLE
                    tvTitle1.text = settingData?.sub?.macd?.child1?.title.ifNull()
                    tvTitle2.text = settingData?.sub?.macd?.child2?.title.ifNull()
                    tvTitle3.text = settingData?.sub?.macd?.child3?.title.ifNull()
                    etValue1.setText(settingData?.sub?.macd?.child1?.num.toString().ifNull())
                    etValue2.setText(settingData?.sub?.macd?.child2?.num.toString().ifNull())
                    etValue3.setText(settingData?.sub?.macd?.child3?.num.toString().ifNull())
                    settingData?.subChartName = context.getString(R.string.macd)
                    settingData?.subSelectedIndex = 0
                    updateIndicatorCheckboxes(cbIndicator1.id, cbIndicator1, cbIndicator2, cbIndicator3, cbIndicator4)
                }

                1 -> {//KDJ
                    layoutValue2.visibility = View.VISIBLE
                    layoutValue3.visibility = View.VISIBLE
                    tvTitle1.text = settingData?.sub?.kdj?.child1?.title.ifNull()
                    tvTitle2.text = settingData?.sub?.kdj?.child2?.title.ifNull()
                    tvTitle3.text = settingData?.sub?.kdj?.child3?.title.ifNull()
                    etValue1.setText(settingData?.sub?.kdj?.child1?.num.toString().ifNull())
                    etValue2.setText(settingData?.sub?.kdj?.child2?.num.toString().ifNull())
                    etValue3.setText(settingData?.sub?.kdj?.child3?.num.toString().ifNull())
                    settingData?.subChartName = context.getString(R.string.kdj)
                    settingData?.subSelectedIndex = 1
                    updateIndicatorCheckboxes(cbIndicator2.id, cbIndicator1, cbIndicator2, cbIndicator3, cbIndicator4)
                }

                2 -> {//RSI
                    // RSI and WR use one parameter, so rows 2 and 3 are hidden but keep their
                    // space and their old text. Unlike findMainField, findSubField still maps
                    // fields 1 and 2 to child2 and child3 for these indicators.
                    layoutValue2.visibility = View.INVISIBLE
                    layoutValue3.visibility = View.INVISIBLE
                    tvTitle1.text = settingData?.sub?.rsi?.child1?.title.ifNull()
                    etValue1.setText(settingData?.sub?.rsi?.child1?.num.toString().ifNull())
                    settingData?.subChartName = context.getString(R.string.rsi)
                    settingData?.subSelectedIndex = 2
                    updateIndicatorCheckboxes(cbIndicator3.id, cbIndicator1, cbIndicator2, cbIndicator3, cbIndicator4)
                }

                3 -> {//WR
                    layoutValue2.visibility = View.INVISIBLE
                    layoutValue3.visibility = View.INVISIBLE
                    tvTitle1.text = settingData?.sub?.wr?.child1?.title.ifNull()
                    etValue1.setText(settingData?.sub?.wr?.child1?.num.toString().ifNull())
                    settingData?.subChartName = context.getString(R.string.wr)
                    settingData?.subSelectedIndex = 3
                    updateIndicatorCheckboxes(cbIndicator4.id, cbIndicator1, cbIndicator2, cbIndicator3, cbIndicator4)
                }
            }
        }

        binding?.subIntro?.apply {
            when (index) {
                0 -> {
                    tvTitle.text = context.getString(R.string.macd)   //MACD
                    tvIntro.text = context.getString(R.string.macd_indicator_intro)   //MACD Intro
                }
                1 -> {
                    tvTitle.text = context.getString(R.string.kdj)   //KDJ
                    tvIntro.text = context.getString(R.string.kdj_indicator_intro)    //KDJ Intro
                }
                2 -> {
                    tvTitle.text = context.getString(R.string.rsi)   //RSI
                    tvIntro.text = context.getString(R.string.rsi_indicator_intro)    //RSI Intro
                }
                3 -> {
                    tvTitle.text = context.getString(R.string.wr)   //WR
                    tvIntro.text = context.getString(R.string.wr_indicator_intro)     //WR Intro
                }
            }
        }
    }

    /**
     * 设置页面不可见
     */
    private fun setVisibleGone(view: View?) {
        // A height of 1 is the collapsed state. The panel stays in the layout, and animatePanel
        // grows it from this same 1 px starting point.
        val layoutParams = view?.layoutParams
        layoutParams?.height = 1
        view?.layoutParams = layoutParams
    }

    /**
     * 动画变化
     */
    private fun animatePanel(index: Int, open: Boolean) {
        try {
            var viewChild: ViewGroup? = null //通过初始位置找到对应的view
            var height = 0 //通过初始位置找到对应的view的高度
            // Any index other than 0 or 1 selects the third panel.
            when (index) {
                0 -> {
                    viewChild = binding?.firstPanel
                    height = firstPanelHeight
                }

                1 -> {
                    viewChild = binding?.secondPanel
                    height = secondPanelHeight
                }

                else -> {
                    viewChild = binding?.thirdPanel
                    height = thirdPanelHeight
                }
            }
            // Example: opening the second panel with secondPanelHeight 240 animates the layout
            // height from 1 to 240, and closing would run 240 to 1. The toggle methods only call
            // this with open = true; they collapse by setting 1 directly.
            val heightFrom = if (open) 1 else height
            val heightTo = if (open) height else 1
            val valueAnimator = ValueAnimator.ofInt(heightFrom, heightTo)
            valueAnimator.addUpdateListener { animation ->
                val layoutParams = viewChild?.layoutParams
                // The boxed Int animated value is turned into text and parsed back. Each frame
                // reassigns layoutParams so the panel is laid out again at the new height.
                layoutParams?.height = animation.animatedValue.toString().toIntSafe()
                viewChild?.layoutParams = layoutParams
            }
            valueAnimator.start()

        } catch (e: Exception) {
            // Any exception while animating is printed and swallowed, leaving the panel at
            // whatever height it had.
            e.printStackTrace()
        }
    }

    /**
     * 切换不同的View
     */
    private fun switchPanel(index: Int, previous: Int = -1) {
        // Each block handles one panel. If it is not the open one, it opens only when it equals
        // index and collapses otherwise. If it is the open one, it closes unless previous names
        // it. togglePanelN(true) updates openPanelIndex mid-call, so later blocks compare against
        // the newly opened panel. Example: with panel 0 open, switchPanel(2) closes 0 and resets
        // the index to -1, keeps 1 collapsed, then opens 2. Calling switchPanel(0) while 0 is open
        // closes every panel.
        if (openPanelIndex != 0) {
            togglePanel0(index == 0)
        } else if (0 != previous) {
            openPanelIndex = -1
            togglePanel0(false)
        }

        if (openPanelIndex != 1) {
            togglePanel1(index == 1)
        } else if (1 != previous) {
            openPanelIndex = -1
            togglePanel1(false)
        }

        if (openPanelIndex != 2) {
            togglePanel2(index == 2)
        } else if (2 != previous) {
            openPanelIndex = -1
            togglePanel2(false)
        }
    }

    /**
     * 当View展开的时候，以动画的形式展开 or 收缩起来
     */
    private fun togglePanel0(open: Boolean) {
        // The arrow rotation tracks the state: 0° when open, 180° when collapsed. Opening animates
        // from 1 px, while closing snaps to 1 px with no animation.
        if (open) {
            binding?.firstArrow?.rotation = 0f
            openPanelIndex = 0
            animatePanel(0, true)
        } else {
            binding?.firstArrow?.rotation = 180f
            setVisibleGone(binding?.firstPanel)
        }
    }
    /**
     * 当View展开的时候，以动画的形式展开 or 收缩起来
     */
    private fun togglePanel1(open: Boolean) {
        // Same as togglePanel0, for the second panel and its arrow.
        if (open) {
            binding?.secondArrow?.rotation = 0f
            openPanelIndex = 1
            animatePanel(1, true)
        } else {
            binding?.secondArrow?.rotation = 180f
            setVisibleGone(binding?.secondPanel)
        }
    }
    /**
     * 当View展开的时候，以动画的形式展开 or 收缩起来
     */
    private fun togglePanel2(open: Boolean) {
        // Same as togglePanel0, for the third panel and its arrow.
        if (open) {
            binding?.thirdArrow?.rotation = 0f
            openPanelIndex = 2
            animatePanel(2, true)
        } else {
            binding?.thirdArrow?.rotation = 180f
            setVisibleGone(binding?.thirdPanel)
        }
    }

    /**
     * 获取到改变的主图的view
     */
    private fun findMainField(index: Int): Pair<EditText?, ListItem?> {
        // Pairs the edit field at position index with the ListItem of the current main indicator.
        // The item is null for an unknown index, for mainTabIndex -1 and for field 2 under BOLL,
        // and in each of those cases the callers return without doing anything.
        val mainItems = settingData?.main
        return when (index) {
            0 -> binding?.mainIndicator?.etValue1 to when (mainTabIndex) {
                0 -> mainItems?.ma?.child1
                1 -> mainItems?.ema?.child1
                2 -> mainItems?.boll?.child1
                else -> null
            }
            1 -> binding?.mainIndicator?.etValue2 to when (mainTabIndex) {
                0 -> mainItems?.ma?.child2
                1 -> mainItems?.ema?.child2
                2 -> mainItems?.boll?.child2
                else -> null
            }
            2 -> binding?.mainIndicator?.etValue3 to when (mainTabIndex) {
                0 -> mainItems?.ma?.child3
                1 -> mainItems?.ema?.child3
                else -> null
            }
            else -> null to null
        }
    }

    /**
     * 获取到改变的副图的view
     */
    private fun findSubField(index: Int): Pair<EditText?, ListItem?> {
        // Unlike the main version, all four sub indicators map every field position to child1,
        // child2 or child3.
        val subItems = settingData?.sub
        return when (index) {
            0 -> binding?.subIndicator?.etValue1 to when (subTabIndex) {
                0 -> subItems?.macd?.child1
                1 -> subItems?.kdj?.child1
                2 -> subItems?.rsi?.child1
                3 -> subItems?.wr?.child1
                else -> null
            }
            1 -> binding?.subIndicator?.etValue2 to when (subTabIndex) {
                0 -> subItems?.macd?.child2
                1 -> subItems?.kdj?.child2
                2 -> subItems?.rsi?.child2
                3 -> subItems?.wr?.child2
                else -> null
            }
            2 -> binding?.subIndicator?.etValue3 to when (subTabIndex) {
                0 -> subItems?.macd?.child3
                1 -> subItems?.kdj?.child3
                2 -> subItems?.rsi?.child3
                3 -> subItems?.wr?.child3
                else -> null
            }
            else -> null to null
        }
    }

    /**
     * 处理副图的输入
     */
    private fun applySubInput(index: Int, s: Editable?) {
        // Example with minNum 1, maxNum 100 and default 20: typing "150" writes "20" back and
        // stores 20. That setText re-enters this method with "20", which is in range, so no
        // further rewrite happens. Clearing the field stores 20, shows a toast and rewrites "20";
        // with minNum 0 it stores and shows 0 instead.
        val (editText, listItem) = findSubField(index)
        if (editText == null || listItem == null || s == null) return

        if (s.toString().isNotEmpty()) {
            var number = s.toString().toIntSafe()
            // Out-of-range input is replaced by the item's default, not by the nearest bound.
            if (number > listItem.maxNum) {
                number = listItem.default
                editText.setText(number.toString())
                // Moves the cursor to the end after the programmatic rewrite, so further typing
                // appends.
                editText.setSelection(editText.text.length)
            } else if (number < listItem.minNum) {
                number = listItem.default
                editText.setText(number.toString())
                editText.setSelection(editText.text.length)
            }
            listItem.num = number
        } else {
            // Only items whose minNum is 0 accept an empty field as 0; all others fall back to the
            // default and warn with a toast.
            if (listItem.minNum == 0) {
                listItem.num = 0
            } else {
                listItem.num = listItem.default
                ToastUtils.show(context.getString(R.string.the_required_param_empty))  //请求参数不能为空
            }
            editText.setText(listItem.num.toString())
            editText.setSelection(editText.text.length)
        }
    }

    /**
     * 处理主图的输入
     */
    private fun applyMainInput(index: Int, s: Editable?) {
        // Same validation as applySubInput, for the main editor. An in-range number is stored
        // without touching the text, so the user's typing is left alone.
        val (editText, listItem) = findMainField(index)
        if (editText == null || listItem == null || s == null) return

        if (s.toString().isNotEmpty()) {
            var number = s.toString().toIntSafe()
            if (number > listItem.maxNum) {
                number = listItem.default
                editText.setText(number.toString())
                editText.setSelection(editText.text.length)
            } else if (number < listItem.minNum) {
                number = listItem.default
                editText.setText(number.toString())
                editText.setSelection(editText.text.length)
            }
            listItem.num = number
        } else {
            if (listItem.minNum == 0) {
                listItem.num = 0
            } else {
                listItem.num = listItem.default
                ToastUtils.show(context.getString(R.string.the_required_param_empty))  //请求参数不能为空
            }
            editText.setText(listItem.num.toString())
            editText.setSelection(editText.text.length)
        }
    }

    /**
     * 处理副图的计算--修改index之后
     */
    private fun stepSubValue(index: Int, add: Boolean) {
        val (editText, listItem) = findSubField(index)
        if (editText == null || listItem == null) return

        // Example: the field shows "14" and maxNum is 14. Plus gives 15, which fails the max
        // check, so neither the item nor the text changes. Only the bound in the stepping
        // direction is checked.
        val currentValue = editText.text.toString().toIntSafe()
        val newValue = if (add) currentValue + 1 else currentValue - 1
        val inRange = if (add) newValue <= listItem.maxNum else newValue >= listItem.minNum
        if (inRange) {
            listItem.num = newValue
            editText.setText(newValue.toString())
            editText.setSelection(editText.text.length)
        }
        // Focus moves to the stepped field even when the step was rejected.
        editText.requestFocus()
    }

    /**
     * 处理主图的计算--修改index之后
     */
    private fun stepMainValue(index: Int, add: Boolean) {
        val (editText, listItem) = findMainField(index)
        if (editText == null || listItem == null) return

        // Same stepping rule as stepSubValue; under BOLL field 2 has no ListItem, so its buttons
        // return early.
        val currentValue = editText.text.toString().toIntSafe()
        val newValue = if (add) currentValue + 1 else currentValue - 1
        val inRange = if (add) newValue <= listItem.maxNum else newValue >= listItem.minNum
        if (inRange) {
            listItem.num = newValue
            editText.setText(newValue.toString())
            editText.setSelection(editText.text.length)
        }
        editText.requestFocus()
    }

    override fun show(): BasePopupView {
        // Once the popup has been created its views exist, so the requested panel opens right
        // away; before the first creation the contentLayout post in setClickListener handles it.
        // Clearing stillOpenTabIndex first keeps the request from being applied twice.
        if (stillOpenTabIndex != -1 && binding != null) {
            val index = stillOpenTabIndex
            stillOpenTabIndex = -1
            switchPanel(index, index)
        }
        return super.show()
    }

    /**
     * 键盘的收起
     */
    private fun dismissKeyboardOnTouch(ev: MotionEvent) {
        try {
            // Only ACTION_DOWN is handled. It returns when there is no focused view, when the
            // focused view has no window token, or when the touch falls inside that view.
            // Otherwise it calls KeyboardUtils.f with this popup. Exceptions are printed and
            // swallowed so touch dispatch goes on.
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    val view = activity.currentFocus
                    if (view?.windowToken == null) return
                    if (isTouchInside(ev, view)) {
                        return
                    } else {
                        KeyboardUtils.f(this)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A null event or view counts as outside. The rectangle is built from the view's on-screen
     * location and size, and points on its edges count as inside.
     */
    private fun isTouchInside(ev: MotionEvent?, view: View?): Boolean {
        return if (ev == null || view == null) {
            false
        } else {
            val x = ev.x
            val y = ev.y
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            RectF(
                location[0].toFloat(),
                location[1].toFloat(),
                (location[0] + view.width).toFloat(),
                (location[1] + view.height).toFloat()
            ).let { rect ->
                if (x >= rect.left && x <= rect.right && y >= rect.top && y <= rect.bottom) true
                else false
            }
        }
    }

    /**
     * Every touch reaching the popup is checked here before normal dispatch. onTouchEvent checks
     * again for events that reach it, and neither check consumes the event.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        dismissKeyboardOnTouch(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        dismissKeyboardOnTouch(event)
        return super.onTouchEvent(event)
    }

    override fun onBackPressed() {
        // When KeyboardUtils.h returns true for the activity, the back press goes to
        // KeyboardUtils.e and the popup is not dismissed; otherwise the default back handling
        // runs.
        if (KeyboardUtils.h(activity)) {
            KeyboardUtils.e(activity)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * 关闭弹窗
     */
    override fun onDismiss() {
        // The listener is notified after the superclass handling. One analytics event carrying the
        // account type is then logged on each dismissal.
        super.onDismiss()
        dismissListener?.onDismiss()

        val logParam = MapUtils.of(
            Pair("Account_type", ProductDetailsActivity.getAccountType())
        )
        AnalyticsHelper.Companion.getInstance().logEvent(
            "trade_kline_pro_horizontal_tools_edit_button_click",
            logParam
        )

    }


    /**
     * 指标按钮点击埋点: Main.[MA, EMA, BOLL], Sub.[MACD, KDJ, RSI, WR]
     * (trade_kline_indicators_button_click)
     */
    private fun trackIndicatorClick(category: String, indicators: String) {
        // Every indicator click event carries the account type, the fixed mode label, the chart
        // category ("Main" or "Sub") and the indicator name passed by the checkbox listeners.
        val bundle = Bundle().apply {
            val account_type = ProductDetailsActivity.getAccountType()
            putString("Account_type", account_type)
            putString("Mode", "Pro-horizontal")
            putString("Category", category)
            putString("Indicators", indicators)
        }
        AnalyticsHelper.Companion.getInstance().logEvent("trade_kline_indicators_button_click", bundle)
    }

    /**
     * 曲线设置按钮点击埋点: Ask, Bid, Open, TP, SL
     * (trade_kline_settings_line_button_click)
     * Toggle: On, Off
     */
    private fun trackLineToggle(line: String, toggle: String) {
        // Line toggle events carry the line label and "On" or "Off", plus the same account type
        // and mode as indicator clicks.
        val bundle = Bundle().apply {
            val account_type = ProductDetailsActivity.getAccountType()
            putString("Account_type", account_type)
            putString("Mode", "Pro-horizontal")
            putString("Line", line)
            putString("Toggle", toggle)
        }
        AnalyticsHelper.Companion.getInstance().logEvent("trade_kline_settings_line_button_click", bundle)
    }


}
