/*
 * Settings screen. Every row routes its clicks to onClick, which opens other screens, clears the
 * image cache, opens the download link or starts logout or account deletion. On setup it fills the
 * row details and asks the presenter to sync the language and check for a new version.
 * showNewVersionTip and unbindPhoneSuccess are SettingView callbacks. Logout only posts EventBus
 * events and stores an exit flag, and account removal ends in the same logout.
 */
package cn.com.torrovo.page.setting

import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import cn.com.torrovo.common.base.activity.BaseFrameActivity
import cn.com.torrovo.common.view.dialog.GenericDialog
import cn.com.torrovo.common.view.popup.DeleteAccountPpw
import cn.com.torrovo.page.html.HtmlActivity
import cn.com.torrovo.ui.common.activity.ChooseYourThemeActivity
import cn.com.torrovo.ui.common.activity.LanguageActivity
import cn.com.torrovo.ui.mine.activity.AccountActivityActivity
import cn.com.torrovo.ui.mine.activity.FeedbackFormActivity
import java.io.File
import unnamed.AndroidSchedulers
import unnamed.ApiCallback
import io.reactivex.disposables.Disposable
import unnamed.AppInfo
import unnamed.Observable
import org.greenrobot.eventbus.EventBus
import unnamed.Schedulers
import unnamed.SettingBinding
import unnamed.SettingView
import unnamed.SharedPreferencesHelper
import unnamed.ToastUtil
import unnamed.VersionUtil
import unnamed.WindowUtil
import unnamed.AppConfig
import unnamed.ContextColorUtils
import unnamed.DiskCacheCleaner
import com.lxj.xpopup.XPopup

