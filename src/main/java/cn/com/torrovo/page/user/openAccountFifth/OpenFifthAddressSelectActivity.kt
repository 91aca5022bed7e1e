/*
 * Lets the user pick which kind of proof-of-address document to submit, then opens
 * OpenFifthAddressActivity with a matching pageType of 1, 2 or 3 and the skipType it was given.
 * Intent extras are read lazily on first use. The title bar's three icons close only this page,
 * close this page together with the identity and fifth-step activities, or open the help centre.
 */
package cn.com.torrovo.page.user.openAccountFifth

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View

import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingActivity
import cn.com.torrovo.page.customerservice.HelpCenterActivity
import cn.com.torrovo.page.user.asicOpenAccount.activity.OpenAccountFifthActivity

import org.json.JSONObject

import unnamed.ActivityOpenFifthAddressSelectBinding
import unnamed.ActivityStack
import unnamed.SensorsTracker

class OpenFifthAddressSelectActivity : BaseMvvmBindingActivity<ActivityOpenFifthAddressSelectBinding>() {
    /**
     * Resolves to 1 whether the extras are missing or just lack the key, because getInt is given 1
     * as its default.
     */
    private val skipType: Int by lazy { readSkipType() }
    /**
     * Resolves to 0 both without extras and when is_from is absent, and only the value 1 changes
     * initView.
     */
    private val fromPage: Int by lazy { readFromPage() }
    
    private fun readSkipType(): Int {
        val extras = getIntent().extras
        return if (extras != null) {
            extras.getInt("skipType", 1)
        } else {
            1
        }
    }
    
    private fun readFromPage(): Int {
        val extras = getIntent()?.extras
        return if (extras != null) {
            extras.getInt("is_from")
        } else {
            0
        }
    }
    
    private fun onBackClick() {
        finish()
    }
    
    /**
     * Finishes OpenFifthIdentifyActivity and OpenAccountFifthActivity through ActivityStack before
     * finishing this page, which closes those earlier steps as well.
     */
    private fun onConfirmClick() {
        ActivityStack.getInstance().finishActivity(OpenFifthIdentifyActivity::class.java)
        ActivityStack.getInstance().finishActivity(OpenAccountFifthActivity::class.java)
        finish()
    }
    
    private fun onHelpClick() {
        openActivity(HelpCenterActivity::class.java)
    }
    
    private fun trackPageView() {
        val eventProperties = JSONObject()
        eventProperties.put("openidentity_level", "ASIC")
        // Sends an OpenIdentityPage_View event with openidentity_level set to ASIC each time
        // initView runs.
        SensorsTracker.track2("OpenIdentityPage_View", eventProperties)
    }

    override fun initListener() {
        super.initListener()
        mBinding.tvBankStatement.setOnClickListener(this)
        mBinding.tvLetterIssued.setOnClickListener(this)
        mBinding.tvUtilityBills.setOnClickListener(this)
        mBinding.titleBar.setStartBackIconClickListener {
            onBackClick()
        }
        mBinding.titleBar.setEndIconClickListener {
            onConfirmClick()
        }
        mBinding.titleBar.setEndIcon1ClickListener {
            onHelpClick()
        }
    }

    @SuppressLint("ObsoleteSdkInt")
    override fun initView() {
        // Opening with is_from set to 1 hides the header and the back icon, so the end icons are
        // the remaining title bar exits.
        if (fromPage == 1) {
            mBinding.layoutHeader.visibility = View.GONE
            mBinding.titleBar.setStartBackIconVisible(false)
        }
        trackPageView()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.tvBankStatement -> {
                val bundle = Bundle()
                bundle.putInt("pageType", 1)
                // skipType is passed on unchanged. OpenFifthAddressActivity reads it in initParam,
                // and it later sets the success page type.
                bundle.putInt("skipType", skipType)
                openActivity(OpenFifthAddressActivity::class.java, bundle)
            }

            R.id.tvUtilityBills -> {
                val bundle = Bundle()
                bundle.putInt("pageType", 2)
                bundle.putInt("skipType", skipType)
                openActivity(OpenFifthAddressActivity::class.java, bundle)
            }

            R.id.tvLetterIssued -> {
                val bundle = Bundle()
                bundle.putInt("pageType", 3)
                bundle.putInt("skipType", skipType)
                openActivity(OpenFifthAddressActivity::class.java, bundle)
            }
        }
    }
}
