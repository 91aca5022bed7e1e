/*
 * Shows the message center screen and, once the notice view stub inflates, fills it with a banner
 * saying app notifications are off. The banner has an enable-now link that opens notification
 * settings and records a tracking event. Its dismiss button stores a flag in SpManager and hides
 * the stub.
 */
package cn.com.torrovo.page.notice.activity

import android.view.View
import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.page.notice.viewmodel.NoticeViewModel
import unnamed.NoticeBinding
import unnamed.NoticeEnableBinding
import unnamed.NotificationUtil
import unnamed.SensorsTracker

/**
 * class:消息中心
 */
class NoticeActivity : NoticeActivityMain<NoticeBinding, NoticeViewModel>() {

    // 使用 lazy 委托延迟初始化
    private val backgroundColor by lazy {
        // Lazy, so the color is read once on first use and then shared by the stub and the
        // inflated banner root.
        ContextCompat.getColor(this@NoticeActivity, R.color.c1fe35728)
    }

    override fun initView() {
        super.initView()
        mBinding.noticeStub.setBackgroundColor(backgroundColor)
    }

    override fun initListener() {
        super.initListener()
        // The banner's views exist only after inflation, so they are bound and wired inside this
        // callback.
        mBinding.noticeStub.setOnInflateListener { stub, inflated ->
            vsNoticeEnableBinding = NoticeEnableBinding.bind(inflated)
            // The enable-now string is appended so that the same string passed to linkify below is
            // part of the text.
            vsNoticeEnableBinding?.noticeText?.text = getString(
                R.string.unable_to_receive_app_notifications
            ) + getString(
                R.string.enable_now
            )
            vsNoticeEnableBinding?.noticeText?.linkify(
                getString(R.string.enable_now), getColor(R.color.ce35728), false
            ) {
                NotificationUtil.openNotificationSettings()
                SensorsTracker.trackEvent("MessagesPage_EnableNow_Click")
            }

            vsNoticeEnableBinding?.dismissButton?.setOnClickListener {
                SpManager.setNoticeNotificationDialogShow(true)
                mBinding.noticeStub.visibility = View.GONE
            }
            vsNoticeEnableBinding?.root?.setBackgroundColor(backgroundColor)
        }
    }
}
