package unnamed

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.torrovo.R

/**
 * A menu window shown at the bottom of a screen: a title over a list of choices (the list's rows
 * in [PopupListAdapter]'s select mode); a tap on a row tells [OnItemClickListener] its index and
 * closes the menu.
 */
class BottomSelectPopup(private val context: Context) : PopupWindow(
    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
) {

    interface OnItemClickListener {
        fun onItemClick(which: Int)
    }

    private val binding = DialogBaseListBinding.inflate(LayoutInflater.from(context))
    private var onItemClickListener: OnItemClickListener? = null

    init {
        contentView = binding.root
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(context.getColorFromAttr(R.attr.popUpNavBarColor)))
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.ivClose.setOnClickListener { dismiss() }
    }

    /** The choices, the title over them and the rows' select mode (0 a check box, else an arrow). */
    fun setData(data: List<String>, title: String, selectMode: Int): BottomSelectPopup {
        binding.tvTitle.text = title
        binding.recyclerView.adapter = PopupListAdapter(context, data).apply {
            setSelectMode(selectMode)
            setSelectedIndex(-1)
            setOnItemClickListener(object : PopupListAdapter.OnItemClickListener {
                override fun onItemClick(position: Int, mode: Int) {
                    dismiss()
                    onItemClickListener?.onItemClick(position)
                }
            })
        }
        return this
    }

    fun setOnItemClickListener(listener: OnItemClickListener): BottomSelectPopup {
        onItemClickListener = listener
        return this
    }
}
