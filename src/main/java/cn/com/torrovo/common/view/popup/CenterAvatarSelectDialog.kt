/*
 * Centered dialog that shows avatar entries in a three-column grid and lets the user mark one as
 * selected. The selection is held only in the adapter until the right button passes the selected
 * URL to the confirm callback and dismisses. The Builder creates the dialog with a maximum height
 * of 45% of the screen. Because the adapter is lazy, setData and setSelectItem may be called
 * before or after the content view is set up.
 */
package cn.com.torrovo.common.view.popup

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import cn.com.torrovo.data.strategy.SelectAllPicBean
import cn.com.torrovo.widget.dialog.base.CenterDialog
import unnamed.AvatarAdapter
import unnamed.BaseDialogBuilder
import unnamed.DialogCenterAvatarSelectBinding
import unnamed.GridSpacingItemDecoration
import unnamed.dp2px
import unnamed.screenHeight

@SuppressLint("ViewConstructor")
class CenterAvatarSelectDialog(context: Context, maxHeight: Int) : CenterDialog<DialogCenterAvatarSelectBinding>(
    context, DialogCenterAvatarSelectBinding::inflate, maxHeight = maxHeight
) {

    private val adapter by lazy { AvatarAdapter() }
    private var callback: ((url: String?) -> Unit)? = null

    val isHasData: Boolean
        get() = adapter.getItems().isNotEmpty()

    override fun setContentView() {
        super.setContentView()
        mContentBinding.rvList.layoutManager = GridLayoutManager(context, 3)
        mContentBinding.rvList.addItemDecoration(GridSpacingItemDecoration(3, 20.dp2px(), 20.dp2px()))
        mContentBinding.rvList.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItems().getOrNull(position)
            // An out-of-range position gives a null item, which clears the selection instead of
            // throwing.
            adapter.setSelectedUrl(item?.url)
            // A full refresh makes the previously selected cell redraw as unselected too.
            adapter.notifyDataSetChanged()
        }

        mContentBinding.tvLeft.setOnClickListener { dismiss() }
        mContentBinding.tvRight.setOnClickListener {
            // Passes whatever URL the adapter currently holds, possibly null. The left button
            // dismisses without calling back.
            callback?.invoke(adapter.getSelectedUrl())
            dismiss()
        }
    }

    class Builder(activity: Activity) : BaseDialogBuilder(activity) {
        override fun createDialog(context: Context): CenterDialog<*> =
            CenterAvatarSelectDialog(context, (screenHeight * 0.45).toInt())

        override fun build() = super.build() as CenterAvatarSelectDialog
    }

    fun confirmCallback(call: ((url: String?) -> Unit)?) {
        this.callback = call
    }

    fun setData(dataList: List<SelectAllPicBean.Obj>? = null) {
        adapter.setList(dataList)
    }

    fun setSelectItem(url: String?) {
        adapter.setSelectedUrl(url)
        adapter.notifyDataSetChanged()
    }
}
