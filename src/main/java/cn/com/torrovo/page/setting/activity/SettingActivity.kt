/*
 * Drives the settings screen: initView fills row text, switch state and login-dependent
 * visibility, initListener wires each row to a screen, dialog or view-model call, and
 * createObserver turns view-model results back into UI. Login state from UserSession decides which
 * rows appear and whether the screenshot-share switch asks the server or only saves locally.
 * Dialogs here just start requests; the observers on checkVerLiveData, unbindSrcLiveData and
 * eventFlow finish the work. Logout and account deletion both set the SpManager logout flag and
 * then post a string on EventBus for other components to act on.
 */
package cn.com.torrovo.page.setting.activity

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.Observer
import cn.com.torrovo.R
import cn.com.torrovo.common.application.VauApplication
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.page.html.NewHtmlActivity
import cn.com.torrovo.page.setting.viewmodel.SettingViewModel
import cn.com.torrovo.ui.common.activity.ChooseYourThemeActivity
import cn.com.torrovo.ui.common.activity.LanguageActivity
import cn.com.torrovo.ui.mine.activity.AccountActivityActivity
import cn.com.torrovo.ui.mine.activity.FeedbackFormActivity
import cn.com.torrovo.widget.dialog.BottomContentDialog
import cn.com.torrovo.widget.dialog.CenterActionDialog
import cn.com.torrovo.widget.dialog.CenterInputDialog
import com.bumptech.glide.Glide
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import java.io.File
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ActivitySettingBinding
import unnamed.AppInfo
import unnamed.CacheSizeTask
import unnamed.DomainConfig
import org.greenrobot.eventbus.EventBus
import unnamed.SensorsTracker
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.ViewUtils
import unnamed.WebUrls
import unnamed.dp2px
import unnamed.ifNull

class SettingActivity: BaseMvvmActivity<ActivitySettingBinding, SettingViewModel>() {

    /**
     * Each checkVerLiveData emission adds the badge to the version row, whatever it holds; the
     * setCheck tap handler later reads the same value to decide what to do.
     */
    override fun createObserver() {
        mViewModel.checkVerLiveData.observe(this, Observer {
            showVersionBadge()
        })
        // Fires after the delete-account request started in showDeleteAccountDialog; it sets the
        // logout flag first, then posts "unbind_account", just as the logout path posts
        // "logout_account".
        mViewModel.unbindSrcLiveData.observe(this, Observer {
            markLoggedOut()
            EventBus.getDefault().post("unbind_account")
        })

        // flowWithLifecycle stops collecting when the activity drops below STARTED and resumes on
        // return, so switch updates are applied only while the screen is visible.
        lifecycleScope.launch {
            mViewModel.eventFlow
                .flowWithLifecycle(this@SettingActivity.lifecycle)
                .collect { value ->
                    if (value is DataEvent &&
                        value.tag == "event_screenshot") {
                        // Only a literal true enables; null or any non-Boolean data counts as
                        // false, and the stored flag and the switch always get the same value.
                        SpManager.setScreenshotShareEnabled(value.data == true)
                        mBinding.setScreenshotShareSetting.setState(value.data == true)
                    }
                }
        }
    }

