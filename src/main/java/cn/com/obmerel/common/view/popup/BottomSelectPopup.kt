/*
 * Shows a bottom sheet that holds one vertical list, with an optional title and an optional
 * divider strip. The caller supplies the list's adapter. The title, adapter and divider flag are
 * stored as properties so onCreate can apply them when it binds the layout. setTitle, setAdapter
 * and setIntervalViewShow also update the views once the binding exists. The companion create
 * builds the sheet with a theme background colour and a height cap.
 */
package cn.com.obmerel.common.view.popup

import android.content.Context
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.obmerel.R
import com.lxj.xpopup.core.BottomPopupView
import unnamed.BottomSelectBinding
import unnamed.PopupBuilder
import unnamed.DimensionUtils
import unnamed.ThemeManager

class BottomSelectPopup(
    context: Context,
    private var title: CharSequence?,
    private var adapter: RecyclerView.Adapter<*>?,
    private val showInterval: Boolean
) : BottomPopupView(context) {

    private var binding: BottomSelectBinding? = null

    override fun onCreate() {
        super.onCreate()

        binding = BottomSelectBinding.bind(popupImplView)

        binding?.apply {
            // Inside apply, title means the binding's text view, so the popup's own property is
            // reached through this@BottomSelectPopup. A null, empty or whitespace-only title hides
            // the view.
            if (this@BottomSelectPopup.title.isNullOrBlank()) {
                title.isVisible = false
            } else {
                title.isVisible = true
                title.text = this@BottomSelectPopup.title
            }

            viewInterval.visibility = if (showInterval) View.VISIBLE else View.GONE

            rvMain.layoutManager = LinearLayoutManager(context)

            rvMain.adapter = adapter
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_bottom_list_with_title
    }

    fun setIntervalViewShow(show: Boolean) {
        // Before onCreate the binding is null, so this call has no effect; onCreate uses the flag
        // given to the constructor.
        binding?.viewInterval?.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun setTitle(title: CharSequence?) {
        this.title = title
        binding?.title?.text = title
    }

    fun setAdapter(adapter: RecyclerView.Adapter<*>?) {
        this.adapter = adapter
        binding?.rvMain?.adapter = adapter
    }

    companion object {

        fun create(
            context: Context?,
            title: CharSequence? = null,
            adapter: RecyclerView.Adapter<*>? = null,
            showInterval: Boolean = false
        ): BottomSelectPopup? {
            // Returns null when there is no context. The sheet's height is capped at three
            // quarters of the screen, for example 1800 px on a 2400 px screen.
            return context?.let {
                PopupBuilder.Builder(it)
                    .backgroundColor(
                        ThemeManager.getInstance()
                            .getAttrColor(
                                it,
                                R.attr.color_cffffff_c1d243a
                            )
                    ).maxHeight((DimensionUtils.getScreenHeight() * 0.75).toInt())
                    .asCustom(
                        BottomSelectPopup(
                            context = context,
                            title = title,
                            adapter = adapter,
                            showInterval = showInterval
                        )
                    ) as BottomSelectPopup

            }
        }

    }
}
