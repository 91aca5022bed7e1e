/*
 * Shows the post-account-opening result screen, choosing its icon, texts and buttons from the
 * intent's "type" number and "isAppraisal" flag. When the appraisal flag is false, the screen
 * instead prompts for a suitability questionnaire, and the next button opens a dialog and logs a
 * tracking event rather than navigating. Every exit path (back, the account button, the next
 * button when leaving, or a returned result code of 101) opens AccountManagerActivity and finishes
 * this screen, except that the next button can lead to the deposit flow.
 */
package cn.com.obmerel.page.user.openAccount

import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import cn.com.obmerel.R
import cn.com.obmerel.common.base.activity.BaseActivity
import cn.com.obmerel.databinding.ActivityOpenAccountSuccessAsicBinding
import cn.com.obmerel.page.depositNew.DepositStep1Activity
import cn.com.obmerel.page.user.accountManager.AccountManagerActivity
import org.json.JSONObject
import unnamed.AccountIdentityDialog
import unnamed.EmailEventManager

class OpenAccountSuccessAsicActivity : BaseActivity() {
    private val binding by lazy {
        ActivityOpenAccountSuccessAsicBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // The fallback of 1 applies only when the intent or its extras are null; extras without a
        // "type" key give 0, which matches none of the branches below and leaves the layout's
        // default texts.
        val openType = intent?.extras?.getInt("type") ?: 1
        // A missing flag counts as true, so only an explicit false shows the questionnaire
        // variant.
        val isAppraisal = intent?.extras?.getBoolean("isAppraisal", true) ?: true
        if (isAppraisal) {
            if (openType == 1) {
                binding.ivStatus.setImageResource(R.drawable.icon_success_open_account)
                binding.ivStatus.setColorFilter(getColor(R.color.c3eadff), PorterDuff.Mode.SRC_ATOP)
                binding.tvTitle.text = getString(R.string.congratulations)
                binding.tvContent.text = getString(R.string.you_have_opened_vantage_successfully)
            }
            // Types 3 and 4 both relabel the next button, but only type 3 hides the account
            // button; both later send the next button to the account manager instead of the
            // deposit flow.
            if (openType == 3) {
                binding.tvNext.text = getString(R.string.get_started)
                binding.tvGoAccount.visibility = View.GONE
            }
            if (openType == 4) {
                binding.tvNext.text = getString(R.string.get_started)
            }
        } else {
            binding.ivStatus.setImageResource(R.drawable.ic_2fa_fail)
            binding.tvContent.text =
                getString(R.string.your_trading_journey_is_about_to_begin) + " " + getString(R.string.to_comply_with_please_please_suitability_quiz)
            binding.tvNext.text = getString(R.string.asic_questionnaire)
        }
        // Back is intercepted so the user lands on the account manager rather than the previous
        // screen in the opening flow.
        onBackPressedDispatcher.addCallback(this, object :
            androidx.activity.OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                openActivity(AccountManagerActivity::class.java)
                finish()
            }
        })
        binding.tvGoAccount.setOnClickListener {
            openActivity(AccountManagerActivity::class.java)
            finish()
        }
        binding.tvNext.setOnClickListener {
            // Any appraised type other than 3 or 4 (including 0 and 1) goes to the deposit flow.
            if (isAppraisal) {
                if (openType == 3 || openType == 4) {
                    openActivity(AccountManagerActivity::class.java)
                } else {
                    openActivity(DepositStep1Activity::class.java)
                }
                finish()
            } else {
                // The dialog is shown and this screen stays open, so the user can return to it.
                AccountIdentityDialog(this).show()
                trackStartQuestionnaire()
            }
        }
    }

    /**
     * Sends a click event marking the start of the questionnaire, with an empty identity step.
     */
    private fun trackStartQuestionnaire() {
        val obj = JSONObject()
        obj.put("identity_level", "ASIC")
        obj.put("identity_step", "")
        obj.put("button_name", "Start Questionnaire")
        EmailEventManager.trackEvent("OpenIdentityPage_Click", obj)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result code 101 closes this screen; any other result leaves it showing.
        if (resultCode == 101) {
            openActivity(AccountManagerActivity::class.java)
            finish()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The base implementation forwards to the dispatcher, so the enabled callback registered
        // in onCreate still handles back.
        super.onBackPressed()
    }

}
