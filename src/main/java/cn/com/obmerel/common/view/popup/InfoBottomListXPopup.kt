/*
 * Shows a list of HintLocalData entries in a bottom popup, with an optional title and an optional
 * underlined link whose tap runs a caller-supplied callback. The secondary constructors only fill
 * the title, linkText and hideTitle fields, and E() reads them once when it binds the layout. The
 * callback is read only when the link is tapped, so setClickCallback can also be called after
 * binding.
 */
package cn.com.obmerel.common.view.popup

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.obmerel.R
import cn.com.obmerel.common.view.popup.bean.HintLocalData
import com.lxj.xpopup.core.BottomPopupView
import unnamed.InfoBottomListBinding
import unnamed.InfoListAdapter
import unnamed.DimensionUtils

@SuppressLint("ViewConstructor")
class InfoBottomListXPopup(context: Context, val dataList: ArrayList<HintLocalData>) : BottomPopupView(context) {
    private var title = ""
    private var linkText = ""
    private var clickCallback: (() -> Unit)? = null
    private var hideTitle = false

    constructor(context: Context, title: String, dataList: ArrayList<HintLocalData>) : this(context, dataList) {
        this.title = title
    }

    constructor(context: Context, dataList: ArrayList<HintLocalData>, linkStr: String) : this(context, dataList) {
        this.linkText = linkStr
    }

    /**
     * Delegates to the link constructor first, then sets the title, so this constructor fills both
     * fields.
     */
    constructor(context: Context, title: String, dataList: ArrayList<HintLocalData>, linkStr: String) : this(context, dataList, linkStr) {
        this.title = title
    }

    /**
     * Makes the single title/content pair the only list entry and hides the popup's own title row.
     */
    constructor(context: Context, contentTitle: String, content: String) :
            this(context, arrayListOf(HintLocalData(contentTitle, content))) {
        hideTitle = true
    }

    /**
     * 设置链接点击回调
     */
    fun setClickCallback(click: (() -> Unit)): InfoBottomListXPopup {
        clickCallback = click
        return this
    }

    override fun getImplLayoutId(): Int = R.layout.xpopup_bottom_info_list

    override fun E() {
        super.E()
        InfoBottomListBinding.bind(popupImplView).apply {
            // An empty title leaves the layout's own title text in place rather than blanking it.
            if (!TextUtils.isEmpty(title)) this.titleView.text = title
            if (hideTitle) this.titleView.visibility = View.GONE
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.adapter = InfoListAdapter(context, dataList)
            // The link row is shown only when linkText is non-empty.
            tvLink.visibility = if (TextUtils.isEmpty(linkText)) View.GONE else View.VISIBLE
            if (!TextUtils.isEmpty(linkText)) {
                tvLink.text = linkText
                // Assigning the flag replaces every other paint flag on the view rather than
                // adding underline to them.
                tvLink.paintFlags = Paint.UNDERLINE_TEXT_FLAG
                tvLink.paint.isAntiAlias = true
            }
            // The listener is attached even when the link is hidden, and a null callback makes a
            // tap do nothing.
            tvLink.setOnClickListener {
                clickCallback?.invoke()
            }
        }
    }

    override fun getMaxHeight(): Int {
        // Three quarters of DimensionUtils.e(). For example, 2400 gives 1800.
        return (DimensionUtils.e() * 0.75).toInt()
    }
}
