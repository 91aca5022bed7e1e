/*
 * Builds a drawer popup with three collapsible sections, and at most one of them is expanded at a
 * time. The popup edits chart settings: it picks the main-chart and sub-chart indicators, edits
 * their numeric parameters and turns price lines on or off. onCreate loads a
 * TradingViewSettingData and fills the views from it, then wires listeners, so each later tap,
 * step button, typed value or checkbox writes straight into that object. smaMainLayoutIndex and
 * smaSubLayoutIndex record the indicator on screen, and they steer which field and ListItem the
 * step buttons, text watchers and resets change. Sections shrink to 1 pixel and grow back by
 * animation to a height measured once after first layout. On dismissal the listener is notified
 * and an analytics event is logged, in addition to the per-tap events for indicators and lines.
 */
package cn.com.torrovo.trade.kchart.tradingview

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.RectF
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox

import androidx.appcompat.widget.AppCompatEditText
import androidx.core.os.bundleOf

import cn.com.torrovo.R
import cn.com.torrovo.common.view.popup.bean.ListItem
import cn.com.torrovo.common.view.popup.bean.TradingViewSettingData
import cn.com.torrovo.trade.activity.KLineActivity
import cn.com.torrovo.util.KeyboardUtil

import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.DrawerPopupView

import unnamed.SensorsTracker
import unnamed.AppSettingHolder
import unnamed.ContextColorUtils
import unnamed.FontUtil
import unnamed.PopupTradingViewSettingNewBinding
import unnamed.SettingChangeListener
import unnamed.ToastUtil
import unnamed.ifNull
import unnamed.orDefault
import unnamed.toIntCatching

import unnamed.ToastUtils
/**
 * Takes an optional SettingChangeListener, which onDismiss notifies. Callers can set
 * stillOpenTabIndex before showing the popup to have one section open when it appears.
 */
class TradingViewSettingPopupMain(context: Context, private val onSettingChangeListener: SettingChangeListener?) : DrawerPopupView(context) {

    /**
     * Settings being edited. It is assigned in onCreate and mutated in place by every control, so
     * it is null only before onCreate runs. Every access uses a safe call to cover that window.
     */
    private var settingData: TradingViewSettingData? = null
    /**
     * Created in onCreate from popupImplView and null before then. show() relies on that null to
     * tell whether the views have been built yet.
     */
    var binding: PopupTradingViewSettingNewBinding? = null

    /**
     * Full heights of the three sections. Each is captured once in a posted callback in
     * setClickListener, just before its section is shrunk to 1 pixel. toggleAnimation grows a
     * section to these values, and they stay 0 until the captures have run.
     */
    private var firstLayoutHeight = 0
    private var secondLayoutHeight = 0
    private var thirdLayoutHeight = 0
    // 当前选中的主图指标下标
    private var smaMainLayoutIndex = -1
    // 当前选中的副图指标下标
    private var smaSubLayoutIndex = -1
    /**
     * Index of the expanded section (0, 1 or 2), or -1 for none. The toggle methods set it when
     * they expand a section, and selectTab clears it when a tap closes the open one.
     */
    private var openLayoutIndex = -1
    /**
     * One-shot request to expand a section the next time the popup appears. It is consumed and
     * reset to -1 in one of two places. show() takes it once the binding exists; on the first
     * build, the posted callback in setClickListener takes it instead.
     */
    var stillOpenTabIndex = -1

    /**
     * Layout used as the drawer body; onCreate binds it through popupImplView.
     */
    override fun getImplLayoutId(): Int = R.layout.popup_trading_view_setting_new

