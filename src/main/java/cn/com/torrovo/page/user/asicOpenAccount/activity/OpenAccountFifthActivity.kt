/*
 * Offers a choice of three kinds of proof document, and each choice opens
 * OpenFifthIdentifyActivity with its own pageType plus the incoming skipType. When fromType is 1
 * the proof section is hidden and no step data is requested. Otherwise getStep5Data is called and
 * the view model replies through eventFlow with tagged DataEvents. One tag hides the proof
 * section, and the other opens an H5 page carrying the session token and closes this screen. A
 * page-view event is tracked each time the view is set up.
 */
package cn.com.torrovo.page.user.asicOpenAccount.activity

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope

import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.page.customerservice.HelpCenterActivity
import cn.com.torrovo.page.html.HtmlActivity
import cn.com.torrovo.page.user.asicOpenAccount.viewmodel.AsicOpenViewModel
import cn.com.torrovo.page.user.openAccountFifth.OpenFifthIdentifyActivity

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import org.json.JSONObject

import unnamed.DomainConfig
import unnamed.OpenAccountFifthBinding
import unnamed.SensorsTracker
import unnamed.UserSession

class OpenAccountFifthActivity :
    BaseMvvmActivity<OpenAccountFifthBinding, AsicOpenViewModel>() {

    override fun initView() {
        if (fromType == 1) {
            mBinding.layoutProof.visibility = View.GONE
        } else {
            mViewModel.getStep5Data()
        }
        trackPageView()
    }

    /**
     * 跟踪页面浏览事件
     */
    private fun trackPageView() {
        val props = JSONObject().apply { put("openidentity_level", "ASIC") }
        SensorsTracker.track2("OpenIdentityPage_View", props)
    }

    override fun initListener() {
        super.initListener()
        mBinding.tvBankStatement.setOnClickListener(this)
        mBinding.tvUtilityBills.setOnClickListener(this)
        mBinding.tvLetterIssued.setOnClickListener(this)
        // The end icon closes the screen, and the second end icon opens the help center.
        mBinding.mHeaderBar.setEndIconClickListener { finish() }
        mBinding.mHeaderBar.setEndIcon1ClickListener { openActivity(HelpCenterActivity::class.java) }
    }

    override fun createObserver() {
        super.createObserver()
        lifecycleScope.launch {
            // Events are collected only while the screen is resumed. collectLatest cancels the
            // handling of an earlier event when a newer one arrives.
            mViewModel.eventFlow.flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED).collectLatest {
                when (it) {
                    is DataEvent -> {
                        when (it.tag) {
                            "event_tag_asic_fifth_show_poi" -> {
                                mBinding.layoutProof.visibility = View.GONE
                            }

                            "event_tag_asic_fifth_to_h5" -> { //进入H5
                                val bundle = Bundle()
                                // The path is joined straight onto the active H5 base, so that
                                // base must end with a slash. The token goes in as a query
                                // parameter.
                                bundle.putString(
                                    "url", "${DomainConfig.getActiveH5Url()}h5/feature/noTitle/greenId?token=${UserSession.getToken()}"
                                )
                                bundle.putInt("tradeType", 3)
                                openActivity(HtmlActivity::class.java, bundle)
                                // Finishing here means backing out of the H5 page does not return
                                // to this screen.
                                finish()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        when(view?.id){
            R.id.tvBankStatement -> {
                val bundle = Bundle()
                // The three buttons open the same screen and differ only in pageType, with values
                // 1, 2 and 3.
                bundle.putInt("skipType", skipType)
                bundle.putInt("pageType", 1)
                openActivity(OpenFifthIdentifyActivity::class.java, bundle)
            }
            R.id.tvUtilityBills -> {
                val bundle = Bundle()
                bundle.putInt("skipType", skipType)
                bundle.putInt("pageType", 2)
                openActivity(OpenFifthIdentifyActivity::class.java, bundle)
            }
            R.id.tvLetterIssued -> {
                val bundle = Bundle()
                bundle.putInt("skipType", skipType)
                bundle.putInt("pageType", 3)
                openActivity(OpenFifthIdentifyActivity::class.java, bundle)
            }

        }
    }

    /**
     * 跳转到证明上传页时传递的 skipType
     */
    val skipType by lazy {
        // Bundle.getInt gives 0 when the key is missing, so the default of 1 applies only when the
        // intent has no extras at all.
        intent?.extras?.getInt("skipType") ?: 1
    }

    /**
     * 进入页面的来源类型，为 1 时隐藏证明模块
     */
    val fromType by lazy {
        // A missing key or missing extras both give 0, so the proof section is shown and step data
        // is requested.
        intent?.extras?.getInt("fromType") ?: 0
    }
}
