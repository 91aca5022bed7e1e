/*
 * Shows the outcome of a POI or POA KYC submission and chooses the next screen. initParam copies
 * the intent extras into the view model, initView draws one of three states from the bean's
 * status, and goNext maps the same status and type to a follow-up. A follow-up is closing,
 * retrying verification, or opening a card result. On the upgrade path the card result comes
 * asynchronously: navigateToOpenCardResult starts a query, and the observer in createObserver
 * opens the upgrade result and finishes.
 */
package cn.com.torrovo.ui.card.kyc.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.data.kyc.KycResultBean
import cn.com.torrovo.page.customerservice.HelpCenterActivity
import cn.com.torrovo.ui.card.kyc.vm.KycResultViewModel
import cn.com.torrovo.ui.card.open.activity.OpenCardResultActivity
import cn.com.torrovo.ui.card.open.activity.UpgradeCardResultActivity
import unnamed.KycResultBinding

class KycResultActivity : BaseMvvmActivity<KycResultBinding, KycResultViewModel>() {

    companion object {
        const val KYC_TYPE_POA = "kyc_type_poa"
        const val KYC_TYPE_POI = "kyc_type_poi"

        /**
         * The return inside apply leaves start itself, so a null context starts nothing; the extra
         * keys must match those read in initParam.
         */
        fun start(
            context: Context?,
            bean: KycResultBean?,
            cardLevel: String? = "",
            cardId: String? = "",
            fromPage: String = ""
        ) {
            Intent().apply {
                this.setClass(context ?: return, KycResultActivity::class.java)
                putExtra("key_kyc_result_data", bean)
                putExtra("key_card_level", cardLevel)
                putExtra("key_card_id", cardId)
                putExtra("key_from_page", fromPage)
                context.startActivity(this)
            }
        }
    }

    override fun createObserver() {
        // Fires only after requestQueryCardUpgradeResult, which is called on the upgrade path of
        // navigateToOpenCardResult; that path defers finishing to this point.
        mViewModel.queryCardUpgradeResultLiveData.observe(this) {
            UpgradeCardResultActivity.start(this@KycResultActivity, it)
            finish()
        }
    }

    override fun initView() {
        mBinding.apply {
            val bean = mViewModel.kycResultBean
            // True only for the POI type, so a null bean counts as address verification and, with
            // a null status, shows the address under-review state.
            val isKyc = bean?.kycType == KycResultActivity.KYC_TYPE_POI
            // Status "2" shows success and "3" shows rejection with notes defaulting to empty; any
            // other value, including null, shows under review.
            when (bean?.status) {
                "2" -> showSuccessState(isKyc)
                "3" -> showRejectedState(isKyc, bean.processedNotes?:"")
                else -> showUnderReviewState(isKyc)
            }
            // The back icon is hidden, so the screen is left through the end icon or the confirm
            // button, both of which call goNext.
            titleBar.setStartBackIconVisible(false)
        }
    }

    override fun initParam(savedInstanceState: Bundle?) {
        // Each extra may be absent, leaving the field null; later reads replace a null card level,
        // card id or fromPage with an empty string.
        mViewModel.kycResultBean = intent.getParcelableExtra("key_kyc_result_data")
        mViewModel.fromPage = intent.getStringExtra("key_from_page")
        mViewModel.cardId = intent.getStringExtra("key_card_id")
        mViewModel.cardLevel = intent.getStringExtra("key_card_level")
    }

    override fun initListener() {
        mBinding.apply {
            titleBar.setEndIcon1ClickListener {
                openActivity(HelpCenterActivity::class.java)
            }

            titleBar.setEndIconClickListener {
                goNext()
            }

            confirmButton.setOnClickListener {
                goNext()
            }
        }
    }

    override fun registerBackPressEvent(): Boolean = true

