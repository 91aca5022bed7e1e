/*
 * Drives a help-center screen that shows entry rows from view-model data and sends row taps to
 * other screens, chat or WhatsApp. initData asks the view model for departments and for a channel
 * key. The view model answers with DataEvents collected in createObserver: "event_tag_department"
 * runs updateDepartments, and "event_tag_channelkey" runs initCustomerService with a Boolean
 * auto-entry flag. A tap on the customer-service row either uses the channel key already held or
 * asks for one with auto-entry on. That request comes back through the same channel-key event,
 * which then opens the chat.
 */
package cn.com.torrovo.page.customerservice

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.View.VISIBLE
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.page.customerservice.help.FAQsActivity
import cn.com.torrovo.page.customerservice.support.ContactUsActivity
import cn.com.torrovo.page.customerservice.viewmodel.HelpCenterViewModel
import cn.com.torrovo.widget.dialog.CenterActionDialog
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import unnamed.ActivityHelpCenterBinding
import unnamed.CSConsultHandler
import unnamed.ToastUtils
import unnamed.noRepeat
import unnamed.WhatsAppHelper
import unnamed.nullSafety

@SuppressLint("SetTextI18n")
open class HelpCenterActivityMain<VB : ActivityHelpCenterBinding, VM : HelpCenterViewModel> : BaseMvvmActivity<VB, VM>() {

