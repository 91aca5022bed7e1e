/*
 * Two-state visibility value for the balance reset control, held by BalanceResetViewModel's
 * StateFlow; toString returns Visible or Gone.
 */
package cn.com.torrovo.ui.order.perform

sealed class ResetVisibility {
    /**
     * 显示状态
     */
    data object ResetVisibilityVisible : ResetVisibility() {
        override fun toString(): String {
            return "Visible"
        }
    }

    /**
     * 隐藏状态
     */
    data object ResetVisibilityGone : ResetVisibility() {
        override fun toString(): String {
            return "Gone"
        }
    }
}
