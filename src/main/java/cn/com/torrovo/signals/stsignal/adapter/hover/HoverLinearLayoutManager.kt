package cn.com.torrovo.signals.stsignal.adapter.hover

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import unnamed.HoverAttachListener

/** An adapter whose section headers hover: which view types are headers, and who hears them hover. */
interface HoverAdapter {
    val hoverListener: HoverAttachListener?
    fun isHoverType(viewType: Int): Boolean
}

/**
 * A vertical list whose first row, when it is a section header of a [HoverAdapter] that has reached
 * the top, hovers: the adapter's listener hears it attach, and detach when another row takes its place.
 */
class HoverLinearLayoutManager(context: Context) : LinearLayoutManager(context) {

    private var source: HoverAdapter? = null
    private var hovering: View? = null

    override fun onAdapterChanged(oldAdapter: RecyclerView.Adapter<*>?, newAdapter: RecyclerView.Adapter<*>?) {
        super.onAdapterChanged(oldAdapter, newAdapter)
        source = newAdapter as? HoverAdapter
        setHovering(null)
    }

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        updateHover()
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        val scrolled = super.scrollVerticallyBy(dy, recycler, state)
        updateHover()
        return scrolled
    }

    private fun updateHover() {
        val first = getChildAt(0)
        val header = first?.takeIf { source?.isHoverType(getItemViewType(it)) == true && getDecoratedTop(it) <= paddingTop }
        setHovering(header)
    }

    private fun setHovering(view: View?) {
        if (view === hovering) return
        hovering?.let { source?.hoverListener?.onHoverDetach(it) }
        view?.let { source?.hoverListener?.onHoverAttach(it) }
        hovering = view
    }
}
