/*
 * Shows an empty-state placeholder as a vertical, centered LinearLayout built from
 * layout_no_data_view: an icon, a message and an optional bottom button. init reads the ndv_
 * attributes into fields and then calls the open initViews, which subclasses extend after calling
 * super. Because initViews runs during this constructor, an override sees its own class's
 * properties not yet initialized. The bottom button stays behind viewStubBottomBtn until
 * updateBottomButton receives non-empty text.
 */
package cn.com.torrovo.util.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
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
open class NoDataViewMain @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(
    context, attrs, defStyleAttr
) {
    private lateinit var iconView: ImageView
    lateinit var hintMessageView: TextView
        private set
    /**
     * Null until non-empty button text is given, so a click listener set before that is dropped.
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
        hintMessageView.text = hintMessage ?: ""
    }

    fun setIconDrawable(drawable: Drawable?) {
        iconView.setImageDrawable(drawable)
    }

    fun setIconResource(resId: Int) {
        iconView.setImageResource(resId)
    }

    /**
     * The theme's imgNoDataBase image is loaded first; when an ndv_icon drawable is present, it is
     * then set over it.
     */
    protected open fun initViews() {
        View.inflate(context, R.layout.layout_no_data_view, this)
        orientation = VERTICAL
        gravity = Gravity.CENTER
        iconView = findViewById(R.id.ivIconNd)
        ImageLoadUtils.loadImage(
            getContext(),
            ContextColorUtils.getAttrResId(getContext(), R.attr.imgNoDataBase),
            iconView
        )
        hintMessageView = findViewById(R.id.tvMsgNd)
        hintMessageView.setHeavyResText()

        hintMessageView.text = hintMessage ?: ""
        updateBottomButton(bottomButtonText)
        if (iconDrawable != null) {
            iconView.setImageDrawable(iconDrawable)
        }
    }

    /**
     * Null or empty text never reveals the button; once the button is revealed, such text only
     * clears its label.
     */
    private fun updateBottomButton(str: String?) {
        if (!TextUtils.isEmpty(str)) {
            if (bottomButtonView == null) {
                //底部按钮可能不显示，采用懒加载，避免占位
                val stubView = findViewById<View>(R.id.viewStubBottomBtn)
                stubView.visibility = VISIBLE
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
     * Switches gravity to CENTER_HORIZONTAL so the content starts at the given top padding instead
     * of being centered vertically. The dp value goes through dp2px, and the other paddings are
     * kept.
     */
    fun setPaddingTop(paddingTopDp: Int) {
        gravity = Gravity.CENTER_HORIZONTAL
        setPadding(paddingLeft, DimensionUtils.dp2px(paddingTopDp).toInt(), paddingRight, paddingBottom)
    }

    init {
        val typedArray =
            getContext().obtainStyledAttributes(attrs, R.styleable.NoDataView)
        hintMessage = typedArray.getString(R.styleable.NoDataView_ndv_hintMessage)
        bottomButtonText =
            typedArray.getString(R.styleable.NoDataView_ndv_bottomButtonText)
        iconDrawable = typedArray.getDrawable(R.styleable.NoDataView_ndv_icon)
        initViews()
        typedArray.recycle()
    }
}
