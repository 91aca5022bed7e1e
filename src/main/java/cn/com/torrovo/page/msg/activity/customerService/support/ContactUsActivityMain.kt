/*
 * Shows customer-service contact details fetched from the server. initParams reads "name" and
 * "ext" from the launching intent. initData requests the contact info with the session token while
 * a progress dialog is shown. On a successful result code, the first returned entry fills the
 * area, phone and email views, and ext fills the description. Pull-to-refresh only closes its
 * spinner and never reloads, and load-more is disabled.
 */
package cn.com.torrovo.page.msg.activity.customerService.support

import android.os.Bundle
import android.view.View
import cn.com.torrovo.R
import cn.com.torrovo.common.base.activity.BaseActivity
import cn.com.torrovo.data.msg.CSContactusBean
import unnamed.ActivityContactUsBinding
import unnamed.ApiCallback
import unnamed.ApiClient
import unnamed.HttpHelper
import unnamed.ListUtils
import unnamed.RefreshView
import io.reactivex.disposables.Disposable
import unnamed.ToastUtil
import unnamed.UserSession

import unnamed.ToastUtils
open class ContactUsActivityMain : BaseActivity() {

    private var name: String = ""
    private var ext:String = ""
    /**
     * Inflated lazily on first access, so setContentView in onCreate and every later view lookup
     * share this one instance.
     */
    private val binding: ActivityContactUsBinding by lazy { ActivityContactUsBinding.inflate(layoutInflater) }

    override fun initView() {
        super.initView()
        getBinding().refreshLayout.setEnableLoadMore(false)
        getBinding().refreshLayout.setOnRefreshListener(::onRefresh)
    }

    fun onRefresh(it: RefreshView) {
        // Ends the refresh animation after 100 ms without requesting data again, so pulling down
        // does not update the content.
        getBinding().refreshLayout.finishRefresh(100)
    }

    override fun initData() {
        super.initData()
        requestContactInfo()
    }

    override fun initParams() {
        super.initParams()
        val extras = intent.extras
        // Missing extras or a missing key both leave the field as an empty string.
        name = extras?.getString("name", "")?:""
        ext = extras?.getString("ext", "")?:""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getBinding().root)
    }

    private fun getBinding(): ActivityContactUsBinding = binding

    open fun showContactInfo(bean: CSContactusBean) {
        if (bean.data?.obj != null) {
            // Only the first entry of obj is shown; for an empty list getOrNull gives null and the
            // views keep their layout values.
            ListUtils.getOrNull(bean.data!!.obj!!, 0)?.let {
                getBinding().tvArea.text = it.area
                // Hides the area row when area is null or empty, so there is no blank line.
                getBinding().tvArea.visibility = if (it.area.isNullOrEmpty()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                // Only the first number in phonelist is shown; when the list is absent or empty
                // the label is followed by an empty string.
                getBinding().tvTel.text = getString(R.string.tel) + ": " + (it.phonelist?.let { phonelist ->
                    ListUtils.getOrNull(phonelist, 0)
                } ?: "")
                // Repeats the first-number lookup, so the phone row is hidden exactly when that
                // number is null or empty.
                getBinding().tvTel.visibility = if ((it.phonelist?.let { phonelist -> ListUtils.getOrNull(phonelist, 0) }).isNullOrEmpty()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                getBinding().tvEmail.text = getString(R.string.email) + ": " + (it.email ?: "")
            }
        }
        // Runs even when obj is null, so the description still shows ext from the intent.
        getBinding().tvDesc.text = ext
    }

    private fun requestContactInfo() {
        showNetDialog()
        val params = HashMap<String, String>()
        val userToken = UserSession.getToken()
        // The session token is the only request parameter.
        params["userToken"] = userToken
        val call = ApiClient.appApiService().queryContactUs(params)
        HttpHelper.subscribe(call, object : ApiCallback<CSContactusBean> {
            override fun onSuccess(data: CSContactusBean?) {
                handleResponse(data)
            }

            override fun onError(disposable: Disposable?) {
                getDisposables()?.add(disposable)
            }

            private fun handleResponse(bean: CSContactusBean?) {
                // The dialog is hidden before the result check, so both the failure and the
                // success paths close it.
                hideNetDialog()
                // Any result code other than "00000000", including a null bean, is treated as a
                // failure: msgInfo is toasted and nothing is displayed.
                if ("00000000" != bean?.resultCode) {
                    ToastUtils.show(bean?.msgInfo)
                    return
                }
                bean?.let { showContactInfo(it) }
            }
        })
    }
}
