package cn.com.torrovo

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.shadows.ShadowDialog

/** This view, or the first view under it, that shows [text]. */
fun View.withText(text: String): View? = when {
    this is TextView && this.text.toString() == text -> this
    this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
    else -> null
}

/** The dialog on screen that shows [text], if one does. */
fun shownDialog(text: String) = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.window?.decorView?.withText(text) != null }

/** The list measured and laid out on a screen [width] wide and at most [height] high, so that its rows exist. */
fun RecyclerView.laidOut(width: Int = 1080, height: Int = 2000) = apply {
    measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST))
    layout(0, 0, width, measuredHeight.coerceAtLeast(1))
}

/** Taps the view under this one that shows [text], or the first of its parents that takes taps. */
fun View.tap(text: String) = generateSequence(withText(text)) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()

/** The fragments under [fm], with those nested in them. */
fun allFragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + allFragments(it.childFragmentManager) }
