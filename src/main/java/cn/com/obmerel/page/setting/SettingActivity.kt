/*
 * Runs the settings screen. initViews fills each row with its title, current value and click
 * handler, and initListeners wires the logout, delete-account and back controls before asking the
 * presenter to sync the language and check the version. The presenter stores those replies in
 * fields that openAboutPage and onUpdateClick read later, and it calls showUpdateBadge and
 * onAccountUnbound back through SettingView. Logging out and unbinding both end in performLogout,
 * which either relaunches the app or finishes this screen, depending on
 * AccountPrefs.hasTradeAccount().
 */
package cn.com.obmerel.page.setting

import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.core.content.ContextCompat

import cn.com.obmerel.R
import cn.com.obmerel.common.base.activity.BaseFrameActivity
import cn.com.obmerel.common.view.dialog.GenericDialog
import cn.com.obmerel.common.view.popup.DeleteAccountPpw
import cn.com.obmerel.databinding.ActivitySettingBinding
import cn.com.obmerel.page.html.HtmlActivity
import cn.com.obmerel.ui.common.activity.ChooseYourThemeActivity
import cn.com.obmerel.ui.common.activity.LanguageActivity
import cn.com.obmerel.ui.mine.activity.DealLogActivity
import cn.com.obmerel.ui.mine.activity.FeedbackFormActivity

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import java.io.File

import unnamed.AccountPrefs
import unnamed.AppDataManager
import unnamed.BaseObserver
import unnamed.CacheClearTask
import io.reactivex.disposables.Disposable
import unnamed.EventBus
import unnamed.EventBusHolder
import unnamed.LanguageUtils
import unnamed.LocalDataCleaner
import unnamed.OrderManager
import unnamed.PopupManager
import unnamed.PrefsUtils
import unnamed.RxMainThread
import unnamed.RxObservable
import unnamed.RxSchedulers
import unnamed.DimensionUtils
import unnamed.SettingView
import unnamed.SocketManager
import unnamed.SpUtils
import unnamed.ThemeManager
import unnamed.TimeZoneUtils
import unnamed.ToastUtils
import unnamed.UrlConfig
import unnamed.UserManager
import unnamed.clickWithTrigger

