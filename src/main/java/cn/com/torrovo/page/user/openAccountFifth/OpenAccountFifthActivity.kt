/*
 * Decides whether the user picks an address document here or is sent to a web verification page,
 * then opens the matching identify screen. When fromType is not 1, initData asks the server for
 * the cached step-5 account data. If the reply says verifyMethod is "greenid", it opens
 * HtmlActivity and closes itself. Otherwise it removes the mask view over the page. The three
 * document options all open OpenFifthIdentifyActivity and differ only in pageType, while skipType
 * comes from the intent.
 */
package cn.com.torrovo.page.user.openAccountFifth

import io.reactivex.disposables.Disposable

import android.os.Bundle
import android.view.View
import cn.com.torrovo.R
import cn.com.torrovo.common.base.activity.BaseActivity
import cn.com.torrovo.data.account.RealAccountCacheBean
import cn.com.torrovo.page.customerservice.HelpCenterActivity
import cn.com.torrovo.page.html.HtmlActivity
import org.json.JSONObject
import unnamed.SensorsTracker
import unnamed.ApiClient
import unnamed.ApiObserver
import unnamed.HttpHelper
import unnamed.OpenAccountFifthBinding
import unnamed.DomainConfig
import unnamed.UserSession

class OpenAccountFifthActivity : BaseActivity() {

    /**
     * Only the value 1 skips the server check in initData; initParam must set it before initData
     * runs, or the default 0 triggers the request.
     */
    var fromType = 0
    /**
     * Passed unchanged to every OpenFifthIdentifyActivity launch.
     */
    var skipType = 1
    /**
     * Inflated on first access; onCreate sets its root as the content view.
     */
    private val binding by lazy { OpenAccountFifthBinding.inflate(layoutInflater) }

    override fun initData() {
        super.initData()
        if (fromType == 1) {
            binding.viewMask.visibility = View.GONE
        } else {
            //请求接口 查看是否可以选择greenId
            showLoadDialog()
            // The request body carries the session token and a fixed step of "5".
            val map = HashMap<String, Any>()
            map["token"] = UserSession.getToken()
            map["step"] = "5"
            HttpHelper.subscribe(
                ApiClient.appApiService().getRealAccountCache(
                    map
                ), object : ApiObserver<RealAccountCacheBean>() {
                    // Adds the subscription to the activity's composite disposable so it is
                    // tracked with the page.
                    override fun onSubscribe(d: Disposable) {
                        getCompositeDisposable().add(d)
                    }

                    override fun onSuccess(data: RealAccountCacheBean) {
                        hideLoadDialog()
                        // Only a "V00000" result code with verifyMethod "greenid" redirects; any
                        // other code or method falls through to removing the mask.
                        if (data?.resultCode == "V00000") {
                            val verifyMethod = data?.data?.verifyMethod
                            if (verifyMethod == "greenid") {
                                // The H5 base URL gets the greenId path and the current token as a
                                // query parameter; finish() then drops this page, so back does not
                                // return here.
                                openActivity(HtmlActivity::class.java, Bundle().apply {
                                    putString(
                                        "url",
                                        DomainConfig.getActiveH5Url() + "h5/feature/noTitle/greenId?token=" + UserSession.getToken()
                                    )
                                    putInt("tradeType", 3)
                                })
                                finish()

                            } else {
                                binding.viewMask.visibility = View.GONE
                            }
                        } else {
                            binding.viewMask.visibility = View.GONE
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // The mask is also removed on error, so every outcome except the redirect
                        // leaves the page visible.
                        binding.viewMask.visibility = View.GONE
                        hideLoadDialog()
                    }
                }
            )
        }
    }

    override fun initListener() {
        super.initListener()
        binding.run {
            // The three options route to onClick, which picks pageType by view id.
            tvBankStatement.setOnClickListener(this@OpenAccountFifthActivity)
            tvUtilityBills.setOnClickListener(this@OpenAccountFifthActivity)
            tvLetterIssued.setOnClickListener(this@OpenAccountFifthActivity)
            headerBar.run {
                setStartBackIconClickListener {
                    onFinishClick()
                }
                setEndIconClickListener {
                    openHelpCenter()
                }
            }

        }
    }

    override fun initParam() {
        super.initParam()
        // The ?: defaults apply only when the intent or its extras are null; a present bundle
        // without the key yields 0 from getInt.
        skipType = intent?.extras?.getInt("skipType") ?: 1
        fromType = intent?.extras?.getInt("fromType") ?: 0
    }

    override fun initView() {
        super.initView()
        trackPageView()
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        when (view?.id) {
            R.id.tvBankStatement -> {
                // pageType is 1 for bank statement, 2 for utility bills and 3 for letter issued.
                openActivity(OpenFifthIdentifyActivity::class.java, Bundle().apply {
                    putInt("skipType", skipType)
                    putInt("pageType", 1)
                })
            }
            R.id.tvUtilityBills -> {
                openActivity(OpenFifthIdentifyActivity::class.java, Bundle().apply {
                    putInt("skipType", skipType)
                    putInt("pageType", 2)
                })
            }
            R.id.tvLetterIssued -> {
                openActivity(OpenFifthIdentifyActivity::class.java, Bundle().apply {
                    putInt("skipType", skipType)
                    putInt("pageType", 3)
                })
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    private fun onFinishClick() {
        finish()
    }

    private fun openHelpCenter() {
        openActivity(HelpCenterActivity::class.java)
    }

    private fun trackPageView() {
        // Sends one page-view event with a fixed openidentity_level of "ASIC".
        val properties = JSONObject()
        properties.put("openidentity_level", "ASIC")
        SensorsTracker.track("OpenIdentityPage_View", properties)
    }
}
