/*
 * Runs the ASIC questionnaire flows for one activity. Each check launches a coroutine on the
 * activity's lifecycle scope, shows the shared loading dialog, awaits one API call and hides the
 * dialog again. It then shows a dialog, shows a toast or opens a page, chosen by the response code
 * or data. The one netDialog is created on the first showLoading and reused, so showLoading and
 * hideLoading bracket every request. showAsicQuestionnaireDialog leads into
 * checkAsicQuestionnaire, and redirectIfOnboardingRequired leads into checkResetQuestionnaire. An
 * exception inside either coroutine only hides the loading dialog and shows no message.
 */
package unnamed

import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import cn.com.torrovo.R
import cn.com.torrovo.common.view.dialog.GenericDialog
import cn.com.torrovo.data.account.MT4AccountTypeObj
import cn.com.torrovo.page.html.NewHtmlActivity
import cn.com.torrovo.page.user.accountManager.AccountManagerActivity
import cn.com.torrovo.page.user.asicOpenAccount.activity.OpenAccoAsicActivity
import cn.com.torrovo.page.user.asicOpenAccount.activity.OpenAccoAsicQuizActivity
import cn.com.torrovo.page.user.openAccountSecond.OpenAccountSecondActivity
import cn.com.torrovo.widget.dialog.CenterActionDialog
import cn.com.torrovo.widget.dialog.CenterActionWithIconDialog
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

/**
 * 活动中处理 ASIC 问卷相关操作的辅助类
 * 
 * 该类集中处理 ASIC 问卷的业务逻辑：
 * 1. 网络请求与加载状态管理
 * 2. 问卷状态的检查与重置提示
 * 3. 相关对话框的展示与交互事件处理
 *
 * @param activity 绑定的 [FragmentActivity] 容器
 */
class AsicQuestionnaireHelper(private val activity: FragmentActivity) {

    // 网络加载中对话框实例
    private var netDialog: LoadingDialog? = null

    /**
     * 隐藏网络加载中的状态对话框
     */
    fun hideLoading() {
        // The safe call plus == true makes this do nothing when the dialog was never created or is
        // already hidden, so calling it again from the exception handler changes nothing.
        if (netDialog?.isShowing == true) {
            netDialog?.dismiss()
        }
    }

    /**
     * 跳转至账户管理页面
     */
    fun redirectToAccountManager() {
        // When the helper already sits on the account manager page, the method does nothing, so
        // that page is neither restarted nor finished by its own redirect.
        if (activity !is AccountManagerActivity) {
            activity.startActivity(Intent(activity, AccountManagerActivity::class.java).apply {
                // 清除栈中其上的页面，并复用已有的页面实例
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            })
            // The current page finishes after the manager is started, so the manager ends up on
            // top instead of behind it.
            activity.finish()
        }
    }

    /**
     * 展示网络加载中的状态对话框
     */
    fun showLoading() {
        // Any exception while creating or showing the dialog is logged and swallowed, so the
        // request that follows still runs, just without a loading indicator.
        try {
            // The dialog is created once per helper, and later calls only show it again.
            if (netDialog == null)
                netDialog = LoadingDialog(activity)

            if (netDialog?.isShowing == false)
                netDialog?.show()
        } catch (e: Exception) {
            Logger8.log("BaseFragment --- showNetDialog() --- ${e.message}")
        }
    }

    /**
     * 如果账户要求进行入门问卷重置，则执行跳转逻辑
     *
     * @param accountData 账户的详细配置信息
     * @return 如果触发了跳转则返回 true，否则返回 false
     */
    fun redirectIfOnboardingRequired(accountData: MT4AccountTypeObj?): Boolean {
        // A null accountData or a false or null flag returns false without any request. A true
        // flag starts the asynchronous reset check and returns true before that check finishes.
        if (accountData?.canRedirectOnboarding == true) {
            checkResetQuestionnaire()
            return true
        }
        return false
    }

