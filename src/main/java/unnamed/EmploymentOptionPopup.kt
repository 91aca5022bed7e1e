package unnamed

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.torrovo.R
import cn.com.torrovo.data.account.QuestionOption

/**
 * The options of one employment question in a window at the bottom of the screen, the chosen one
 * checked; a tap on an option tells [OnSelectListener] its index in the options and closes the window.
 */
class EmploymentOptionPopup(private val context: Context) : PopupWindow(
    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
) {

    interface OnSelectListener {
        fun onSelect(selectedIndex: Int)
    }

    private val binding = DialogBaseListBinding.inflate(LayoutInflater.from(context))
    private var onSelectListener: OnSelectListener? = null

    init {
        contentView = binding.root
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(context.getColorFromAttr(R.attr.popUpNavBarColor)))
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.ivClose.setOnClickListener { dismiss() }
    }

    fun setData(options: List<QuestionOption>, selectedIndex: Int, title: String): EmploymentOptionPopup {
        binding.tvTitle.text = title
        binding.recyclerView.adapter = PopupListAdapter(context, options.map { it.desc.orEmpty() }).apply {
            setSelectMode(0)
            setSelectedIndex(selectedIndex)
            setOnItemClickListener(object : PopupListAdapter.OnItemClickListener {
                override fun onItemClick(position: Int, mode: Int) {
                    dismiss()
                    onSelectListener?.onSelect(position)
                }
            })
        }
        return this
    }

    fun setOnSelectListener(listener: OnSelectListener): EmploymentOptionPopup {
        onSelectListener = listener
        return this
    }
}
