/*
 * Collects the user's residence (a country/state/city picked on another screen, an address, an
 * optional unit and a postcode) plus a yes/no tax choice, and hands them to the presenter to save.
 * initParam stores the launch source on the presenter, and initView marks the required fields,
 * shows No as the tax choice, asks the presenter for cached data and logs a page view. Picker
 * results arrive as a DataEvent over EventBus, which is registered in onCreate and unregistered in
 * onDestroy. Every text change re-runs updateClearButtons, which recomputes formComplete, and
 * submitRealInfo only proceeds while that flag is true.
 */
package cn.com.torrovo.page.user.openAccountFirstSecondCIMA

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.base.activity.BaseFrameActivity
import cn.com.torrovo.data.account.RealAccountCacheObj
import cn.com.torrovo.page.common.selectResidence.activity.SelectResidenceActivity
import cn.com.torrovo.page.customerservice.HelpCenterActivity
import cn.com.torrovo.page.user.openAccountFirst.OpenAccountCacheModel
import cn.com.torrovo.page.user.openAccountFirst.OpenAccountCacheView
import cn.com.torrovo.page.user.openAccountFirst.OpenAccountFirstActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import unnamed.ActivityOpenAccountFirstSecondBinding
import unnamed.ActivityStack
import unnamed.SensorsTracker
import unnamed.ContextColorUtils
import unnamed.ResidenceData2
import unnamed.TextWatcherAdapter

