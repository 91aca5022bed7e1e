/*
 * Bottom sheet that lists hint entries, with an optional custom title and an optional underlined
 * link row at the bottom, capped at 75% of the screen height. Each secondary constructor delegates
 * toward the primary one and then sets the title, the link text or the hide-title flag. onCreate
 * reads these when the layout is bound. linkClick stores the link callback and returns the popup
 * for chaining.
 */
package cn.com.torrovo.common.view.popup

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import cn.com.torrovo.R
import cn.com.torrovo.common.view.WrapContentLinearLayoutManager
import cn.com.torrovo.common.view.popup.bean.HintLocalData
import com.lxj.xpopup.core.BottomPopupView
import unnamed.HintListAdapter
import unnamed.XpopupBottomInfoListBinding
import unnamed.DimensionUtils.getScreenHeight

/**
 * 已弃用
 */
@Deprecated("已弃用")
@SuppressLint("ViewConstructor")
class InfoBottomListXPopup(
    context: Context,
    val dataList: ArrayList<HintLocalData>
) : BottomPopupView(context) {

    /**
     * 底部跳转事件
     */
    private var linkClick: (() -> Unit)? = null

    /**
     * 底部跳转文案
     */
    private var linkText: String = ""

    /**
     * 是否隐藏标题展示
     */
    private var hideTitle = false

    /**
     * 自定义底部标题
     */
    private var title = ""

    private var closeClick: (() -> Unit)? = null

    /**
     * Single-entry form: wraps contentTitle and content into one HintLocalData and hides the
     * bottom title.
     */
    constructor(
        context: Context,
        contentTitle: String,
        content: String
    ) :
            this(context, arrayListOf(HintLocalData(contentTitle, content))) {
        //不显示标题
        hideTitle = true
    }

    constructor(
        context: Context,
        title: String, //底部标题
        dataList: ArrayList<HintLocalData> //显示内容
    ) : this(context, dataList) {
        this.title = title
    }

    constructor(
        context: Context,
        dataList: ArrayList<HintLocalData>,
        linkText: String //底部跳转文案
    ) : this(context, dataList) {
        this.linkText = linkText
    }

    /**
     * Goes through the link-text constructor first, so both linkText and title end up set.
     */
    constructor(
        context: Context,
        title: String, //底部标题
        dataList: ArrayList<HintLocalData>,
        linkText: String //底部跳转文案
    ) : this(context, dataList, linkText) {
        this.title = title
    }

    fun closeClick(click: () -> Unit): InfoBottomListXPopup {
        closeClick = click
        return this
    }

    override fun getImplLayoutId() = R.layout.xpopup_bottom_info_list

    override fun getMaxHeight() = (getScreenHeight() * 0.75).toInt()

    fun linkClick(click: () -> Unit): InfoBottomListXPopup {
        linkClick = click
        return this
    }

    override fun onCreate() {
        super.onCreate()
        val bind = XpopupBottomInfoListBinding.bind(popupImplView)
        // An empty title leaves whatever text the layout already provides.
        if (!TextUtils.isEmpty(title)) {
            bind.tvTitle.text = title
        }
        // Applied after the title text is set, so hiding wins over any title.
        if (hideTitle) {
            bind.tvTitle.visibility = View.GONE
        }
        bind.recyclerView.layoutManager = WrapContentLinearLayoutManager(context)
        bind.recyclerView.adapter = HintListAdapter(context, dataList)

        // The link row is shown only when linkText is non-empty. The listener below is attached in
        // every case, but a view that is GONE receives no taps.
        bind.tvLink.visibility = if (!TextUtils.isEmpty(linkText)) View.VISIBLE else View.GONE
        if (!TextUtils.isEmpty(linkText)) {
            bind.tvLink.text = linkText
            bind.tvLink.paintFlags = bind.tvLink.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            bind.tvLink.paint.isAntiAlias = true
        }
        bind.tvLink.setOnClickListener {
            linkClick?.invoke()
        }
    }
}
