/*
 * Shows a scrollable maintenance notice. Title, content and time strings are read from the view's
 * XML attributes, then a fixed layout is inflated into this scroll view and its text views are
 * filled from them. After construction, the three setters replace each text through ViewUtils, and
 * setTopMargin moves the maintenance image down from the top.
 */
package cn.com.torrovo.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import cn.com.torrovo.R
import unnamed.DimensionUtils
import unnamed.ViewUtils

class HintMaintenanceView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {


    /**
     * Public so callers can style the inflated children directly; all four are assigned in
     * initViews during construction.
     */
    lateinit var titleView: TextView
    lateinit var contentView: TextView
    lateinit var timeView: TextView
    lateinit var maintenanceImage: ImageView

    private var titleText: String? = null
    private var contentText: String? = null
    private var timeText: String? = null

    /**
     * The attribute strings must be read before initViews runs, because it copies them into the
     * text views; a missing attribute gives null, which leaves that text view empty.
     */
    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.HintMaintenanceView)
        titleText = array.getString(R.styleable.HintMaintenanceView_maintenance_view_title)
        contentText = array.getString(R.styleable.HintMaintenanceView_maintenance_view_content)
        timeText = array.getString(R.styleable.HintMaintenanceView_maintenance_view_time)
        initViews()
        array.recycle()
    }

    private fun initViews() {
        View.inflate(context, R.layout.layout_hint_maintenance, this)
        titleView = findViewById(R.id.tvTitle)
        titleView.text = titleText

        contentView = findViewById(R.id.tvContent)
        contentView.text = contentText

        timeView = findViewById(R.id.tvMaintenanceTime)
        timeView.text = timeText
        maintenanceImage = findViewById(R.id.ivMaintenance)
    }

    fun setContentText(contentStr: String) {
        ViewUtils.setText(contentView, contentStr)
    }

    fun setTimeText(timeStr: String) {
        ViewUtils.setText(timeView, timeStr)
    }

    fun setTitleText(titleStr: String) {
        ViewUtils.setText(titleView, titleStr)
    }

    /**
     * The default is 60 dp converted to pixels. The cast needs the image's parent to give it
     * margin-capable params, and reassigning the params makes the image lay out again with the new
     * margin.
     */
    fun setTopMargin(topMargin: Int = DimensionUtils.dp2px(60)) {
        if (::maintenanceImage.isInitialized) {
            val layoutParams = maintenanceImage.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = topMargin
            maintenanceImage.layoutParams = layoutParams
        }

    }
}