@SuppressLint("SetTextI18n")
class OpenAccountFirstSecondActivity :
	BaseFrameActivity<OpenAccountFirstSecondPresenter, OpenAccountCacheModel>(), OpenAccountCacheView {
	/**
	 * Inflated on first access; onCreate passes its root to setContentView.
	 */
	private val binding by lazy { ActivityOpenAccountFirstSecondBinding.inflate(layoutInflater) }
	/**
	 * Written only by updateNextButton and read by submitRealInfo; it stays false until the three
	 * required fields hold text.
	 */
	private var formComplete = false


	/**
	 * Required by OpenAccountCacheView; this screen does nothing when it is called.
	 */
	override fun showSecondStepDialog(accountCurr: String?,
		accountType: String?,
		accountId: String?,
		realStatus: Int,
		accountObj: RealAccountCacheObj?) {

	}

	override fun initView() {
		super.initView()
		// Required fields get a trailing "*" on both the label and the hint, while unit/apt gets
		// an optional suffix instead.
		binding.tvCountryOfMainResidence.setText(getString(R.string.country_of_main_residence)+"*")
		binding.etCountryOfMainResidence.setHint(getString(R.string.country_of_main_residence)+"*")
		binding.tvAddress.setText(getString(R.string.address)+"*")
		binding.etAddress.setHint(getString(R.string.address)+"*")
		binding.tvPostcode.setText(getString(R.string.postcode)+"*")
		binding.etPostcode.setHint(getString(R.string.postcode)+"*")
		binding.tvUnitApt.setText(getString(R.string.unit_apt))
		binding.etUnitApt.setHint(getString(R.string.unit_apt)+" "+getString(R.string.optional))

		// Initial tax styling: No is shown ticked and Yes dimmed, matching the clNo branch in
		// onClick.
		binding.tvYes.setTextColor(ContextColorUtils.getAttrColor(this, R.attr.color_c731e1e1e_c61ffffff))
		binding.ivYes.setImageResource(R.drawable.draw_shape_oval_stroke_c731e1e1e_c61ffffff_s14)
		binding.tvNo.setTextColor(ContextColorUtils.getAttrColor(this, R.attr.color_c1e1e1e_cebffffff))
		binding.ivNo.setImageResource(R.drawable.icon2_cb_tick_circle_c00c79c)

		// showRealInfo is the view callback that fills the fields from a RealAccountCacheObj and
		// the stored residence selection.
		presenter.getRealInfo()
		showPageView()

	}

	override fun initParam() {
		super.initParam()
		// Defaults to 0 when the extras or the key are missing, and the key spelling must match
		// the one used in returnToFirstPage.
		val source = intent?.extras?.getInt("souce_open_acount") ?: 0
		presenter.isFrom = source

	}

	override fun initListener() {
		super.initListener()
		// Clicks from these views are routed through onClick by view id.
		binding.tvNext.setOnClickListener(this)//提交地址信息
		binding.tvCountryOfMainResidence.setOnClickListener(this)
		binding.etCountryOfMainResidence.setOnClickListener(this)
		binding.clNo.setOnClickListener(this)
		binding.clYes.setOnClickListener(this)

		// The back icon and the hardware Back key share returnToFirstPage, while the end icon
		// closes both steps.
		binding.headerBar.setStartBackIconClickListener {
			returnToFirstPage()
		}
		binding.headerBar.setEndIconClickListener {
			clearBackToFirstStep()
		}
		binding.headerBar.setEndIcon1ClickListener {
			openHelpCenter()
		}


		// All four watchers call updateClearButtons, so label visibility and the Next state are
		// refreshed on every edit.
		binding.etCountryOfMainResidence.addTextChangedListener(object : TextWatcherAdapter() {
			override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
				updateClearButtons()
			}
		})
		binding.etAddress.addTextChangedListener(object : TextWatcherAdapter() {
			override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
				updateClearButtons()
			}
		})


		binding.etUnitApt.addTextChangedListener(object : TextWatcherAdapter() {
			override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
				updateClearButtons()
			}
		})

		binding.etPostcode.addTextChangedListener(object : TextWatcherAdapter() {
			override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
				updateClearButtons()
			}
		})



	}

	/**
	 * Finishes the first-step activity held by ActivityStack as well as this one, so the flow
	 * closes instead of stepping back.
	 */
	private fun clearBackToFirstStep() {
		// 关闭开户第一页和当前页
		ActivityStack.getInstance().finishActivity(OpenAccountFirstActivity::class.java)
		finish()
	}

	private fun openHelpCenter() {
		openActivity(HelpCenterActivity::class.java)
	}

	override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
		// Returning true consumes Back so the default handling does not run, and any other key
		// goes to the superclass.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			returnToFirstPage()
			return true
		}
		return super.onKeyDown(keyCode, event)
	}


	override fun onClick(v: View?) {
		super.onClick(v)
		when (v?.id) {
			R.id.tvNext -> {//提交
				submitRealInfo()
			}
			R.id.tvCountryOfMainResidence,
			R.id.etCountryOfMainResidence -> {
				val bundle = Bundle()
				//首先判断一下是哪个监管地，根据不同监管地,传递不同参数即可
				val mOpenAccountCacheModel = presenter.cacheData
				// supervisionType "1" sends "ASIC"; any other value, or a null cacheData, sends
				// "CIMA".
				if("1" == mOpenAccountCacheModel?.supervisionType) {
					bundle.putString("regulator", "ASIC")
				} else {
					bundle.putString("regulator", "CIMA")
				}
				openActivityWithBundle(SelectResidenceActivity::class.java, bundle)
			}
			R.id.clYes -> {
				// Stores the choice on the presenter and swaps the tick and text colours between
				// the two options.
				presenter.isTax = true
				binding.tvYes.setTextColor(ContextColorUtils.getAttrColor(this, R.attr.color_c1e1e1e_cebffffff))
				binding.ivYes.setImageResource(R.drawable.icon2_cb_tick_circle_c00c79c)

				binding.tvNo.setTextColor(ContextColorUtils.getAttrColor(this, R.attr.color_c731e1e1e_c61ffffff))
				binding.ivNo.setImageResource(R.drawable.draw_shape_oval_stroke_c731e1e1e_c61ffffff_s14)
			}
			R.id.clNo -> {
				presenter.isTax = false
				binding.tvYes.setTextColor(ContextColorUtils.getAttrColor(this, R.attr.color_c731e1e1e_c61ffffff))
				binding.ivYes.setImageResource(R.drawable.draw_shape_oval_stroke_c731e1e1e_c61ffffff_s14)

				binding.tvNo.setTextColor(ContextColorUtils.getAttrColor(this, R.attr.color_c1e1e1e_cebffffff))
				binding.ivNo.setImageResource(R.drawable.icon2_cb_tick_circle_c00c79c)
			}
		}
	}

	public override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(binding.root)
		// Must stay paired with the unregister in onDestroy, otherwise the default bus keeps
		// delivering events to a destroyed activity.
		EventBus.getDefault().register(this)
	}
	override fun onDestroy() {
		super.onDestroy()
		EventBus.getDefault().unregister(this)
	}

	/**
	 * MAIN mode is needed because the handler writes to views. Events with other data types are
	 * ignored, and the selection is stored on the presenter even when countryName is empty, though
	 * the text is only set when it is non-empty.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onDataEvent(event: DataEvent) {

		if(event.data is ResidenceData2) {
			val selectResidenceEvent = event.data as ResidenceData2
			presenter.selectResidenceEvent = selectResidenceEvent
			if(!TextUtils.isEmpty(selectResidenceEvent.countryName)) {
				val code = selectResidenceEvent.countryName
				val staty = selectResidenceEvent.stateName
				val county = selectResidenceEvent.cityName
				// Repeated names are collapsed: country, state and city all "Singapore" gives
				// "Singapore", while "Australia"/"Victoria"/"Melbourne" gives "Melbourne Victoria
				// Australia".
				if (code == staty) { //国家和州名一样的时候
					if (staty == county) { //州名和县城一样的时候
						binding.etCountryOfMainResidence.setText(county)
					} else { //州名和县城不一样的时候
						binding.etCountryOfMainResidence.setText("$county $staty")
					}
				} else { //国家和州名不一样的时候
					binding.etCountryOfMainResidence.setText("$county $staty $code")
				}
				updateNextButton()
			}

		}


	}

	/**
	 * Runs on every edit and in showRealInfo, and ends by re-evaluating the Next button.
	 */
	fun updateClearButtons() {
		// Show each field's label only while the field has text
		binding.tvCountryOfMainResidence.visibility = if (!TextUtils.isEmpty(binding.etCountryOfMainResidence.text)) View.VISIBLE else View.GONE

		binding.tvAddress.visibility = if (!TextUtils.isEmpty(binding.etAddress.text)) View.VISIBLE else View.GONE

		binding.tvPostcode.visibility = if (!TextUtils.isEmpty(binding.etPostcode.text)) View.VISIBLE else View.GONE

		// Same rule as the fields above, written with the branches inverted.
		binding.tvUnitApt.visibility = if (TextUtils.isEmpty(binding.etUnitApt.text)) View.GONE else View.VISIBLE
		updateNextButton()
	}

	 /**
	  * The check runs after finish(). The first step is reopened with source -1 only when
	  * ActivityStack does not report an OpenAccountFirstActivity as current.
	  */
	 private fun returnToFirstPage() {
		 finish()
		// 不是开户第一页时，重新打开第一页
		if(ActivityStack.getInstance().currentActivity() !is OpenAccountFirstActivity) {
			val bundle = Bundle()
			bundle.putInt("souce_open_acount", -1)
			this@OpenAccountFirstSecondActivity.openActivityWithBundle(
				OpenAccountFirstActivity::class.java,
				bundle
			)
		}
	}

	 private fun updateNextButton() {
		// addressText holds the residence text, cityText is the address field and postalText is
		// the postcode field; unit/apt is not required. Example: residence and address filled but
		// postcode empty gives false, the inactive background, and Next taps are ignored.
		val addressText = binding.etCountryOfMainResidence.text.toString()
		val cityText = binding.etAddress
		val postalText = binding.etPostcode

		// Country of residence, address and postcode are required
		val isFormValid = !TextUtils.isEmpty(addressText) &&
			cityText.length() > 0 &&
			postalText.length() > 0
		formComplete = isFormValid

		// Update button background based on form validity
		if (isFormValid) {
			binding.tvNext.setBackgroundResource(R.drawable.bitmap_icon2_next_active) // Active state
		} else {
			binding.tvNext.setBackgroundResource(R.drawable.bitmap_icon2_next_inactive) // Inactive state
		}
	}

	/**
	 * Unlike onDataEvent, which tests countryName, the residence text here is rebuilt only when
	 * the stored selection has a non-empty stateName, using the same three collapsing cases.
	 */
	override fun showRealInfo(accountObj: RealAccountCacheObj?) {
		//隐藏说明文案
		binding.tvTips.visibility = View.GONE
		//设置各本地数据
		binding.etAddress.setText(accountObj?.address)
		binding.etUnitApt.setText(accountObj?.unitApt)
		binding.etPostcode.setText(accountObj?.postcode)
		val residenceBean = presenter.selectResidenceEvent
		if(!TextUtils.isEmpty(residenceBean?.stateName)){
			val county = residenceBean?.cityName ?: ""
			val country = residenceBean?.countryName ?: ""
			val state = residenceBean?.stateName ?: ""
			if (country == state) //国家和州名一样的时候
			{
				if (state == county) //州名和县城一样的时候
				{
					binding.etCountryOfMainResidence.setText("$county")
				} else  //州名和县城不一样的时候
				{
					binding.etCountryOfMainResidence.setText("$county $state")
				}
			} else  //国家和州名不一样的时候
			{
				binding.etCountryOfMainResidence.setText("$county $state $country")
			}
		}
		// Syncs labels and formComplete with the text just filled in.
		updateClearButtons()
	}

	fun submitRealInfo() {
		// Does nothing while the form is incomplete; trimmed values are copied to the presenter
		// before saveRealInfo and the click is tracked afterwards.
		if (!formComplete) return
		
		presenter.detailAddress = binding.etAddress.text.toString().trim()
		presenter.unitApt = binding.etUnitApt.text.toString().trim()
		presenter.postCode = binding.etPostcode.text.toString().trim()
		presenter.countryOfMainResidence = binding.etCountryOfMainResidence.text.toString().trim()
		presenter.saveRealInfo()
		trackNextClick()
	}


	//设置全局开户进度
	override fun notifyGuideRefresh() {
		super.notifyGuideRefresh()
		// Subscribers on the default bus that accept a String receive this constant.
		EventBus.getDefault().post("refresh_open_account_guide")
	}

	private fun showPageView() {
		val jsonObject = JSONObject()
		// Both tracking events use constant property values.
		jsonObject.put("openidentity_level", "ASIC")
		SensorsTracker.trackEvent("OpenIdentityPage_View", jsonObject)
	}

	private fun trackNextClick() {
		val jsonObject = JSONObject()
		jsonObject.put("openidentity_level", "ASIC")
		jsonObject.put("openidentity_step", "")
		jsonObject.put("button_name", "ASIC-Next")
		SensorsTracker.trackEvent("OpenIdentityPage_Click", jsonObject)
	}
}
