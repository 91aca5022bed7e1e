package unnamed

import android.view.View

/** Hears a list's section header start and stop hovering at the top of the list. */
interface HoverAttachListener {
    fun onHoverAttach(v: View)
    fun onHoverDetach(v: View)
}
