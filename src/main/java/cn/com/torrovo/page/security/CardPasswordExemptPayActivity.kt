/*
 * Lets the user turn password-exempt card payment on or off. The setting data arrives as a
 * parcelable extra from start(), initParam stores it on the view model, and initView picks the
 * disable or enable layout from isFrictionless. Confirm either disables directly or, when the
 * agreement box is checked, requests bind info; CardEventCollector then runs biometric signing or
 * OTP, and OTP completion returns over EventBus to onMsgEvent. showResult switches to the result
 * panel and broadcasts the change. EventBus registration in initParam is paired with
 * unregistration in onDestroy.
 */
package cn.com.torrovo.page.security

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.CompoundButton
import androidx.lifecycle.lifecycleScope
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.data.card.CardPaySettingData
import cn.com.torrovo.data.card.OtpNoticeBean
import cn.com.torrovo.page.html.NewHtmlActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActivityCardPasswordExemptPayBinding
import unnamed.ContextColorUtils
import org.greenrobot.eventbus.EventBus
import unnamed.WebUrls

class CardPasswordExemptPayActivity : BaseMvvmActivity<ActivityCardPasswordExemptPayBinding, CardPasswordExemptPayViewModel>() {

    companion object {
        fun start(context: Context?, data: CardPaySettingData?) {
            // A null context launches nothing.
            if (context == null) return
            val intent = Intent(context, CardPasswordExemptPayActivity::class.java)
            intent.putExtra("key_card_setting_data", data)
            context.startActivity(intent)
        }
    }

    /**
     * Lazy, so the theme attribute is resolved only when the terms link is first drawn.
     */
    private val themeColor: Int by lazy { resolveThemeColor() }
    /**
     * Once this is true, confirm only closes the screen.
     */
    var isSubmitSuccess: Boolean = false

    private fun resolveThemeColor(): Int {
        return ContextColorUtils.getAttrColor(this, R.attr.color_c1e1e1e_cebffffff)
    }