    /**
     * 检查用户的 ASIC 评估测试答题状态
     */
    fun checkAsicQuestionnaire() {
        // 在生命周期作用域启动协程，处理评估测试状态检查
        activity.lifecycleScope.launch(
            // 出错时关闭加载状态
            CoroutineExceptionHandler { _, _ ->
                hideLoading()
            }
        ) {
            showLoading()
            // The call suspends here. If it throws, the handler above hides the loading dialog and
            // the rest of this block is skipped.
            val response = ApiClient.appApiService().getAppraisalAnswerLimit()
            hideLoading()
            if (!response.isSuccess()) {
                // Each known error code gets its own dialog, and any other code falls back to a
                // toast with the server message.
                when (response.code()) {
                    "1010100090" -> {
                        CenterActionWithIconDialog.Builder(activity)
                            .setTitle(activity.getString(R.string.application_status))
                            .setLottieIcon(R.raw.lottie_dialog_warning)
                            .setContent(response.message())
                            .setSingleButtonText(activity.getString(R.string.ok))
                            .build().showDialog()
                    }

                    "1010100104" -> {
                        CenterActionWithIconDialog.Builder(activity)
                            .setTitle(activity.getString(R.string.reminder))
                            .setLottieIcon(R.raw.lottie_dialog_alert)
                            .setContent(response.message())
                            .setStartText(activity.getString(R.string.no))
                            .setEndText(activity.getString(R.string.yes))
                            .setOnEndListener {
                                // 点击"是"后，进入 ASIC 开户页面
                                OpenAccoAsicActivity.start(activity, "2", true)
                            }
                            .build()
                            .showDialog()
                    }

                    else -> {
                        ToastUtils.show(response.message())
                    }
                }
                // Returning here keeps a failed response from reaching the answer handling below.
                return@launch
            }
            // A null data object or a null answer counts as not true and leads to the not-passed
            // dialog.
            if (response.data()?.answer == true) {
                // 引导用户进入问卷页面
                val intent = Intent(activity, OpenAccoAsicQuizActivity::class.java)
                // The result comes back to this activity's onActivityResult with request code 101.
                activity.startActivityForResult(intent, 101)
            } else {
                // 展示问卷未通过的提示对话框
                val dialog = CenterActionDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.you_have_not_passed_the_questionnaire))
                    .setSingleButton(true)
                    .setSingleButtonText(activity.getString(R.string.confirm))
                    .setOnSingleButtonListener { redirectToAccountManager() }
                    .build()

                // The cast requires the dialog's content binding to be a
                // DialogCenterActionBinding; any other type throws ClassCastException.
                val contentBinding = dialog.contentViewBinding as DialogCenterActionBinding
                // 将提示文字中的跳转链接部分设为可点击
                val text = response.data()?.incorrectAnswerPrompt ?: ""
                val ss = SpannableString(text)
                val linkText = response.data()?.jumpLink ?: ""
                // indexOf finds only the first occurrence. For example, the text "Retake via
                // Account" with the link "Account" gives startIndex 11, and 11 + 7 = 18 <= 18, so
                // characters 11 to 18 become the clickable span.
                val startIndex = text.indexOf(linkText)
                if (startIndex != -1 && startIndex + linkText.length <= text.length) {
                    // A tap on the span dismisses the dialog first and then redirects, because the
                    // redirect may finish this activity.
                    ss.setSpan(object : ClickableSpan() {
                        override fun onClick(p0: View) {
                            dialog.dismissDialog()
                            redirectToAccountManager()
                        }

                        // This replaces the default link styling with an underline and the app's
                        // own link color.
                        override fun updateDrawState(ds: TextPaint) {
                            ds.isUnderlineText = true
                            ds.color = ContextCompat.getColor(activity, R.color.ce35728)
                        }
                    }, startIndex, startIndex + linkText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    // A TextView needs LinkMovementMethod before a ClickableSpan receives taps,
                    // and the transparent highlight hides the press background.
                    contentBinding.tvContent.movementMethod = LinkMovementMethod.getInstance()
                    contentBinding.tvContent.highlightColor =
                        ContextCompat.getColor(activity, R.color.transparent)
                }
                (dialog as CenterActionDialog).setContent(ss)
                // The dialog is shown even when the link text was not found; the prompt then
                // appears as plain text.
                dialog.showDialog()
            }
        }
    }

    /**
     * 检查是否需要重置入门问卷答题状态
     */
    fun checkResetQuestionnaire() {
        // 在生命周期作用域启动协程，处理重置问卷状态的逻辑
        activity.lifecycleScope.launch(
            // 出错时关闭加载状态
            CoroutineExceptionHandler { _, _ ->
                hideLoading()
            }
        ) {
            showLoading()
            // This follows the same loading pattern as checkAsicQuestionnaire: a thrown exception
            // only hides the loading dialog through the handler.
            val response = ApiClient.appApiService().getOnboardingTestLimitInfo()
            hideLoading()
            // A successful response does nothing here; only error codes lead to a dialog or a
            // toast.
            if (!response.isSuccess()) {
                when (response.code()) {
                    "V10041" -> {
                        CenterActionWithIconDialog.Builder(activity)
                            .setTitle(activity.getString(R.string.application_status))
                            .setLottieIcon(R.raw.lottie_dialog_warning)
                            .setContent(response.message())
                            .setSingleButton(true)
                            .setSingleButtonText(activity.getString(R.string.ok))
                            .build().showDialog()
                    }

                    "1010100091" -> {
                        CenterActionWithIconDialog.Builder(activity)
                            .setTitle(activity.getString(R.string.reminder))
                            .setLottieIcon(R.raw.lottie_dialog_alert)
                            .setContent(response.message())
                            .setStartText(activity.getString(R.string.no))
                            .setEndText(activity.getString(R.string.yes))
                            .setOnEndListener {
                                // The choice between the two opening pages is made when Yes is
                                // tapped, not when the dialog is built.
                                if (AccountTypeHelper.isAsic()) {
                                    // 进入 ASIC 开户页面
                                    OpenAccoAsicActivity.start(activity, "2", true)
                                } else {
                                    val intent = Intent(activity, OpenAccountSecondActivity::class.java)
                                    // 传递是否为重置问卷的标识
                                    intent.putExtra("isResetQuestion", true)
                                    activity.startActivity(intent)
                                }
                            }
                            .build()
                            .showDialog()
                    }

                    else -> {
                        ToastUtils.show(response.message())
                    }
                }
            }
        }
    }

    /**
     * 展示 ASIC 问卷的介绍提示对话框
     */
    fun showAsicQuestionnaireDialog() {
        // Building and showing this dialog sends no request; the questionnaire check starts only
        // when its button is tapped.
        GenericDialog
            .GenericDialogBuilder()
            .setTitle(activity.getString(R.string.asic_questionnaire))
            .setTitleEndAttrRes(R.drawable.draw_bitmap2_info14x14_c731e1e1e_c61ffffff)
            .setTitleEndAttrResClick {
                // 打开 ASIC 适用性测试的说明页面
                NewHtmlActivity.startPage(
                    activity,
                    DomainConfig.getActiveH5Url() + "h5/feature/nativeTitle/pro/tc"
                )
            }
            .setShowCloseIcon(true)
            .setDetail(activity.getString(R.string.please_click_get_suitability_test))
            .setOneButton(true)
            .setOneButtonString(activity.getString(R.string.get_started))
            .setOneButtonClick {
                // 点击"开始"按钮后检查问卷答题状态
                checkAsicQuestionnaire()
            }
            .show2(activity)
    }
}
