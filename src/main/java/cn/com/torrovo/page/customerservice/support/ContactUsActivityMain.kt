/*
 * Shows customer-service contact details. The view model pushes events on eventFlow, and
 * initListener collects them while the lifecycle is at least STARTED. Each CSContactusData event
 * goes to renderContactUs, which fills area, phone and email from the first entry and shows the
 * text passed in the launching intent. Pull-to-refresh only ends its animation and does not reload
 * anything.
 */
package cn.com.torrovo.page.customerservice.support

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.data.msg.CSContactusData
import kotlinx.coroutines.launch
import unnamed.ContactUsBinding

open class ContactUsActivityMain<VB : ContactUsBinding, VM: ContactUsViewModel> :BaseMvvmActivity<VB, VM>(),View.OnClickListener {

    /**
     * Read once, on first use; a missing extras bundle or key gives an empty string.
     */
    private val extra: String by lazy { intent.extras?.getString("ext","") ?: "" }

    override fun initView() {

    }

    override fun initListener() {
        super.initListener()
        mBinding.refreshLayout.setEnableLoadMore(false)
        // Closes the spinner after 100 ms without a new request, so the shown data stays whatever
        // the view model fetched when it was created.
        mBinding.refreshLayout.setOnRefreshListener{ mBinding.refreshLayout.finishRefresh(100) }
        lifecycleScope.launch {
            // flowWithLifecycle stops collecting below STARTED and restarts it on return, so
            // nothing is rendered while the screen is in the background.
            mViewModel.eventFlow
                .flowWithLifecycle(lifecycle)
                .collect{ when(it){
                    is CSContactusData ->{
                        renderContactUs(it)
                    }
                } }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
    }

    @SuppressLint("SetTextI18n")
    fun renderContactUs(bean: CSContactusData?){
        // Only the first entry is used; a null bean or a null or empty list skips every field
        // except the extra text.
        val obj = bean?.obj?.getOrNull(0)
        obj?.let {
            mBinding.tvArea.text = it.area
            mBinding.tvArea.visibility = if(it.area.isNullOrEmpty()) View.GONE else View.VISIBLE
            mBinding.tvTel.text = "${getString(R.string.tel)}: ${it.phonelist?.getOrNull(0) ?: ""}"
            // The phone row hides when the first number is null or empty; for example, phonelist =
            // [""] hides it. Email has no such check, so it always shows, even with only its
            // label.
            mBinding.tvTel.visibility = if(it.phonelist?.getOrNull(0).isNullOrEmpty()) View.GONE else View.VISIBLE
            mBinding.tvEmail.text = "${getString(R.string.email)}: ${it.email ?: ""}"
        }
        mBinding.tvExtra.text = extra
    }

}
