/*
 * Builds an empty-state panel as a vertical, centred LinearLayout. The constructor reads the ndv_
 * hint message, button text and icon attributes. The overridable initView then inflates
 * layout_no_data_view into this view and applies them, so an override such as NoDataView's must
 * call super first to have the views bound. The icon is first loaded through ImageLoader2 from the
 * theme's imgNoDataBase attribute and is replaced by the attribute drawable when one is given. The
 * bottom button exists only after updateBottomButton receives non-empty text, which is also what
 * setBottomBtnViewClickListener needs to attach anything.
 */
package cn.com.torrovo.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import cn.com.torrovo.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import unnamed.ContextColorUtils
import unnamed.DimensionUtils
import unnamed.ImageLoader2
import unnamed.ViewUtils2

/**
 * @Description:无数据提示
 */
open class NoDataViewMain  @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr){
    lateinit var iconView: ImageView
    private var hintMessage: String? = ""
    private var bottomButtonText: String? = ""
    private var icon: Drawable? = null
    lateinit var hintMessageView: TextView
        /**
         * Only this class can rebind the hint view; callers change its text through
         * setHintMessage.
         */
        private set
    var bottomButtonView: TextView? = null

    init {
        context.obtainStyledAttributes(attributeSet, R.styleable.NoDataView).apply {
            hintMessage =
                getString(R.styleable.NoDataView_ndv_hintMessage)
            bottomButtonText =
                getString(R.styleable.NoDataView_ndv_bottomButtonText)
            icon = getDrawable(R.styleable.NoDataView_ndv_icon)
            // Because this call runs from the superclass constructor, an override executes before
            // a subclass's own property initializers, which run afterwards and would overwrite
            // values set here.
            initView()
            recycle()
        }


    }

     open fun initView() {
        inflate(getContext(), R.layout.layout_no_data_view, this)
        orientation=VERTICAL
        gravity= Gravity.CENTER

        iconView = findViewById(R.id.ivIconNd)
        ImageLoader2.load(getContext(), ContextColorUtils.getAttrResId(getContext(), R.attr.imgNoDataBase), iconView)
         hintMessageView = findViewById(R.id.tvMsgNd)
        hintMessageView.text = hintMessage ?: ""
        updateBottomButton(bottomButtonText)

        icon?.let {
            iconView.setImageDrawable(it)
        }
    }

    /**
     * The first non-empty text reveals viewStubBottomBtn, then tvBottomBtn is looked up, styled
     * once and cached; a non-empty text also shows a button that NoDataView.hideBtnTextView hid.
     */
    fun updateBottomButton(text: String?) {
        if (!TextUtils.isEmpty(text)) {
            if (null == bottomButtonView) {
                findViewById<View>(R.id.viewStubBottomBtn).visibility = View.VISIBLE
                bottomButtonView = findViewById(R.id.tvBottomBtn)
                bottomButtonView?.let { ViewUtils2.applyTextStyle(it) }

            }
            bottomButtonView?.text = text
            bottomButtonView?.visibility = View.VISIBLE

        } else {
            // Empty or null text only replaces the text of an already created button; its
            // visibility stays as it was.
            bottomButtonView?.text = text
        }
    }

    fun setBottomBtnText(text: String?) {
        updateBottomButton(text)
    }

    fun setBottomBtnViewClickListener(callBack: (() -> Unit)? = null) {
        // Each click runs the callback, if any, and then records the click with
        // SensorsDataAutoTrackHelper; while no button exists the call does nothing.
        bottomButtonView?.setOnClickListener { v ->
            callBack?.invoke()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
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

    fun setIconVisible(visible: Boolean){
        iconView.visibility=if (visible) View.VISIBLE else View.GONE
    }

    fun setPaddingTop(paddingTopDp: Int){
        // Switching gravity to CENTER_HORIZONTAL stops vertical centring, so the content starts
        // below the given top padding; for example, 60 becomes dpToPx(60) pixels while the other
        // paddings are kept.
        gravity=Gravity.CENTER_HORIZONTAL
        this.setPadding(paddingLeft,DimensionUtils.dpToPx(paddingTopDp).toInt(),paddingRight,paddingBottom)
    }


}