class SettingActivity : BaseFrameActivity<SettingPresenter,SettingModel>(), SettingView {
    /**
     * The binding is created lazily on first access, so onCreate, initViews and initListeners all
     * share one instance whatever order the base class calls them in.
     */
    val binding by lazy { ActivitySettingBinding.inflate(layoutInflater) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    override fun initListeners() {
        super.initListeners()
        binding.tvLogout.setOnClickListener(this)
        binding.tvDeleteAccount.setOnClickListener(this)
        binding.title.ivLeft.setOnClickListener(this)

        // Both requests are asynchronous, so superviseNum and updateUrl stay empty until their
        // replies arrive. A click before then sees the empty values.
        presenter.synLanguage()
        presenter.checkVersion()
    }


    @SensorsDataInstrumented
    override fun onClick(v: View) {
        super.onClick(v)
        // Only the back icon, logout and delete-account ids have their own branch. Any other id
        // falls to the empty else branch and is only reported to analytics below.
        when (v.id) {
            R.id.ivLeft -> {
                finish()
            }
            R.id.tvLogout -> {
                showLogoutDialog()
            }
            R.id.tvDeleteAccount -> {
                // 删除账户
                showDeleteAccountPopup()
            }
            else -> {
            }
        }
        // Analytics tracking runs after the when block, so every click routed here is recorded,
        // including ids with no action.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun initViews() {
        super.initViews()
        // 标题
        binding.title.tvTitle.text = getString(R.string.settings)
        // 切换线路
        binding.llSwitchLine.visibility = View.GONE
        // Both the outer and inner switch-line containers are hidden, even though the inner row
        // still gets a title and a click handler further down.
        binding.clSwitchLine.root.visibility = View.GONE
        // 语言
        binding.clLanguage.apply {
            tvTitle.text = getString(R.string.language)
            tvContent.text = LanguageUtils.getLanguageName()
            root.setOnClickListener { v -> onLanguageClick(v) }
        }

        // 主题
        binding.clTheme.apply {
            tvTitle.text = getString(R.string.theme)
            // Only a stored value of 0 (also the default when the key is absent) shows the light
            // theme label. Any other value, for example 1, shows the dark label.
            val state = SpUtils.getInt("style_state", 0)
            tvContent.text = getString(if (state == 0) R.string.light_theme else R.string.dark_theme)
            root.setOnClickListener { v -> onThemeClick(v) }
        }

        // 交易记录
        binding.clAccountActivity.apply {
            tvTitle.text = getString(R.string.account_activity)
            root.setOnClickListener { v -> onAccountClick(v) }
        }

        // 问题反馈
        binding.clFeedback.apply {
            tvTitle.text = getString(R.string.feedback)
            root.setOnClickListener { v -> onFeedbackClick(v) }
        }



        // 关于我们
        binding.clAboutUs.apply {
            tvTitle.text = getString(R.string.about_us)
            root.setOnClickListener { v -> openAboutPage(v) }
        }

        // 清除缓存
        binding.clCache.apply {
            tvTitle.text = getString(R.string.Clear_Cache)
            ivArrow.visibility = View.GONE
            val task = CacheClearTask(tvContent)
            // The row's content TextView is handed to CacheClearTask, which runs against the image
            // disk-cache folder under cacheDir. onClearCacheClick repeats the same call after
            // clearing.
            task.execute(File(context.cacheDir, "image_manager_disk_cache"))
            root.setOnClickListener { v -> onClearCacheClick(v) }
        }

        // 版本
        binding.clVersion.apply {
            tvTitle.text = getString(R.string.version)
            // The version name gets a V prefix, so "1.2.3" is shown as "V1.2.3".
            tvContent.text = "V${TimeZoneUtils.getVersionName(context)}"
            ivArrow.visibility = View.GONE
            root.setOnClickListener { v -> onUpdateClick(v) }
        }
        // 添加点击事件
        binding.clSwitchLine.tvTitle.text = "切换线路"
        binding.clSwitchLine.root.clickWithTrigger {
            onSwitchLineClick(it)
        }

        // 删除账户下划线
        binding.tvDeleteAccount.paintFlags = binding.tvDeleteAccount.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }


    // ==================== 点击处理方法提取 ====================

    private fun openAboutPage(v: View) {
        val bundle = Bundle().apply {
            putInt("tradeType", 12)
            // superviseNum is filled from the msgInfo of the language-sync reply, so it is an
            // empty string if that reply has not arrived yet.
            putString("supervise_num", presenter.superviseNum)
        }
        openPage(HtmlActivity::class.java, bundle)

        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun onUpdateClick(v: View) {
        // A non-empty updateUrl, set only on the checkVersion path that shows the update badge,
        // decides this branch. The address actually opened comes from UrlConfig.
        if (!TextUtils.isEmpty(presenter.updateUrl)) {
            val intent = Intent()
            intent.action = "android.intent.action.VIEW"
            intent.data = Uri.parse(UrlConfig.instance.getAppDownloadUrl())
            startActivity(intent)
        } else if (!TextUtils.isEmpty(presenter.msgInfo)) {
            ToastUtils.show(presenter.msgInfo ?: "")
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)

    }

    private fun onSwitchLineClick(v: View) {
    }

    private fun onClearCacheClick(v: View) {
        // The emitter body runs on the IO scheduler and onNext is delivered on the main thread, so
        // work that touches views stays in onNext.
        RxObservable.create<String> { emitter ->
            com.bumptech.glide.a.d(context).b()
            emitter.onNext("")
        }.subscribeOn(RxSchedulers.io())
            .observeOn(RxMainThread.mainThread())
            .subscribe(object : BaseObserver() {
                override fun onSubscribe(sy: Disposable) {
                    // The subscription joins compositeDisposable together with the activity's
                    // other subscriptions.
                    compositeDisposable.add(sy)
                }

                // The emitted empty string is ignored. The event only signals that the background
                // step finished before the UI-thread steps run.
                override fun onNext(obj: Any) {
                    com.bumptech.glide.a.d(context).c()
                    val task = CacheClearTask(binding.clCache.tvContent)
                    task.execute(File(context.cacheDir, "image_manager_disk_cache"))
                    ToastUtils.show(getString(R.string.Clear_Cache))
                }
            })

        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun onThemeClick(v: View) {
        val bundle = Bundle().apply {
            // type_from 1 is the only extra passed to the theme chooser from this screen.
            putInt("type_from", 1)
        }
        openPage(ChooseYourThemeActivity::class.java, bundle)

        SensorsDataAutoTrackHelper.trackViewOnClick(v)

    }

    private fun onLanguageClick(v: View) {
        openPage(LanguageActivity::class.java)

        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun onAccountClick(v: View) {
        openPage(DealLogActivity::class.java)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun onFeedbackClick(v: View) {
        openPage(FeedbackFormActivity::class.java)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }


    private fun onLogoutConfirmed() {
        // Passed to the logout dialog's right button, so performLogout runs only after the user
        // confirms.
        performLogout()
    }

    private fun onUnbindConfirmed() {
        // Confirming only sends the unbind request. The logout happens later in onAccountUnbound,
        // and only if the server reports success.
        presenter.unbindPhone()
    }

    // ==================== SettingView 回调 ====================

    override fun onAccountUnbound() {
        // performLogout runs first, so "unbind_account" is posted after the data has been cleared.
        // In the trade-account branch, this is also after the relaunch intent has been started.
        performLogout()
        EventBus.getDefault().post("unbind_account")
    }

    override fun showUpdateBadge() {
        val drawable = ContextCompat.getDrawable(context, R.drawable.icon_new)
        // setCompoundDrawables draws nothing for a drawable whose bounds are unset, so the
        // intrinsic size is applied first. A null drawable leaves the text with no icon.
        drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        // 4 dp is converted to pixels and truncated by toInt.
        binding.clVersion.tvContent.compoundDrawablePadding = DimensionUtils.dp2px(4).toInt()
        binding.clVersion.tvContent.setCompoundDrawables(drawable, null, null, null)
    }


    // ==================== 登出逻辑 ====================

    fun showLogoutDialog() {
        // Only the right button has a handler here, so only that choice leads to logout.
        GenericDialog.Builder()
            .setDetail(getString(R.string.are_you_sure_log_out))
            .setDetailTextSize(18)
            .setLeftText(getString(R.string.cancel))
            .setRightText(getString(R.string.ok))
            .setRightClick { onLogoutConfirmed() }
            .show(this)
    }

    /**
     * The shared cleanup runs first. Inside run, getInstance() resolves to
     * AppDataManager.getInstance().
     */
    fun performLogout() {
        // 清理本地数据
        LocalDataCleaner.instance.clearLocalData()

        AppDataManager.run {
            getInstance().symbolList.clear()
            EventBus.getDefault().post("subscribe_topic")
            // 设置红点未显示状态
            PrefsUtils.put("red_point_state", false)
            // 通知隐藏红点
            EventBus.getDefault().post("point_remind_msg_hide")
            // 移除搜索缓存
            PrefsUtils.instance.remove("search_history_key")
            // 设置APP退出状态
            PrefsUtils.put("exit_status", true)

            // With a trade account, the socket is restarted, the position and order lists are
            // emptied and the app is relaunched. Without one, OrderManager is reset and the screen
            // simply finishes. Both branches clear user and account data and post
            // "logout_account".
            if (AccountPrefs.hasTradeAccount()) {
                // 重启socket
                SocketManager.getInstance().restart()

                // 清空当前账号信息
                UserManager.getInstance().clearUserData()
                UserManager.getInstance().clearAccountData()
                getInstance().positionList.clear()
                getInstance().orderList.clear()

                EventBus.getDefault().post("logout_account")

                restartApp()

            } else {
                // 清空当前账号信息
                UserManager.getInstance().clearUserData()
                UserManager.getInstance().clearAccountData()

                OrderManager.instance.reset()
                EventBus.getDefault().post("logout_account")

                finish()
            }
        }
    }

    fun showDeleteAccountPopup() {
        // The popup is destroyed when dismissed and closes on an outside touch. Its navigation bar
        // colour comes from the current theme attribute.
        val popup = PopupManager.PopupBuilderOptions(this)
            .isDestroyOnDismiss(true)
            .dismissOnTouchOutside(true)
            .isViewMode(true)
            .navigationBarColor(
                ThemeManager.getInstance().getAttrColor(
                    context,
                    R.attr.color_cffffff_c1d243a
                )
            )
            .asCustom(DeleteAccountPpw(this)) as DeleteAccountPpw
        // Confirmation leads to onUnbindConfirmed, which sends the unbind request.
        popup.setOnConfirmListener { onUnbindConfirmed() }
        popup.K()
    }

    fun restartApp() {
        // EventBusHolder is disconnected before the relaunch intent is built.
        EventBusHolder.getInstance().disconnect()
        // 重启APP
        val intent = packageManager.getLaunchIntentForPackage(application.packageName)
            ?.apply { addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) }
        val bundle = Bundle()
        bundle.putBoolean("isSwitchAccount", true)
        intent?.putExtras(bundle)
        // The launch intent carries CLEAR_TOP and isSwitchAccount=true. This screen itself is not
        // finished here.
        startActivity(intent)
    }

}
