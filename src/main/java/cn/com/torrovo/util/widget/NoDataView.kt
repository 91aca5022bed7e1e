/*
 * Adds a bold title to the NoDataViewMain placeholder; the title is shown only once setTitle gets
 * non-empty text.
 */
package cn.com.torrovo.util.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.TextView
import cn.com.torrovo.R
import unnamed.setBoldText

class NoDataView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : NoDataViewMain(
    context, attrs, defStyleAttr
) {
    /**
     * Has no initializer because the superclass init calls initViews before this class's
     * properties are initialized, and an initializer would overwrite the view found there.
     */
    private lateinit var titleView: TextView
    override fun initViews() {
        super.initViews()
        titleView = findViewById(R.id.tvTitleNd)
        titleView.setBoldText()
    }

    fun setTitle(title: String?) {
        if (!TextUtils.isEmpty(title)) {
            titleView.text = title
            titleView.visibility = VISIBLE
        }
    }
}
