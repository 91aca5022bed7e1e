/*
 * Runs once after a global layout: it wraps each string with a StaticLayout at the inner text
 * view's measured width, gives the flat list of lines to the scroll view, starts scrolling and
 * unregisters itself.
 */
package cn.com.torrovo.common.view

import android.text.StaticLayout
import android.view.ViewTreeObserver
import unnamed.AccountGuideBinding

class LineSplitLayoutListener(
  private val textIds: ArrayList<String>, private val binding: AccountGuideBinding
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        val lines = arrayListOf<String>()
        textIds.forEach {
            // A string that wraps to two lines contributes two entries, in order, so the scroll
            // shows exactly the lines the text view would draw.
            val layout: StaticLayout = StaticLayout.Builder.obtain(
                it, 0, it.length, binding.scrollTextView.getTextView().paint,
                binding.scrollTextView.getTextView().measuredWidth
            ).build()
            val lineCount: Int = layout.lineCount
            for (i in 0 until lineCount) {
                val line: String = it.substring(layout.getLineStart(i), layout.getLineEnd(i))
                if (i < lineCount - 1) {
                    lines.add(line)
                } else {
                    lines.add(line)
                }
            }
        }

        binding.scrollTextView.setList(lines)
        binding.scrollTextView.startScroll()
        // 移除观察者
        binding.scrollTextView.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
