/*
 * Routes a user to the next verification level. Special accounts get KycVerifyHelper's dialog.
 * Everyone else is sent through checkJumpSumSub, which resolves an activity, shows that activity's
 * loading dialog and asks the server through SumSubJumpViewModel. A true answer opens
 * SumsubPromptActivity; false, a failed response or an error opens the level-2 or level-3 guide.
 * onJumpResult then hides the loading dialog and runs the optional next callback.
 */
package cn.com.torrovo.page.user.sumsub

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import cn.com.torrovo.common.base.activity.BaseActivity
import cn.com.torrovo.common.base.mvvm.BaseDataBindingActivity
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingActivity
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.page.user.openAccoGuide.lv2.OpenAccoGuideLv2Activity
import cn.com.torrovo.page.user.openAccoGuide.lv3.OpenAccoGuideLv3Activity
import cn.com.torrovo.util.KycVerifyHelper
import unnamed.ActivityStack
import unnamed.ApiClient
import unnamed.ToastUtils
import unnamed.requestNet
import unnamed.runWithProtect

object SumSubJumpHelper {

    fun jumpToNextLevel(
        context: Context?,
        nextLevel: String,
        bundle: Bundle? = null,
        next: (() -> Unit)? = null
    ) {
        if (SpManager.isSpecialAccount()) {
            // The dialog gets code "1" and the target level, and next runs as its close action
            // instead of after a navigation.
            KycVerifyHelper.showKycDialog(context = context, postData = mapOf("code" to "1", "nextLevel" to nextLevel), closeDialogAction = next)
        } else {
            checkJumpSumSub(context, nextLevel, bundle, next)
        }
    }

    fun checkJumpSumSub(
        context: Context?,
        nextLevel: String,
        bundle: Bundle?,
        next: (() -> Unit)?
    ) {
        val activity: AppCompatActivity =
            context as? AppCompatActivity ?: ActivityStack.getInstance().getActivities().lastOrNull() as AppCompatActivity
        // Scoped to the activity's ViewModelStore, so repeated calls on the same activity reuse
        // one SumSubJumpViewModel.
        val viewModel = ViewModelProvider(activity)[SumSubJumpViewModel::class.java]
        showLoading(activity)
        // Runs once the network request settles; onJumpResult dismisses the loading dialog shown
        // just before.
        viewModel.isJumpSumSub(activity, nextLevel) { isSuccess ->
            onJumpResult(activity, nextLevel, bundle, next, isSuccess)
        }
    }

    fun showLoading(activity: AppCompatActivity) {
        // BaseMvvmBindingActivity is matched first, and an activity of none of these three types
        // shows no loading dialog.
        when (activity) {
            is BaseMvvmBindingActivity<*> -> activity.showLoadDialog()
            is BaseDataBindingActivity<*> -> activity.showLoadDialog()
            is BaseActivity -> activity.showNetDialog()
        }
    }

    fun hideLoading(activity: AppCompatActivity) {
        when (activity) {
            is BaseMvvmBindingActivity<*> -> activity.hideLoadDialog()
            is BaseDataBindingActivity<*> -> activity.hideLoadDialog()
            is BaseActivity -> activity.hideNetDialog()
        }
    }

    private fun onJumpResult(
        activity: AppCompatActivity,
        nextLevel: String,
        bundle: Bundle?,
        next: (() -> Unit)?,
        isSuccess: Boolean
    ) {
        if (isSuccess) {
            SumsubPromptActivity.launch(activity, nextLevel)
        } else {
            navigateByLevel(activity, nextLevel, bundle)
        }
        // Runs after either navigation branch, and next is invoked whatever the result.
        hideLoading(activity)
        next?.invoke()
    }

    fun navigateByLevel(context: Context?, nextLevel: String, bundle: Bundle?) {
        // Only the exact string "2" opens the level-2 guide; "3" or any other value opens level 3.
        if (nextLevel == "2") {
            openLv2Guide(context, bundle)
        } else {
            openLv3Guide(context, bundle)
        }
    }

    fun openLv2Guide(context: Context?, bundle: Bundle?) {
        val intent = android.content.Intent(context, OpenAccoGuideLv2Activity::class.java)
        // NEW_TASK allows starting from a context that is not an activity; a null context starts
        // nothing.
        intent.flags = android.content.Intent.FLAG_ACTIVITY_NEW_TASK
        bundle?.let { intent.putExtras(it) }
        context?.startActivity(intent)
    }

    fun openLv3Guide(context: Context?, bundle: Bundle?) {
        val intent = android.content.Intent(context, OpenAccoGuideLv3Activity::class.java)
        intent.flags = android.content.Intent.FLAG_ACTIVITY_NEW_TASK
        bundle?.let { intent.putExtras(it) }
        context?.startActivity(intent)
    }

    class SumSubJumpViewModel : BaseViewModel() {
        fun isJumpSumSub(context: Context?, type: String, isPassCallback: ((isSuccess: Boolean) -> Unit)) {
            // With a null context the callback is never called.
            if (context == null) return
            runWithProtect {
                val data = HashMap<String, Any>()
                data["type"] = type
                requestNet(
                    execute = { ApiClient.appApiService().getSumSubJumpData(data) },
                    success = { response ->
                        if (response.isSuccess()) {
                            val data = response.data
                            // True only when data is present and its value is exactly true; null
                            // data counts as false.
                            isPassCallback(data?.value == true)
                        } else {
                            // A failed response shows the server message and reports false, as a
                            // network error does, so both lead to the level guide.
                            ToastUtils.show(response.message())
                            isPassCallback(false)
                        }
                    },
                    error = { isPassCallback(false) }
                )
            }
        }
    }
}
