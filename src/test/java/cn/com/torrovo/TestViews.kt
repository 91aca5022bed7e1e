package cn.com.torrovo

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.navigation.fragment.NavHostFragment
import cn.com.torrovo.page.user.login.LoginActivity
import cn.com.torrovo.page.user.login.LoginPwdFragment
import cn.com.torrovo.page.user.loginPwd.LoginPwdActivity
import cn.com.torrovo.profile.activity.twoFactorAuth.activity.TFABindActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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

/** The stored regulator of a verified (KYC) user: one whose accounts open through the KYC flow ("8", VFSC, with that flow open). */
fun kycAccount() {
    cn.com.torrovo.common.storage.SpManager.setSuperviseNum("8")
    cn.com.torrovo.common.storage.SpManager.putBoolean("feature_switch_kyc_open", true)
}

/** Opens the password screen from the login screen, on its e-mail tab; fills and taps log in. */
fun logIn(email: String, password: String): LoginPwdActivity {
    val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    login.window.decorView.tapShown(login.getString(R.string.log_in_with_email))
    val next = shadowOf(login).nextStartedActivity
    assertEquals(LoginPwdActivity::class.java.name, next.component!!.className)
    val screen = Robolectric.buildActivity(LoginPwdActivity::class.java, next).setup().get()
    val host = screen.supportFragmentManager.findFragmentById(R.id.loginFragment) as NavHostFragment
    val page = host.childFragmentManager.primaryNavigationFragment as LoginPwdFragment
    page.binding.viewPager2.setCurrentItem(1, false)
    waitFor { page.emailFragment.view != null }
    page.emailFragment.getBinding().etEmail.setText(email)
    page.emailFragment.getBinding().etPwd.setText(password)
    page.emailFragment.requireView().tapShown(screen.getString(R.string.log_in))
    return screen
}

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
    bind.findViewById<View>(R.id.ivClose).tapShown()
    idleUntil("leaving the bind screen opened nothing", stepMillis = 100) { shadowOf(bind).peekNextStartedActivity() != null }
    return shadowOf(bind).nextStartedActivity
}

/** Opens the main screen's profile tab and taps its entry titled [title], scrolling the tab's list down to it as a user does. */
fun tapProfileEntry(main: MainActivity, title: String) {
    main.findViewById<View>(R.id.tab4Container).tapShown()
    idleUntil("no profile list") { main.supportFragmentManager.findFragmentByTag("MAIN_FRAGMENT")?.childFragmentManager
        ?.findFragmentByTag("main_tab_4")?.view?.findViewById<RecyclerView>(R.id.recyclerView) != null }
    val list = main.supportFragmentManager.findFragmentByTag("MAIN_FRAGMENT")!!.childFragmentManager
        .findFragmentByTag("main_tab_4")!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
    list.scrollUntil("no $title entry") { withText(title)?.run { isShown && height > 0 } == true }
    list.tap(title)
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

/** The row that this list laid out and that shows a text containing [part]. */
fun RecyclerView.shownRowWith(part: String): View? {
    fun View.shows(): Boolean = isShown && width > 0 && height > 0 &&
        (this is TextView && text.contains(part) || this is ViewGroup && (0 until childCount).any { getChildAt(it).shows() })
    return (0 until childCount).map { getChildAt(it) }.firstOrNull { it.shows() }
}

/** Once the screen lays out [text] under this view, taps it, or the first of its parents that takes taps, which must have a size too and lie inside the window. */
fun View.tapShown(text: String) {
    idleUntil("'$text' was not laid out on the screen", stepMillis = 50) { shownText(text) != null }
    val target = generateSequence(shownText(text)) { it.parent as? View }.first { it.hasOnClickListeners() }
    org.junit.Assert.assertTrue("'$text' is tapped on a view laid out ${target.width}x${target.height}", target.width > 0 && target.height > 0)
    target.assertInWindow()
    target.performClick()
}

/** Fails unless this view, once the parents that scroll have scrolled to it as a user does, lies (in part) inside its window. */
fun View.assertInWindow() {
    requestRectangleOnScreen(android.graphics.Rect(0, 0, width, height), true)
    val at = IntArray(2).also { getLocationInWindow(it) }
    assertTrue("${runCatching { resources.getResourceEntryName(id) }.getOrNull()} lies at y = ${at[1]}, outside its window ${rootView.height} high",
        getGlobalVisibleRect(android.graphics.Rect()))
}

/** Scrolls this list as a user does, half its height at a time (from its end back to the top, as rows may come later), until [shown] holds. */
fun RecyclerView.scrollUntil(what: String, shown: RecyclerView.() -> Boolean) = idleUntil(what, stepMillis = 50) {
    shown().also { if (!it) scrollBy(0, if (canScrollVertically(1)) height / 2 else -computeVerticalScrollOffset()) }
}

/** The contrast of this view's words with its background as drawn (its middle, over the theme's page): 1 when they are one colour. */
fun TextView.contrastOnItsBackground(): Double {
    val fill = android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888)
        .also { background.setBounds(0, 0, width, height); background.draw(android.graphics.Canvas(it)) }.getPixel(width / 2, height / 2)
    val page = android.util.TypedValue().also { context.theme.resolveAttribute(R.attr.mainLayoutBg, it, true) }.data
    return androidx.core.graphics.ColorUtils.calculateContrast(currentTextColor, androidx.core.graphics.ColorUtils.compositeColors(fill, page))
}

/** Taps this view as a user can: it shows, with a size, inside its window (once scrolled to). */
fun View.tapShown() {
    assertTrue("${runCatching { resources.getResourceEntryName(id) }.getOrNull()} is not shown with a size", isShown && width > 0 && height > 0)
    assertInWindow()
    performClick()
}


/** Taps the link [word] in this text as a finger does: a press and a release where the laid-out line shows it. */
fun TextView.tapLink(word: String) {
    idleUntil("'$word' was not laid out as a link", stepMillis = 50) { isShown && width > 0 && layout != null && text.contains(word) }
    val at = text.indexOf(word) + word.length / 2
    val line = layout.getLineForOffset(at)
    val x = totalPaddingLeft + layout.getPrimaryHorizontal(at)
    val y = totalPaddingTop + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f
    val time = android.os.SystemClock.uptimeMillis()
    dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, x, y, 0))
    dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 50, android.view.MotionEvent.ACTION_UP, x, y, 0))
}

/** Fails where a refresh layout under this view holds no content view, so that the library shows its warning instead. */
fun View.assertNoEmptyRefreshLayout() =
    org.junit.Assert.assertNull("a refresh layout holds no content view", withText(context.getString(R.string.srl_content_empty)))
