/*
 * Shows a RecyclerView list inside an anchored popup: an adapter passed to setAdapter is kept and
 * bound at once, and when the content becomes ready setupRecyclerView installs a wrap-content
 * linear layout manager and rebinds the stored adapter.
 */
package cn.com.torrovo.util.widget.dialog.base

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrovo.common.view.WrapContentLinearLayoutManager
import unnamed.AttachListBinding

/**
 * 列表弹出窗口
 */
@SuppressLint("ViewConstructor")
class AttachListPopupWindow(context: Context) : AttachPopupWindow<AttachListBinding>(context) {

    private var adapter: RecyclerView.Adapter<*>? = null

    override fun onContentReady() {
        super.onContentReady()
        setupRecyclerView()
    }

    fun setupRecyclerView() {
        mContentBinding.recyclerView.layoutManager = WrapContentLinearLayoutManager(context)
        mContentBinding.recyclerView.adapter = adapter
        adapter?.notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setAdapter(adapter: RecyclerView.Adapter<*>?) {
        // A null adapter is ignored, so whichever adapter was bound before stays in place.
        adapter ?: return
        this.adapter = adapter
        mContentBinding.recyclerView.adapter = adapter
        adapter.notifyDataSetChanged()
    }

}
