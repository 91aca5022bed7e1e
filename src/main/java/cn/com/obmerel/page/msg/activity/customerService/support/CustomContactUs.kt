/*
 * Shows a contact-us screen. It reads two string extras, requests contact data with the stored
 * user token, and fills the area, phone, email and extension views from the reply. initView starts
 * the request through onRequest. The observer then hides the loading indicator and either renders
 * the first contact entry through showContactInfo or shows the server message as a toast.
 */
package cn.com.obmerel.page.msg.activity.customerService.support

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import cn.com.obmerel.R
import cn.com.obmerel.common.base.activity.BaseActivity
import cn.com.obmerel.data.msg.CSContactusBean
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import unnamed.AccountPrefs
import unnamed.ApiClient
import unnamed.BaseObserver
import unnamed.CustomContactUsBinding
import io.reactivex.disposables.Disposable
import unnamed.RxHelper
import unnamed.ToastUtils

class CustomContactUs : BaseActivity() {

    private var userName = ""
    private var ext = ""
    /**
     * Inflated lazily on first access; the same instance is passed to setContentView and backs
     * every later view update.
     */
    private val binding by lazy { CustomContactUsBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    override fun initView() {
        super.initView()
        binding.layoutTitle.tvTitle.text = getString(R.string.contact_Us)
        onRequest()
    }

    override fun initListener() {
        super.initListener()
        binding.layoutTitle.ivLeft.setOnClickListener(this)
    }

    override fun getPassValue() {
        super.getPassValue()
        val bundle = intent.extras
        // A missing bundle or a missing key leaves both fields as empty strings.
        userName = bundle?.getString("name", "") ?: ""
        ext = bundle?.getString("ext", "") ?: ""
    }

    @SensorsDataInstrumented
    override fun onClick(view: View?) {
        // The base handling runs before the back check, and the click is tracked whether or not
        // the view was the back arrow.
        super.onClick(view)
        when (view?.id) {
            R.id.ivLeft -> {
                finish()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Only the first entry of obj is used. If data, obj or that first entry is null, no contact
     * view changes, but tvExt still receives ext.
     */
    fun showContactInfo(bean: CSContactusBean) {
        bean.data?.obj?.let {
            val dataDTO = it.getOrNull(0)
            dataDTO?.let {
                binding.tvArea.text = it.area

                // The area view is hidden when the area is null or empty, while its text is still
                // set first.
                binding.tvArea.isVisible = !it.area.isNullOrEmpty()

                val tel = getString(R.string.tel)
                val phone = it.phonelist?.getOrNull(0) ?: ""
                // With label L and first phone 123 the text reads "L: 123". With no phone the text
                // ends after the colon, and the next line hides the view.
                binding.tvTel.text = "$tel: $phone"
                binding.tvTel.isVisible = !(it.phonelist?.getOrNull(0)).isNullOrEmpty()

                val email = getString(R.string.email)
                // The email line stays visible even when the email is null; it then reads the
                // label and colon with nothing after.
                binding.tvEmail.text = "$email: ${it.email ?: ""}"

            }
        }
        binding.tvExt.text = ext
    }

    private fun onRequest() {
        showLoading()
        val maps = HashMap<String, String>()
        // The request carries only the user token under the key userToken.
        maps["userToken"] = AccountPrefs.getUserToken()
        RxHelper.subscribe(ApiClient.appApiService().getContactUs(maps), object : BaseObserver<CSContactusBean>() {
            override fun onSubscribe(d: Disposable?) {
                // The subscription is handed to mRxManager, which holds it for the activity.
                mRxManager?.add(d)
            }

            override fun onFinish(bean: CSContactusBean?) {
                hideLoading()
                // Only this exact result code counts as success. A null bean falls through to the
                // toast, which then receives a null message.
                if (bean != null && "00000000" == bean.resultCode) {
                    showContactInfo(bean)
                } else {
                    ToastUtils.show(bean?.msgInfo)
                }
            }
        })
    }
}
