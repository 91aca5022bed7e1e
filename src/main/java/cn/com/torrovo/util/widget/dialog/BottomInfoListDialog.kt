/*
 * Shows a bottom popup built on XPopup's BottomPopupView that lists arbitrary items through
 * InfoListAdapter, under an optional title and above an optional underlined link. The binding is
 * inflated with u as its parent but not attached to it; L attaches the root to u, and C then fills
 * the title, list and link, runs PopupSetupHelper and registers a back callback. Tapping the link
 * calls onLinkListener and then dismisses the popup. The nested Builder holds the title, items,
 * link text and listener, and hands them to the constructor in createDialog.
 */
package cn.com.torrovo.util.widget.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Paint
import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.window.OnBackInvokedDispatcher

import cn.com.torrovo.R
import cn.com.torrovo.common.view.WrapContentLinearLayoutManager

import com.lxj.xpopup.core.BottomPopupView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import unnamed.BaseDialog
import unnamed.BaseDialogBuilder
import unnamed.DimensionUtils
import unnamed.DialogInfoListBinding
import unnamed.InfoListAdapter
import unnamed.PopupSetupHelper

/**
 * @describe 底部列表弹框
 */
@SuppressLint("ViewConstructor")
class BottomInfoListDialog(
    context: Context, var title: CharSequence?,
    val dataList: ArrayList<Any?>,
    private var linkText: CharSequence?,
    private var onLinkListener: ((TextView) -> Unit)?
) : BottomPopupView(context), BaseDialog {

    private var adapter: InfoListAdapter? = null
    private var titleView: TextView? = null

    private val inflater = LayoutInflater.from(context)

    /**
     * attachToRoot is false, so inflation uses u only for layout parameters; the root view is
     * added to u later, in L.
     */
    private var binding = DialogInfoListBinding.inflate(inflater, u, false)

    /**
     * An empty or null title hides the whole title layout. Otherwise tvTitle is looked up inside
     * the binding root and keeps its reference in titleView.
     */
    private fun setTitleInner(title: CharSequence?) {
        if (TextUtils.isEmpty(title)) {
            binding.layoutTitle.visibility = View.GONE
        } else {
            binding.layoutTitle.visibility = View.VISIBLE
            titleView = binding.root.findViewById<TextView?>(R.id.tvTitle)
            titleView?.text = title
        }
    }

    /**
     * The views are filled only after super.C() has run, and the back callback is registered last,
     * once the popup is set up.
     */
    override fun C() {
        super.C()
        initViews()
        PopupSetupHelper.setup(this)
        registerBackCallback()
    }

    /**
     * The popup is capped at three quarters of the screen height. For example, a 2000-pixel-tall
     * screen gives a maximum of 1500 pixels; the conversion to Int truncates any fraction.
     */
    public override fun getMaxHeight(): Int {
        return (DimensionUtils.getScreenHeight() * 0.75).toInt()
    }

    /**
     * When a_4 is null the call returns without showing anything.
     */
    override fun showDialog() {
        if (a_4 == null) return
        super.I()
    }

    override fun dismissDialog() {
        super.n()
    }

    override fun L() {
        u.addView(binding.root)
    }

    override val contentViewBinding: DialogInfoListBinding get() = binding

    fun initViews() {
        setTitleInner(title)
        setupList()
        refreshLink()
    }

    /**
     * The callback is registered only on API 33 (TIRAMISU) or later, and only when m is non-null,
     * so on older versions nothing is registered here.
     */
    fun registerBackCallback() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            m?.let { dlg ->
                dlg.onBackInvokedDispatcher.registerOnBackInvokedCallback(
                    OnBackInvokedDispatcher.PRIORITY_DEFAULT
                ) {
                    onBackInvoked()
                }
            }
        }
    }

    // Same handling as the popup's own back key: dismiss unless consumed
    private fun BottomInfoListDialog.onBackInvoked() {
        // Returns early when B() reports true. Otherwise o() runs only when a_4.a is set and a_4.p
        // does not return true from b(this); a null p also leads to o().
        if (B()) return
        if (a_4.a) {
            if (a_4.p?.b(this) != true) {
                o()
            }
        }
    }

    /**
     * The listener receives tvLink itself, not the link text. The popup is dismissed after the
     * listener returns, and the click is then reported to SensorsData.
     */
    fun bindLinkClick() {
        binding.tvLink.setOnClickListener { view ->
            onLinkListener?.invoke(binding.tvLink)
            dismissDialog()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    /**
     * The underline flag is ORed into the existing paint flags, so other flags on tvLink are kept.
     * It is added only when there is link text.
     */
    fun updateLink() {
        val hasLink = !linkText.isNullOrEmpty()
        binding.tvLink.visibility = if (hasLink) View.VISIBLE else View.GONE
        binding.tvLink.text = linkText
        if (hasLink) {
            binding.tvLink.paintFlags =
                binding.tvLink.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }
    }

    fun refreshLink() {
        updateLink()
        bindLinkClick()
    }

    /**
     * The adapter gets the dataList reference itself, so later changes to that list appear in the
     * adapter after it is notified.
     */
    fun setupList() {
        binding.rvList.layoutManager = WrapContentLinearLayoutManager(context)
        adapter = InfoListAdapter(context, dataList)
        binding.rvList.adapter = adapter
        adapter?.notifyDataSetChanged()
    }

    class Builder(activity: Activity) : BaseDialogBuilder(activity) {
        private var title: CharSequence? = null
        /**
         * This list instance is the one passed to the dialog in createDialog, so calling
         * setDataList after a dialog is created also changes that dialog's items.
         */
        private var dataList: ArrayList<Any?> = ArrayList(0)
        private var linkText: CharSequence? = null
        private var onLinkListener: ((TextView) -> Unit)? = null

        fun setTitle(title: CharSequence?): Builder {
            this.title = title
            return this
        }

        /**
         * Clears the current items first, so a null or empty list leaves the Builder with no items
         * rather than keeping the earlier ones.
         */
        fun setDataList(list: List<Any?>?): Builder {
            dataList.clear()
            list?.let {
                if (it.isNotEmpty()) dataList.addAll(it)
            }
            return this
        }

        fun setLinkText(linkText: CharSequence?): Builder {
            this.linkText = linkText
            return this
        }

        fun setOnLinkListener(listener: ((TextView) -> Unit)?): Builder {
            onLinkListener = listener
            return this
        }

        override fun createDialog(context: Context): BottomInfoListDialog? {
            return BottomInfoListDialog(
                context, title, dataList, linkText, onLinkListener
            )
        }

        /**
         * This nullable cast returns null when buildDialog returns null, and throws
         * ClassCastException for any other type.
         */
        fun build(): BottomInfoListDialog? {
            return buildDialog() as BottomInfoListDialog?
        }
    }
}
