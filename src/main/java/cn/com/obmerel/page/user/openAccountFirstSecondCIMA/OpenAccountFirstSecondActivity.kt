/*
 * Runs the address step of live account opening. The user picks a residence on another screen,
 * types address, unit/apartment and postcode, and answers a yes/no tax question. setupLabels asks
 * the presenter for cached account info, which comes back through showRealInfo to fill the fields.
 * Text watchers and the residence event both end in updateNextButton, which keeps isFormComplete
 * and the Next button's look in step. submitAddress copies the trimmed fields into the presenter
 * and saves them only when the form is complete, and back navigation goes through exitToPrevious.
 */
package cn.com.obmerel.page.user.openAccountFirstSecondCIMA

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View

import cn.com.obmerel.R
import cn.com.obmerel.common.base.DataEvent
import cn.com.obmerel.common.base.activity.BaseFrameActivity
import cn.com.obmerel.data.account.RealAccountCacheObj
import cn.com.obmerel.page.common.selectResidence.activity.SelectResidenceActivity
import cn.com.obmerel.page.msg.activity.customerService.CustomServiceActivity
import cn.com.obmerel.page.user.openAccountFirst.OpenAccountCacheModel
import cn.com.obmerel.page.user.openAccountFirst.OpenAccountFirstActivity
import cn.com.obmerel.page.user.openAccountFirst.OpenAccountFirstView

import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

import unnamed.ActivityOpenAccountFirstSecondBinding
import unnamed.ActivityStack
import unnamed.EmailEventManager
import unnamed.EventBus
import unnamed.SelectResidenceEvent
import unnamed.Subscribe
import unnamed.TextWatcherAdapter
import unnamed.ThemeManager

