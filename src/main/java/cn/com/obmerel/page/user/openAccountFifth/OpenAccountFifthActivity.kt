/*
 * Runs the identity-verification step, offering three document types that each lead to
 * OpenFifthIdentifyActivity. initParam reads skipType and fromType from the launch extras, and
 * initData depends on fromType already being set there. When fromType is not 1, initData asks the
 * server for the step-5 account info. On a "greenid" result it redirects to a web verification
 * page and closes itself. Otherwise it only removes the cover view, so the options become usable.
 * skipType is passed on unchanged to whichever document screen is chosen.
 */
package cn.com.obmerel.page.user.openAccountFifth

import android.os.Bundle
import android.view.View
import cn.com.obmerel.R
import cn.com.obmerel.common.base.activity.BaseActivity
import cn.com.obmerel.data.account.RealAccountCacheBean
import cn.com.obmerel.page.html.HtmlActivity
import cn.com.obmerel.page.msg.activity.customerService.CustomServiceActivity
import org.json.JSONObject
import unnamed.ApiClient
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.EmailEventManager
import unnamed.OpenAccountFifthBinding
import unnamed.RxHelper
import unnamed.UrlManager
import unnamed.UserManager

class OpenAccountFifthActivity : BaseActivity() {

    /**
     * Forwarded as the "skipType" extra to every OpenFifthIdentifyActivity launch; this class
     * never reads it otherwise.
     */
    private var skipType: Int = 1
    /**
     * Only the value 1 matters: it skips the server lookup in initData.
     */
    private var fromType: Int = 0
    private val binding by lazy { OpenAccountFifthBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    override fun initView() {
        super.initView()
        //设置标题
        binding.layoutTitle.tvTitle.text = getString(R.string.identity_verification)
        trackOpenIdentityPageView()
    }

    override fun initData() {
        super.initData()
        // With fromType 1 the cover is hidden at once and no request is made. Any other value,
        // including the default 0, triggers the lookup below.
        if (fromType == 1) {
            binding.coverView.visibility = View.GONE
        } else {
            showLoadingDialog()
            // The token falls back to an empty string when none is stored, and step "5" selects
            // the verification info for this page.
            var map = HashMap<String, Any>()
            map["token"] = UserManager.getInstance().getUserInfo().getLoginToken() ?: ""
            map["step"] = "5" //获取认证信息

            RxHelper.toSubscribe(ApiClient.appApiService().getRealInfo(map), object : BaseObserver<RealAccountCacheBean>() {
                override fun onHandleSuccess(data: RealAccountCacheBean?) {
                    hideLoadingDialog()
                    // Only result code "V00000" is treated as success. Any other code just
                    // uncovers the options so the user can still choose a document.
                    if (data?.resultCode == "V00000") {
                        //请求成功
                        if (data?.data?.obj?.verifyMethod == "greenid") {
                            openActivityWithExtras(HtmlActivity::class.java, Bundle().apply {
                                putString("url", "${UrlManager.getHtmlBaseUrl()}active/GreenID/indexv2.html?token=${UserManager.getInstance().getUserInfo().getLoginToken() ?: ""}")
                                putInt("tradeType", 3)
                            })
                            finish()
                        }else{
                            binding.coverView.visibility = View.GONE
                        }
                    } else {
                        binding.coverView.visibility = View.GONE
                    }
                }

                override fun onHandleSubscribe(disposable: Disposable) {
                    // Hands the subscription to the activity's disposable manager so it is tracked
                    // with the page's other requests.
                    getDisposableManager().add(disposable)
                }

                override fun onError(e: Throwable?) {
                    // On failure the cover is removed as well, so an error still leaves the
                    // document choices reachable.
                    super.onError(e)
                    binding.coverView.visibility = View.GONE
                    hideLoadingDialog()
                }
            })
        }
    }

    override fun initListener() {
        super.initListener()
        binding.layoutTitle.ivBack.setOnClickListener(this)
        binding.layoutTitle.ivRight.setOnClickListener(this)
        binding.tvBankStatement.setOnClickListener(this)
        binding.tvUtilityBills.setOnClickListener(this)
        binding.tvLetterIssued.setOnClickListener(this)
    }

    override fun initParam() {
        super.initParam()
        // Bundle.getInt returns 0 for a missing key. So the fallback of 1 applies only when there
        // are no extras at all. For example, extras without "skipType" give skipType 0, not 1.
        skipType = intent?.extras?.getInt("skipType") ?: 1
        fromType = intent?.extras?.getInt("fromType") ?: 0
    }

    private fun finishPage() {
        finish()
    }

    override fun onClick(view: View) {
        super.onClick(view)
        when (view.id) {
            R.id.ivBack -> finishPage()

            R.id.ivRight -> openActivity(CustomServiceActivity::class.java)

            // All three document buttons open the same screen and differ only in pageType: 1 for
            // bank statement, 2 for utility bills, 3 for issued letter.
            R.id.tvBankStatement -> {
                openActivityWithExtras(
                    OpenFifthIdentifyActivity::class.java, Bundle().apply {
                        putInt("skipType", skipType)
                        putInt("pageType", 1)
                    }
                )
            }

            R.id.tvUtilityBills -> {
                openActivityWithExtras(
                    OpenFifthIdentifyActivity::class.java, Bundle().apply {
                        putInt("skipType", skipType)
                        putInt("pageType", 2)
                    }
                )
            }

            R.id.tvLetterIssued -> {
                openActivityWithExtras(
                    OpenFifthIdentifyActivity::class.java, Bundle().apply {
                        putInt("skipType", skipType)
                        putInt("pageType", 3)
                    }
                )
            }
        }
    }

    /**
     * Reports the page view with identity_level fixed to "ASIC", regardless of skipType or
     * fromType.
     */
    private fun trackOpenIdentityPageView() {
        val properties = JSONObject()
        properties.put("identity_level", "ASIC")
        EmailEventManager.sendEvent("OpenIdentityPage_View", properties)
    }
}
