/*
 * Shows a bottom sheet with a title, an icon, a list of text rows and a single button.
 * DialogLauncher.show builds it through PopupBuilder with a theme colour, the OK string and a
 * themed icon. It fills the rows with setDetail and then shows it. The button only dismisses the
 * sheet, and the caller's click action runs from onDismiss.
 */
package cn.com.obmerel.common.view.dialog

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.obmerel.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lxj.xpopup.core.BottomPopupView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import unnamed.AdapterItem
import unnamed.DialogBottomListBinding
import unnamed.PopupBuilder
import unnamed.ThemeManager

class BottomListDialog(
    context: Context,
    private val title: String?,
    private val buttonString: String,
    private val iconResId: Int,
    private val click: () -> Unit
) : BottomPopupView(context) {

    /**
     * Lazy creation lets setDetail fill the adapter before onCreate, and onCreate then attaches
     * that same instance to the list.
     */
    private val adapterLazy = lazy { createAdapter() }

    private val adapter by adapterLazy

    private var binding: DialogBottomListBinding? = null

    override fun getImplLayoutId(): Int = R.layout.dialog_bottom_list

    override fun onCreate() {
        super.onCreate()

        binding = DialogBottomListBinding.bind(popupImplView).apply {
            // A null title leaves the title view with empty text.
            tvTitle.text = title
            tvButton.text = buttonString
            ivIcon.setImageResource(iconResId)

            rvList.layoutManager = LinearLayoutManager(context)
            rvList.adapter = adapter

            tvButton.setOnClickListener {
                onDismissClick(it)
            }
        }
    }

    // The caller is notified once the dialog has been dismissed
    override fun onDismiss() {
        super.onDismiss()
        click.invoke()
    }

    /**
     * Dismissing is enough here, because click is invoked in onDismiss and so runs on every
     * dismissal, not just on this button.
     */
    private fun onDismissClick(view: View) {
        dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Each call replaces the whole list: setDetail("a", "b") gives two rows, and a later
     * setDetail() with no arguments clears them.
     */
    fun setDetail(vararg details: String) {
        adapter.setList(details.toList())
    }

    private fun createAdapter(): BottomListAdapter {
        return BottomListAdapter()
    }

    companion object DialogLauncher {

        fun show(
            context: Context,
            title: String?,
            details: Array<String>,
            click: () -> Unit
        ) {
            // The value returned by create is cast back to BottomListDialog so that setDetail can
            // be called on it before show.
            val dialog = PopupBuilder.PopupBuilderOptions(
                context
            ).setColor(
                ThemeManager.getInstance().let {
                    it.getAttrColor(context, R.attr.color_cffffff_c1d243a)
                }
            ).create(
                BottomListDialog(
                    context = context,
                    title = title,
                    buttonString = context.getString(R.string.ok),
                    iconResId = ThemeManager.getInstance().let {
                        it.getAttrResId(context, R.attr.icon2FASuccessful)
                    },
                    click = click
                )
            ) as BottomListDialog

            // The rows are filled before show, so they are already in the adapter when onCreate
            // attaches it to the RecyclerView.
            dialog.setDetail(*details)
            dialog.show()
        }
    }

    class BottomListAdapter : AdapterItem<String>(
        R.layout.item_popup_bottom_list_string
    ) {

        override fun convertItem(
            holder: BaseViewHolder,
            item: String
        ) {
            // Each row puts its string into the R.id.tv view of the row layout.
            holder.setText(
                R.id.tv, item
            )
        }
    }

}
