package cn.com.torrovo.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import cn.com.torrovo.R
import unnamed.ViewUtils2

/**
 * @Description:无数据提示
 */
class NoDataView  @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
    ) : NoDataViewMain(context, attributeSet, defStyleAttr) {
    lateinit var titleView: TextView

    /**
     * Called from NoDataViewMain's init before this class's body runs. titleView has no
     * initializer, so the value assigned here is not overwritten afterwards.
     */
    override fun initView() {
        super.initView()
        titleView= findViewById(R.id.tvTitleNd)
        ViewUtils2.applyTextStyle(titleView)
    }

    /**
     * Null or empty titles are ignored, leaving the previous text and visibility in place.
     */
    fun setTitle(title: String?){
        if (!TextUtils.isEmpty(title)){
            titleView.text=title
            titleView.visibility=View.VISIBLE
        }
    }

    /**
     * A title above the hint, shown in place of the icon; an empty title hides it and brings the
     * icon back.
     */
    fun showHintTitle(hintTitle: String?) {
        val hasTitle = !TextUtils.isEmpty(hintTitle)
        titleView.text = hintTitle ?: ""
        titleView.visibility = if (hasTitle) View.VISIBLE else View.GONE
        iconView.visibility = if (hasTitle) View.GONE else View.VISIBLE
    }

    /** Hides the bottom button; the next non-empty button text shows it again. */
    fun hideBtnTextView() {
        bottomButtonView?.visibility = View.GONE
    }

}