    override fun createObserver() {
        super.createObserver()
        lifecycleScope.launch {
            // flowWithLifecycle stops collecting when the activity drops below RESUMED and starts
            // again on resume, so rows change only while the screen is in the foreground.
            mViewModel.eventFlow.flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED).collectLatest {
                if (it is DataEvent) {
                    when (it.tag) {
                        "event_tag_channelkey" -> {
                            // The payload is cast without a check, so a payload that is not a
                            // Boolean throws ClassCastException.
                            initCustomerService(it.data as Boolean)
                        }
                        "event_tag_department" -> {
                            updateDepartments()
                        }
                    }
                }
            }
        }
    }

    fun startZendesk() {
        // Runs in lifecycleScope, so a chat start still in progress is cancelled when the activity
        // is destroyed; zendeskInfo may be null if data has not loaded.
        lifecycleScope.launch {
            CSConsultHandler.startChat(
                this@HelpCenterActivityMain,
                mViewModel.data?.zendeskInfo
            )
        }
    }

    /**
     * Does nothing while the channel key is null or empty. Otherwise chat is initialized, and its
     * callback opens the chat only when isAutoIntoCS is true.
     */
    fun initCustomerService(isAutoIntoCS: Boolean) {
        if (mViewModel.channelKey.isNullOrEmpty().not()) {
            CSConsultHandler.initialize(mViewModel.channelKey.nullSafety()) {
                if (isAutoIntoCS) {
                    startZendesk()
                }
            }
            // The customer-service row is shown only if a "cs04" item exists and supervision is
            // not "CIMA". For example, a cs04 item under "CIMA" supervision returns here and
            // leaves the row hidden.
            if (mViewModel.data?.items?.firstOrNull { item -> item.code == "cs04" } != null) {
                if (mViewModel.data?.supervision == "CIMA") {
                    return
                }
                mBinding.ctlCs.visibility = VISIBLE
            }
        }
    }

    override fun initData() {
        super.initData()
        // The false flag means the channel-key event on startup only prepares chat and does not
        // open it.
        mViewModel.initDepartment()
        mViewModel.getChannelKey(false)
    }

    override fun initListener() {
        super.initListener()
        mBinding.refreshLayout.apply {
            // Pull-to-refresh reloads nothing; it only ends the refresh indicator after 100 ms.
            setEnableLoadMore(false)
            setOnRefreshListener {
                this@HelpCenterActivityMain.onRefresh()
            }
        }

        mBinding.apply {
            ctlFaqs.setOnClickListener(this@HelpCenterActivityMain)
            ctlCs.setOnClickListener(this@HelpCenterActivityMain)
            ctlWhatsApp.setOnClickListener(this@HelpCenterActivityMain)
            ctlContactUs.setOnClickListener(this@HelpCenterActivityMain)
        }
    }

    override fun initView() {
        mBinding.tvWelcome.text = getString(R.string.hello_welcome_to_x, getString(R.string.app_name))
    }

    private fun onRefresh() {
        mBinding.refreshLayout.finishRefresh(100)
    }

    private fun onDelayedCsClick() {
        startCustomerService()
    }

    private fun downloadWhatsApp(view: TextView) {
        WhatsAppHelper.goToDownload(this)
    }

    fun startCustomerService() {
        // With a key already held, chat starts at once. Otherwise the key is fetched with
        // auto-entry on, and its event later calls initCustomerService(true).
        if (!mViewModel.channelKey.isNullOrEmpty()) {
            initCustomerService(true)
        } else {
            mViewModel.getChannelKey(true)
        }
    }

    fun updateDepartments() {
        // Returns with no change until the view model has data. Item codes not listed below are
        // ignored.
        val data = mViewModel.data ?: return
        val supervision = data.supervision.nullSafety()
        data.items?.forEach { item ->
            when (item.code) {
                "cs01" -> {
                    mBinding.tvFaqs.text = item.name
                    mBinding.ctlFaqs.visibility = VISIBLE
                }

                "cs03" -> {
                    mBinding.tvContactUs.text = item.name
                    mBinding.ctlContactUs.visibility = VISIBLE
                }

                "cs04" -> {
                    if (supervision == "CIMA") {
                        ToastUtils.show(getString(R.string.coming_soon))
                        // return@forEach skips only this item, so later items in the loop are
                        // still processed.
                        return@forEach
                    } else {
                        mBinding.tvCs.text = item.name
                        mBinding.tvCsTime.text = data.extInfo?.customerTime
                        // Without a channel key the row stays hidden here, and initCustomerService
                        // shows it once the key arrives.
                        if (mViewModel.channelKey.isNullOrEmpty().not()) {
                            mBinding.ctlCs.visibility = VISIBLE
                        }

                        if (data.hasVipCustomerService == true) {
                            mBinding.vipTag.visibility = VISIBLE
                        }
                    }
                }

                "cs07" -> {
                    mBinding.tvWhatsApp.text = item.name
                    // The availability text is the resource string followed by the fixed suffix
                    // "24/7".
                    mBinding.tvWhatsAppTime.text = "${getString(R.string.customer_service_available)} 24/7"
                    mBinding.ctlWhatsApp.visibility = VISIBLE

                }
            }
        }

    }

    override fun onClick(view: View?) {
        super.onClick(view)
        when (view?.id) {
            R.id.ctlFaqs -> {
                openActivity(FAQsActivity::class.java)
            }
            R.id.ctlCs -> {
                noRepeat { onDelayedCsClick() }
            }
            R.id.ctlWhatsApp -> {
                // If WhatsApp is installed, a stored number opens a chat with it and an empty
                // message. With no number, or if opening the chat throws, only the app is opened.
                // If WhatsApp is not installed, a dialog offers a download instead.
                if (WhatsAppHelper.isWhatsAppInstalled(this)) {
                    try {
                        val ccPhoneNumber = mViewModel.data?.whatsAppInfo?.number
                        if (ccPhoneNumber.isNullOrEmpty()) {
                            WhatsAppHelper.openWhatsApp(this)
                        } else {
                            WhatsAppHelper.openChat(this, ccPhoneNumber, "")
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        WhatsAppHelper.openWhatsApp(this)
                    }
                } else {
                    val centerActionDialog = CenterActionDialog.Builder(this).apply {
                        setTitle(getString(R.string.you_have_not_installed_whatsapp))
                        setContent(getString(R.string.you_cannot_start_please_app_first))
                        setStartText(getString(R.string.cancel))
                        setEndText(getString(R.string.download))
                        setOnEndListener { view ->
                            downloadWhatsApp(view)
                        }
                    }.build()
                    centerActionDialog.showDialog()
                }
            }
            R.id.ctlContactUs -> {
                val bundle = Bundle()
                // The row label set from the "cs03" item name in updateDepartments and the
                // contact-us time are passed on as the "name" and "ext" extras.
                bundle.putString("name", mBinding.tvContactUs.text.toString())
                bundle.putString("ext", mViewModel.data?.extInfo?.contactUsTime)
                openActivity(ContactUsActivity::class.java, bundle)
            }
            else -> {}
        }
    }

}
