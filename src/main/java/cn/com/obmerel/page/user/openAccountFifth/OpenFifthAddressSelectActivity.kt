/*
 * Drives the address-proof choice step of account opening. onCreate reads skipType and is_from
 * from the launching intent, and initView then adjusts the title bar and sends a page-view
 * tracking event. Each of the three document options opens OpenFifthAddressActivity with its own
 * pageType and passes skipType on unchanged. The two back paths differ in how many screens of the
 * flow they close.
 */
package cn.com.obmerel.page.user.openAccountFifth

import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import cn.com.obmerel.R
import cn.com.obmerel.common.base.activity.BaseActivity
import cn.com.obmerel.page.msg.activity.customerService.CustomServiceActivity

import org.json.JSONObject

import unnamed.ActivityStack
import unnamed.EmailEventManager
import unnamed.OpenFifthAddressSelectBinding

class OpenFifthAddressSelectActivity : BaseActivity() {
    val binding by lazy { OpenFifthAddressSelectBinding.inflate(layoutInflater) }

    /**
     * Defaults to 1 when the intent has no extras. It is never read here except to pass it on to
     * the next screen.
     */
    private var skipType = 1

    /**
     * A value of 1 hides the step indicator and the ivBack icon in initView. Any other value,
     * including the default 0 when extras are missing, keeps them shown.
     */
    private var isFrom = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        skipType = intent.extras?.getInt("skipType", 1) ?: 1
        isFrom = intent?.extras?.getInt("is_from") ?: 0
    }


    override fun initListener() {
        super.initListener()
        binding.layoutTitle.ivBack.setOnClickListener(this)
        binding.layoutTitle.ivLeftBack.setOnClickListener(this)
        binding.layoutTitle.ivRight.setOnClickListener(this)
        binding.tvBankStatement.setOnClickListener(this)
        binding.tvUtilityBills.setOnClickListener(this)
        binding.tvLetterIssued.setOnClickListener(this)
    }

    override fun initView() {
        super.initView()
        binding.layoutTitle.ivBack.visibility = View.VISIBLE
        binding.layoutTitle.tvTitle.text = getString(R.string.identity_verification)
        // With is_from 1, ivBack is hidden, so its flow-wide exit below cannot be tapped from this
        // entry point.
        if (isFrom == 1) {
            binding.layoutStep.visibility = View.GONE
            binding.layoutTitle.ivBack.visibility = View.GONE
        }
        trackIdentityPageView()
    }

    /**
     * 发送埋点 - identity page view
     */
    private fun trackIdentityPageView() {
        val data = JSONObject()
        data.put("identity_level", "ASIC")
        EmailEventManager.track("OpenIdentityPage_View", data)
    }

    private fun finishPage(){
        finish()
    }

    override fun onClick(v: View) {
        super.onClick(v)
       when (v.id) {
           R.id.ivLeftBack -> finishPage()
           // Closes the identify and account-fifth screens as well as this one, which leaves the
           // whole open-account flow. ivLeftBack and the hardware back key close only this screen.
           R.id.ivBack -> {
               ActivityStack.getInstance().finishActivity(OpenFifthIdentifyActivity::class.java)
               ActivityStack.getInstance().finishActivity(OpenAccountFifthActivity::class.java)
               finish()
           }

           R.id.ivRight -> {
               openActivity(
                   CustomServiceActivity::class.java
               )
           }

           // The three options map to pageType 1 (bank statement), 2 (utility bills) and 3 (letter
           // issued). The branches differ only in this number.
           R.id.tvBankStatement -> {
               val bundle = Bundle().apply {
                   putInt("pageType", 1)
                   putInt("skipType", skipType)
               }
               openActivityWithExtras(OpenFifthAddressActivity::class.java, bundle)
           }

           R.id.tvUtilityBills -> {
               val bundle = Bundle().apply {
                   putInt("pageType", 2)
                   putInt("skipType", skipType)
               }
               openActivityWithExtras(OpenFifthAddressActivity::class.java, bundle)
           }

           R.id.tvLetterIssued -> {
               val bundle = Bundle().apply {
                   putInt("pageType", 3)
                   putInt("skipType", skipType)
               }
               openActivityWithExtras(OpenFifthAddressActivity::class.java, bundle)
           }
       }
    }

    /**
     * Consuming the back key by returning true means only this screen closes, never the wider exit
     * that ivBack performs.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                finishPage()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }
}