    /**
     * 审核中
     */
    fun showUnderReviewState(isPoi: Boolean) {
        mBinding.apply {
            statusImage.setImageResource(R.drawable.img_open_card_circle_progress)
            reasonLayout.visibility = View.GONE
            confirmButton.text = getString(R.string.confirm)
            // Only address verification shows the extra level subtitle; identity verification
            // hides it.
            if (isPoi) {
                titleText.text = getString(R.string.your_identity_verification_under_review)
                subtitleText.visibility = View.GONE
            } else {
                titleText.text = getString(R.string.your_address_verification_under_review)
                subtitleText.visibility = View.VISIBLE
                subtitleText.text = getString(R.string.your_level_2_3_verification)
            }
        }
    }

    /**
     * 拒绝
     */
    fun showRejectedState(
        isPoi: Boolean,
        processedNotes: String,
    ) {
        mBinding.apply {
            statusImage.setImageResource(R.drawable.img_open_card_circle_reject)
            confirmButton.text = getString(R.string.resubmit)
            subtitleText.visibility = View.VISIBLE

            // The rejection reason appears only for POI, using the notes chosen in initView.
            if (isPoi) {
                reasonLayout.visibility = View.VISIBLE
                reasonText.text = processedNotes
                titleText.text = getString(R.string.your_identity_verification_is_rejected)
                subtitleText.text = getString(R.string.your_application_could_be_processed)
            } else {
                reasonLayout.visibility = View.GONE
                titleText.text = getString(R.string.your_address_verification_is_rejected)
                subtitleText.text = getString(R.string.please_resubmit_your_specified_requirements)
            }
        }
    }

    /**
     * 通过
     */
    fun showSuccessState(isPoi: Boolean) {
        mBinding.apply {
            statusImage.setImageResource(R.drawable.img_open_card_result_header_icon)
            titleText.text = getString(
                if (isPoi) R.string.your_identity_verification_is_successful
                else R.string.your_address_verification_is_successful
            )
            confirmButton.text = getString(R.string.confirm)
            subtitleText.visibility = View.GONE
            reasonLayout.visibility = View.GONE
        }
    }

    /**
     * Uses the same status mapping as initView, and unknown statuses act like success. For
     * example, POA with status "3" reopens POA verification, while POI with status "2" just closes
     * the page.
     */
    private fun goNext() {
        val kycResultBean = mViewModel.kycResultBean
        val isKyc = kycResultBean?.kycType == KycResultActivity.KYC_TYPE_POI
        when (kycResultBean?.status) {
            "2" -> { // 通过
                if (isKyc) closePage() else navigateToOpenCardResult()
            }
            "3" -> { // 拒绝
                if (isKyc) openPoiVerification() else openPoaVerification()
            }
            else -> { // 其他状态
                if (isKyc) closePage() else navigateToOpenCardResult()
            }
        }
    }


    fun navigateToOpenCardResult() {
        // The upgrade path stays open until the query result reaches the observer; the open-card
        // path launches at once with an empty third argument and finishes.
        if (mViewModel.fromPage == "from_page_upgrade_card") { // 升级卡流程
            mViewModel.requestQueryCardUpgradeResult()
        } else { // 开卡流程
            OpenCardResultActivity.launch(
                this@KycResultActivity,
                mViewModel.cardLevel ?: "",
                ""
            )
            finish()
        }
    }

    fun openPoaVerification() {
        KycPoaVerificationActivity.launch(
            this@KycResultActivity,
            1,
            mViewModel.cardLevel ?: "",
            mViewModel.fromPage?:"",
            mViewModel.cardId ?: "",
            mViewModel.kycResultBean?.cardBean
        )
        finish()
    }

    fun openPoiVerification() {
        // The second argument is jumpIndex 1, so the POI flow reopens on its document page rather
        // than the applicant page.
        KycPoiVerificationActivity.start(
            this,
            1,
            mViewModel.cardLevel ?: "",
            mViewModel.kycResultBean?.cardBean
        )
        finish()
    }

    fun closePage() {
        finish()
    }
}
