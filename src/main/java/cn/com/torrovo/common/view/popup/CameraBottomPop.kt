/*
 * Shows a bottom sheet with a title and a list of strings. Tapping an item passes its position to
 * the optional callback and then closes the sheet, while the right icon closes it without calling
 * back.
 */
package cn.com.torrovo.common.view.popup

import android.content.Context
import android.view.View
import cn.com.torrovo.R
import com.lxj.xpopup.core.BottomPopupView
import unnamed.CameraAdapter
import unnamed.PopupCameraBottomBinding

class CameraBottomPop(
    context: Context,
    val title: String?,
    val dataList: ArrayList<String>,
    private val itemClick: ((position: Int) -> Unit)? = null
) : BottomPopupView(context) {
    override fun getImplLayoutId() = R.layout.popup_camera_bottom

    override fun onCreate() {
        super.onCreate()
        val bind = PopupCameraBottomBinding.bind(popupImplView)
        bind.tvTitle.text = title
        bind.ivRight.visibility = View.VISIBLE
        val adapter = CameraAdapter()
        bind.mRecyclerView.adapter = adapter
        adapter.setItems(dataList)

        bind.ivRight.setOnClickListener { dismiss() }

        // The position is the adapter index, so it matches the order of dataList as it was passed
        // in.
        adapter.setOnItemClickListener { _, _, position ->
            itemClick?.invoke(position)
            dismiss()
        }
    }
}
