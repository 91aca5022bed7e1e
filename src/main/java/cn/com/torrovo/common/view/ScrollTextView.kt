/*
 * Vertical ticker that rotates a list of strings through two stacked text views, sliding one out
 * and the other in every 3200 ms. setList resets both views and appends a copy of the first item.
 * startScroll posts the runnable to a main-looper handler, and each advance fills both views,
 * animates them and posts itself again. The scrolling flag stops the runnable from being posted
 * twice, and resumeOnAttach restarts a running ticker after a detach and reattach.
 */
package cn.com.torrovo.common.view

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.TextViewCompat
import cn.com.torrovo.R
import java.lang.ref.WeakReference
import kotlin.properties.Delegates
import unnamed.DimensionUtils
import unnamed.orDefault

class ScrollTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    private lateinit var textView1: AppCompatTextView

    private lateinit var textView2: AppCompatTextView

    /**
     * Toggles on every advance and decides which view slides out: when true, textView1 moves up
     * and textView2 comes in.
     */
    private var flipped = false

    private var startTranslation1 = 0

    private var endTranslation1 = 0

    private var startTranslation2 = 0

    private var endTranslation2 = 0

    private var index = 0

    /**
     * Distance in pixels each view travels; the hidden view rests at this offset or at its
     * negative.
     */
    private val slideHeight = 100

    class ViewHandler(viewRef: View) : Handler(Looper.getMainLooper()) {
        var viewRef: WeakReference<View> = WeakReference(viewRef)
        override fun handleMessage(msg: Message) {
        }
    }

    private var list: ArrayList<String>? = arrayListOf()

    private var textSize: Float = -1f

    private var textColor = -1
    /**
     * Records whether a color was given, since the -1 default is also a valid color value.
     */
    private var hasTextColor = false
    /**
     * -1 means the font attribute is absent, which leaves the layout's own typeface.
     */
    private var fontFamily = -1

    private val handler = ViewHandler(this)

    private var runnable: Runnable by Delegates.notNull()

    init {
        initXmlAttrs(context, attrs, defStyleAttr)
        val view = LayoutInflater.from(context).inflate(
            R.layout.scroll_text_layout, this
        )
        textView1 = view.findViewById(R.id.tv_banner1)
        textView2 = view.findViewById(R.id.tv_banner2)

        // The attribute dimension passes through DimensionUtils.pxToDp and is applied in DIP
        // units. The same value becomes the auto-size maximum.
        val sp = DimensionUtils.pxToDp(textSize).toInt()
        textView1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sp.toFloat())
        textView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sp.toFloat())
        setAutoSizeText(textView1, sp)
        setAutoSizeText(textView2, sp)
        if (hasTextColor) {
            textView1.setTextColor(textColor)
            textView2.setTextColor(textColor)
        }
        if (fontFamily != -1) {
            // Attribute values 0 to 3 each pick a font resource; any other value uses the same
            // font as 2.
            val fontFamilyId = when (fontFamily) {
                0 -> {
                    R.font.gilroy_bold
                }
                1 -> {
                    R.font.gilroy_medium
                }
                2 -> {
                    R.font.gilroy_regular
                }
                3 -> {
                    R.font.gilroy_semi_bold
                }
                else -> {
                    R.font.gilroy_regular
                }
            }
            val newTypeface = ResourcesCompat.getFont(context, fontFamilyId)
            textView1.typeface = newTypeface
            textView2.typeface = newTypeface
        }

        runnable = Runnable {
            advance()
        }
    }

    fun setAutoSizeText(textView: AppCompatTextView, maxSize: Int) {
        // Text shrinks uniformly in 1 dip steps between 6 dip and maxSize to fit the view.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            textView,
            6, // 最小文字尺寸
            maxSize, // 最大文字尺寸
            1,
            TypedValue.COMPLEX_UNIT_DIP
        )
    }

    private var scrolling = false
    private var resumeOnAttach = false
    fun clearList() {
        list?.clear()
    }

    fun initXmlAttrs(context: Context, attrs: AttributeSet?, defStyle: Int = 0) {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.ScrollTextView)

        textSize = typedArray.getDimension(
            R.styleable.ScrollTextView_scroll_text_size,
            DimensionUtils.dpToPx(14f).toFloat()
        )

        hasTextColor = typedArray.hasValue(R.styleable.ScrollTextView_scroll_text_color)
        textColor =
            typedArray.getColor(R.styleable.ScrollTextView_scroll_text_color, -1)
        fontFamily = typedArray.getInt(R.styleable.ScrollTextView_scroll_font_family, fontFamily)
        typedArray.recycle()
    }

    fun getTextView(): AppCompatTextView {
        return textView1
    }

    fun setList(list: ArrayList<String>) {
        stopScroll()
        clearList()
        this.list = list
        index = 0
        flipped = false
        textView1.translationY = 0f
        textView2.translationY = slideHeight.toFloat()
        // Appending the first item lets the last transition show it again, so [A, B] becomes [A,
        // B, A]. The caller's list is changed in place.
        if (list.size > 1) {
            list.add(list[0])
        }
    }

    override fun setVisibility(visibility: Int) {
        if (visibility == GONE) {
            stopScroll()
        }
        super.setVisibility(visibility)
    }

    fun startScroll() {
        textView1.text = this.list?.getOrNull(0)
        // A single item is only shown, with no scrolling. The scrolling check keeps a second call
        // from posting the runnable twice.
        if ((this.list?.size.orDefault()) > 1) {
            if (scrolling) {
                return
            }
            scrolling = true
            handler.postDelayed(runnable, 2600 + 600)
        } else {
            scrolling = false
        }
    }

    fun stopScroll() {
        handler.removeCallbacks(runnable)
        scrolling = false
        resumeOnAttach = false
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Only a ticker that was running at detach resumes, after the same delay as a fresh start.
        if (resumeOnAttach) {
            resumeOnAttach = false
            scrolling = true
            handler.postDelayed(runnable, 2600 + 600)
        }
    }

    override fun onDetachedFromWindow() {
        // scrolling is read before stopScroll clears both flags, and resumeOnAttach is set
        // afterwards so the detach is remembered.
        val wasScrolling = scrolling
        stopScroll()
        resumeOnAttach = wasScrolling
        super.onDetachedFromWindow()
    }

    private fun advance() {
        flipped = !flipped

        // Reaching the appended copy of the first item wraps the index back to 0.
        if (index == (list?.size.orDefault() - 1)) {
            index = 0
        }

        if (flipped) {
            if ((list?.size ?: 0) > 1 && index < (list?.size ?: 0)) {
                // Trace for [A, B, A]: the first advance shows A and then B, leaving index at 1.
                // The second puts B in textView2 and A in textView1, leaving index at 2. The third
                // wraps to 0 and repeats the first.
                textView1.text = list?.getOrElse(index++) { index }.toString()
                textView2.text = list?.getOrElse(index) { 0 }.toString()
            } else {
                index = 0
            }
        } else {
            if ((list?.size ?: 0) > 1 && index < (list?.size ?: 0)) {
                textView2.text = list?.getOrElse(index++) { index }.toString()
                textView1.text = list?.getOrElse(index) { 0 }.toString()
            } else {
                index = 0
            }
        }

        // With flipped true, textView1 goes from 0 to -slideHeight while textView2 rises from
        // slideHeight to 0; with flipped false the two views swap roles.
        startTranslation1 = if (flipped) 0 else slideHeight
        endTranslation1 = if (flipped) -slideHeight else 0

        ObjectAnimator.ofFloat(
            textView1, "translationY",
            startTranslation1.toFloat(), endTranslation1.toFloat()
        )
            .setDuration(300).start()

        startTranslation2 = if (flipped) slideHeight else 0
        endTranslation2 = if (flipped) 0 else -slideHeight

        ObjectAnimator.ofFloat(
            textView2, "translationY",
            startTranslation2.toFloat(), endTranslation2.toFloat()
        )
            .setDuration(300).start()


        // Posting again here keeps the cycle going until stopScroll removes the runnable.
        handler.postDelayed(runnable, 2600 + 600)

    }

}
