package cn.com.torrovo

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrovo.profile.activity.twoFactorAuth.activity.TFABindActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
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

/**
 * The authenticator's bind screen that a login of a user without one opens from [from], left by its prompt's close
 * as the user may leave it; returns what leaving it opened.
 */
fun closeTheBindScreen(from: Activity): Intent {
    idleUntil("the bind screen did not open") { shadowOf(from).peekNextStartedActivity() != null }
    val open = shadowOf(from).nextStartedActivity
    assertEquals(TFABindActivity::class.java.name, open.component!!.className)
    val bind = Robolectric.buildActivity(TFABindActivity::class.java, open).setup().get()
    idleUntil("the bind prompt") { bind.findViewById<View>(R.id.ivClose) != null }
    bind.findViewById<View>(R.id.ivClose).performClick()
    idleUntil("leaving the bind screen opened nothing", stepMillis = 100) { shadowOf(bind).peekNextStartedActivity() != null }
    return shadowOf(bind).nextStartedActivity
}

/** Opens the main screen's profile tab and taps its entry titled [title], once the tab shows it. */
fun tapProfileEntry(main: MainActivity, title: String) {
    main.findViewById<View>(R.id.tab4Container).performClick()
    val list = { main.supportFragmentManager.findFragmentByTag("MAIN_FRAGMENT")?.childFragmentManager
        ?.findFragmentByTag("main_tab_4")?.view?.findViewById<RecyclerView>(R.id.recyclerView)?.laidOut(height = 4000) }
    idleUntil("no $title entry", stepMillis = 50) { list()?.withText(title) != null }
    list()!!.tap(title)
}

/** The view under this one that shows [text] (or, empty, its hint) as the screen laid it out (shown, with a size), if one does. */
fun View.shownText(text: String): View? = when {
    this is TextView && (this.text.toString() == text || this.text.isEmpty() && hint?.toString() == text) ->
        takeIf { isShown && width > 0 && height > 0 }
    this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).shownText(text) }
    else -> null
}

/** The row that this list laid out and that shows [text]. */
fun RecyclerView.shownRow(text: String): View? =
    generateSequence(shownText(text)) { it.parent as? View }.firstOrNull { it.parent === this }

/** Taps the view under this one that shows [text] as the screen laid it out, or the first of its parents that takes taps. */
fun View.tapShown(text: String) = generateSequence(checkNotNull(shownText(text)) { "$text is not shown" }) { it.parent as? View }
    .first { it.hasOnClickListeners() }.performClick()

/** The row that this list laid out and that shows a text containing [part]. */
fun RecyclerView.shownRowWith(part: String): View? {
    fun View.shows(): Boolean = isShown && width > 0 && height > 0 &&
        (this is TextView && text.contains(part) || this is ViewGroup && (0 until childCount).any { getChildAt(it).shows() })
    return (0 until childCount).map { getChildAt(it) }.firstOrNull { it.shows() }
}
