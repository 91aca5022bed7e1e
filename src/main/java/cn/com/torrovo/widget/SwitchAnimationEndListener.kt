/*
 * Finishes a SwitchButton transition when its animator ends. It runs the optional end callback,
 * commits targetState to the stateTracker and clears the animation helper's callback. Only when
 * the committed state differs from lastState does it record that state and notify: onDefaultState
 * for Default, otherwise onStateChanged with true for True.
 */
package cn.com.torrovo.widget

import android.animation.Animator
import cn.com.torrovo.widget.SwitchButton.SwitchState

/**
 * Switch Button动画结束监听类
 */
class SwitchAnimationEndListener(
    private val endCallback: (() -> Unit)?,
    private val button: SwitchButton
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        //手动传播的动画回调
        endCallback?.invoke()

        button.stateTracker.update(button.targetState)
        button.animationHelper.setCallback(null)

        //状态发生变化时通知监听
        if (button.lastState != button.stateTracker.currentState()) {
            // lastState is updated even while notifyEnabled is false, so a suppressed change is
            // never reported later.
            button.lastState = button.stateTracker.currentState()
            if (button.lastState == SwitchState.Default) {
                if (button.notifyEnabled) {
                    button.onDefaultState?.invoke()
                }
            } else {
                if (button.notifyEnabled) {
                    button.onStateChanged?.invoke(SwitchState.True == button.lastState)
                }
            }
        }
    }
}
