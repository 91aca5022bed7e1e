/*
 * A vertical ticker that swaps between two stacked TextViews, sliding one out and the next in
 * every 3200 ms. setList stores the list and, when it holds more than one entry, appends a copy of
 * the first entry, so the last slide shows the first item before the index wraps. startScroll
 * posts the first step, and each scrollStep sets both texts, starts two 300 ms translationY
 * animations and reposts itself. stopScroll, detaching and GONE visibility remove the pending
 * step; attaching posts it again while running is still set.
 */
package cn.com.obmerel.common.view

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import cn.com.obmerel.R
import java.lang.ref.WeakReference
import unnamed.ClickUtils
import unnamed.PropertyDelegates

class ScrollTextView : LinearLayout {

    private val primaryText: TextView
    private val secondaryText: TextView

    /**
     * The !! reads rely on every shown assignment being non-null.
     */
    private var items: ArrayList<String>? = ArrayList()
    private var index = 0


    /**
     * True from a startScroll with more than one item until stopScroll.
     */
    private var running = false

    /**
     * The translationY offset, in pixels, where the hidden TextView waits above or below.
     */
    private val scrollDistance = 100
    private var primaryOffset = 0
    private var secondaryOffset = 0
    private var primaryTarget = 0
    private var secondaryTarget = 0
    /**
     * Toggled at the start of each step; it decides which TextView slides out and which slides in.
     */
    private var flipped = false

    /**
     * Set once in the constructor; the same instance is what removeCallbacks matches.
     */
    private var runnable: Runnable by PropertyDelegates.create()
    /**
     * Runs on the main looper; it is used only for postDelayed, since handleMessage does nothing.
     */
    private val handler = ViewHandler(this)

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val rootView = LayoutInflater.from(context).inflate(R.layout.scroll_text_layout, this)
        primaryText = rootView.findViewById(R.id.tv_banner1)
        secondaryText = rootView.findViewById(R.id.tv_banner2)
        ClickUtils.bindView(primaryText)
        ClickUtils.bindView(secondaryText)
        runnable = Runnable { scrollStep(this@ScrollTextView) }
    }

    private fun scrollStep(scrollTextView: ScrollTextView) {
        scrollTextView.apply {
            flipped = flipped.not()
            // With [A,B,C] stored as [A,B,C,A] (size 4), reaching index 3 resets it to 0, so A is
            // not shown twice in a row.
            if (index == items!!.size - 1) {
                index = 0
            }
            if (flipped) {
                if ((items?.size ?: 0) > 1 && index < (items?.size ?: 0)) {
                    // Post-increment: the outgoing view gets items[index] and the incoming one
                    // gets items[index+1]. From index 0 on [A,B,C,A]: primary A, secondary B,
                    // index becomes 1.
                    primaryText.text = items!!.getOrElse(index++) { index }.toString()
                    secondaryText.text = items!!.getOrElse(index) { 0 }.toString()
                }else{
                    index = 0
                }
            } else {
                if ((items?.size ?: 0) > 1 && index < (items?.size ?: 0)) {
                    // The same step with the two TextViews' roles swapped.
                    secondaryText.text = "${items?.getOrElse(index++) { index }}"
                    primaryText.text = "${items?.getOrElse(index) { 0 }}"
                }else{
                    index = 0
                }
            }

            // When flipped, primary moves 0 → -100 (out, upward) and secondary moves 100 → 0 (in);
            // otherwise the directions are reversed.
            primaryOffset = if (flipped) 0 else scrollDistance
            primaryTarget = if (flipped) -scrollDistance else 0
            ObjectAnimator.ofFloat(primaryText, "translationY", primaryOffset.toFloat(), primaryTarget.toFloat())
                .setDuration(300).start()

            secondaryOffset = if (flipped) scrollDistance else 0
            secondaryTarget = if (flipped) 0 else -scrollDistance
            ObjectAnimator.ofFloat(secondaryText, "translationY", secondaryOffset.toFloat(), secondaryTarget.toFloat())
                .setDuration(300).start()

            // Reposts unconditionally, so only removeCallbacks ends the loop.
            handler.postDelayed(runnable, 3200)
        }
    }

    fun clearList(){
        items?.clear()
    }

    fun startScroll() {
        // Requires at least one item.
        primaryText.text = items!![0]
        if (items!!.size > 1) {
            // The running guard stops repeated calls from queuing several loops.
            if(!running){
                running = true
                handler.postDelayed(runnable, 3200)
            }

        } else {
            running = false
        }
    }

    fun stopScroll() {
        handler.removeCallbacks(runnable)
        running = false
    }

    fun getTextView() = primaryText

    fun setList(list: ArrayList<String>) {
        // Stops first so a pending step does not read the list while it is being replaced.
        stopScroll()
        if (items !== list) {
            // Empties the previous list object itself, not a copy.
            clearList()
        }
        items = list
        index = 0
        if (items!!.size > 1) {
            // Appends to the caller's list in place.
            items!!.add(items!![0])
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Resumes a loop that was paused when the view left its window.
        if (running) {
            handler.removeCallbacks(runnable)
            handler.postDelayed(runnable, 3200)
        }
    }

    override fun onDetachedFromWindow() {
        // Pauses the loop but keeps running set, so reattaching resumes it.
        handler.removeCallbacks(runnable)
        super.onDetachedFromWindow()
    }

    override fun setVisibility(visibility: Int) {
        if(visibility == View.GONE){
            // Unlike detaching, GONE also clears running, so reattaching will not resume;
            // INVISIBLE keeps scrolling.
            stopScroll()
        }
        super.setVisibility(visibility)
    }

    private class ViewHandler(view: View) : Handler(Looper.getMainLooper()) {
        private val viewRef = WeakReference<View>(view)

        override fun handleMessage(msg: Message) {
        }
    }
}
