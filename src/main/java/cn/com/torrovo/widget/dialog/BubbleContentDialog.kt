/*
 * Bubble popup that shows one optional text label. Constructor values are only stored;
 * setContentView writes them onto the view after the base layout is set. Each public setter stores
 * its value and reapplies it at once. Radius and arrow sizes of zero or less are skipped, so the
 * base class keeps its own values. The background colour is always forwarded, including the
 * default 0.
 */
package cn.com.torrovo.widget.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.viewbinding.ViewBinding
import cn.com.torrovo.widget.dialog.base.BubbleAttachDialog
import unnamed.DialogBubbleContentBinding
import unnamed.toDp

@SuppressLint("ViewConstructor")
class BubbleContentDialog private constructor(
    context: Context,
    private var content: CharSequence?,
    private var bubbleBgColor: Int = 0,
    private var bubbleRadius: Int = 4.toDp(),
    private var arrowWidth: Int = 0,
    private var arrowHeight: Int = 0,
    width: Int = 0,
    height: Int = 0,
    onCreateListener: ((ViewBinding) -> Unit)? = null,
    onDismissListener: (() -> Unit)? = null
) : BubbleAttachDialog<DialogBubbleContentBinding>(
    context,
    DialogBubbleContentBinding::inflate,
    onCreateListener,
    onDismissListener,
    width,
    height
) {

    override fun setArrowHeight(height: Int) = apply {
        arrowHeight = height
        applyArrowHeight()
    }

    override fun setArrowWidth(width: Int) = apply {
        arrowWidth = width
        applyArrowWidth()
    }

    override fun setBubbleBgColor(color: Int) = apply {
        bubbleBgColor = color
        applyBubbleBgColor()
    }

    override fun setBubbleRadius(bubbleRadius: Int) = apply {
        this.bubbleRadius = bubbleRadius
        applyBubbleRadius()
    }

    /**
     * The label is hidden when the content is null or empty.
     */
    fun setContent(content: CharSequence?) = apply {
        this.content = content
        setContent()
    }

    /**
     * Reapplies every stored value after the base layout, which is how values passed to the
     * constructor reach the view.
     */
    override fun setContentView() {
        super.setContentView()
        this.setContent()
        applyBubbleBgColor()
        applyBubbleRadius()
        applyArrowWidth()
        applyArrowHeight()
    }

    private fun setContent() {
        val binding = mContentBinding
        binding.label.visibility = if (content.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.label.text = content
    }

    fun applyBubbleBgColor() {
        super.setBubbleBgColor(bubbleBgColor)
    }

    fun applyBubbleRadius() {
        // For example, a radius of 0 leaves the base class radius unchanged, while the default
        // stored value is 4dp.
        if (bubbleRadius <= 0) return
        super.setBubbleRadius(bubbleRadius)
    }

    fun applyArrowWidth() {
        if (arrowWidth <= 0) return
        super.setArrowWidth(arrowWidth)
    }

    fun applyArrowHeight() {
        if (arrowHeight <= 0) return
        super.setArrowHeight(arrowHeight)
    }
}
