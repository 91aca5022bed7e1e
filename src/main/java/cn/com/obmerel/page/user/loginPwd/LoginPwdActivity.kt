/*
 * Hosts the password-login navigation graph and hides the soft keyboard when a touch lands away
 * from a text input. Each touch passes through dispatchTouchEvent to hideKeyboardOnTouch. That
 * method hit-tests the raw screen coordinates with findViewAt and calls KeyboardUtils unless the
 * topmost view under the finger is an EditText or PasswordView. When the launching intent carries
 * isFrom equal to 1, initData jumps straight to the forgot-password fragment. Back from that
 * fragment then closes the activity instead of returning to the previous page.
 */
package cn.com.obmerel.page.user.loginPwd

import android.graphics.Rect
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.FragmentNavigator
import cn.com.obmerel.R
import cn.com.obmerel.common.base.activity.BaseActivity
import cn.com.obmerel.common.view.PasswordView
import cn.com.obmerel.page.user.login.ForgetPwdFirstFragment
import com.blankj.utilcode.util.KeyboardUtils
import java.util.Stack
import unnamed.EventBus
import unnamed.ifNull

class LoginPwdActivity : BaseActivity() {

    /**
     * Resolved from the nav host with id loginFragment on first access, so the first read has to
     * come after setContentView has inflated the layout.
     */
    val navController: NavController by lazy { findNavController(R.id.loginFragment) }

    /**
     * 遍历底层View
     * 遍历视图层次结构
     * 深度优先遍历（DFS）它首先深入到树（视图层次结构）的一个分支的叶子节点，
     * 然后回溯到父节点，再深入到其他分支。
     * @param x 手指按下的屏幕像素坐标x
     * @param y 同理
     */
    fun findViewAt(rootView: View, x: Int, y: Int): View? {
        // Every view that contains the point overwrites this, and children are popped in drawing
        // order, so the result is the last hit popped: the topmost view under the point.
        var foundView: View? = null
        // View 在屏幕坐标系中的区域
        val visibleRect = Rect()
        //判断当前View是否是ViewGroup
        if (rootView !is ViewGroup) {
            // A plain view has no children to search, so it is tested by itself against the point.
            rootView.getGlobalVisibleRect(visibleRect)
            return if (visibleRect.contains(x, y)) rootView else null
        }
        // 使用栈进行深度优先遍历
        val stack = Stack<View>()
        stack.push(rootView)
        while (!stack.isEmpty()) {
            val currentView = stack.pop()
            // A false return means the view has no visible area on screen, so it and its whole
            // subtree are skipped.
            val isVisible = currentView.getGlobalVisibleRect(visibleRect)
            if (isVisible && visibleRect.contains(x, y)) {
                foundView = currentView
                if (currentView is ViewGroup) {
                    // Example: a FrameLayout whose children A at index 0 and B at index 1 both
                    // cover the point pushes B then A. A is popped and tested first, then B, so B,
                    // which is drawn above A, is returned.
                    for (i in currentView.childCount - 1 downTo 0) {
                        stack.push(currentView.getChildAt(i))
                    }
                }
            }
        }
        return foundView
    }

    /**
     * 点击事件隐藏软件盘代码
     */
    fun hideKeyboardOnTouch(rootView: View?, ev: MotionEvent?) {
        try {
            val decorView = rootView ?: findViewById<View>(R.id.clRoot)
            // rawX and rawY are screen coordinates, the same space getGlobalVisibleRect reports,
            // so no offset for the window or decor is needed.
            val x = ev?.rawX?.toInt().ifNull()
            val y = ev?.rawY?.toInt().ifNull()
            val targetView: View? = findViewAt(decorView, x, y)
            // A null result, where no visible view is under the point, also passes this test,
            // because null is neither type.
            if (targetView !is EditText && targetView !is PasswordView) {
                KeyboardUtils.e(this)
            }
        } catch (exception: Exception) {
            // Failures in the lookup, such as clRoot not being found when nothing has focus, are
            // printed and swallowed so the touch still reaches super.
            exception.printStackTrace()
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val currentFocus = currentFocus
        // Runs before super, so every touch is checked even when a child consumes it. Only the
        // focused view's root is searched, and with no focus the search falls back to clRoot.
        hideKeyboardOnTouch(currentFocus?.rootView,ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        val currentFocus = currentFocus
        hideKeyboardOnTouch(currentFocus?.rootView,ev)
        return super.onTouchEvent(ev)
    }

    /**
     * 如果当前在ForgetPwdFirstFragment页面 ，则从ForgetPwdFirstFragment页面返回以及上一页
     */
    override fun onBackPressed() {
        when(val des = navController.currentDestination){
           is FragmentNavigator.Destination ->{
               if(des.className == ForgetPwdFirstFragment::class.java.name){
                   // With isFrom 1, initData opened this fragment directly, so back finishes the
                   // whole activity rather than popping back to the login page.
                   if(intent.extras?.getInt("isFrom", 0)==1){
                       finish()
                   }else{
                       super.onBackPressed()
                   }
               }else{
                   super.onBackPressed()
               }
           }
            else -> super.onBackPressed()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        return navController.navigateUp()
    }

    override fun initData() {
        super.initData()
        //进入忘记密码页
        if(intent.extras?.getInt("isFrom", 0)==1){
            val bundle = Bundle()
            bundle.putBoolean("isHidePhone", true)
            bundle.putBoolean("isShowEmail", false)
            navController.navigate(R.id.forgetPwdFirstFragment, bundle)
        }
        EventBus.c().l("logout_guide_clear")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_pwd)
    }

    override fun onDestroy() {
        KeyboardUtils.o(window)
        super.onDestroy()
    }
}
