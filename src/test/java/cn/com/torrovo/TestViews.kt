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

/** The view under this one that shows [text] as the screen laid it out: shown, with a width and a height. */
fun View.shownText(text: String): View? =
    cn.com.torrovo.common.view.views(this).firstOrNull { it is TextView && it.text.toString() == text && it.isShown && it.width > 0 && it.height > 0 }

/** Once the screen lays out [text] under this view, taps it, or the first of its parents that takes taps, which must have a size too. */
fun View.tapShown(text: String) {
    idleUntil("'$text' was not laid out on the screen", stepMillis = 50) { shownText(text) != null }
    val target = generateSequence(shownText(text)) { it.parent as? View }.first { it.hasOnClickListeners() }
    org.junit.Assert.assertTrue("'$text' is tapped on a view laid out ${target.width}x${target.height}", target.width > 0 && target.height > 0)
    target.performClick()
}
