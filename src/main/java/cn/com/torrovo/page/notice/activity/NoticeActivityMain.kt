package cn.com.torrovo.page.notice.activity

import android.view.View
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.msg.MsgInAppTypeData
import cn.com.torrovo.page.notice.fragment.NoticeFragment
import cn.com.torrovo.page.notice.viewmodel.NoticeViewModel
import kotlinx.coroutines.launch
import unnamed.IndicatorType
import unnamed.NoticeBinding
import unnamed.NoticeEnableBinding
import unnamed.StringUtils
import unnamed.TabLayoutPagerBinder

/**
 * The message centre: one tab of notices per message type, each tab's unread count as its badge,
 * "read all" in the header, and a prompt while the system blocks this app's notifications.
 */
open class NoticeActivityMain<VB : NoticeBinding, VM : NoticeViewModel> : BaseMvvmActivity<VB, VM>() {

    /** Bound when the prompt's stub inflates (the subclass's inflate listener). */
    var vsNoticeEnableBinding: NoticeEnableBinding? = null

    private val fragments = ArrayList<Fragment>()

    override fun initView() {
        mBinding.headerBar.setTitleText(getString(R.string.message))
            .setEndText(getString(R.string.read_all))
            .setEndTextClickListener { mViewModel.msgInAppReadAllApi() }
        val titles = mViewModel.titleList
        titles.forEach { fragments.add(NoticeFragment.newInstance(it.code.orEmpty())) }
        val names = titles.map { it.name.orEmpty() }
        TabLayoutPagerBinder.bindPager(mBinding.viewPager, fragments, names, supportFragmentManager, this)
        TabLayoutPagerBinder.bindLayout(mBinding.tabLayout, mBinding.viewPager, names, IndicatorType.LINE_INDICATOR)
    }

    override fun createObserver() {
        super.createObserver()
        lifecycleScope.launch {
            mViewModel.eventFlow.collect { event ->
                if (event !is DataEvent) return@collect
                when (event.tag) {
                    NoticeViewModel.EVENT_SHOW -> (event.data as? MsgInAppTypeData.Obj)?.let { showBadge(it.code) }
                    // A tab's fragment read one of its messages: its count drops by one.
                    NoticeViewModel.EVENT_READ -> {
                        val tab = mViewModel.titleList.firstOrNull { it.code == event.data } ?: return@collect
                        val left = StringUtils.intOrDefault(tab.count, 0) - 1
                        tab.count = left.coerceAtLeast(0).toString()
                        mViewModel.unReadNoticeCount = (mViewModel.unReadNoticeCount - 1).coerceAtLeast(0)
                        showBadge(tab.code)
                    }
                    NoticeViewModel.EVENT_READ_ALL -> mViewModel.titleList.forEach {
                        it.count = "0"
                        showBadge(it.code)
                    }
                }
            }
        }
    }

    /** The tab of [code] shows its unread count, or no badge at zero. */
    private fun showBadge(code: String?) {
        val index = mViewModel.titleList.indexOfFirst { it.code == code }
        if (index < 0) return
        val count = StringUtils.intOrDefault(mViewModel.titleList[index].count, 0)
        mBinding.tabLayout.updateTabBadge(index) { it.setText(if (count > 0) count.toString() else null) }
    }

    /**
     * Checked on each return, so enabling notifications in the system settings hides the prompt;
     * a dismissed prompt stays away.
     */
    override fun onResume() {
        super.onResume()
        val blocked = !NotificationManagerCompat.from(this).areNotificationsEnabled()
        // A stub made visible inflates; once inflated, it passes its visibility to the prompt.
        val show = blocked && !SpManager.getNoticeNotificationDialogShow(false)
        mBinding.noticeStub.visibility = if (show) View.VISIBLE else View.GONE
    }
}
