/*
 * Side drawer for choosing main and sub chart indicators from two lists and toggling five chart
 * lines. onCreate attaches the adapters and the checkbox listeners. initData, called on each
 * show(), reloads the selected indicator names and line flags from KLineSettingCache. Indicator
 * changes go to the indicator listener with 0 for main and 1 for sub, and line toggles go to the
 * line listener with an index from 0 to 4. Instances come from the nested builder, which collects
 * the type lists and opens the drawer from the left for Arabic locales.
 */
package cn.com.torrovo.trade.kchart.pop

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import cn.com.torrovo.databinding.PopupKlineLiteSettingBinding
import cn.com.torrovo.widget.dialog.base.DrawerDialog
import com.lxj.xpopup.core.BasePopupView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import unnamed.BaseDialogBuilder
import unnamed.ChartTypeAdapter
import unnamed.KLineSettingCache
import unnamed.LayoutDirection
import unnamed.LocaleUtil

/**
 * K线图表类型设置弹窗
 *
 * 包含主图/副图类型选择、委托线/持仓/止盈/止损显隐
 */
@SuppressLint("ViewConstructor")
class DrawerKChartSettingDialog private constructor(
	context: Context,
	private val mainTypes: List<String>,
	private val subTypes: List<String>
) : DrawerDialog<PopupKlineLiteSettingBinding>(context, PopupKlineLiteSettingBinding::inflate) {


	// 通知图表切换一级，二级指标；
	private var indicatorSelectListener: ((Int, String) -> Unit)? = null

	// 通知图表线显示隐藏；线位置 0,1,2,3,4
	private var lineSelectListener: ((Int, Boolean) -> Unit)? = null



	// 适配器使用惰性初始化
	private val mainAdapter: ChartTypeAdapter by lazy { ChartTypeAdapter(mainTypes) }
	/**
	 * Both adapters are created on first access from the constructor lists, and the builder passes
	 * its own mutable lists rather than copies.
	 */
	private val subAdapter: ChartTypeAdapter by lazy { ChartTypeAdapter(subTypes) }


	// 显示时同步
	override fun show(): BasePopupView {
		// Runs before super.show so the cached names and flags are applied every time the drawer
		// opens.
		initData()
		return super.show()
	}

	/** 初始化 Adapter 和监听器 */
	override fun onCreate() {
		super.onCreate()
		// 设置适配器
		mContentBinding.mainTypeRecycler.adapter = mainAdapter
		mContentBinding.subTypeRecycler.adapter = subAdapter


		// These cached flags are applied before the listeners are attached, so the initial values
		// do not trigger the line callback.
		KLineSettingCache.current?.apply {
			mContentBinding.askLineCheckBox.isChecked = askLineDisplay
			mContentBinding.bidLineCheckBox.isChecked = bidLineDisplay
			mContentBinding.positionLineCheckBox.isChecked = positionLineDisplay
			mContentBinding.tpLineCheckBox.isChecked = tpLineDisplay
			mContentBinding.slLineCheckBox.isChecked = slLineDisplay
		}

		// 设置监听器
		mContentBinding.askLineCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
			lineSelectListener?.invoke(0, isChecked)
			// A checked-change listener fires for both user taps and programmatic isChecked
			// changes, passing the new state with index 0.
			SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
		}

		mContentBinding.bidLineCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
			lineSelectListener?.invoke(1, isChecked)
			SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
		}

		mContentBinding.positionLineCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
			lineSelectListener?.invoke(2, isChecked)
			SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
		}

		mContentBinding.tpLineCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
			lineSelectListener?.invoke(3, isChecked)
			SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
		}

		mContentBinding.slLineCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
			lineSelectListener?.invoke(4, isChecked)
			SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
		}

		// 主图类型适配器
		mainAdapter.setOnItemClickListener { adapter, view, i ->
			// 获取当前选中的主图类型
			val selectedText = mainAdapter.getItem(i) as String
			// 如果是新选择的类型，才执行后续操作
			if (selectedText != mainAdapter.getSelectedName()) {
				// Reports index 0 only when the tapped name differs from the current selection, so
				// tapping the selected item does nothing.
				mainAdapter.setSelectedName(selectedText)
				indicatorSelectListener?.invoke(0, selectedText)
			}
		}
		// 副图类型适配器
		subAdapter.setOnItemClickListener { adapter, view, i ->
			// 获取当前选中的副图类型
			val selectedText = subAdapter.getItem(i) as String
			// 如果是新选择的类型，才执行后续操作
			if (selectedText != subAdapter.getSelectedName()) {
				subAdapter.setSelectedName(selectedText)
				// Sub-chart changes report index 1 with the newly selected name.
				indicatorSelectListener?.invoke(1, selectedText)
			}
		}


	}

	/**
	 * 初始化数据
	 *
	 * 从设置缓存中读取并应用当前保存的K线图表设置
	 */
	fun initData() {
		// With no cached setting, the adapters and checkboxes keep their previous state.
		val localSettingData = KLineSettingCache.current
		localSettingData?.let {
			mainAdapter.setSelectedName(it.mainChartName)
			subAdapter.setSelectedName(it.subChartName)

			// The listeners are already attached at this point, so any box whose state changes
			// here fires the line callback and click tracking.
			mContentBinding.apply {
				askLineCheckBox.isChecked = it.askLineDisplay
				bidLineCheckBox.isChecked = it.bidLineDisplay
				positionLineCheckBox.isChecked = it.positionLineDisplay
				tpLineCheckBox.isChecked = it.tpLineDisplay
				slLineCheckBox.isChecked = it.slLineDisplay
			}
		}
	}

	/**
	 * 监听图表指标的选择
	 * @param listener 回调函数，type: Int 指标类型（主图/副图），indicatorName: String 指标名称
	 */
	fun setOnIndicatorSelect(listener: ((Int, String) -> Unit)?) {
		indicatorSelectListener = listener
	}

	/**
	 * 监听图表线的显示设置
	 * @param listener 回调函数，lineIndex: Int 线位置 0-4，isShow: Boolean 是否显示
	 */
	fun setOnLineSelect(listener: ((Int, Boolean) -> Unit)?) {
		lineSelectListener = listener
	}




	/** Drawer K线设置弹窗 Builder */
	class DrawerKChartSettingBuilder(activity: Activity) : BaseDialogBuilder(activity) {
		private val mainTypes: MutableList<String> = mutableListOf()
		private val subTypes: MutableList<String> = mutableListOf()

		/**
		 * Replaces the list rather than appending to it, so repeated calls keep only the last list
		 * given.
		 */
		fun setMainTypes(types: List<String>): DrawerKChartSettingBuilder {
			mainTypes.clear()
			mainTypes.addAll(types)
			return this
		}

		fun setSubTypes(types: List<String>): DrawerKChartSettingBuilder {
			subTypes.clear()
			subTypes.addAll(types)
			return this
		}

		override fun getDirection(): LayoutDirection {
			val currentLocale = LocaleUtil.getCurrentLocale()
			val lan = currentLocale.language
			// Language "ar" or "ara" returns Left; every other language returns Right.
			return if (lan == "ar" || lan == "ara") {
				LayoutDirection.Left
			} else {
				LayoutDirection.Right
			}
		}

		fun build(): DrawerKChartSettingDialog {
			// Drawer mode is set before buildPopup, and the cast works because createDialog
			// returns this class.
			setDrawerMode(true)
			return super.buildPopup() as DrawerKChartSettingDialog
		}

		override fun createDialog(context: Context): DrawerKChartSettingDialog {
			// Uses getActivity() instead of the context argument and passes the builder's live
			// lists.
			return DrawerKChartSettingDialog(getActivity(), mainTypes, subTypes)
		}
	}
}