    override fun initListener() {
        mBinding.apply {
            ViewUtils.clickNoRepeat(setLanguage){
                openActivity(LanguageActivity::class.java)
            }

            ViewUtils.clickNoRepeat(setTheme){
                openActivity(ChooseYourThemeActivity::class.java)
            }

            ViewUtils.clickNoRepeat(setScreenshotShareTip){
                showScreenshotShareTip()
            }
            // Logged in: asks the view model to store the opposite of the saved flag, and the
            // switch and SpManager change only when the "event_screenshot" reply reaches the
            // collector in createObserver. Logged out, nothing is sent from here.
            setScreenshotShareSetting.setOnLoadingListener {
                // 截图分享设置需要登录
                if (UserSession.isLogin()) {
                    val isTrue = SpManager.isScreenshotShareEnabled()
                    // 截图分享设置请求
                    mViewModel.userSetItemSet(!isTrue)
                }
            }
            // Logged out: the new switch state is saved straight to SpManager, since initView
            // turned loading off for this case through setIsCanLoading.
            setScreenshotShareSetting.setStateChangeListener { isTrue ->
                // 未登录时保存到本地
                if (!UserSession.isLogin()) {
                    SpManager.setScreenshotShareEnabled(isTrue)
                }
            }
            ViewUtils.clickNoRepeat(setAccount){
                openActivity(AccountActivityActivity::class.java)
            }

            ViewUtils.clickNoRepeat(setFeedback){
                openActivity(FeedbackFormActivity::class.java)
            }

            ViewUtils.clickNoRepeat(setAboutUs){
                // The fixed path is appended with no separator, so any slash between base and path
                // must come from the value getActiveH5Url returns.
                val url = DomainConfig.getActiveH5Url()+ "h5/feature/support/productIntro"
                NewHtmlActivity.startPage(
                    this@SettingActivity,
                    url,
                    dataMap = mapOf("type" to SpManager.getH5Type())
                )
                // Tracked only for logged-out users, matching the page-view event sent from
                // initView.
                if (!UserSession.isLogin()) {
                    SensorsTracker.track("NLIProfileSettingPage_AboutUs_Click")
                }
            }

            // A plain click listener rather than clickNoRepeat, so repeated taps are not
            // throttled; the auto-track helper call at the end reports the click by hand.
            setClearHCache.setOnClickListener {
                // Glide requires clearDiskCache off the main thread and clearMemory on it, hence
                // the IO launch followed by the switch to Main.
                lifecycleScope.launch(Dispatchers.IO) {
                    Glide.get(VauApplication.context).clearDiskCache()
                    withContext(Dispatchers.Main) {
                        Glide.get(VauApplication.context).clearMemory()
                        // 更新缓存显示
                        CacheSizeTask(setClearHCache.getDetailStr()).execute(File(VauApplication.context.cacheDir, "image_manager_disk_cache"))
                        ToastUtils.show(getString(R.string.clear_cache))
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }

            ViewUtils.clickNoRepeat(setCheck){
                // A non-empty dlPath from the last version check opens the browser on
                // WebUrls.downloadUrl(); dlPath itself only decides the branch. Otherwise the
                // check's message is toasted if there is one, and with neither the tap does
                // nothing.
                val value = mViewModel.checkVerLiveData.value?.dlPath
                if (!TextUtils.isEmpty(value)) {
                    val launchBrowser = Intent()
                    launchBrowser.action = "android.intent.action.VIEW"
                    launchBrowser.data = Uri.parse(WebUrls.downloadUrl())
                    startActivity(launchBrowser)
                } else if (!TextUtils.isEmpty(mViewModel.checkVersionMsgInfo)) {
                    ToastUtils.show(mViewModel.checkVersionMsgInfo.ifNull())
                }
            }

            ViewUtils.clickNoRepeat(setTerms){
                NewHtmlActivity.startPage(
                    this@SettingActivity,
                    WebUrls.termsUrl(),
                    getString(R.string.account_terms_and_conditions)
                )
            }

            ViewUtils.clickNoRepeat(logout){
                showLogoutDialog()
            }

            ViewUtils.clickNoRepeat(setDeleteAccount){
                showDeleteAccountDialog()
            }

            ViewUtils.clickNoRepeat(setProfile){}

        }
    }

    override fun initView() {

        // Account, feedback, cache, logout and delete rows show only when logged in; terms also
        // needs a live account, and the profile row is always hidden.
        mBinding.apply {
            // 切换语言
            setLanguage.setDetailStr(SpManager.getLanguageName())
            // 颜色主题
            setTheme.setDetailStr(getString(if (AppInfo.isLightTheme()) R.string.light_theme else R.string.dark_theme))
            // 截图分享设置
            setScreenshotShareSetting.setState(SpManager.isScreenshotShareEnabled())
            // Loading mode, which routes switch taps to the server request in initListener, is on
            // only for logged-in users.
            setScreenshotShareSetting.setIsCanLoading(UserSession.isLogin())
            // 帐户
            setAccount.visibility = if (UserSession.isLogin()) View.VISIBLE else View.GONE
            // 意见反馈
            setFeedback.visibility = if (UserSession.isLogin()) View.VISIBLE else View.GONE
            // 清除H缓存
            setClearHCache.visibility = if (UserSession.isLogin()) View.VISIBLE else View.GONE
            // 版本
            setCheck.setDetailStr("V" + AppInfo.getVersionName())
            // 检测当前真实缓存大小
            CacheSizeTask(setClearHCache.getDetailStr()).execute(File(VauApplication.context.cacheDir, "image_manager_disk_cache"))
            // 协议说明
            setTerms.visibility = if (!UserSession.isLogin() || !UserSession.isLiveAccount()) View.GONE else View.VISIBLE
            // 退出登录
            logout.visibility = if (UserSession.isLogin()) View.VISIBLE else View.GONE
            // 注销账号
            setDeleteAccount.visibility = if (UserSession.isLogin()) View.VISIBLE else View.GONE
            // 资料设置 隐藏
            setProfile.visibility = View.GONE

            if (!UserSession.isLogin()) {
                SensorsTracker.track("NLIProfileSettingPage_View")
            }
        }
    }

    fun showLogoutDialog() {
        CenterActionDialog.Builder(this)
            .setTitle(getString(R.string.are_you_sure_log_out))
            .setStartText(getString(R.string.cancel))
            .setEndText(getString(R.string.ok))
            .setOnEndListener {
                // Confirming only sets the flag and posts "logout_account"; this activity neither
                // finishes nor refreshes its rows here.
                markLoggedOut()
                EventBus.getDefault().post("logout_account")
            }
            .build()
            .showDialog()
    }

    fun markLoggedOut() {
        SpManager.setLogoutFlag(true)
    }

    fun showDeleteAccountDialog() {
        CenterInputDialog.Builder(this)
            .setTitle("${getString(R.string.account_cancellation_will_not_be_restored)}." +
                    "${getString(R.string.if_you_are_you_delete_input_box)}")
            .setStartText(getString(R.string.cancel))
            .setEndText(getString(R.string.confirm))
            .setOnEndListener { dialog, inputStr ->
                if (inputStr.toString().lowercase(Locale.ROOT) != "delete") {
                    // The input is lowercased with Locale.ROOT, so "DELETE" or "Delete" pass but
                    // surrounding spaces do not; on a mismatch the dialog stays open.
                    ToastUtils.show(getString(R.string.please_enter_the_correct_content))
                    return@setOnEndListener
                } else {
                    // Starts the unbind request; the logout flag and the "unbind_account" event
                    // follow only once unbindSrcLiveData emits.
                    mViewModel.unbindPhoneApi()
                    dialog.dismissDialog()
                }
            }
            .build()
            .showDialog()
    }

    fun showScreenshotShareTip() {
        // 截图分享说明弹窗
        BottomContentDialog.BottomContentDialogBuilder(this)
            .setTitle(getString(R.string.screenshot_share_popup))
            .setContent(getString(R.string.when_enabled_a_offering_sharing_options))
            .build()
            .showDialog()
    }

    fun showVersionBadge() {
        val drawable = ContextCompat.getDrawable(VauApplication.context, R.drawable.img_new)
        // setCompoundDrawables draws with the drawable's current bounds, so without this the badge
        // would have zero size; a null drawable just clears the left drawable.
        drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        // Converts 4 dp to pixels for the gap between the badge and the version text.
        mBinding.setCheck.getDetailStr().compoundDrawablePadding = 4.dp2px().toInt()
        mBinding.setCheck.getDetailStr().setCompoundDrawables(drawable, null, null, null)
    }

}
