/*
 * Bottom popup that, on creation, fills a title, message, icon and list from fields set
 * beforehand. Tapping the message dismisses it, and dismissal runs the caller's callback.
 */
package cn.com.torrovo.common.view.dialog

import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.torrovo.R
import com.lxj.xpopup.core.BottomPopupView
import unnamed.BaseAdapter
import unnamed.DialogBottomListBinding

class BottomListDialog protected constructor() : BottomPopupView(/* context = */ null) {

    /**
     * Must be assigned before the dialog is dismissed, because onDismiss calls it and reading an
     * unset lateinit throws.
     */
    lateinit var dismissCallback: () -> Unit
    var title: String? = null
    var message: String? = null
    var iconRes = 0
    private val mAdapter: Adapter? by lazy { null }
    private var binding: DialogBottomListBinding? = null

    override fun onCreate() {
        super.onCreate()
        binding = DialogBottomListBinding.bind(popupImplView)
        // Title, message and iconRes are copied into the views only here, so changes made after
        // creation do not show.
        binding?.apply {
            tvTitle.text = title
            tvMessage.text = message
            ivIcon.setImageResource(iconRes)

            rvList.layoutManager = LinearLayoutManager(context)
            rvList.adapter = mAdapter
            tvMessage.setOnClickListener { dismiss() }
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        dismissCallback()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_bottom_list
    }

    fun setDetail(vararg list: String) {
        mAdapter!!.setList(list.toList())
    }

    companion object {}

    abstract class Adapter protected constructor() : BaseAdapter<String>(0, null)
}