import cn.com.torrovo.common.storage.SpManager
import unnamed.ToastUtils
open class SettingActivityMain<P : SettingPresenter, M : SettingModel> :
    BaseFrameActivity<P, M>(), SettingView {


    private val okText by lazy {
        getString(R.string.ok)
    }

    /**
     * The binding is inflated lazily and attached in onCreate. Other members that touch binding
     * first get the same inflated instance.
     */
    private val binding by lazy {
        SettingBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    override fun initListener() {
        super.initListener()
        binding.run {
            tvLanguageTitle.setOnClickListener(this@SettingActivityMain)
            tvLanguageDetail.setOnClickListener(this@SettingActivityMain)
            tvThemeTitle.setOnClickListener(this@SettingActivityMain)
            tvThemeDetail.setOnClickListener(this@SettingActivityMain)
            tvAccountActivityTitle.setOnClickListener(this@SettingActivityMain)
            tvAccountActivityDetail.setOnClickListener(this@SettingActivityMain)
            tvFeedbackTitle.setOnClickListener(this@SettingActivityMain)
            tvFeedbackDetail.setOnClickListener(this@SettingActivityMain)
            tvAboutUsTitle.setOnClickListener(this@SettingActivityMain)
            tvAboutUsDetail.setOnClickListener(this@SettingActivityMain)
            tvClearCacheTitle.setOnClickListener(this@SettingActivityMain)
            tvClearCacheDetail.setOnClickListener(this@SettingActivityMain)
            tvVersionTitle.setOnClickListener(this@SettingActivityMain)
            tvVersionDetail.setOnClickListener(this@SettingActivityMain)
            tvSwitchLineTitle.setOnClickListener(this@SettingActivityMain)
            tvSwitchLineDetail.setOnClickListener(this@SettingActivityMain)
            tvLogout.setOnClickListener(this@SettingActivityMain)
            tvDeleteAccount.setOnClickListener(this@SettingActivityMain)
        }
        // 多语言同步
        presenter.synLanguage()
        // 检测版本更新
        presenter.checkVersion()
    }

    override fun initView() {
        super.initView()
        // The switch-line rows are hidden, and their click branch does nothing.
        binding.groupSwitchLine.visibility = View.GONE
        binding.run {
            tvLanguageDetail.text = VersionUtil.getLanguageName()
            // 多主题获取详情
            val style = SpManager.getInt("style_state", 0)
            val detailId = if (style == 0) R.string.light_theme else R.string.dark_theme
            tvThemeDetail.text = getString(detailId)
            tvVersionDetail.text = "V" + AppInfo.getVersionName(context)
            // Hands DiskCacheCleaner the "image_manager_disk_cache" folder under cacheDir and
            // tvClearCacheDetail. The clear-cache click repeats this after clearing.
            val cacheFolder = File(context.cacheDir, "image_manager_disk_cache")
            val cacheSize = DiskCacheCleaner(tvClearCacheDetail)
            cacheSize.execute(cacheFolder)
            tvDeleteAccount.paintFlags = tvDeleteAccount.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }
    }

    override fun showNewVersionTip() {
        binding.run {
            val drawable = ContextCompat.getDrawable(context, R.drawable.img_new)
            // setCompoundDrawables draws with the drawable's own bounds, so without them the icon
            // would have zero size. If the drawable is null, the left drawable is cleared.
            drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            tvVersionDetail.compoundDrawablePadding = WindowUtil.dp2px(4).toInt()
            tvVersionDetail.setCompoundDrawables(drawable, null, null, null)
        }
    }

    /**
     * Logs out locally first, then posts "unbind_account".
     */
    override fun unbindPhoneSuccess() {
        logout()
        EventBus.getDefault().post("unbind_account")
    }

    /**
     * Open so subclasses can relabel the logout confirmation button. SettingActivity returns the
     * yes string.
     */
    open fun getConfirmText(): String {
        return okText
    }

    override fun onClick(view: View) {
        super.onClick(view)
        binding.run {
            when (view.id) {
                // The title and detail views of each row share one branch, so tapping either does
                // the same thing.
                R.id.tvLanguageTitle,
                R.id.tvLanguageDetail -> openActivity(LanguageActivity::class.java)

                R.id.tvThemeTitle,
                R.id.tvThemeDetail -> {
                    val bundle = Bundle().apply {
                        putInt("type_from", 1)
                    }
                    openActivityWithBundle(ChooseYourThemeActivity::class.java, bundle)
                }

                R.id.tvAccountActivityTitle,
                R.id.tvAccountActivityDetail -> openActivity(AccountActivityActivity::class.java)

                R.id.tvFeedbackTitle,
                R.id.tvFeedbackDetail -> openActivity(FeedbackFormActivity::class.java)

                R.id.tvAboutUsTitle,
                R.id.tvAboutUsDetail -> {
                    val bundle = Bundle().apply {
                        // HtmlActivity gets tradeType 12 and whatever superviseNum the presenter
                        // currently holds, which may be null.
                        putInt("tradeType", 12)
                        putString("supervise_num", presenter.superviseNum)
                    }
                    openActivityWithBundle(HtmlActivity::class.java, bundle)
                }

                R.id.tvClearCacheTitle,
                R.id.tvClearCacheDetail -> {
                    // The first step runs on the io scheduler. The empty string it emits only
                    // marks that it finished, so onNext runs on the main thread, where the second
                    // step, the folder re-read and the toast happen.
                    Observable.create<String> {
                        com.bumptech.glide.a.d(context).b()
                        it.onNext("")
                    }.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : ApiCallback<String>() {
                            override fun onSubscribe(d: Disposable?) {
                                // Tracked in getCompositeDisposable() with the screen's other
                                // subscriptions.
                                getCompositeDisposable().add(d)
                            }

                            override fun onNext(o: String?) {
                                com.bumptech.glide.a.d(context).c()
                                val cacheFolder = File(context.cacheDir, "image_manager_disk_cache")
                                val cacheSize = DiskCacheCleaner(tvClearCacheDetail)
                                cacheSize.execute(cacheFolder)
                                ToastUtils.show(getString(R.string.clear_cache))
                            }
                        })
                }

                R.id.tvVersionTitle,
                R.id.tvVersionDetail -> {
                    // updateUrl only decides whether to open a link, and the opened URI comes from
                    // AppConfig.getDownloadUrl(). With no updateUrl, msgInfo is shown as a toast.
                    // If both are empty, the tap does nothing.
                    if (!TextUtils.isEmpty(presenter.updateUrl)) {
                        startActivity(Intent().apply {
                            action = Intent.ACTION_VIEW
                            data = Uri.parse(AppConfig.getDownloadUrl())
                        })
                    } else if (!TextUtils.isEmpty(presenter.msgInfo)) {
                        ToastUtils.show(presenter.msgInfo ?: "")
                    }
                }

                R.id.tvSwitchLineTitle,
                R.id.tvSwitchLineDetail -> {
                    // no action for line switching
                }

                R.id.tvLogout -> showLogoutDialog()

                R.id.tvDeleteAccount -> showDeleteAccountPopup()
            }
        }
    }

    private fun showLogoutDialog() {
        // Cancel only closes the dialog. The end button, labelled by getConfirmText(), runs
        // logout().
        GenericDialog.Builder()
            .setTitle(getString(R.string.are_you_sure_log_out))
            .setTitleSize(18)
            .setStartText(getString(R.string.cancel))
            .setEndText(getConfirmText())
            .setEndListener { logout() }
            .show(this)
    }

    private fun showDeleteAccountPopup() {
        // The popup cannot be closed by touching outside it and is destroyed on dismiss.
        // Confirming calls presenter.unbindPhone().
        val ppw = XPopup.Builder(this)
            .isDestroyOnDismiss(true)
            .dismissOnTouchOutside(false)
            .navigationBarColor(ContextColorUtils.getAttrColor(context, R.attr.popUpNavBarColor))
            .asCustom(DeleteAccountPpw(this)) as DeleteAccountPpw
        ppw.setOnConfirmListener {
            presenter.unbindPhone()
        }
        ppw.I()
    }

    /**
     * exit_status is written before "logout_account" is posted, so the flag is already stored when
     * that event goes out.
     */
    private fun logout() {
        EventBus.getDefault().post("subscribe_topic")
        SpManager.put("exit_status", true)
        EventBus.getDefault().post("logout_account")
    }

}
