/*
 * Subclass of BottomReverseOrderDialogMain that only overrides ce35728 with the color resource
 * cf44040, resolved from the activity on first access.
 */
package cn.com.torrovo.trade.dialog

import android.annotation.SuppressLint
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import cn.com.torrovo.R

@SuppressLint("ViewConstructor")
class BottomReverseOrderDialog(activity: FragmentActivity, mainOrderId: String?) :
    BottomReverseOrderDialogMain(activity, mainOrderId) {

    override val ce35728: Int by lazy {
        ContextCompat.getColor(activity, R.color.cf44040)
    }
}
