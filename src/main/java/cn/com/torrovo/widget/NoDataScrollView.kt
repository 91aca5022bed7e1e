/*
 * Shows an empty-state screen inside a NestedScrollView. The constructor reads the hint message,
 * bottom-button text and icon from XML attributes. initView then inflates
 * layout_no_data_scroll_view into this view, binds its icon, title and hint views, and applies
 * those values. The bottom button is bound lazily by updateBottomButton, so the click-listener
 * setter only has an effect once some non-empty button text has been set. showHintTitle switches
 * between an icon-led and a title-led layout and adjusts the hint's top margin to match.
 */
package cn.com.torrovo.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.widget.NestedScrollView
import cn.com.torrovo.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import unnamed.ContextColorUtils
import unnamed.DimensionUtils

class NoDataScrollView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attributeSet, defStyleAttr) {
    lateinit var iconView: ImageView
    lateinit var titleView: TextView
    private var hintMessage: String? = ""
    private var bottomButtonText: String? = ""
    lateinit var hintMessageView: TextView
    var bottomButtonView: TextView? = null
    private var icon: Drawable? = null

    init {
        // initView runs inside apply, before recycle, because it reads the hintMessage,
        // bottomButtonText and icon fields this block has just filled in.
        context.obtainStyledAttributes(attributeSet, R.styleable.NoDataScrollView).apply {
            hintMessage =
                getString(R.styleable.NoDataScrollView_ndsv_hintMessage)
            bottomButtonText =
                getString(R.styleable.NoDataScrollView_ndsv_bottomButtonText)
            icon = getDrawable(R.styleable.NoDataScrollView_ndsv_icon)
            initView()
            recycle()
        }

    }

    private fun initView() {
        inflate(getContext(), R.layout.layout_no_data_scroll_view, this)
        iconView = findViewById(R.id.ivIconNd)
        // The theme's imgNoDataBase image is the default; when an ndsv_icon drawable is given, the
        // step below replaces it.
        iconView.setImageResource(ContextColorUtils.getAttrResId(getContext(), R.attr.imgNoDataBase))
        titleView= findViewById(R.id.tvTitleNd)
        hintMessageView = findViewById(R.id.tvMsgNd)
        // getString yields null when the attribute is absent, so the hint falls back to empty
        // text.
        hintMessageView.text = hintMessage ?: ""
        updateBottomButton(bottomButtonText)

        icon?.let {
            iconView.setImageDrawable(it)
        }
    }

    fun updateBottomButton(text: String?) {
        // The first non-empty text reveals tvNextNd and caches tvBottomBtn; later calls reuse the
        // cached view and also re-show a button that hideBtnTextView hid. Empty or null text only
        // overwrites the text of an existing button and leaves its visibility unchanged; before
        // any button exists it does nothing.
        if (!TextUtils.isEmpty(text)) {
            if (null == bottomButtonView) {
                findViewById<View>(R.id.tvNextNd).visibility = View.VISIBLE
                bottomButtonView = findViewById(R.id.tvBottomBtn)
                bottomButtonView?.text = text
            } else {
                bottomButtonView?.text = text
            }
            bottomButtonView?.visibility = View.VISIBLE
        } else {
            bottomButtonView?.text = text
        }
    }
    fun hideBtnTextView(){
        bottomButtonView?.visibility = View.GONE

    }
    fun setBottomBtnText(text: String?) {
        updateBottomButton(text)
    }

    fun setBottomBtnViewClickListener(callBack: (() -> Unit)? = null) {
        // Nothing is attached while bottomButtonView is still null, so call this after setting
        // non-empty button text; each click runs the callback, if any, and then reports the click
        // through SensorsDataAutoTrackHelper.
        bottomButtonView?.let {
            it.setOnClickListener {v->
                callBack?.invoke()
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }
    }

    fun setHintMessage(hintMessage: String?) {
        hintMessageView.text = hintMessage ?: ""
    }

    fun setIconDrawable(drawable: Drawable?) {
        iconView.setImageDrawable(drawable)
    }

    fun setIconResource(@DrawableRes resId: Int) {
        iconView.setImageResource(resId)
    }

    /**
     * 设置图片整体距离顶部的边距
     */
    fun setTopMargin(topMargin: Int = DimensionUtils.dpToPx(60).toInt()) {

        if (::iconView.isInitialized) {
            val marginParam = iconView.layoutParams as MarginLayoutParams
            marginParam.topMargin = topMargin
            iconView.layoutParams = marginParam
        }
    }

    /**
     * 标题和副标题，通过这种方案展示
     */
    fun showHintTitle(hintTitle: String?){
        // The cast throws ClassCastException unless the hint view's layout params are
        // LinearLayout.LayoutParams. A title replaces the icon and sits 4dp above the hint; an
        // empty or null title brings the icon back with a 12dp gap.
        val marginParams=hintMessageView.layoutParams as LinearLayout.LayoutParams
        if (TextUtils.isEmpty(hintTitle)){
            titleView.visibility=View.GONE
            iconView.visibility=View.VISIBLE
            marginParams.topMargin= DimensionUtils.dpToPx(12).toInt()
        }else{
            titleView.text=hintTitle
            titleView.visibility=View.VISIBLE
            iconView.visibility=View.GONE
            marginParams.topMargin= DimensionUtils.dpToPx(4).toInt()
        }
        hintMessageView.layoutParams=marginParams
    }
}
