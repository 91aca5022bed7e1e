/*
 * Shows an empty-state placeholder inside a NestedScrollView: an icon, an optional bold title, a
 * message and an optional bottom button from layout_no_data_scroll_view. init copies the ndsv_
 * attributes into fields and runs initViews, which inflates the layout, loads the theme's
 * imgNoDataBase image into the icon and then applies the XML message, button text and icon. The
 * bottom button is revealed lazily the first time updateBottomButton receives non-empty text.
 * updateHintTitle swaps between showing the title and showing the icon.
 */
package cn.com.torrovo.util.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import cn.com.torrovo.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import unnamed.ContextColorUtils
import unnamed.DimensionUtils
import unnamed.ImageLoadUtils
import unnamed.setBoldText
import unnamed.setHeavyResText

/**
 * @desc：无数据占位组件
 */
class NoDataScrollView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : NestedScrollView(
    context, attrs, defStyleAttr
) {
    private lateinit var iconView: ImageView
    private lateinit var titleView: TextView
    private lateinit var messageView: TextView
    /**
     * Null until non-empty button text arrives, and setBottomBtnViewClickListener does nothing
     * while it is null, so set the text first.
     */
    private var bottomButtonView: TextView? = null
    private var hintMessage: String? = ""
    private var bottomButtonText: String? = ""
    private var iconDrawable: Drawable? = null

    fun setBottomBtnText(text: String?) {
        updateBottomButton(text)
    }

    fun setBottomBtnViewClickListener(listener: (() -> Unit)?) {
        bottomButtonView?.setOnClickListener {
            listener?.invoke()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    fun setHintMessage(hintMessage: String?) {
        messageView.text = hintMessage ?: ""
    }

    fun setIconDrawable(drawable: Drawable?) {
        iconView.setImageDrawable(drawable)
    }

    fun setIconResource(resId: Int) {
        iconView.setImageResource(resId)
    }

    private fun initViews() {
        View.inflate(getContext(), R.layout.layout_no_data_scroll_view, this)
        iconView = findViewById(R.id.ivIconNd)
        ImageLoadUtils.loadImage(
            getContext(),
            ContextColorUtils.getAttrResId(getContext(), R.attr.imgNoDataBase),
            iconView
        )
        titleView = findViewById(R.id.tvTitleNd)
        messageView = findViewById(R.id.tvMsgNd)

        titleView.setBoldText()
        messageView.setHeavyResText()

        messageView.text = hintMessage ?: ""
        updateBottomButton(bottomButtonText)
        // Set after the theme image is requested, so an ndsv_icon drawable takes the icon's place.
        if (iconDrawable != null) {
            iconView.setImageDrawable(iconDrawable)
        }
    }

    /**
     * Null or empty text never reveals the button; once the button is revealed, such text clears
     * its label but leaves it visible.
     */
    private fun updateBottomButton(str: String?) {
        if (!TextUtils.isEmpty(str)) {
            if (bottomButtonView == null) {
                //底部按钮可能不显示，采用懒加载，避免占位
                val v = findViewById<View>(R.id.tvNextNd)

                v.visibility = VISIBLE
                bottomButtonView = findViewById(R.id.tvBottomBtn)
                bottomButtonView?.setBoldText()

                bottomButtonView?.text = str
            } else {
                bottomButtonView?.text = str
            }
        } else {
            if (bottomButtonView != null) {
                bottomButtonView?.text = str
            }
        }
    }

    /**
     * 更新提示标题
     * @param hintTitle 提示标题，为空时隐藏标题并显示图标
     */
    fun updateHintTitle(hintTitle: String?) {
        messageView.let {
            // Assumes the message sits in a LinearLayout; any other parent makes this cast throw.
            // The top margin is 4dp under a title and 12dp under the icon, converted by dp2px.
            val lp = it.layoutParams as LinearLayout.LayoutParams
            if (!TextUtils.isEmpty(hintTitle)) {
                titleView.text = hintTitle
                titleView.visibility = VISIBLE
                iconView.visibility = GONE
                lp.topMargin = DimensionUtils.dp2px(4).toInt()
            } else {
                titleView.visibility = GONE
                iconView.visibility = VISIBLE
                lp.topMargin = DimensionUtils.dp2px(12).toInt()
            }
            // Reassigning the params is what makes the changed margin take effect in layout.
            it.layoutParams = lp
        }
    }

    init {
        val typedArray =
            getContext().obtainStyledAttributes(attrs, R.styleable.NoDataScrollView)
        hintMessage = typedArray.getString(R.styleable.NoDataScrollView_ndsv_hintMessage)
        bottomButtonText =
            typedArray.getString(R.styleable.NoDataScrollView_ndsv_bottomButtonText)
        iconDrawable = typedArray.getDrawable(R.styleable.NoDataScrollView_ndsv_icon)
        initViews()
        typedArray.recycle()
    }
}
