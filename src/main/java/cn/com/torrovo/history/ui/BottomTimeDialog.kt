/*
 * Restyles the reset and confirm buttons of the time filter sheet after the parent builds its
 * content. Each button gets its own drawable and has any background tint cleared. The factory
 * reuses the parent's TimeDialogBuilder unchanged.
 */
package cn.com.torrovo.history.ui

import android.app.Activity
import android.content.Context
import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import unnamed.TimeFilterViewModel

class BottomTimeDialog(
    context: Context,
    title: String,
    viewModel: TimeFilterViewModel
) : BottomTimeDialogMain(context, title, viewModel) {
    private val btnConfirmBg: Int by lazy { 
        R.drawable.draw_shape_c1e1e1e_cebffffff_r100
    }
    private val btnResetBg: Int by lazy { 
        R.drawable.draw_shape_cf5f5f5_c33ffffff_r100
    }

    private fun setButtonBackground(textView: TextView, backgroundRes: Int) {
        textView.background = ContextCompat.getDrawable(textView.context, backgroundRes)
        //去除backgroundTint属性的影响
        textView.backgroundTintList = null
    }

    override fun setContentView() {
        // The parent setup runs first, so these backgrounds override any the parent applies to the
        // same buttons.
        super.setContentView()
        setButtonBackground(mContentBinding.tvReset, btnResetBg)
        setButtonBackground(mContentBinding.tvConfirm, btnConfirmBg)
    }


    class DialogFactory(
        activity: Activity,
        viewModel: TimeFilterViewModel
    ) : BottomTimeDialogMain.TimeDialogBuilder(activity, viewModel)
}
