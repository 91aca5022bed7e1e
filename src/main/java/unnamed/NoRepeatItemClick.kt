package unnamed

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

/** An item click listener that ignores clicks within 500 ms of the last one it took. */
fun BaseQuickAdapter<*, *>.setNoRepeatOnItemClickListener(
    listener: (adapter: BaseQuickAdapter<*, *>, view: View, position: Int) -> Unit
) = setOnItemClickNoRepeat(listener = listener)
