/*
 * A vertical LinearLayout that holds one child view per adapter item and does not recycle them.
 * setAdapter registers for the adapter's data-change callback, and each full change tears down all
 * holders and builds them again in position order. The holder list matches the child views index
 * for index, so lookups by position or id and the focus search all work on that list. A touch-down
 * outside the focused input closes the soft keyboard.
 */
package cn.com.torrovo.common.view.listcontainer

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import unnamed.InputViewHolder
import unnamed.ListAdapter

/**
 * 列表容器视图。
 * 负责显示多个 InputViewHolder，支持数据变更后自动重建子视图。
 */
class ListContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var adapter: ListAdapter? = null
    /**
     * Kept in the same order as the child views; after a rebuild, index i holds the holder for
     * adapter position i.
     */
    private val viewHolders = mutableListOf<InputViewHolder>()

    init {
        orientation = VERTICAL
    }

    /**
     * 设置适配器并创建全部 ViewHolder。
     * @param adapter 列表适配器
     */
    fun <VH : InputViewHolder> setAdapter(adapter: ListAdapter?) {
        // The previous adapter detaches and recycles its own holders before it is replaced.
        if (this.adapter != null) clearViewHolders()
        this.adapter = adapter
        // Any later data change reported by the adapter rebuilds the whole list.
        adapter?.setOnDataChangedListener { notifyDataSetChanged() }
        // With a null adapter, no holders remain.
        if (adapter != null) rebuildViewHolders()
    }

    /**
     * 通知适配器解绑并回收所有 ViewHolder，然后移除全部子视图。
     */
    private fun clearViewHolders() {
        // Each holder gets onViewDetached, then onViewRecycled. With no adapter these callbacks
        // are skipped, but the list and the children are still cleared.
        adapter?.let { adapter ->
            viewHolders.forEach { viewHolder ->
                adapter.onViewDetached(viewHolder)
                adapter.onViewRecycled(viewHolder)
            }
        }
        viewHolders.clear()
        removeAllViews()
    }

    /**
     * 根据适配器数据重建全部 ViewHolder。
     */
    private fun rebuildViewHolders() {
        val adapter = this.adapter ?: return
        // Clearing first keeps the children from piling up; for example, 3 items after an earlier
        // 3 give 3 children, not 6.
        clearViewHolders()
        adapter.run {
            for (i in 0 until itemCount) {
                val viewHolder = createViewHolder(this@ListContainer, getItemViewType(i))
                // Position and id are set before bindViewHolder runs. The id is getItemId(i) as a
                // string, so 42 becomes "42", which is what findViewHolderById compares against.
                viewHolder.setPosition(i)
                viewHolder.setId("${getItemId(i)}")
                bindViewHolder(viewHolder, i)
                addView(viewHolder.view)
                viewHolders.add(viewHolder)
                // onViewAttached runs only after the view is added and the holder is recorded.
                onViewAttached(viewHolder)
            }
        }
    }

    /**
     * 通过 ID 查找指定的 ViewHolder。
     * @param itemId ViewHolder 的唯一标识符
     * @return [InputViewHolder] 或 null
     */
    fun findViewHolderById(itemId: String): InputViewHolder? {
        // If ids repeat, the first match in position order is returned.
        return viewHolders.find { it.id == itemId }
    }

    /**
     * 通过位置查找指定的 ViewHolder。
     * @param position 位置索引
     * @return [InputViewHolder] 或 null
     */
    fun findViewHolderByPosition(position: Int): InputViewHolder? {
        return viewHolders.getOrNull(position)
    }

    /**
     * 获取当前列表适配器。
     * @return [ListAdapter] 实例
     */
    fun getAdapter(): ListAdapter? {
        return adapter
    }

    /**
     * 获取当前所有 ViewHolder 的副本列表。
     * @return [InputViewHolder] 列表
     */
    fun getAllViewHolders(): List<InputViewHolder> {
        return viewHolders.toList()
    }

    /**
     * 获取当前拥有焦点的输入框。
     * @return [EditText] 或 null
     */
    fun getFocusEditText(): EditText? {
        // Returns the EditText of the first holder, in position order, whose EditText has focus.
        for (vh in viewHolders) {
            val et = vh.getEditText()
            if (et != null && et.isFocused) return et
        }
        return null
    }

    /**
     * 通知数据集变更，重建全部视图。
     */
    fun notifyDataSetChanged() {
        rebuildViewHolders()
    }

    /**
     * 通知指定位置的数据变更，仅重新绑定该 ViewHolder。
     * @param position 发生变更的位置
     */
    fun notifyItemChanged(position: Int) {
        adapter ?: return
        // Only rebinds the existing holder. Out-of-range positions such as -1 or size are ignored,
        // and the holder's view type and id are not refreshed.
        if (position in 0 until viewHolders.size) adapter?.bindViewHolder(
            viewHolders[position], position
        )
    }

    /**
     * 返回当前 ViewHolder 数量。
     * @return 子项数量
     */
    fun getViewHolderCount(): Int {
        return viewHolders.size
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Only a touch-down is checked. Returning super's result means the container does not take
        // the gesture itself, so children still receive the touch.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            hideKeyboardOnTouch(ev)
        }
        return super.onInterceptTouchEvent(ev)
    }

    private fun hideKeyboardOnTouch(ev: MotionEvent) {
        val focus = getFocusEditText() ?: return
        val rect = Rect()
        // If the field has no visible area on screen, the keyboard is left alone.
        if (!focus.getGlobalVisibleRect(rect)) return
        // Compares the touch's raw coordinates with the field's visible rectangle; a touch inside
        // the field keeps the keyboard open.
        if (!rect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
            hideKeyboard(focus)
        }
    }

    private fun hideKeyboard(editText: EditText) {
        try {
            // Focus is cleared before the keyboard is hidden. Any exception is only printed.
            editText.clearFocus()
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE)
            (imm as? InputMethodManager)?.hideSoftInputFromWindow(editText.windowToken, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
