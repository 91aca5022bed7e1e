/*
 * Shows avatar choices in a centered popup with a three-column grid, where a tap marks one URL as
 * selected in the adapter. Confirm hands the selected URL, which may be null, to the listener and
 * then dismisses. The adapter is lazy, so setData and setSelectItem work before onCreate.
 */
package cn.com.torrovo.common.view.popup

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import cn.com.torrovo.R
import cn.com.torrovo.data.strategy.SelectAllPicBean
import com.lxj.xpopup.core.CenterPopupView
import unnamed.AvatarAdapter
import unnamed.GridSpacingItemDecoration
import unnamed.PopupAvatarSelectBinding
import unnamed.dp

class AvatarSelectPopup(context: Context) : CenterPopupView(context) {
    private var binding: PopupAvatarSelectBinding? = null
    private val adapter by lazy { AvatarAdapter() }

    private var selectListener: ((String?) -> Unit)? = null


    override fun onCreate() {
        super.onCreate()
        binding = PopupAvatarSelectBinding.bind(popupImplView)
        binding?.run {
            rcvContent.run {
                layoutManager = GridLayoutManager(this@AvatarSelectPopup.context, 3)
                addItemDecoration(GridSpacingItemDecoration(3, 20.dp.toInt(), 20.dp.toInt()))
                adapter = this@AvatarSelectPopup.adapter
            }
            adapter.setOnItemClickListener { _, _, position ->
                adapter.setSelectedUrl(adapter.data.getOrNull(position)?.url)
                // A full refresh is needed because both the old and the new selected cell change.
                adapter.notifyDataSetChanged()
            }

            tvCancel.setOnClickListener { dismiss() }
            tvConfirm.setOnClickListener {
                selectListener?.invoke(adapter.getSelectedUrl())
                dismiss()
            }
        }
    }

    fun setSelectListener(listener: ((String?) -> Unit)?) {
        this.selectListener = listener
    }

    /**
     * True when the adapter holds at least one item, whether or not one is selected.
     */
    fun hasSelection(): Boolean {
        return adapter.data.isNotEmpty()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_avatar_select
    }

    fun setData(dataList: List<SelectAllPicBean.Obj>) {
        adapter.setList(dataList)
    }

    fun setSelectItem(url: String) {
        adapter.setSelectedUrl(url)
        adapter.notifyDataSetChanged()
    }
}
