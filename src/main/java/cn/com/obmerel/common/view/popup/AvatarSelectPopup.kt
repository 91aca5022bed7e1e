/*
 * Shows a centred dialog with a three-column avatar grid and reports the chosen avatar's URL when
 * the user confirms. The selection is kept in the adapter as a URL: grid taps and setSelectItem
 * set it, and the confirm button reads it. The adapter does not depend on the binding, so setData
 * and setSelectItem can be called before onCreate.
 */
package cn.com.obmerel.common.view.popup

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import cn.com.obmerel.R
import cn.com.obmerel.data.strategy.SelectAllPicBean
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.lxj.xpopup.core.CenterPopupView
import unnamed.AvatarAdapter
import unnamed.AvatarSelectBinding
import unnamed.DimensionUtils

class AvatarSelectPopup(context: Context) : CenterPopupView(context) {
    private var binding: AvatarSelectBinding? = null
    /**
     * Built on first access, whether from onCreate, setData or setSelectItem, so all of them share
     * one instance.
     */
    private val adapter by lazy { AvatarAdapter() }
    private var onSelectListener: ((String?) -> Unit)? = null

    override fun onCreate() {
        super.onCreate()

        binding = AvatarSelectBinding.bind(popupImplView)

        binding?.apply {

            rvAvatar.layoutManager = GridLayoutManager(context, 3)
            rvAvatar.addItemDecoration(
                GridSpacingItemDecoration(
                    3,
                    DimensionUtils.dp2px(20).toInt(), true
                )
            )
            rvAvatar.adapter = adapter

            adapter.setOnItemClickListener { item, _, position ->
                val bean = adapter.data.getOrNull(position)
                adapter.setSelectedUrl(bean?.url)
                adapter.notifyDataSetChanged()
            }

            tvCancel.setOnClickListener {
                dismiss()
            }

            tvConfirm.setOnClickListener {
                // The URL is null when nothing is selected.
                onSelectListener?.invoke(adapter.getSelectedUrl())
                dismiss()
            }
        }
    }


    fun setOnSelectListener(listener: ((String?) -> Unit)?) {
        onSelectListener = listener
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_avatar_select
    }

    fun setData(list: MutableList<SelectAllPicBean.Obj>?) {
        adapter.setNewData(list)
    }

    fun setSelectItem(key: String?) {
        adapter.setSelectedUrl(key)
        adapter.notifyDataSetChanged()
    }
}
