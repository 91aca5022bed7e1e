/*
 * Shows a bottom sheet with a title and a list of string options, reports the index of the tapped
 * option and then closes. The close icon is made visible and dismisses the sheet without reporting
 * anything.
 */
package cn.com.obmerel.common.view.popup

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import cn.com.obmerel.R
import com.lxj.xpopup.core.BottomPopupView
import unnamed.CameraBottomBinding
import unnamed.CameraPicAdapter

@SuppressLint("ViewConstructor")
class CameraBottomPop(
    context: Context,
    val title:String?,
    val dataList:ArrayList<String>,
    private val onItemSelected: ((Int) -> Unit)?) :
    BottomPopupView(context) {

    override fun onCreate() {
        super.onCreate()
        val binding=CameraBottomBinding.bind(popupImplView)
        binding.tvTitle.text=title
        binding.ivClose.visibility = View.VISIBLE
        // A new adapter is made on each onCreate and filled from dataList, so the index passed to
        // onItemSelected is the position in dataList.
        val adapter=CameraPicAdapter()
        binding.rvMain.adapter=adapter
        adapter.setNewData(dataList)
        binding.ivClose.setOnClickListener {
            dismiss()
        }
        adapter.setOnItemClickListener { item, view, position ->
            onItemSelected?.invoke(position)
            dismiss()
        }

    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_camera_bottom
    }

}
