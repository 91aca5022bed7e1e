/*
 * Bottom sheet that switches the K-line chart between lite and pro display modes and toggles five
 * chart lines. When the view is created, the mode is taken from ProfileDataManager availability
 * and the stored SpManager flag. Mode clicks write the new value back to SpManager and repaint the
 * start icons on the two buttons. Line flags are reloaded from KLineSettingCache on each show().
 * Each checkbox click stores its new flag and reports the line index and value to the indicator
 * listener. Callers register listeners through the two setters and get instances from the nested
 * builder.
 */
package cn.com.torrovo.trade.kchart.pop

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.databinding.DialogBottomKLineSettingBinding
import cn.com.torrovo.trade.activity.KLineActivity
import cn.com.torrovo.widget.dialog.base.BottomDialog
import com.lxj.xpopup.core.BasePopupView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import unnamed.AnalyticsHelper
import unnamed.BaseDialogBuilder
import unnamed.IDialog
import unnamed.KLineSettingCache
import unnamed.ProfileDataManager
import unnamed.click

/** K线设置底部弹窗 */
open class BottomKLineSettingDialogMain(context: Context) :
	BottomDialog<DialogBottomKLineSettingBinding>(context, DialogBottomKLineSettingBinding::inflate) {


	//通知图表线的显示隐藏：线位置, 是否显示

	private var indicatorSelectListener: ((Int, Any) -> Unit)? = null

	// 关闭按钮点击回调
	private var dismissListener: (() -> Unit)? = null

	/**
	 * These five fields are local copies of the line flags. syncLineDisplay overwrites them from
	 * KLineSettingCache before each show, and the checkbox click listeners change them.
	 */
	private // 线显隐
	var askLineDisplay = false
	private var bidLineDisplay = false
	private var positionLineDisplay = false
	private var tpLineDisplay = false
	private var slLineDisplay = false


	/**
	 * Holds either chart_display_mode_lite or chart_display_mode_pro, the only two strings that
	 * updateDisplayMode reacts to.
	 */
	private var chartDisplayMode: String = "chart_display_mode_lite"

	// --- Drawable ---
	private val unSelectDrawable: Drawable? by lazy {
		// Loaded on first access and then shared by both mode buttons; the companion factories set
		// the bounds to intrinsic size.
		createUnSelectDrawable(context) }
	private val selectDrawable: Drawable? by lazy { createSelectDrawable(context) }

	// --- 生命周期 ---
	override fun onCreate() {
		super.onCreate()
		initView()
	}

	/**
	 * Syncing before super.show() makes the checkboxes match the cache every time the dialog
	 * opens, not only when it is first created.
	 */
	override fun show(): BasePopupView {
		// 在显示前同步同步状态
		syncLineDisplay()
		return super.show()
	}

	/** 初始化设置 */
	private fun initView() {
		initUi()
	}

	private fun initUi() {
		mContentBinding.proModeButton.visibility =
			if (ProfileDataManager.isProModeAvailable) View.VISIBLE else View.GONE

		// Pro is chosen only when the feature is available and the stored flag, read with true
		// passed to getKLineProMode, is true; otherwise lite is used.
		if (ProfileDataManager.isProModeAvailable && SpManager.getKLineProMode(true)) {

			chartDisplayMode = "chart_display_mode_pro"

		} else {

			chartDisplayMode = "chart_display_mode_lite"

		}
		updateDisplayMode(chartDisplayMode)

		// Runs the caller's dismiss callback before closing the dialog.
		mContentBinding.dismissButton.setOnClickListener {
			dismissListener?.invoke()
			dismiss()
			SensorsDataAutoTrackHelper.trackViewOnClick(it)
		}
		// Tapping the mode that is already current skips the preference write and the repaint, but
		// the analytics event is still logged.
		mContentBinding.liteModeButton.click {
			if (chartDisplayMode != "chart_display_mode_lite") {
				chartDisplayMode = "chart_display_mode_lite"
				SpManager.putKLineProMode(false)
				updateDisplayMode(chartDisplayMode)
			}

			AnalyticsHelper.logEvent("trade_kline_display_mode_button_click",
				mapOf( "Account_type" to KLineActivity.getAccountType(),
					"Mode" to "Lite"))

		}
		mContentBinding.proModeButton.click {
			if (chartDisplayMode != "chart_display_mode_pro") {
				chartDisplayMode = "chart_display_mode_pro"
				SpManager.putKLineProMode(true)
				updateDisplayMode(chartDisplayMode)
			}

			AnalyticsHelper.logEvent("trade_kline_display_mode_button_click",
				mapOf( "Account_type" to KLineActivity.getAccountType(),
					"Mode" to "Pro"))

		}

		// 画线与委托设置
		mContentBinding.askLineCheckBox.apply {
			// Starts from the flag field, which syncLineDisplay filled from the cache during
			// show().
			isChecked = askLineDisplay
			setOnClickListener {
				// Reads isChecked at click time and writes its inverse to both the box and the
				// flag, then reports index 0 with that new value.
				val checked = isChecked
				isChecked = !checked
				askLineDisplay = !checked
				indicatorSelectListener?.invoke(0, askLineDisplay)
				SensorsDataAutoTrackHelper.trackViewOnClick(it)
			}
		}

		// Uses the same pattern as the ask box but reports index 1; the position, take-profit and
		// stop-loss boxes below use 2, 3 and 4.
		mContentBinding.bidLineCheckBox.apply {
			isChecked = bidLineDisplay
			setOnClickListener {
				val checked = isChecked
				isChecked = !checked
				bidLineDisplay = !checked
				indicatorSelectListener?.invoke(1, bidLineDisplay)
				SensorsDataAutoTrackHelper.trackViewOnClick(it)
			}
		}

		mContentBinding.positionLineCheckBox.apply {
			isChecked = positionLineDisplay
			setOnClickListener {
				val checked = isChecked
				isChecked = !checked
				positionLineDisplay = !checked
				indicatorSelectListener?.invoke(2, positionLineDisplay)
				SensorsDataAutoTrackHelper.trackViewOnClick(it)
			}
		}

		mContentBinding.tpLineCheckBox.apply {
			isChecked = tpLineDisplay
			setOnClickListener {
				val checked = isChecked
				isChecked = !checked
				tpLineDisplay = !checked
				indicatorSelectListener?.invoke(3, tpLineDisplay)
				SensorsDataAutoTrackHelper.trackViewOnClick(it)
			}
		}

		mContentBinding.slLineCheckBox.apply {
			isChecked = slLineDisplay
			setOnClickListener {
				val checked = isChecked
				isChecked = !checked
				slLineDisplay = !checked
				indicatorSelectListener?.invoke(4, slLineDisplay)
				SensorsDataAutoTrackHelper.trackViewOnClick(it)
			}
		}

	}

	/**
	 * Replaces any earlier callback; passing null removes it.
	 */
	fun setOnDismissClick(listener: (() -> Unit)?) {
		dismissListener = listener
	}

	/**
	 * The callback receives a line index from 0 to 4 and the new Boolean flag, typed as Any.
	 */
	fun setOnIndicatorSelect(listener: ((Int, Any) -> Unit)?) {
		indicatorSelectListener = listener
	}


	/**
	 * Puts the selected icon on the chosen mode's button and the unselected icon on the other; any
	 * other string leaves both icons unchanged.
	 */
	fun updateDisplayMode(mode: String) {
		when (mode) {
			"chart_display_mode_lite" -> {
				mContentBinding.liteModeButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
					selectDrawable,
					null,
					null,
					null
				)
				mContentBinding.proModeButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
					unSelectDrawable,
					null,
					null,
					null
				)
			}

			"chart_display_mode_pro" -> {
				mContentBinding.proModeButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
					selectDrawable,
					null,
					null,
					null
				)
				mContentBinding.liteModeButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
					unSelectDrawable,
					null,
					null,
					null
				)
			}
		}
	}


	/** 同步线设置显示状态到UI */
	private fun syncLineDisplay() {
		// If the cache has no current setting, all five lines are turned off.
		val settingDate = KLineSettingCache.current
		askLineDisplay = settingDate?.askLineDisplay ?: false
		bidLineDisplay = settingDate?.bidLineDisplay ?: false
		positionLineDisplay = settingDate?.positionLineDisplay ?: false
		tpLineDisplay = settingDate?.tpLineDisplay ?: false
		slLineDisplay = settingDate?.slLineDisplay ?: false

		// 更新所有复选框状态
		mContentBinding.askLineCheckBox.isChecked = askLineDisplay
		mContentBinding.bidLineCheckBox.isChecked = bidLineDisplay
		mContentBinding.positionLineCheckBox.isChecked = positionLineDisplay
		mContentBinding.tpLineCheckBox.isChecked = tpLineDisplay
		mContentBinding.slLineCheckBox.isChecked = slLineDisplay
	}

	companion object {
		// --- 预创建Drawable ---
		private fun createSelectDrawable(context: Context): Drawable? {
			// getDrawable can return null, in which case apply is skipped and the button gets no
			// icon.
			return ContextCompat.getDrawable(
				context, R.drawable.icon2_cb_tick_circle_c00c79c
			)?.apply {
				setBounds(0, 0, intrinsicWidth, intrinsicHeight)
			}
		}

		private fun createUnSelectDrawable(context: Context): Drawable? {
			return ContextCompat.getDrawable(
				context, R.drawable.draw_shape_oval_stroke_c731e1e1e_c61ffffff_s14
			)?.apply {
				setBounds(0, 0, intrinsicWidth, intrinsicHeight)
			}
		}
	}

	/**
	 * K线设置弹窗 Builder 类
	 *
	 * 封装BottomKLineSettingDialog的创建逻辑，简化弹窗的实例化过程
	 */
	class BottomKLineSettingBuilder(activity: Activity) : BaseDialogBuilder(activity) {
		/**
		 * Builds the BottomKLineSettingDialog subclass from the builder's activity and ignores the
		 * context argument; build() casts the result to that subclass.
		 */
		override fun createDialog(context: Context): IDialog {
			return BottomKLineSettingDialog(getActivity())
		}

		fun build(): BottomKLineSettingDialog {
			return super.buildPopup() as BottomKLineSettingDialog
		}
	}
}