@SuppressLint("SetTextI18n")
class OpenAccountFirstSecondActivity :
    BaseFrameActivity<OpenAccountFirstSecondPresenter, OpenAccountCacheModel>(),
    OpenAccountFirstView {

    /**
     * Inflated on first access; onCreate hands its root to setContentView.
     */
    val binding by lazy {
        ActivityOpenAccountFirstSecondBinding.inflate(layoutInflater)
    }
    /**
     * Written only by updateNextButton and read by submitAddress. It starts false, so Next does
     * nothing until updateNextButton has seen country, address and postcode all filled.
     */
    var isFormComplete: Boolean = false

    // <editor-fold desc="页面初始化">
    override fun readIntentExtras() {
        super.readIntentExtras()
        val bundle = intent?.extras
        // A missing bundle or key gives 0. exitToPrevious sends -1 under this same key when it
        // reopens the first step.
        val from = bundle?.getInt("souce_open_acount") ?: 0
        presenter.from = from
    }

    override fun setupLabels() {
        super.setupLabels()
        binding.titleBar.leftBackIcon.visibility = View.VISIBLE
        binding.titleBar.titleText.text = getString(R.string.open_live_account)

        // The asterisk marks the three fields updateNextButton requires. Unit/apt gets an optional
        // suffix instead because it never affects completeness.
        binding.postcodeInput.hint = getString(R.string.postcode) + "*"
        binding.countryInput.hint =
            getString(R.string.country) + "/" + getString(R.string.region) + "/" + getString(R.string.state) + "/" + getString(
                R.string.city
            ) + "*"
        binding.addressInput.hint = getString(R.string.address) + "*"

        binding.postcodeLabel.text = getString(R.string.postcode) + "*"
        binding.countryLabel.text =
            getString(R.string.country) + "/" + getString(R.string.region) + "/" + getString(R.string.state) + "/" + getString(
                R.string.city
            ) + "*"
        binding.addressLabel.text = getString(R.string.address) + "*"
        binding.unitAptInput.hint =
            getString(R.string.unit_apt) + " " + getString(R.string.optional)
        binding.unitAptLabel.text = getString(R.string.unit_apt)

        binding.titleBar.rightIcon.visibility = View.VISIBLE

        // The opening look shows "No" as chosen: grey text and an empty circle for yes, dark text
        // and the checked icon for no. The clYes and clNo branches swap these same styles.
        binding.yesLabel.setTextColor(
            ThemeManager.getInstance().getAttrColor(this, R.attr.color_cc6c6c6_cf3f5f7)
        )
        binding.yesCheckbox.setImageResource(R.drawable.draw_shape_oval_stroke_c733d3d3d_c61ffffff_s14)
        binding.noLabel.setTextColor(ThemeManager.getInstance().getAttrColor(this, R.attr.color_c3d3d3d_cdeffffff))
        binding.noCheckbox.setImageResource(R.drawable.right_icon_checkbox_agree_selected)
        // The cached info arrives later through showRealInfo, which fills the fields and then
        // re-evaluates Next.
        presenter.getRealInfo()
        trackPageView()
    }

    override fun bindListeners() {
        super.bindListeners()
        binding.titleBar.leftBackIcon.setOnClickListener(this)
        binding.titleBar.backIcon.setOnClickListener(this)
        binding.nextButton.setOnClickListener(this)
        binding.countryLabel.setOnClickListener(this)
        binding.countryInput.setOnClickListener(this)
        binding.titleBar.rightIcon.setOnClickListener(this)
        binding.yesLayout.setOnClickListener(this)
        binding.noLayout.setOnClickListener(this)

        // Every watcher calls updateFieldLabels, which ends in updateNextButton, so typing in any
        // field re-checks completeness. The unit/apt watcher only changes that field's label.
        binding.countryInput.addTextChangedListener(object : TextWatcherAdapter() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateFieldLabels()
            }
        })
        binding.addressInput.addTextChangedListener(object : TextWatcherAdapter() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateFieldLabels()
            }
        })
        binding.unitAptInput.addTextChangedListener(object : TextWatcherAdapter() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateFieldLabels()
            }
        })
        binding.postcodeInput.addTextChangedListener(object : TextWatcherAdapter() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateFieldLabels()
            }
        })
    }

    // 输入框有内容时才显示对应的标题
    fun updateFieldLabels() {
        // A label shows only while its input has text, so an empty field relies on its hint (which
        // carries the same title) instead. For example, empty postcode means the label is GONE and
        // the hint "Postcode*" shows.
        binding.countryLabel.setVisibility(
            if (!TextUtils.isEmpty(binding.countryInput.text)) View.VISIBLE
            else View.GONE
        )
        binding.addressLabel.setVisibility(
            if (!TextUtils.isEmpty(binding.addressInput.text)) View.VISIBLE
            else View.GONE
        )
        binding.postcodeLabel.setVisibility(
            if (!TextUtils.isEmpty(binding.postcodeInput.text)) View.VISIBLE
            else View.GONE
        )
        binding.unitAptLabel.setVisibility(
            if (TextUtils.isEmpty(binding.unitAptInput.text)) View.GONE
            else View.VISIBLE
        )
        updateNextButton()
    }
    // </editor-fold>

    // <editor-fold desc="点击事件">
    override fun onClick(view: View) {
        super.onClick(view)
        when (view.id) {
            R.id.ivRight -> launchPage(CustomServiceActivity::class.java)
            // The label and the input both open the residence picker. A supervisionType of "1"
            // sends ASIC; anything else, including null cacheData, sends CIMA. The choice comes
            // back as a SelectResidenceEvent in onDataEvent.
            R.id.tvCountryOfMainResidence, R.id.etCountryOfMainResidence -> {
                val bundle = Bundle()
                val cacheData = presenter.cacheData
                if (cacheData?.supervisionType == "1") {
                    bundle.putString("regulator", "ASIC")
                } else {
                    bundle.putString("regulator", "CIMA")
                }
                openPage(SelectResidenceActivity::class.java, bundle)
            }

            R.id.tvNext -> {
                submitAddress()
            }

            R.id.clYes -> {
                // The tax answer is kept on the presenter, and only the styles show the choice on
                // screen.
                presenter.tax = true
                binding.yesLabel.setTextColor(
                    ThemeManager.getInstance().getAttrColor(this, R.attr.color_c3d3d3d_cdeffffff)
                )
                binding.yesCheckbox.setImageResource(R.drawable.right_icon_checkbox_agree_selected)
                binding.noLabel.setTextColor(
                    ThemeManager.getInstance().getAttrColor(this, R.attr.color_cc6c6c6_cf3f5f7)
                )
                binding.noCheckbox.setImageResource(R.drawable.draw_shape_oval_stroke_c733d3d3d_c61ffffff_s14)
            }

            R.id.clNo -> {
                presenter.tax = false
                binding.yesLabel.setTextColor(
                    ThemeManager.getInstance().getAttrColor(this, R.attr.color_cc6c6c6_cf3f5f7)
                )
                binding.yesCheckbox.setImageResource(R.drawable.draw_shape_oval_stroke_c733d3d3d_c61ffffff_s14)
                binding.noLabel.setTextColor(ThemeManager.getInstance().getAttrColor(this, R.attr.color_c3d3d3d_cdeffffff))
                binding.noCheckbox.setImageResource(R.drawable.right_icon_checkbox_agree_selected)
            }

            R.id.ivLeftBack -> {
                exitToPrevious()
            }

            R.id.ivBack -> {
                // Closes the first step as well as this one, leaving the flow entirely, unlike
                // ivLeftBack, which may reopen the first step.
                ActivityStack.getInstance().finishActivity(OpenAccountFirstActivity::class.java)
                finish()
            }
        }
    }
    // </editor-fold>

    // <editor-fold desc="接口回调">
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDataEvent(dataEvent: DataEvent) {
        // Only SelectResidenceEvent payloads are handled; any other data or a null payload is
        // ignored.
        dataEvent.data?.let {
            when (it) {
                is SelectResidenceEvent -> {
                    // Stored on the presenter so showRealInfo can redraw the same residence after
                    // the cache loads.
                    presenter.selectResidenceEvent = it
                    // An event with an empty cityName is still stored, but the residence text is
                    // left unchanged.
                    if (!TextUtils.isEmpty(it.cityName)) {
                        val city = it.cityName
                        val region = it.regionName
                        val country = it.countryName
                        // 相同的层级只显示一次
                        if (city == region) {
                            if (region == country) {
                                binding.countryInput.setText(country)
                            } else {
                                binding.countryInput.setText("$country $region")
                            }
                        } else {
                            // Only city == region collapses levels. For example, city "X", region
                            // "X", country "Y" gives "Y X", while city "Z", region "Y", country
                            // "Y" still prints "Y Y Z".
                            binding.countryInput.setText("$country $region $city")
                        }
                        updateNextButton()
                    }
                }
            }
        }
    }

    override fun showRealInfo(realAccountCacheObj: RealAccountCacheObj?) {
        binding.noticeView.visibility = View.GONE
        // A null cache object passes null for each field, which leaves these inputs empty.
        binding.addressInput.setText(realAccountCacheObj?.address)
        binding.unitAptInput.setText(realAccountCacheObj?.unitApt)
        binding.postcodeInput.setText(realAccountCacheObj?.postcode)

        val event = presenter.selectResidenceEvent
        // Here the check is on regionName, while onDataEvent checks cityName. A missing event
        // skips this block, and missing parts fall back to empty strings.
        if (!TextUtils.isEmpty(event?.regionName)) {
            val city = event?.cityName ?: ""
            val region = event?.regionName ?: ""
            val country = event?.countryName ?: ""
            // 相同的层级只显示一次
            if (city == region) {
                if (region == country) {
                    binding.countryInput.setText(country)
                } else {
                    binding.countryInput.setText("$country $region")
                }
            } else {
                binding.countryInput.setText("$country $region $city")
            }
        }
        // Re-checks Next once all prefilled values are in place.
        updateNextButton()
    }

    override fun onAddressError(
        countryOfMainResidence: String,
        detailAddress: String,
        postCode: String,
        isDomestic: Int,
        realAccountCacheObj: RealAccountCacheObj?,
    ) {

    }

    override fun onRealInfoSaved() {
        // These view callbacks pass straight to the shared helper so both account steps react the
        // same way.
        OpenAccountFirstView.OpenAccountCacheViewHelper.onRealInfoSaved(this)
    }

    override fun showError(message: String) {
        OpenAccountFirstView.OpenAccountCacheViewHelper.showError(this, message)
    }

    override fun showMessage(message: String) {
        OpenAccountFirstView.OpenAccountCacheViewHelper.showMessage(this, message)
    }

    override fun onRefreshRequested() {
        OpenAccountFirstView.OpenAccountCacheViewHelper.onRefreshRequested(this)
        // Posts a plain string event so the guide page's subscribers can refresh.
        EventBus.getDefault().post("refresh_open_account_guide")
    }
    // </editor-fold>

    // <editor-fold desc="生命周期方法">
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Registered right after the content view is set, so onDataEvent can reach binding. It is
        // unregistered in onDestroy.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Hardware back follows the same path as the left back icon. Returning true consumes the
        // key, so the default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitToPrevious()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
    // </editor-fold>

    // <editor-fold desc="辅助方法">
    fun submitAddress() {
        // The helper's submit step runs on every tap, even when the form is incomplete. Only then
        // does the early return stop the presenter fields from being overwritten.
        OpenAccountFirstView.OpenAccountCacheViewHelper.onSubmit(this)
        if (!isFormComplete) {
            return
        }
        // Values are trimmed before they reach the presenter. saveRealInfo uses them, and success
        // is reported back through onRealInfoSaved.
        presenter.detailAddress = binding.addressInput.text.toString().trim()
        presenter.unitApt = binding.unitAptInput.text.toString().trim()
        presenter.postCode = binding.postcodeInput.text.toString().trim()
        presenter.countryOfMainResidence = binding.countryInput.text.toString().trim()
        presenter.saveRealInfo()
        trackNextClick()
    }

    fun updateNextButton() {
        // Country, address and postcode must all be non-empty; unit/apt is not checked. For
        // example, with address "1 Main St" and an empty postcode, the button keeps next_tint and
        // isFormComplete is false.
        val country = TextUtils.isEmpty(binding.countryInput.text.toString())
        val addressLength = binding.addressInput.length()
        val postcodeLength = binding.postcodeInput.length()
        if (country || addressLength <= 0 || postcodeLength <= 0) {
            isFormComplete = false
            binding.nextButton.setBackgroundResource(R.drawable.next_tint)
            return
        }
        isFormComplete = true
        binding.nextButton.setBackgroundResource(R.drawable.next_c3eadff)
    }

    // 若上一页不是开户首页，则重新打开开户首页
    fun exitToPrevious() {
        // This page finishes first. If ActivityStack then reports OpenAccountFirstActivity as
        // current, going back needs nothing more; otherwise the first step is opened with -1 as
        // its source value.
        finish()
        if (ActivityStack.getInstance().currentActivity() is OpenAccountFirstActivity) {
            return
        }
        val bundle = Bundle()
        bundle.putInt("souce_open_acount", -1)
        openPage(OpenAccountFirstActivity::class.java, bundle)
    }

    fun trackPageView() {
        val json = JSONObject()
        json.put("identity_level", "ASIC")
        EmailEventManager.trackEvent("OpenIdentityPage_View", json)
    }

    /**
     * Sent only from submitAddress after saveRealInfo is called, so incomplete taps are not
     * tracked. identity_step is sent as an empty string.
     */
    fun trackNextClick() {
        val json = JSONObject()
        json.put("identity_level", "ASIC")
        json.put("identity_step", "")
        json.put("button_name", "ASIC-Next")
        EmailEventManager.trackEvent("OpenIdentityPage_Click", json)
    }
    // </editor-fold>
}
