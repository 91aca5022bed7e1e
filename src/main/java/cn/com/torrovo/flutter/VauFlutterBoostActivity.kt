/*
 * Hosts FlutterBoost pages in an activity that styles itself from AppInfo's light-mode flag,
 * giving it a transparent status bar, a light or dark navigation bar color, and AppTheme or
 * TintAppTheme. Before onCreate, onResume, onPause or onDestroy reaches the superclass, the shared
 * EngineManager engine is started if it is not running yet. Screenshots use PixelCopy on API 26
 * and up through FlutterBitmapCallback, and read the engine renderer directly on older versions.
 * The activity is registered in ActivityStack from onCreate until onDestroy.
 */
package cn.com.torrovo.flutter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsetsController
import android.view.WindowManager
import cn.com.torrovo.R
import com.idlefish.flutterboost.FlutterBoostRouteOptions
import com.idlefish.flutterboost.containers.FlutterBoostActivity
import io.flutter.embedding.android.FlutterActivityLaunchConfigs
import unnamed.ActivityStack
import unnamed.AppInfo
import unnamed.EngineManager
import unnamed.Lazy
import unnamed.LazyFactory
import unnamed.LoadingDialog
import unnamed.Logger8
import unnamed.PixelCopyCallback
import unnamed.PixelCopyHelper
import unnamed.StatusBarHelper

class VauFlutterBoostActivity : FlutterBoostActivity() {

    private val loadingDialog: Lazy<LoadingDialog> = LazyFactory.create { LoadingDialog(this) }
    /**
     * Each read goes through loadingDialog.value, so every caller shares the one dialog held by
     * the Lazy.
     */
    val mLoadingDialog: LoadingDialog
        get() = loadingDialog.value

    override fun onUpdateSystemUiOverlays() {
        onSetStatusBarColor()
    }

    // 透明状态栏，并按主题设置状态栏文字颜色
    private fun onSetStatusBarColor() {
        // From API 29 this stops the system from drawing its own contrast scrim over the
        // transparent status bar.
        if (Build.VERSION.SDK_INT >= 29) {
            window.isStatusBarContrastEnforced = false
        }
        // The translucent flag must be cleared and system bar background drawing enabled, or
        // statusBarColor has no effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // These flags let the content lay out underneath the status bar, so the transparent bar
        // shows the page behind it.
        var option = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.decorView.systemUiVisibility = option
        window.statusBarColor = Color.TRANSPARENT
        val isLightMode = AppInfo.isLightMode()
        StatusBarHelper.setLightStatusBar(window, !isLightMode)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The engine is started before super.onCreate so the superclass finds it ready.
        initFlutterEngine()
        super.onCreate(savedInstanceState)
        ActivityStack.getInstance().addActivity(this)
        val isLightMode = unnamed.AppInfo.isLightMode()
        // setTheme runs after super.onCreate and after the activity is added to ActivityStack.
        if (isLightMode) {
            setTheme(R.style.AppTheme)
        } else {
            setTheme(R.style.TintAppTheme)
        }
        changeNavigatorBarColor(isLightMode)
    }

    fun changeNavigatorBarColor(isLightMode: Boolean) {
        window.navigationBarColor = when {
            isLightMode -> {
                // Light navigation bar icons are requested only on API 34 and up; older versions
                // and dark mode only get the bar color.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    this.window.insetsController?.let {
                        @Suppress("DEPRECATION")
                        it.setSystemBarsAppearance(
                            WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
                            WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
                        )
                    }
                }
                getColor(R.color.cffffff)
            }

            else -> getColor(R.color.c1a1d20)
        }
    }

    override fun onDestroy() {
        initFlutterEngine()
        super.onDestroy()
        ActivityStack.getInstance().removeActivity(this)
    }

    override fun onPause() {
        initFlutterEngine()
        super.onPause()
    }

    override fun onResume() {
        initFlutterEngine()
        super.onResume()
    }

    private fun initFlutterEngine() {
        EngineManager.run {
            // The engine is initialized only on the first lifecycle call that finds it missing, so
            // later calls do nothing here; the completion lambda is empty.
            if (!isInitialized()) {
                Logger8.info("zt flutter Activity中初始化引擎")
                initialize(application) { engine -> }
            }
        }
    }

    /**
     * 请求PixelCopy截取Flutter图像
     * @param callback 截取结果回调
     */
    fun requestPixelCopy(callback: PixelCopyCallback?) {
        PixelCopyHelper.copy(this, callback)
    }

    fun getFlutterBitmap(callback: (Bitmap?) -> Unit) {
        when {
            // Below API 26 the bitmap is read synchronously; from 26 the PixelCopy result arrives
            // through the callback, with FlutterBitmapCallback falling back to the renderer bitmap
            // on error.
            Build.VERSION.SDK_INT < Build.VERSION_CODES.O -> callback(captureFlutterBitmap())
            else -> {
                requestPixelCopy(FlutterBitmapCallback(callback, this))
            }
        }
    }

    /**
     * Returns null when no engine is attached or when the renderer gives no bitmap.
     */
    fun captureFlutterBitmap(): Bitmap? = flutterEngine?.renderer?.bitmap

    //展示loading
    fun showLoadDialog() {
        // The dialog is shown only while the activity is neither finishing nor destroyed and the
        // dialog is not already up, so repeated calls show it once.
        if (!isFinishing && !isDestroyed && !mLoadingDialog.isShowing && !mLoadingDialog.isShowing) {
            mLoadingDialog.show()
        }
    }

    //关闭loading
    fun hideLoadDialog() {
        // Any exception from the check or the dismiss is printed and swallowed, so hiding does not
        // throw to the caller.
        try {
            if (mLoadingDialog.isShowing) {
                mLoadingDialog.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        fun start(context: Context, options: FlutterBoostRouteOptions) {
            // The intent opens this activity with a transparent background and copies the unique
            // id, page name and arguments from the route options.
            val intent = CachedEngineIntentBuilder(VauFlutterBoostActivity::class.java)
                .backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode.transparent)
                .uniqueId(options.uniqueId())
                .url(options.pageName())
                .urlParams(options.arguments())
                .build(context)
            context.startActivity(intent)
        }
    }
}
