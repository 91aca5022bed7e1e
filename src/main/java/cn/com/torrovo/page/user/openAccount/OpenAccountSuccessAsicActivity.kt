/*
 * Shows the result screen after an account application. Two values from the intent extras, the
 * type and whether it was appraised, pick the animation, texts, end icon and where the submit
 * button leads. The toolbar end icon and the back press both open the account manager and close
 * this screen. A returning activity that reports result code 101 also closes it.
 */
package cn.com.torrovo.page.user.openAccount

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingActivity
import cn.com.torrovo.page.html.NewHtmlActivity
import cn.com.torrovo.page.user.accountManager.AccountManagerActivity
import org.json.JSONObject
import unnamed.AsicQuestionnaireHelper
import unnamed.LottieRawResHelper
import unnamed.OpenAccountSuccessAsicBinding
import unnamed.SensorsTracker
import unnamed.WebUrls

class OpenAccountSuccessAsicActivity : BaseMvvmBindingActivity<OpenAccountSuccessAsicBinding>() {
    private val accountType by lazy {
        // Bundle.getInt returns 0 for a missing key, so the fallback of 1 applies only when the
        // intent or its extras are null.
        intent?.extras?.getInt("type") ?: 1
    }

    private val isAppraisal by lazy {
        // A missing key, a null intent or null extras all count as appraised.
        intent?.extras?.getBoolean("isAppraisal", true) ?: true
    }

    override fun registerBackPressEvent(): Boolean {
        return true
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        mBinding.includeToolbar.setStartBackIconVisible(false)
        // Only type 1 sets the title; types 1 and 2 show the end icon with a deposit button, and
        // types 3 and 4 hide it with a get-started button. Any other type, such as 0 from a
        // missing key, gets only the success animation and keeps the layout's texts.
        if (isAppraisal) {
            playIconAnimation(R.raw.lottie_dialog_ok)
            if(accountType == 1) {
                mBinding.tvTitle.text = getString(R.string.congratulations)
                mBinding.btSubmit.text = getString(R.string.deposit_now)
                mBinding.tvTips.text =
                    getString(com.brand.config.R.string.you_have_opened_brand_successfully)
                mBinding.includeToolbar.setEndIconVisible(true)
            } else if(accountType == 2){
                mBinding.btSubmit.text = getString(R.string.deposit_now)
                mBinding.tvTips.text =
                    getString(R.string.your_live_account_application_it_be_approved)
                mBinding.includeToolbar.setEndIconVisible(true)
            }  else if(accountType == 3){
                mBinding.btSubmit.text = getString(R.string.get_started)
                mBinding.tvTips.text =
                    getString(R.string.your_live_account_application_it_be_approved)
                mBinding.includeToolbar.setEndIconVisible(false)
            }  else if(accountType == 4){
                mBinding.btSubmit.text = getString(R.string.get_started)
                mBinding.tvTips.text =
                    getString(R.string.your_live_account_application_it_be_approved)
                mBinding.includeToolbar.setEndIconVisible(false)
            }
        } else {
            // This branch leaves the end icon's visibility as the layout set it.
            playIconAnimation(R.raw.lottie_dialog_warning)
            mBinding.tvTitle.text = getString(R.string.successful_submission)
            mBinding.tvTips.text =
                getString(R.string.your_trading_journey_is_about_to_begin) + " " +
                        getString(R.string.to_comply_with_please_please_suitability_quiz)
            mBinding.btSubmit.text = getString(R.string.asic_questionnaire)
        }
    }

    override fun initListener() {
        super.initListener()
        mBinding.includeToolbar.setEndIconClickListener {
            openActivity(AccountManagerActivity::class.java)
            finish()
        }
        mBinding.btSubmit.setOnClickListener {
            if (isAppraisal) {
                // Types 3 and 4 go to the account manager; every other type, including values
                // outside 1 to 4, opens the deposit web page. Both routes close this screen.
                if (accountType == 3 || accountType == 4) {
                    openActivity(AccountManagerActivity::class.java)
                } else {
                    NewHtmlActivity.startPage(this, WebUrls.getDepositUrl())
                }
                finish()
            } else {
                // Unlike the appraised branch, this one does not finish, so the screen stays open
                // behind the questionnaire dialog.
                AsicQuestionnaireHelper(this).showAsicQuestionnaireDialog()
                trackQuestionnaireClick()
            }
        }
    }

    override fun handleBackPressEvent() {
        super.handleBackPressEvent()
        openActivity(AccountManagerActivity::class.java)
        finish()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any request code counts; only result code 101 closes this screen.
        if (resultCode == 101) finish()
    }

    fun playIconAnimation(iconRes: Int) {
        // Any running animation is cancelled before the new raw resource is set, so a second call
        // replaces the first. The view becomes visible only after playback starts.
        mBinding.ivResult.cancelAnimation()
        LottieRawResHelper.setAnimationFor(
            mBinding.ivResult,
            iconRes
        )
        mBinding.ivResult.playAnimation()
        mBinding.ivResult.visibility = View.VISIBLE
    }

    private fun trackQuestionnaireClick() {
        val jsonObject = JSONObject().apply {
            put("openidentity_level", "ASIC")
            // The step field is sent as an empty string, not left out of the event.
            put("openidentity_step", "")
            put("button_name", "Start Questionnaire")
        }
        SensorsTracker.track2("OpenIdentityPage_Click", jsonObject)
    }

}
