package unnamed

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * One row of the card's spending limits: a title and the amount used on the start side, the
 * limit on the end side, and a bar of the share used (0 to 1).
 */
class LimitProgressItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val tvStartTitle = TextView(context)
    private val tvStartContent = TextView(context)
    private val tvEndContent = TextView(context).apply { gravity = Gravity.END }
    private val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply { max = PROGRESS_MAX }

    init {
        orientation = VERTICAL
        addView(tvStartTitle)
        addView(LinearLayout(context).apply {
            addView(tvStartContent, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            addView(tvEndContent, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        })
        addView(progressBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setStartTitle(text: CharSequence?) {
        tvStartTitle.text = text
    }

    fun setStartContent(text: CharSequence?) {
        tvStartContent.text = text
    }

    fun setEndContent(text: CharSequence?) {
        tvEndContent.text = text
    }

    /** [progress] is the share used: 0.25 fills a quarter of the bar; values past 1 fill it. */
    fun setProgress(progress: Float) {
        progressBar.progress = (progress.coerceIn(0f, 1f) * PROGRESS_MAX).toInt()
    }

    private companion object {
        const val PROGRESS_MAX = 1000
    }
}