    override fun onCreate() {
        super.onCreate()
        // Must come first, because every set* method below reaches its views through this binding.
        binding = PopupTradingViewSettingNewBinding.bind(popupImplView)
        // When the holder has no saved settings, a default set is created and edited instead.
        settingData = AppSettingHolder.tradingViewSettingData ?: TradingViewSettingData.createDefault()
        binding?.let {
            // The setup steps run before setClickListener on purpose. setMainTab, setSubTab and
            // setLine write initial text and checked states before any text watcher or
            // checked-change listener is attached. As a result, the initial fill neither runs
            // parameter validation nor logs tracking events.
            setMainTab(it)
            setSubTab(it)
            setLine(it)
            setClickListener(it)
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // The controls already wrote every change into settingData, so the listener is told once,
        // when the drawer closes, rather than on each edit.
        onSettingChangeListener?.onSettingChanged()

        val eventName = "trade_kline_pro_horizontal_tools_edit_button_click"
        // The account type is read from KLineActivity at the moment of dismissal and sent with the
        // event.
        SensorsTracker.logEvent(eventName, bundleOf("Account_type" to KLineActivity.getAccountType()))
    }

    override fun show(): BasePopupView {
        // binding is null until onCreate, so on the very first show the request is left for the
        // posted callback in setClickListener. On later shows the views exist and the section can
        // be opened right away.
        if (stillOpenTabIndex != -1 && binding != null) {
            val index = stillOpenTabIndex
            stillOpenTabIndex = -1
            // Passing the index as both arguments keeps that section open if it already is. A
            // plain tap on an open section would close it instead.
            selectTab(index, index)
        }
        return super.show()
    }

    override fun dismissOrHideSoftInput() {
        val keyboardUtil = KeyboardUtil
        // Back or outside-tap dismissal is split into two steps. While the keyboard is up, the
        // first attempt only hides it; the drawer dismisses only when no keyboard is showing.
        if (keyboardUtil.isSoftInputVisible(activity)) {
            keyboardUtil.hideSoftInput(activity)
        } else {
            super.dismissOrHideSoftInput()
        }
    }

    /**
     * 点击其他地方softInputMode    键盘自动消失
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Checks the press before the normal touch handling of this view runs.
        hideKeyboardOnTouchOutside(event)
        return super.onTouchEvent(event)

    }

    /**
     * 点击其他地方softInputMode    键盘自动消失
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Dispatch sees every event, including touches that child views go on to consume. This is
        // what lets a tap on another control still close the keyboard.
        hideKeyboardOnTouchOutside(event)
        return super.dispatchTouchEvent(event)
    }

    /**
     * 按下的位置不在当前焦点控件内时，隐藏键盘
     *
     * @param event
     */
    private fun hideKeyboardOnTouchOutside(event: MotionEvent) {
        try {
            // Only ACTION_DOWN is checked, so moving or lifting a finger outside the field does
            // not try to hide the keyboard again.
            if (event.action == MotionEvent.ACTION_DOWN) {
                val focusedView = activity.currentFocus
                // A missing focused view, or one without a window token, is skipped. Otherwise the
                // keyboard hides only when the press lands outside the focused view's rectangle.
                if (focusedView?.windowToken != null && !isTouchInside(event, focusedView)) {
                    KeyboardUtil.hideSoftInput(this)
                }

            }
        } catch (e: Exception) {
            // Any exception from the focus or keyboard calls is printed and swallowed, so the
            // caller still goes on to the super handler.
            e.printStackTrace()
        }
    }
    private fun isTouchInside(ev: MotionEvent?, v: View?): Boolean {
        // A null event or a null view counts as outside.
        ev ?: return false
        v ?: return false
        val x = ev.x
        val y = ev.y
        val location = IntArray(2)
        // The rectangle comes from the view's position on screen plus its width and height, and
        // all four edges count as inside. Example: a 200×50 view at screen (100, 400) gives the
        // rectangle 100..300 by 400..450. The point (300, 450) is inside; (301, 450) is not.
        v.getLocationOnScreen(location)
        val rect = RectF(location[0].toFloat(), location[1].toFloat(),
                (location[0] + v.width).toFloat(),
                (location[1] + v.height).toFloat()
        )
        return (x >= rect.left && x <= rect.right
                && y >= rect.top && y <= rect.bottom)
    }

    /**
     * 设置选项卡
     */
    private fun selectTab(index: Int, type: Int = -1) {
        //判断第一个点击状态
        if (openLayoutIndex != 0) {
            // The three blocks run in order, one per section. A section that is not the open one
            // opens if it is the tapped index and collapses otherwise. The open section collapses
            // unless type names it. Trace with section 0 open and selectTab(1): block 0 clears
            // openLayoutIndex and collapses 0. Block 1 then sees -1, so it opens 1 and sets
            // openLayoutIndex to 1. Block 2 collapses. Tapping 1 again calls selectTab(1) with
            // type -1, which closes 1 and leaves nothing open.
            toggleFirstLayout(index == 0)
        } else if (type != 0) {
            // Cleared before collapsing, so the later blocks no longer treat this section as open
            // and can open their own.
            openLayoutIndex = -1
            toggleFirstLayout(false)
        }

        //判断第二个点击状态
        if (openLayoutIndex != 1) {
            // Same rule for the second section. Collapsing an already collapsed section only
            // resets its arrow and re-applies the 1-pixel height.
            toggleSecondLayout(index == 1)
        } else if (1 != type) {
            openLayoutIndex = -1
            toggleSecondLayout(false)
        }

        //判断第三个点击状态
        if (openLayoutIndex != 2) {
            // Same rule for the third section. A default type of -1 matches no section, so a plain
            // tap always toggles.
            toggleThirdLayout(index == 2)
        } else if (2 != type) {
            openLayoutIndex = -1
            toggleThirdLayout(false)
        }
    }


    /**
     * 主图指标
     */
    private fun setMainTab(binding: PopupTradingViewSettingNewBinding) {
        // The panel reuses a seven-checkbox layout. The first six boxes get main-indicator labels
        // and the seventh is hidden. Box order is the index order used by showMainTab and
        // getMainParamPair (0 = MA through 5 = SAR).
        val radioButton = binding.mainIndicatorPanel
        radioButton.indicatorCheckBox1.text = context.getString(R.string.ma)
        radioButton.indicatorCheckBox2.text = context.getString(R.string.ema)
        radioButton.indicatorCheckBox3.text = context.getString(R.string.boll)
        // MIKE, BBI and SAR labels are literal text, while MA, EMA and BOLL come from string
        // resources.
        radioButton.indicatorCheckBox4.text = "MIKE"
        radioButton.indicatorCheckBox5.text = "BBI"
        radioButton.indicatorCheckBox6.text = "SAR"
        radioButton.indicatorCheckBox7.visibility = View.GONE
        // Restores the saved main indicator. orDefault supplies the value used when settingData or
        // its stored index is null.
        showMainTab(settingData?.mainSelectedIndex.orDefault())
        binding.mainTabLayout.setOnTabSelectedListener { row ->
            val rowIndex = row.toInt()
            val isGone = rowIndex != 0
            radioButton.tabContentView.visibility = if (isGone) View.VISIBLE else View.GONE
        }
    }

    /**
     * 副图指标
     */
    private fun setSubTab(binding: PopupTradingViewSettingNewBinding) {
        // All seven boxes are labelled for the sub chart, in the index order used by showSubTab
        // and getSubParamPair (0 = MACD through 6 = DMI).
        val radioButton = binding.subIndicatorPanel
        radioButton.indicatorCheckBox1.text = context.getString(R.string.macd)
        radioButton.indicatorCheckBox2.text = context.getString(R.string.kdj)
        radioButton.indicatorCheckBox3.text = context.getString(R.string.rsi)
        radioButton.indicatorCheckBox4.text = context.getString(R.string.wr)
        radioButton.indicatorCheckBox5.text = "CCI"
        radioButton.indicatorCheckBox6.text = "KD"
        radioButton.indicatorCheckBox7.text = "DMI"
        // Restores the saved sub indicator, with the same orDefault fallback as the main panel.
        showSubTab(settingData?.subSelectedIndex.orDefault())
        binding.subTabLayout.setOnTabSelectedListener { row ->
            val rowIndex = row.toInt()
            // Same visibility rule as the main tab layout: row 0 hides the content and other rows
            // show it.
            val isGone = rowIndex != 0
            radioButton.tabContentView.visibility = if (isGone) View.VISIBLE else View.GONE
        }
    }

    /**
     * 设置默认显示的线
     */
    private fun setLine(binding: PopupTradingViewSettingNewBinding) {
        // A line checkbox is checked only when its stored status equals 1. Any other value, or a
        // missing line entry, leaves it unchecked. No listener is attached yet, so these
        // assignments neither write back nor log events.
        binding.askCheckBox.isChecked = settingData?.line?.ask?.status == 1
        binding.bidCheckBox.isChecked = settingData?.line?.bid?.status == 1
        binding.openCheckBox.isChecked = settingData?.line?.tp?.status == 1
        binding.tpCheckBox.isChecked = settingData?.line?.sl?.status == 1
        binding.slCheckBox.isChecked = settingData?.line?.position?.status == 1
    }

    /**
     * 设置点击事件
     */
    private fun setClickListener(binding: PopupTradingViewSettingNewBinding) {
        //捕获排他布局1高度
        binding.firstExpandLayout.post {
            // The posted block runs after the view has been laid out, so measuredHeight holds the
            // full content height. It has to be read before setVisibleGone shrinks the layout,
            // because a later measure would report the 1-pixel height.
            firstLayoutHeight = binding.firstExpandLayout.measuredHeight
            setVisibleGone(binding.firstExpandLayout)
        }
        //捕获排他布局2高度
        binding.secondExpandLayout.post {
            // Same capture for the second section, which also starts collapsed.
            secondLayoutHeight = binding.secondExpandLayout.measuredHeight
            setVisibleGone(binding.secondExpandLayout)
        }
        //捕获排他布局3高度
        binding.thirdExpandLayout.post {
            // Same capture for the third section.
            thirdLayoutHeight = binding.thirdExpandLayout.measuredHeight
            setVisibleGone(binding.thirdExpandLayout)
        }
        // Posted after the three height captures. If it ran before them, toggleAnimation would
        // grow the section toward a height of 0. It consumes stillOpenTabIndex for the first
        // showing, when show() could not act because the binding was still null.
        binding.settingContent.post {
            if (stillOpenTabIndex != -1) {
                val index = stillOpenTabIndex
                stillOpenTabIndex = -1
                selectTab(index, index)
            }
        }
        //收起和展开
        binding.firstArrow.setOnClickListener {
            // Arrow and title both call selectTab with the default type, so tapping either one
            // toggles the first section.
            selectTab(0)
        }
        binding.firstTitle.setOnClickListener {
            selectTab(0)
        }

        binding.secondArrow.setOnClickListener {
            // Toggles the second section from its arrow.
            selectTab(1)
        }
        binding.secondTitle.setOnClickListener {
            // Toggles the second section from its title.
            selectTab(1)
        }

        binding.thirdArrow.setOnClickListener {
            // Toggles the third section from its arrow.
            selectTab(2)
        }
        binding.thirdTitle.setOnClickListener {
            // Toggles the third section from its title.
            selectTab(2)
        }
        //线
        //Ask
        binding.askCheckBox.setOnCheckedChangeListener { _, isChecked ->
            settingData?.line?.ask?.status = if (isChecked) 1 else 0
            // Status is stored as 1 or 0, matching the equality check in setLine. Each change is
            // then logged with On or Off.
            trackLineToggle("Ask", if (isChecked) "On" else "Off")
        }
        //Bid
        binding.bidCheckBox.setOnCheckedChangeListener { _, isChecked ->
            settingData?.line?.bid?.status = if (isChecked) 1 else 0
            // Same pattern: store 1 or 0 into the setting, then log the toggle.
            trackLineToggle("Bid", if (isChecked) "On" else "Off")
        }

        //Open
        binding.openCheckBox.setOnCheckedChangeListener { _, isChecked ->
            settingData?.line?.tp?.status = if (isChecked) 1 else 0
            // Same pattern for this checkbox and the setting it writes.
            trackLineToggle("Open", if (isChecked) "On" else "Off")
        }

        //TP
        binding.tpCheckBox.setOnCheckedChangeListener { _, isChecked ->
            settingData?.line?.sl?.status = if (isChecked) 1 else 0
            // Same pattern for this checkbox and the setting it writes.
            trackLineToggle("TP", if (isChecked) "On" else "Off")
        }
        //SL
        binding.slCheckBox.setOnCheckedChangeListener { _, isChecked ->
            settingData?.line?.position?.status = if (isChecked) 1 else 0
            // Same pattern for this checkbox and the setting it writes.
            trackLineToggle("SL", if (isChecked) "On" else "Off")
        }

        // Minus and plus buttons 1 to 3 map to parameter slots 0 to 2. stepMainParam resolves
        // which ListItem a slot means for the indicator now shown.
        val indicatorPanelBinding = binding.mainIndicatorPanel
        indicatorPanelBinding.minusButton1.setOnClickListener {
            // Step down slot 0, bounded below by its ListItem's minNum.
            stepMainParam(0, false)
        }
        indicatorPanelBinding.minusButton2.setOnClickListener {
            stepMainParam(1, false)
        }
        indicatorPanelBinding.minusButton3.setOnClickListener {
            stepMainParam(2, false)
        }
        indicatorPanelBinding.plusButton1.setOnClickListener {
            // Step up slot 0, bounded above by its ListItem's maxNum.
            stepMainParam(0, true)
        }
        indicatorPanelBinding.plusButton2.setOnClickListener {
            stepMainParam(1, true)
        }
        indicatorPanelBinding.plusButton3.setOnClickListener {
            stepMainParam(2, true)
        }
        //小于最小数值或大于最大数值
        indicatorPanelBinding.paramEditText1.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Only afterTextChanged does work. It validates the complete new text of slot 0,
            // whether the user typed it or code set it.
            override fun afterTextChanged(s: Editable?) {
                onEditTextAfter(0, s)
            }

        })
        indicatorPanelBinding.paramEditText2.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Validates slot 1 after every change to its text.
            override fun afterTextChanged(s: Editable?) {
                onEditTextAfter(1, s)
            }

        })
        indicatorPanelBinding.paramEditText3.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Validates slot 2 after every change to its text.
            override fun afterTextChanged(s: Editable?) {
                onEditTextAfter(2, s)
            }

        })

        // Restyles the six visible main boxes at once, which marks the tapped one as checked.
        // showMainTab then swaps the fields and saved selection and restyles all seven boxes, and
        // finally the choice is logged by name.
        indicatorPanelBinding.indicatorCheckBox1.setOnClickListener {
            styleTabButtons(it.id, indicatorPanelBinding.indicatorCheckBox1, indicatorPanelBinding.indicatorCheckBox2, indicatorPanelBinding.indicatorCheckBox3, indicatorPanelBinding.indicatorCheckBox4, indicatorPanelBinding.indicatorCheckBox5, indicatorPanelBinding.indicatorCheckBox6)
            // Index 0 is MA; it selects the ma entries in settingData.
            showMainTab(0)
            trackIndicatorButton("Main", "MA")
        }

        indicatorPanelBinding.indicatorCheckBox2.setOnClickListener {
            styleTabButtons(it.id, indicatorPanelBinding.indicatorCheckBox1, indicatorPanelBinding.indicatorCheckBox2, indicatorPanelBinding.indicatorCheckBox3, indicatorPanelBinding.indicatorCheckBox4, indicatorPanelBinding.indicatorCheckBox5, indicatorPanelBinding.indicatorCheckBox6)
            showMainTab(1)
            trackIndicatorButton("Main", "EMA")
        }

        indicatorPanelBinding.indicatorCheckBox3.setOnClickListener {
            styleTabButtons(it.id, indicatorPanelBinding.indicatorCheckBox1, indicatorPanelBinding.indicatorCheckBox2, indicatorPanelBinding.indicatorCheckBox3, indicatorPanelBinding.indicatorCheckBox4, indicatorPanelBinding.indicatorCheckBox5, indicatorPanelBinding.indicatorCheckBox6)
            showMainTab(2)
            trackIndicatorButton("Main", "BOLL")
        }

        indicatorPanelBinding.indicatorCheckBox4.setOnClickListener {
            styleTabButtons(it.id, indicatorPanelBinding.indicatorCheckBox1, indicatorPanelBinding.indicatorCheckBox2, indicatorPanelBinding.indicatorCheckBox3, indicatorPanelBinding.indicatorCheckBox4, indicatorPanelBinding.indicatorCheckBox5, indicatorPanelBinding.indicatorCheckBox6)
            showMainTab(3)
            trackIndicatorButton("Main", "MIKE")
        }

        indicatorPanelBinding.indicatorCheckBox5.setOnClickListener {
            styleTabButtons(it.id, indicatorPanelBinding.indicatorCheckBox1, indicatorPanelBinding.indicatorCheckBox2, indicatorPanelBinding.indicatorCheckBox3, indicatorPanelBinding.indicatorCheckBox4, indicatorPanelBinding.indicatorCheckBox5, indicatorPanelBinding.indicatorCheckBox6)
            showMainTab(4)
            trackIndicatorButton("Main", "BBI")
        }
        indicatorPanelBinding.indicatorCheckBox6.setOnClickListener {
            styleTabButtons(it.id, indicatorPanelBinding.indicatorCheckBox1, indicatorPanelBinding.indicatorCheckBox2, indicatorPanelBinding.indicatorCheckBox3, indicatorPanelBinding.indicatorCheckBox4, indicatorPanelBinding.indicatorCheckBox5, indicatorPanelBinding.indicatorCheckBox6)
            showMainTab(5)
            trackIndicatorButton("Main", "SAR")
        }

        // Reset acts on whichever main indicator is currently shown, using smaMainLayoutIndex.
        indicatorPanelBinding.resetButton.setOnClickListener {
            resetMainParams()
        }
        // 消费简介文本的点击事件
        indicatorPanelBinding.introText.setOnClickListener {
        }

        // The sub panel is wired like the main one. Its step buttons, watchers and reset go
        // through the sub-chart helpers and smaSubLayoutIndex.
        val indicatorPanelSubBinding = binding.subIndicatorPanel
        indicatorPanelSubBinding.minusButton1.setOnClickListener {
            // Step down slot 0 of the current sub indicator.
            stepSubParam(0, false)
        }
        indicatorPanelSubBinding.minusButton2.setOnClickListener {
            stepSubParam(1, false)
        }
        indicatorPanelSubBinding.minusButton3.setOnClickListener {
            stepSubParam(2, false)
        }
        indicatorPanelSubBinding.plusButton1.setOnClickListener {
            // Step up slot 0 of the current sub indicator.
            stepSubParam(0, true)
        }
        indicatorPanelSubBinding.plusButton2.setOnClickListener {
            stepSubParam(1, true)
        }
        indicatorPanelSubBinding.plusButton3.setOnClickListener {
            stepSubParam(2, true)
        }

        //小于最小数值或大于最大数值
        indicatorPanelSubBinding.paramEditText1.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Validates slot 0 of the current sub indicator after every change to its text.
            override fun afterTextChanged(s: Editable?) {
                onEditSubTextAfter(0, s)
            }

        })
        indicatorPanelSubBinding.paramEditText2.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Validates slot 1 of the current sub indicator after every change to its text.
            override fun afterTextChanged(s: Editable?) {
                onEditSubTextAfter(1, s)
            }

        })
        indicatorPanelSubBinding.paramEditText3.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Validates slot 2 of the current sub indicator after every change to its text.
            override fun afterTextChanged(s: Editable?) {
                onEditSubTextAfter(2, s)
            }

        })
        indicatorPanelSubBinding.indicatorCheckBox1.setOnClickListener {
            // All seven sub boxes are passed, since the sub panel uses all seven.
            styleTabButtons(it.id, indicatorPanelSubBinding.indicatorCheckBox1, indicatorPanelSubBinding.indicatorCheckBox2, indicatorPanelSubBinding.indicatorCheckBox3, indicatorPanelSubBinding.indicatorCheckBox4, indicatorPanelSubBinding.indicatorCheckBox5, indicatorPanelSubBinding.indicatorCheckBox6, indicatorPanelSubBinding.indicatorCheckBox7)
            showSubTab(0)
            trackIndicatorButton("Sub", "MACD")
        }

        indicatorPanelSubBinding.indicatorCheckBox2.setOnClickListener {
            styleTabButtons(it.id, indicatorPanelSubBinding.indicatorCheckBox1, indicatorPanelSubBinding.indicatorCheckBox2, indicatorPanelSubBinding.indicatorCheckBox3, indicatorPanelSubBinding.indicatorCheckBox4, indicatorPanelSubBinding.indicatorCheckBox5, indicatorPanelSubBinding.indicatorCheckBox6, indicatorPanelSubBinding.indicatorCheckBox7)
            showSubTab(1)
            trackIndicatorButton("Sub", "KDJ")
        }

        indicatorPanelSubBinding.indicatorCheckBox3.setOnClickListener {
            styleTabButtons(it.id, indicatorPanelSubBinding.indicatorCheckBox1, indicatorPanelSubBinding.indicatorCheckBox2, indicatorPanelSubBinding.indicatorCheckBox3, indicatorPanelSubBinding.indicatorCheckBox4, indicatorPanelSubBinding.indicatorCheckBox5, indicatorPanelSubBinding.indicatorCheckBox6, indicatorPanelSubBinding.indicatorCheckBox7)
            showSubTab(2)
            trackIndicatorButton("Sub", "RSI")
        }

        indicatorPanelSubBinding.indicatorCheckBox4.setOnClickListener {
            styleTabButtons(it.id, indicatorPanelSubBinding.indicatorCheckBox1, indicatorPanelSubBinding.indicatorCheckBox2, indicatorPanelSubBinding.indicatorCheckBox3, indicatorPanelSubBinding.indicatorCheckBox4, indicatorPanelSubBinding.indicatorCheckBox5, indicatorPanelSubBinding.indicatorCheckBox6, indicatorPanelSubBinding.indicatorCheckBox7)
            showSubTab(3)
            trackIndicatorButton("Sub", "WR")
        }

        indicatorPanelSubBinding.indicatorCheckBox5.setOnClickListener {
            styleTabButtons(it.id, indicatorPanelSubBinding.indicatorCheckBox1, indicatorPanelSubBinding.indicatorCheckBox2, indicatorPanelSubBinding.indicatorCheckBox3, indicatorPanelSubBinding.indicatorCheckBox4, indicatorPanelSubBinding.indicatorCheckBox5, indicatorPanelSubBinding.indicatorCheckBox6, indicatorPanelSubBinding.indicatorCheckBox7)
            showSubTab(4)
            trackIndicatorButton("Sub", "CCI")
        }
        indicatorPanelSubBinding.indicatorCheckBox6.setOnClickListener {
            styleTabButtons(it.id, indicatorPanelSubBinding.indicatorCheckBox1, indicatorPanelSubBinding.indicatorCheckBox2, indicatorPanelSubBinding.indicatorCheckBox3, indicatorPanelSubBinding.indicatorCheckBox4, indicatorPanelSubBinding.indicatorCheckBox5, indicatorPanelSubBinding.indicatorCheckBox6, indicatorPanelSubBinding.indicatorCheckBox7)
            showSubTab(5)
            trackIndicatorButton("Sub", "KD")
        }

        indicatorPanelSubBinding.indicatorCheckBox7.setOnClickListener {
            styleTabButtons(it.id, indicatorPanelSubBinding.indicatorCheckBox1, indicatorPanelSubBinding.indicatorCheckBox2, indicatorPanelSubBinding.indicatorCheckBox3, indicatorPanelSubBinding.indicatorCheckBox4, indicatorPanelSubBinding.indicatorCheckBox5, indicatorPanelSubBinding.indicatorCheckBox6, indicatorPanelSubBinding.indicatorCheckBox7)
            showSubTab(6)
            trackIndicatorButton("Sub", "DMI")
        }

        // Reset acts on whichever sub indicator is currently shown.
        indicatorPanelSubBinding.resetButton.setOnClickListener {
            resetSubParams()
        }
        // 消费简介文本的点击事件
        indicatorPanelSubBinding.introText.setOnClickListener {
        }
    }

    /**
     * 指标点击埋点
     */
    private fun trackIndicatorButton(category: String, indicators: String) {
        // Every indicator event from this popup carries the same Mode value. Category is "Main" or
        // "Sub", and Indicators is the name passed by the click handler.
        val scene = "Pro-horizontal"
        val event = "trade_kline_indicators_button_click"
        SensorsTracker.logEvent(event, Bundle().apply {
            // The account type is read again at each tap rather than cached.
            putString("Account_type", KLineActivity.getAccountType())
            putString("Mode", scene)
            putString("Category", category)
            putString("Indicators", indicators)
        })
    }

    /**
     * 指标线
     */
    private fun trackLineToggle(lineType: String, isOn: String) {
        // Line toggles share the Mode value used for indicator events.
        val scene = "Pro-horizontal"
        val event = "trade_kline_settings_line_button_click"
        SensorsTracker.logEvent(event, Bundle().apply {
            putString("Account_type", KLineActivity.getAccountType())
            putString("Mode", scene)
            putString("Line", lineType) // Ask/Bid/Open/TP/SL
            putString("Toggle", isOn)  // On/Off
        })
    }

    /**
     * 获取主图指标第index个参数的输入框和参数
     */
    private fun getMainParamPair(index: Int): Pair<AppCompatEditText?, ListItem?> {
        // The slot index picks the edit field and smaMainLayoutIndex picks the indicator's
        // ListItem. MA and EMA have three slots, BOLL two, MIKE one, and BBI and SAR none. Any
        // other combination, and any slot outside 0 to 2, gives a null item, so the step and
        // validation methods then do nothing.
        return when (index) {
            0 -> Pair(binding?.mainIndicatorPanel?.paramEditText1, when (smaMainLayoutIndex) {
                0 -> settingData?.main?.ma?.child1
                1 -> settingData?.main?.ema?.child1
                2 -> settingData?.main?.boll?.child1
                3 -> settingData?.main?.mike?.child1
                else -> null
            })

            1 -> Pair(binding?.mainIndicatorPanel?.paramEditText2, when (smaMainLayoutIndex) {
                0 -> settingData?.main?.ma?.child2
                1 -> settingData?.main?.ema?.child2
                2 -> settingData?.main?.boll?.child2
                else -> null
            })

            // Only MA and EMA have a third parameter, so slot 2 of any other main indicator yields
            // a null item.
            2 -> Pair(binding?.mainIndicatorPanel?.paramEditText3, when (smaMainLayoutIndex) {
                0 -> settingData?.main?.ma?.child3
                1 -> settingData?.main?.ema?.child3
                else -> null
            })

            else -> Pair(null, null)
        }
    }

    /**
     * 获取副图指标第index个参数的输入框和参数
     */
    private fun getSubParamPair(index: Int): Pair<AppCompatEditText?, ListItem?> {
        // Same lookup for the sub chart, driven by smaSubLayoutIndex. Any combination not listed
        // below gives a null item, so stepping or validating that field does nothing.
        return when (index) {
            0 -> Pair(binding?.subIndicatorPanel?.paramEditText1, when (smaSubLayoutIndex) {
                0 -> settingData?.sub?.macd?.child1
                1 -> settingData?.sub?.kdj?.child1
                2 -> settingData?.sub?.rsi?.child1
                3 -> settingData?.sub?.wr?.child1
                4 -> settingData?.sub?.cci?.child1
                5 -> settingData?.sub?.kd?.child1
                6 -> settingData?.sub?.dmi?.child1
                else -> null
            })

            1 -> Pair(binding?.subIndicatorPanel?.paramEditText2, when (smaSubLayoutIndex) {
                0 -> settingData?.sub?.macd?.child2
                1 -> settingData?.sub?.kdj?.child2
                2 -> settingData?.sub?.rsi?.child2
                3 -> settingData?.sub?.wr?.child2
                4 -> settingData?.sub?.cci?.child2
                5 -> settingData?.sub?.kd?.child2
                6 -> settingData?.sub?.dmi?.child2
                else -> null
            })

            2 -> Pair(binding?.subIndicatorPanel?.paramEditText3, when (smaSubLayoutIndex) {
                0 -> settingData?.sub?.macd?.child3
                1 -> settingData?.sub?.kdj?.child3
                2 -> settingData?.sub?.rsi?.child3
                3 -> settingData?.sub?.wr?.child3
                5 -> settingData?.sub?.kd?.child3
                else -> null
            })

            else -> Pair(null, null)
        }
    }

    /**
     * 主图指标参数加减一，超出范围时不变
     */
    private fun stepMainParam(index: Int, isIncrease: Boolean) {
        // Nothing happens when the slot has no field or no ListItem for the current indicator.
        val (editText, item) = getMainParamPair(index)
        if (editText != null && item != null) {
            // The step starts from the text currently in the field, not from item.num, so a value
            // typed but not yet validated is the starting point.
            val current = editText.text.toString().toIntCatching()
            val target = if (isIncrease) current + 1 else current - 1
            // Only the bound in the step's direction is checked. Example: with minNum 1 and maxNum
            // 100, plus on "100" gives target 101, above the maximum, so nothing changes. Minus on
            // "2" gives 1, which is allowed, so num becomes 1 and the field shows "1". The setText
            // also fires the text watcher, which runs onEditTextAfter on "1".
            if (isIncrease) {
                if (target <= item.maxNum) {
                    item.num = target
                    editText.setText(target.toString())
                    // Keeps the cursor after the last digit so further typing appends.
                    editText.setSelection(editText.text.length)
                }
            } else if (target >= item.minNum) {
                item.num = target
                editText.setText(target.toString())
                editText.setSelection(editText.text.length)
            }
            // Runs even when the step was refused at a bound, so the field keeps focus after every
            // press.
            editText.requestFocus()
        }
    }

    /**
     * 副图指标参数加减一，超出范围时不变
     */
    private fun stepSubParam(index: Int, isIncrease: Boolean) {
        // Same stepping rules as stepMainParam, applied to the sub-chart slot chosen by
        // getSubParamPair.
        val (editText, item) = getSubParamPair(index)
        if (editText != null && item != null) {
            // Starts from the field text, so a value typed but not yet validated is what gets
            // stepped.
            val current = editText.text.toString().toIntCatching()
            val target = if (isIncrease) current + 1 else current - 1
            if (isIncrease) {
                if (target <= item.maxNum) {
                    item.num = target
                    editText.setText(target.toString())
                    editText.setSelection(editText.text.length)
                }
            } else if (target >= item.minNum) {
                item.num = target
                editText.setText(target.toString())
                editText.setSelection(editText.text.length)
            }
            // Focus moves to the field after every press, whether or not the value changed.
            editText.requestFocus()
        }
    }

    /**
     * 主图参数输入后校验：超出范围时恢复默认值，清空时置0或恢复默认值
     */
    private fun onEditTextAfter(index: Int, s: Editable?) {
        // Runs after every change to the field, including setText calls from showMainTab,
        // stepMainParam and this method itself. setText here re-enters the watcher with the new
        // text before the outer call finishes.
        val (editText, item) = getMainParamPair(index)
        if (editText != null && item != null && s != null) {
            if (s.toString().isNotEmpty()) {
                var value = s.toString().toIntCatching()
                // An out-of-range value is replaced by the item's default rather than clamped.
                // Example: with minNum 1, maxNum 100 and default 20, typing "150" sets the field
                // to "20" and num to 20. The nested watcher call then checks "20" against the same
                // range.
                if (value > item.maxNum) {
                    value = item.default
                    editText.setText(value.toString())
                    editText.setSelection(editText.text.length)
                } else if (value < item.minNum) {
                    value = item.default
                    editText.setText(value.toString())
                    editText.setSelection(editText.text.length)
                }
                // Stores the accepted value, or the replacement default, for both the in-range and
                // the out-of-range paths.
                item.num = value
            } else {
                // An empty field is never left empty. If zero is allowed, the value becomes 0
                // silently. Otherwise it becomes the default and a toast explains why. Example:
                // with minNum 1 and default 20, clearing the field shows the toast and puts "20"
                // back.
                if (item.minNum == 0) {
                    item.num = 0
                } else {
                    item.num = item.default
                    ToastUtils.show(context.getString(R.string.the_required_param_empty))
                }
                // Writing the value back fires the watcher again with non-empty text, so this
                // branch runs only once per clearing.
                editText.setText(item.num.toString())
                editText.setSelection(editText.text.length)
            }
        }
    }

    /**
     * 副图参数输入后校验：超出范围时恢复默认值，清空时置0或恢复默认值
     */
    private fun onEditSubTextAfter(index: Int, s: Editable?) {
        // Same validation as onEditTextAfter, applied to the sub-chart slot for smaSubLayoutIndex.
        val (editText, item) = getSubParamPair(index)
        if (editText != null && item != null && s != null) {
            if (s.toString().isNotEmpty()) {
                var value = s.toString().toIntCatching()
                // Out-of-range input is replaced by the item default, and the setText re-enters
                // this watcher with that default.
                if (value > item.maxNum) {
                    value = item.default
                    editText.setText(value.toString())
                    editText.setSelection(editText.text.length)
                } else if (value < item.minNum) {
                    value = item.default
                    editText.setText(value.toString())
                    editText.setSelection(editText.text.length)
                }
                item.num = value
            } else {
                // Clearing a field gives 0 when zero is allowed, and otherwise the default plus a
                // toast. The field is then refilled.
                if (item.minNum == 0) {
                    item.num = 0
                } else {
                    item.num = item.default
                    ToastUtils.show(context.getString(R.string.the_required_param_empty))
                }
                editText.setText(item.num.toString())
                editText.setSelection(editText.text.length)
            }
        }
    }

    /**
     * 主图指标参数恢复默认
     */
    private fun resetMainParams() {
        // Defaults are written into settingData directly, then showMainTab reloads the fields from
        // it. Each setText there also passes through the text watchers. There is no branch for BBI
        // or SAR, and showMainTab hides the reset button for those two.
        when (smaMainLayoutIndex) {
            0 -> {
                settingData?.main?.ma?.child1?.num = 5
                settingData?.main?.ma?.child2?.num = 10
                settingData?.main?.ma?.child3?.num = 30
                // Redraws the MA fields from the values just written, so the screen matches the
                // reset.
                showMainTab(0)
            }

            1 -> {
                settingData?.main?.ema?.child1?.num = 5
                settingData?.main?.ema?.child2?.num = 10
                settingData?.main?.ema?.child3?.num = 30
                showMainTab(1)
            }

            // BOLL has only two parameters, so only two are reset.
            2 -> {
                settingData?.main?.boll?.child1?.num = 20
                settingData?.main?.boll?.child2?.num = 2
                showMainTab(2)
            }

            // MIKE has a single parameter.
            3 -> {
                settingData?.main?.mike?.child1?.num = 12
                showMainTab(3)
            }
        }
    }

    /**
     * 副图指标参数恢复默认
     */
    private fun resetSubParams() {
        // Same reset pattern for the sub chart. Each sub indicator from 0 to 6 has its own branch,
        // resetting only the parameters listed for it before showSubTab redraws the fields.
        when (smaSubLayoutIndex) {
            0 -> {
                settingData?.sub?.macd?.child1?.num = 12
                settingData?.sub?.macd?.child2?.num = 26
                settingData?.sub?.macd?.child3?.num = 9
                showSubTab(0)
            }

            1 -> {
                settingData?.sub?.kdj?.child1?.num = 14
                settingData?.sub?.kdj?.child2?.num = 1
                settingData?.sub?.kdj?.child3?.num = 3
                showSubTab(1)
            }

            2 -> {
                settingData?.sub?.rsi?.child1?.num = 14
                showSubTab(2)
            }

            3 -> {
                settingData?.sub?.wr?.child1?.num = 14
                showSubTab(3)
            }

            4 -> {
                settingData?.sub?.cci?.child1?.num = 14
                showSubTab(4)
            }

            5 -> {
                settingData?.sub?.kd?.child1?.num = 14
                settingData?.sub?.kd?.child2?.num = 3
                settingData?.sub?.kd?.child3?.num = 3
                showSubTab(5)
            }

            6 -> {
                settingData?.sub?.dmi?.child1?.num = 14
                settingData?.sub?.dmi?.child2?.num = 6
                showSubTab(6)
            }
        }
    }

    /**
     * 展开收起第一排他布局，布局需要GONE
     */
    private fun toggleFirstLayout(isHide: Boolean) {
        // true expands: the arrow rotates to 0 degrees, section 0 is marked open and its height
        // animates from 1 to firstLayoutHeight. false collapses instantly to 1 pixel with the
        // arrow at 180 degrees. It does not touch openLayoutIndex; selectTab clears that when
        // needed.
        if (isHide) {
            binding?.firstArrow?.rotation = 0f
            openLayoutIndex = 0
            toggleAnimation(0, true)
        } else {
            binding?.firstArrow?.rotation = 180f
            setVisibleGone(binding?.firstExpandLayout)
        }
    }

    /**
     * 展开收起第二排他布局，布局需要GONE
     */
    private fun toggleSecondLayout(isHide: Boolean) {
        // Same behaviour for the second section, recording index 1 when it expands.
        if (isHide) {
            binding?.secondArrow?.rotation = 0f
            openLayoutIndex = 1
            toggleAnimation(1, true)
        } else {
            binding?.secondArrow?.rotation = 180f
            setVisibleGone(binding?.secondExpandLayout)
        }
    }

    /**
     * 展开收起第三排他布局，布局需要GONE
     */
    private fun toggleThirdLayout(isHide: Boolean) {
        // Same behaviour for the third section, recording index 2 when it expands.
        if (isHide) {
            binding?.thirdArrow?.rotation = 0f
            openLayoutIndex = 2
            toggleAnimation(2, true)
        } else {
            binding?.thirdArrow?.rotation = 180f
            setVisibleGone(binding?.thirdExpandLayout)
        }
    }

    /**
     * 主图指标切换的逻辑
     */
    private fun showMainTab(type: Int) {
        // The index is stored before the binding check and before any setText call. Each setText
        // fires a text watcher, and the watcher finds its ListItem through smaMainLayoutIndex.
        // Example: when switching to BOLL, filling paramEditText1 validates against the BOLL first
        // parameter rather than the previous indicator's.
        smaMainLayoutIndex = type
        // Without a binding only the index changes and the views are left alone.
        val indicatorPanelBinding = binding?.mainIndicatorPanel ?: return
        when (type) {
            0 -> {
                // Row visibility follows the number of parameters: three rows for MA and EMA, two
                // for BOLL, one for MIKE. Unused rows are INVISIBLE, so they keep their space and
                // the panel height does not jump between indicators.
                indicatorPanelBinding.noParamView.setVisibility(View.GONE)
                indicatorPanelBinding.paramRow1.setVisibility(View.VISIBLE)
                indicatorPanelBinding.paramRow2.setVisibility(View.VISIBLE)
                indicatorPanelBinding.paramRow3.setVisibility(View.VISIBLE)
                indicatorPanelBinding.resetButton.setVisibility(View.VISIBLE)
                indicatorPanelBinding.paramTitle1.text = settingData?.main?.ma?.child1?.title.ifNull()
                indicatorPanelBinding.paramTitle2.text = settingData?.main?.ma?.child2?.title.ifNull()
                indicatorPanelBinding.paramTitle3.text = settingData?.main?.ma?.child3?.title.ifNull()
                indicatorPanelBinding.paramEditText1.setText(settingData?.main?.ma?.child1?.num.toString().ifNull())
                indicatorPanelBinding.paramEditText2.setText(settingData?.main?.ma?.child2?.num.toString().ifNull())
                indicatorPanelBinding.paramEditText3.setText(settingData?.main?.ma?.child3?.num.toString().ifNull())
                // The chart name and selected index are written to settingData on every call. This
                // includes the initial restore from setMainTab, so the saved selection always
                // matches what is shown.
                settingData?.mainChartName = context.getString(R.string.ma)
                settingData?.mainSelectedIndex = 0
                indicatorPanelBinding.introText.text = context.getString(R.string.ma_indicator_intro)

                // Marks box 1 as checked. All seven boxes are passed, including the hidden
                // seventh, so that one is kept unchecked as well.
                styleTabButtons(indicatorPanelBinding.indicatorCheckBox1.id, indicatorPanelBinding.indicatorCheckBox1, indicatorPanelBinding.indicatorCheckBox2, indicatorPanelBinding.indicatorCheckBox3, indicatorPanelBinding.indicatorCheckBox4, indicatorPanelBinding.indicatorCheckBox5, indicatorPanelBinding.indicatorCheckBox6, indicatorPanelBinding.indicatorCheckBox7)
            }

            1 -> {
                indicatorPanelBinding.noParamView.setVisibility(View.GONE)
                indicatorPanelBinding.paramRow1.setVisibility(View.VISIBLE)
                indicatorPanelBinding.paramRow2.setVisibility(View.VISIBLE)
                indicatorPanelBinding.paramRow3.setVisibility(View.VISIBLE)
                indicatorPanelBinding.resetButton.setVisibility(View.VISIBLE)
                indicatorPanelBinding.paramTitle1.text = settingData?.main?.ema?.child1?.title.ifNull()
                indicatorPanelBinding.paramTitle2.text = settingData?.main?.ema?.child2?.title.ifNull()
                indicatorPanelBinding.paramTitle3.text = settingData?.main?.ema?.child3?.title.ifNull()
                indicatorPanelBinding.paramEditText1.setText(settingData?.main?.ema?.child1?.num.toString().ifNull())
                indicatorPanelBinding.paramEditText2.setText(settingData?.main?.ema?.child2?.num.toString().ifNull())
                indicatorPanelBinding.paramEditText3.setText(settingData?.main?.ema?.child3?.num.toString().ifNull())
                settingData?.mainChartName = context.getString(R.string.ema)
                settingData?.mainSelectedIndex = 1
                indicatorPanelBinding.introText.text = context.getString(R.string.ema_indicator_intro)


                styleTabButtons(indicatorPanelBinding.indicatorCheckBox2.id, indicatorPanelBinding.indicatorCheckBox1, indicatorPanelBinding.indicatorCheckBox2, indicatorPanelBinding.indicatorCheckBox3, indicatorPanelBinding.indicatorCheckBox4, indicatorPanelBinding.indicatorCheckBox5, indicatorPanelBinding.indicatorCheckBox6, indicatorPanelBinding.indicatorCheckBox7)
            }

            // BOLL fills only the first two rows; the third row is INVISIBLE.
            2 -> {
                indicatorPanelBinding.noParamView.setVisibility(View.GONE)
                indicatorPanelBinding.paramRow1.setVisibility(View.VISIBLE)
                indicatorPanelBinding.paramRow2.setVisibility(View.VISIBLE)
                indicatorPanelBinding.paramRow3.setVisibility(View.INVISIBLE)
                indicatorPanelBinding.resetButton.setVisibility(View.VISIBLE)
                indicatorPanelBinding.paramTitle1.text = settingData?.main?.boll?.child1?.title.ifNull()
                indicatorPanelBinding.paramTitle2.text = settingData?.main?.boll?.child2?.title.ifNull()
                indicatorPanelBinding.paramEditText1.setText(settingData?.main?.boll?.child1?.num.toString().ifNull())
                indicatorPanelBinding.paramEditText2.setText(settingData?.main?.boll?.child2?.num.toString().ifNull())
                settingData?.mainChartName = context.getString(R.string.boll)
                settingData?.mainSelectedIndex = 2
                indicatorPanelBinding.introText.text = context.getString(R.string.boll_indicator_intro)

                styleTabButtons(indicatorPanelBinding.indicatorCheckBox3.id, indicatorPanelBinding.indicatorCheckBox1, indicatorPanelBinding.indicatorCheckBox2, indicatorPanelBinding.indicatorCheckBox3, indicatorPanelBinding.indicatorCheckBox4, indicatorPanelBinding.indicatorCheckBox5, indicatorPanelBinding.indicatorCheckBox6, indicatorPanelBinding.indicatorCheckBox7)
            }

            // MIKE fills only the first row.
            3 -> {
                indicatorPanelBinding.noParamView.setVisibility(View.GONE)
                indicatorPanelBinding.paramRow1.setVisibility(View.VISIBLE)
                indicatorPanelBinding.paramRow2.setVisibility(View.INVISIBLE)
                indicatorPanelBinding.paramRow3.setVisibility(View.INVISIBLE)
                indicatorPanelBinding.resetButton.setVisibility(View.VISIBLE)
                indicatorPanelBinding.paramTitle1.text = settingData?.main?.mike?.child1?.title.ifNull()
                indicatorPanelBinding.paramEditText1.setText(settingData?.main?.mike?.child1?.num.toString().ifNull())
                settingData?.mainChartName = "MIKE"
                settingData?.mainSelectedIndex = 3
                indicatorPanelBinding.introText.text = context.getString(R.string.mike_indicator_intro)

                styleTabButtons(indicatorPanelBinding.indicatorCheckBox4.id, indicatorPanelBinding.indicatorCheckBox1, indicatorPanelBinding.indicatorCheckBox2, indicatorPanelBinding.indicatorCheckBox3, indicatorPanelBinding.indicatorCheckBox4, indicatorPanelBinding.indicatorCheckBox5, indicatorPanelBinding.indicatorCheckBox6, indicatorPanelBinding.indicatorCheckBox7)
            }

            // BBI has no parameters, so noParamView replaces the rows and the reset button is
            // hidden. getMainParamPair also returns a null item here, so the fields are inert.
            4 -> {
                indicatorPanelBinding.noParamView.setVisibility(View.VISIBLE)
                indicatorPanelBinding.paramRow1.setVisibility(View.INVISIBLE)
                indicatorPanelBinding.paramRow2.setVisibility(View.INVISIBLE)
                indicatorPanelBinding.paramRow3.setVisibility(View.INVISIBLE)
                indicatorPanelBinding.resetButton.setVisibility(View.INVISIBLE)
                settingData?.mainChartName = "BBI"
                settingData?.mainSelectedIndex = 4
                indicatorPanelBinding.introText.text = context.getString(R.string.bbi_indicator_intro)

                styleTabButtons(indicatorPanelBinding.indicatorCheckBox5.id, indicatorPanelBinding.indicatorCheckBox1, indicatorPanelBinding.indicatorCheckBox2, indicatorPanelBinding.indicatorCheckBox3, indicatorPanelBinding.indicatorCheckBox4, indicatorPanelBinding.indicatorCheckBox5, indicatorPanelBinding.indicatorCheckBox6, indicatorPanelBinding.indicatorCheckBox7)
            }

            // SAR has no parameters and is handled exactly like BBI.
            5 -> {
                indicatorPanelBinding.noParamView.setVisibility(View.VISIBLE)
                indicatorPanelBinding.paramRow1.setVisibility(View.INVISIBLE)
                indicatorPanelBinding.paramRow2.setVisibility(View.INVISIBLE)
                indicatorPanelBinding.paramRow3.setVisibility(View.INVISIBLE)
                indicatorPanelBinding.resetButton.setVisibility(View.INVISIBLE)
                settingData?.mainChartName = "SAR"
                settingData?.mainSelectedIndex = 5
                indicatorPanelBinding.introText.text = context.getString(R.string.sar_indicator_intro)

                styleTabButtons(indicatorPanelBinding.indicatorCheckBox6.id, indicatorPanelBinding.indicatorCheckBox1, indicatorPanelBinding.indicatorCheckBox2, indicatorPanelBinding.indicatorCheckBox3, indicatorPanelBinding.indicatorCheckBox4, indicatorPanelBinding.indicatorCheckBox5, indicatorPanelBinding.indicatorCheckBox6, indicatorPanelBinding.indicatorCheckBox7)
            }
        }
    }

    /**
     * 设置指标选项的选中状态、文字颜色和字体
     */
    private fun styleTabButtons(checkedId: Int, vararg buttons: CheckBox) {
        // Each box passed in is checked only when its id equals checkedId, so one box ends up
        // checked when one id matches. Hidden boxes are updated too.
        buttons.forEach { button ->
            val isChecked = button.id == checkedId
            button.isChecked = isChecked

            // Text colour is resolved through ContextColorUtils from one of two theme attributes,
            // depending on the checked state.
            button.setTextColor(ContextColorUtils.getAttrColor(context,
                    if (button.id == checkedId) R.attr.color_cebffffff_c1e1e1e else R.attr.color_c731e1e1e_c61ffffff
            ))

            // Checked boxes use the semi-bold font and the others use the medium font.
            button.typeface = FontUtil.getFont(context, if (isChecked) R.font.gilroy_semi_bold else R.font.gilroy_medium)
        }
    }

    /**
     * 副指标切换的逻辑
     */
    private fun showSubTab(type: Int) {
        // As in showMainTab, the index is stored first so the text watchers fired by the setText
        // calls below validate against the new indicator. The sub panel has no no-parameter view;
        // each sub indicator shows at least one parameter row.
        smaSubLayoutIndex = type
        val indicatorPanelSubBinding = binding?.subIndicatorPanel ?: return
        when (type) {
            0 -> {
                // MACD uses three rows. Row 1 is not set here; among the sub cases only KD sets
                // it.
                indicatorPanelSubBinding.paramRow2.setVisibility(View.VISIBLE)
                indicatorPanelSubBinding.paramRow3.setVisibility(View.VISIBLE)
                indicatorPanelSubBinding.resetButton.setVisibility(View.VISIBLE)
                indicatorPanelSubBinding.paramTitle1.text = settingData?.sub?.macd?.child1?.title.ifNull()
                indicatorPanelSubBinding.paramTitle2.text = settingData?.sub?.macd?.child2?.title.ifNull()
                indicatorPanelSubBinding.paramTitle3.text = settingData?.sub?.macd?.child3?.title.ifNull()
                indicatorPanelSubBinding.paramEditText1.setText(settingData?.sub?.macd?.child1?.num.toString().ifNull())
                indicatorPanelSubBinding.paramEditText2.setText(settingData?.sub?.macd?.child2?.num.toString().ifNull())
                indicatorPanelSubBinding.paramEditText3.setText(settingData?.sub?.macd?.child3?.num.toString().ifNull())
                settingData?.subChartName = context.getString(R.string.macd)
                settingData?.subSelectedIndex = 0
                indicatorPanelSubBinding.introText.text = context.getString(R.string.macd_indicator_intro)

                styleTabButtons(indicatorPanelSubBinding.indicatorCheckBox1.id, indicatorPanelSubBinding.indicatorCheckBox1, indicatorPanelSubBinding.indicatorCheckBox2, indicatorPanelSubBinding.indicatorCheckBox3, indicatorPanelSubBinding.indicatorCheckBox4, indicatorPanelSubBinding.indicatorCheckBox5, indicatorPanelSubBinding.indicatorCheckBox6, indicatorPanelSubBinding.indicatorCheckBox7)
            }

            1 -> {
                indicatorPanelSubBinding.paramRow2.setVisibility(View.VISIBLE)
                indicatorPanelSubBinding.paramRow3.setVisibility(View.VISIBLE)
                indicatorPanelSubBinding.resetButton.setVisibility(View.VISIBLE)
                indicatorPanelSubBinding.paramTitle1.text = settingData?.sub?.kdj?.child1?.title.ifNull()
                indicatorPanelSubBinding.paramTitle2.text = settingData?.sub?.kdj?.child2?.title.ifNull()
                indicatorPanelSubBinding.paramTitle3.text = settingData?.sub?.kdj?.child3?.title.ifNull()
                indicatorPanelSubBinding.paramEditText1.setText(settingData?.sub?.kdj?.child1?.num.toString().ifNull())
                indicatorPanelSubBinding.paramEditText2.setText(settingData?.sub?.kdj?.child2?.num.toString().ifNull())
                indicatorPanelSubBinding.paramEditText3.setText(settingData?.sub?.kdj?.child3?.num.toString().ifNull())
                settingData?.subChartName = context.getString(R.string.kdj)
                settingData?.subSelectedIndex = 1
                indicatorPanelSubBinding.introText.text = context.getString(R.string.kdj_indicator_intro)

                styleTabButtons(indicatorPanelSubBinding.indicatorCheckBox2.id, indicatorPanelSubBinding.indicatorCheckBox1, indicatorPanelSubBinding.indicatorCheckBox2, indicatorPanelSubBinding.indicatorCheckBox3, indicatorPanelSubBinding.indicatorCheckBox4, indicatorPanelSubBinding.indicatorCheckBox5, indicatorPanelSubBinding.indicatorCheckBox6, indicatorPanelSubBinding.indicatorCheckBox7)
            }

            2 -> {
                // RSI uses a single row, and rows 2 and 3 become INVISIBLE.
                indicatorPanelSubBinding.paramRow2.setVisibility(View.INVISIBLE)
                indicatorPanelSubBinding.paramRow3.setVisibility(View.INVISIBLE)
                indicatorPanelSubBinding.resetButton.setVisibility(View.VISIBLE)
                indicatorPanelSubBinding.paramTitle1.text = settingData?.sub?.rsi?.child1?.title.ifNull()
                indicatorPanelSubBinding.paramEditText1.setText(settingData?.sub?.rsi?.child1?.num.toString().ifNull())
                settingData?.subChartName = context.getString(R.string.rsi)
                settingData?.subSelectedIndex = 2
                indicatorPanelSubBinding.introText.text = context.getString(R.string.rsi_indicator_intro)

                styleTabButtons(indicatorPanelSubBinding.indicatorCheckBox3.id, indicatorPanelSubBinding.indicatorCheckBox1, indicatorPanelSubBinding.indicatorCheckBox2, indicatorPanelSubBinding.indicatorCheckBox3, indicatorPanelSubBinding.indicatorCheckBox4, indicatorPanelSubBinding.indicatorCheckBox5, indicatorPanelSubBinding.indicatorCheckBox6, indicatorPanelSubBinding.indicatorCheckBox7)
            }

            3 -> {
                // WR uses a single row.
                indicatorPanelSubBinding.paramRow2.setVisibility(View.INVISIBLE)
                indicatorPanelSubBinding.paramRow3.setVisibility(View.INVISIBLE)
                indicatorPanelSubBinding.resetButton.setVisibility(View.VISIBLE)
                indicatorPanelSubBinding.paramTitle1.text = settingData?.sub?.wr?.child1?.title.ifNull()
                indicatorPanelSubBinding.paramEditText1.setText(settingData?.sub?.wr?.child1?.num.toString().ifNull())
                settingData?.subChartName = context.getString(R.string.wr)
                settingData?.subSelectedIndex = 3
                indicatorPanelSubBinding.introText.text = context.getString(R.string.wr_indicator_intro)

                styleTabButtons(indicatorPanelSubBinding.indicatorCheckBox4.id, indicatorPanelSubBinding.indicatorCheckBox1, indicatorPanelSubBinding.indicatorCheckBox2, indicatorPanelSubBinding.indicatorCheckBox3, indicatorPanelSubBinding.indicatorCheckBox4, indicatorPanelSubBinding.indicatorCheckBox5, indicatorPanelSubBinding.indicatorCheckBox6, indicatorPanelSubBinding.indicatorCheckBox7)
            }

            4 -> {
                // CCI uses a single row.
                indicatorPanelSubBinding.paramRow2.setVisibility(View.INVISIBLE)
                indicatorPanelSubBinding.paramRow3.setVisibility(View.INVISIBLE)
                indicatorPanelSubBinding.resetButton.setVisibility(View.VISIBLE)
                indicatorPanelSubBinding.paramTitle1.text = settingData?.sub?.cci?.child1?.title.ifNull()
                indicatorPanelSubBinding.paramEditText1.setText(settingData?.sub?.cci?.child1?.num.toString().ifNull())
                settingData?.subChartName = "CCI"
                settingData?.subSelectedIndex = 4
                indicatorPanelSubBinding.introText.text = context.getString(R.string.cci_indicator_intro)

                styleTabButtons(indicatorPanelSubBinding.indicatorCheckBox5.id, indicatorPanelSubBinding.indicatorCheckBox1, indicatorPanelSubBinding.indicatorCheckBox2, indicatorPanelSubBinding.indicatorCheckBox3, indicatorPanelSubBinding.indicatorCheckBox4, indicatorPanelSubBinding.indicatorCheckBox5, indicatorPanelSubBinding.indicatorCheckBox6, indicatorPanelSubBinding.indicatorCheckBox7)
            }

            5 -> {
                // KD uses three rows and is the one sub case that sets row 1's visibility.
                indicatorPanelSubBinding.paramRow1.setVisibility(View.VISIBLE)
                indicatorPanelSubBinding.paramRow2.setVisibility(View.VISIBLE)
                indicatorPanelSubBinding.paramRow3.setVisibility(View.VISIBLE)
                indicatorPanelSubBinding.resetButton.setVisibility(View.VISIBLE)
                indicatorPanelSubBinding.paramTitle1.text = settingData?.sub?.kd?.child1?.title.ifNull()
                indicatorPanelSubBinding.paramTitle2.text = settingData?.sub?.kd?.child2?.title.ifNull()
                indicatorPanelSubBinding.paramTitle3.text = settingData?.sub?.kd?.child3?.title.ifNull()
                indicatorPanelSubBinding.paramEditText1.setText(settingData?.sub?.kd?.child1?.num.toString().ifNull())
                indicatorPanelSubBinding.paramEditText2.setText(settingData?.sub?.kd?.child2?.num.toString().ifNull())
                indicatorPanelSubBinding.paramEditText3.setText(settingData?.sub?.kd?.child3?.num.toString().ifNull())

                settingData?.subChartName = "KD"
                settingData?.subSelectedIndex = 5
                indicatorPanelSubBinding.introText.text = context.getString(R.string.kd_indicator_intro)

                styleTabButtons(indicatorPanelSubBinding.indicatorCheckBox6.id, indicatorPanelSubBinding.indicatorCheckBox1, indicatorPanelSubBinding.indicatorCheckBox2, indicatorPanelSubBinding.indicatorCheckBox3, indicatorPanelSubBinding.indicatorCheckBox4, indicatorPanelSubBinding.indicatorCheckBox5, indicatorPanelSubBinding.indicatorCheckBox6, indicatorPanelSubBinding.indicatorCheckBox7)
            }

            6 -> {
                // DMI uses two rows and hides the third.
                indicatorPanelSubBinding.paramRow2.setVisibility(View.VISIBLE)
                indicatorPanelSubBinding.paramRow3.setVisibility(View.INVISIBLE)
                indicatorPanelSubBinding.resetButton.setVisibility(View.VISIBLE)
                indicatorPanelSubBinding.paramTitle1.text = settingData?.sub?.dmi?.child1?.title.ifNull()
                indicatorPanelSubBinding.paramTitle2.text = settingData?.sub?.dmi?.child2?.title.ifNull()
                indicatorPanelSubBinding.paramEditText1.setText(settingData?.sub?.dmi?.child1?.num.toString().ifNull())
                indicatorPanelSubBinding.paramEditText2.setText(settingData?.sub?.dmi?.child2?.num.toString().ifNull())
                settingData?.subChartName = "DMI"
                settingData?.subSelectedIndex = 6
                indicatorPanelSubBinding.introText.text = context.getString(R.string.dmi_indicator_intro)

                styleTabButtons(indicatorPanelSubBinding.indicatorCheckBox7.id, indicatorPanelSubBinding.indicatorCheckBox1, indicatorPanelSubBinding.indicatorCheckBox2, indicatorPanelSubBinding.indicatorCheckBox3, indicatorPanelSubBinding.indicatorCheckBox4, indicatorPanelSubBinding.indicatorCheckBox5, indicatorPanelSubBinding.indicatorCheckBox6, indicatorPanelSubBinding.indicatorCheckBox7)
            }
        }
    }

    /**
     * 将控件高度置为1以收起
     */
    private fun setVisibleGone(view: View?) {
        // Height 1 rather than View.GONE keeps the view in the layout with its params intact, and
        // toggleAnimation starts expansion from 1. A null view does nothing.
        val layoutParams = view?.layoutParams
        layoutParams?.height = 1
        // Reassigning the params is what makes the new height take effect on the next layout pass.
        view?.layoutParams = layoutParams
    }

    /**
     * 布局动画
     */
    private fun toggleAnimation(index: Int, isHide: Boolean) {
        // Index 0 and 1 select the first and second sections; any other index falls through to the
        // third.
        val selectedLayout = when(index) {
            0 -> binding?.firstExpandLayout
            1 -> binding?.secondExpandLayout
            else -> binding?.thirdExpandLayout
        }
        try {
            // With isHide true the height animates from 1 up to the stored height; with false it
            // would animate from that height back down to 1. Within this class it is only called
            // with true. Example: a secondLayoutHeight of 480 makes the height run from 1 to 480
            // over the animator's default duration.
            val valueAnimator = ValueAnimator.ofInt(if (isHide) 1 else when(index) {
                0 -> firstLayoutHeight
                1 -> secondLayoutHeight
                else -> thirdLayoutHeight
            }, if (isHide) when(index) {
                0 -> firstLayoutHeight
                1 -> secondLayoutHeight
                else -> thirdLayoutHeight
            } else 1)
            valueAnimator.addUpdateListener { animator ->
                //获取属性动画制造的整数值
                val layoutParams = selectedLayout?.layoutParams
                // animatedValue is turned into text and parsed with toIntCatching. Reassigning
                // layoutParams on every frame makes each new height take effect.
                layoutParams?.height = animator.animatedValue.toString().toIntCatching()
                selectedLayout?.layoutParams = layoutParams
            }
            valueAnimator.start()
        } catch (e: Exception) {
            // Exceptions are printed and swallowed, leaving the section at whatever height it had.
            e.printStackTrace()
        }
    }

}