    /**
     * This only restyles the button; confirm reads isChecked again on its own.
     */
    private fun onAgreeCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            mBinding.btnConfirm.setBackgroundResource(R.drawable.draw_shape_c1e1e1e_cebffffff_r100)
            mBinding.btnConfirm.setTextColor(ContextColorUtils.getAttrColor(this, R.attr.color_cebffffff_c1e1e1e))
        } else {
            mBinding.btnConfirm.setBackgroundResource(R.drawable.draw_shape_c1f1e1e1e_c1fffffff_r100)
            mBinding.btnConfirm.setTextColor(ContextColorUtils.getAttrColor(this, R.attr.color_c1e1e1e_cebffffff))
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
    }

    private fun onConfirmClick(view: View) {
        // With null setting data, a tap only records the click.
        mViewModel.cardPaySettingData?.let { data ->
            if (isSubmitSuccess) {
                finish()
                return@let
            }
            // This matches the disable layout chosen in initView; disabling needs no agreement
            // check and no verification.
            if (data.isFrictionless == 1) {
                mViewModel.updatePaySettingApi(0, "", "", "")
                return@let
            }
            // If the box is unchecked, the click is ignored without feedback.
            if (mBinding.cbAgree.isChecked) {
                requestUserBind()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    override fun createObserver() {
        // The collector lives as long as lifecycleScope, which is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch {
            mViewModel.eventFlow.collect(CardEventCollector(this@CardPasswordExemptPayActivity, mViewModel))
        }
    }

    fun showResult(event: String) {
        // Set first, so the next confirm tap finishes the activity.
        isSubmitSuccess = true
        mBinding.llContent.visibility = View.GONE
        mBinding.llPasswordSetting.visibility = View.GONE
        mBinding.llResult.visibility = View.VISIBLE
        // The button gets the checked style whatever the checkbox state.
        mBinding.btnConfirm.text = getString(R.string.confirm)
        mBinding.btnConfirm.setBackgroundResource(R.drawable.draw_shape_c1e1e1e_cebffffff_r100)
        mBinding.btnConfirm.setTextColor(ContextColorUtils.getAttrColor(this, R.attr.color_cebffffff_c1e1e1e))
        // Any value other than the close tag shows the enabled texts.
        if (event == "EVENT_KEY_CLOSE_RESULT") {
            mBinding.tvResultTitle.text = getString(R.string.password_exempt_pay_is_disabled)
            mBinding.tvResultDesc.text = getString(R.string.you_can_go_service_enable_anytime)
        } else {
            mBinding.tvResultTitle.text = getString(R.string.password_exempt_pay)
            mBinding.tvResultDesc.text = getString(R.string.you_can_go_service_disable_anytime)
        }
        // The event tag is the payload, so subscribers can tell an open result from a close
        // result.
        EventBus.getDefault().post(DataEvent("notice_card_password_exempt_change", event))
    }

    private fun setupTermsText() {
        val terms = getString(R.string.terms_and_conditions)
        val i18nContent = getString(R.string.i_read_and_x_exempt_pay, terms)
        // If the translated sentence does not contain the terms string exactly, it is shown as
        // plain text with no link.
        val termsStartIndex = i18nContent.indexOf(terms)
        if (termsStartIndex == -1) {
            mBinding.tvTerms.text = i18nContent
            return
        }
        // For example, terms of length 3 found at index 10 give a span covering 10 up to 13, with
        // 13 not included.
        val termsEndIndex = termsStartIndex + terms.length
        // Without this movement method, the ClickableSpan would not receive taps.
        mBinding.tvTerms.movementMethod = LinkMovementMethod.getInstance()
        val spanText = SpannableString(i18nContent)
        val locationColorSpan = object : ClickableSpan() {
            override fun onClick(v: View) {
                NewHtmlActivity.startPage(this@CardPasswordExemptPayActivity, WebUrls.termsAndConditions)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = true
                // Together with highlightColor 0 below, this removes the background shading on the
                // link.
                ds.bgColor = 0
                ds.color = themeColor
            }
        }
        spanText.setSpan(locationColorSpan, termsStartIndex, termsEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        mBinding.tvTerms.text = spanText
        mBinding.tvTerms.highlightColor = 0
    }

    private fun requestUserBind() {
        mViewModel.requestUserBindInfoApi()
    }

    override fun initListener() {
        mBinding.cbAgree.setOnCheckedChangeListener { buttonView, isChecked ->
            this.onAgreeCheckedChanged(buttonView, isChecked)
        }
        mBinding.btnConfirm.setOnClickListener { view ->
            this.onConfirmClick(view)
        }
    }

    override fun initParam(savedInstanceState: Bundle?) {
        // Registered here and unregistered in onDestroy, so onMsgEvent receives events only while
        // the activity exists.
        EventBus.getDefault().register(this)
        mViewModel.cardPaySettingData = intent.getParcelableExtra("key_card_setting_data")
    }

    override fun initView() {
        // If the data is null, the layout keeps its XML defaults.
        mViewModel.cardPaySettingData?.let {
            if (it.isFrictionless == 1) {
                mBinding.llPasswordSetting.visibility = View.GONE
                mBinding.btnConfirm.text = getString(R.string.disable)
                mBinding.tvDescription.text = getString(R.string.by_disabling_password_this_service)
            } else {
                mBinding.llPasswordSetting.visibility = View.VISIBLE
                mBinding.btnConfirm.text = getString(R.string.enable)
                mBinding.tvDescription.text = getString(R.string.turn_on_password_payment_certain_conditions)
            }
        }
        setupTermsText()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(event: DataEvent) {
        if (event.tag == "CARD_OPEN_PASSWORD_EXEMPT_EVENT") {
            // Payloads that are not OtpNoticeBean are dropped; a null srcId is sent as an empty
            // string.
            val data = event.data as? OtpNoticeBean ?: return
            val srcId = data.srcId
            mViewModel.updatePaySettingApi(1, srcId ?: "", "", "1")
        }
    }
}
