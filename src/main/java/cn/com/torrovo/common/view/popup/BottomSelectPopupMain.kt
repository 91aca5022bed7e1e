/*
 * A bottom popup with an optional title, an optional divider line and a RecyclerView list.
 * Constructor values are kept in fields and applied in onCreate, once the layout is bound.
 * setTitle and setAdapter update both the field and any bound view. closeIconIsShow and
 * setIntervalViewShow act only on views that are already bound.
 */
package cn.com.torrovo.common.view.popup

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrovo.R
import cn.com.torrovo.common.view.WrapContentLinearLayoutManager
import com.lxj.xpopup.core.BottomPopupView
import unnamed.PopupBottomListWithTitleBinding

/**
 * 全局 BottomList 弹框
 * BottomList
 */
@Deprecated("已弃用")
open class BottomSelectPopupMain(
    context: Context,
    titleStr: CharSequence? = null,
    adapter: RecyclerView.Adapter<*>? = null,
    isShowInterval: Boolean = false,
) : BottomPopupView(context) {

    /**
     * Null until onCreate binds popupImplView, which is why every setter uses safe calls.
     */
    private var binding: PopupBottomListWithTitleBinding? = null

    private var title = titleStr
    private var adapter = adapter
    private val showInterval = isShowInterval


    /**
     * Called before onCreate, this does nothing, including attaching the dismiss listener.
     */
    fun closeIconIsShow(isShow: Boolean) {
        binding?.ivTitleHintClose?.run {
            visibility = if (isShow) View.VISIBLE else View.GONE
        }
        binding?.ivTitleHintClose?.setOnClickListener { dismiss() }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_bottom_list_with_title
    }

    override fun onCreate() {
        super.onCreate()
        val binding = PopupBottomListWithTitleBinding.bind(popupImplView)
        this.binding = binding

        binding.tvTitle.run {
            // A null or blank title hides the title view entirely rather than showing an empty
            // line.
            if (title.isNullOrBlank()) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                text = title
            }
        }
        binding.vLine.visibility = if (showInterval) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.rvList.run {
            layoutManager = WrapContentLinearLayoutManager(this@BottomSelectPopupMain.context)
            // The qualified this picks the popup's adapter field instead of RecyclerView's own
            // adapter property.
            adapter = this@BottomSelectPopupMain.adapter
        }
    }

    fun setTitle(title: CharSequence?) {
        // Only the text changes here. The title view's visibility chosen in onCreate stays as it
        // was.
        this.title = title
        binding?.tvTitle?.text = title
    }

    fun setAdapter(adapter: RecyclerView.Adapter<*>?) {
        this.adapter = adapter
        binding?.rvList?.adapter = adapter
    }

    fun setIntervalViewShow(isShow: Boolean) {
        binding?.vLine?.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    companion object
}
