package cn.com.torrovo.common.view

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import cn.com.torrovo.waitFor
import org.junit.Assert.assertTrue

/** Draws the view as its screen laid it out; true when some pixel is not blank (the class's test runs in GraphicsMode NATIVE). */
fun drawsPixels(view: View): Boolean {
    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    val pixels = IntArray(view.width * view.height)
    bitmap.getPixels(pixels, 0, view.width, 0, 0, view.width, view.height)
    return pixels.any { it != 0 }
}

/** The screen's view and all views under it. */
fun views(screen: View) =
    generateSequence(listOf(screen)) { level -> level.flatMap { (it as? ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) }.orEmpty() }.ifEmpty { null } }.flatten().toList()

/** Each type is on the screen, and each shown view of it draws pixels. */
fun assertDrawn(screen: View, vararg types: Class<out View>) {
    val all = views(screen)
    for (type in types) {
        // Rows below the test window's height are laid out with no height; the others must draw.
        val shown = all.filter { type.isInstance(it) && it.isShown && it.width > 0 && it.height > 0 }
        assertTrue("${type.simpleName} is on the screen", shown.isNotEmpty())
        // A view shown before its screen's answers filled it draws once they do.
        shown.forEach { v -> if (!drawsPixels(v)) waitFor(50) { drawsPixels(v) }; assertTrue("${type.simpleName} drew pixels", drawsPixels(v)) }
    }
}

/** As [assertDrawn] on the dialog window's decor view. */
fun assertDrawn(dialog: Dialog, vararg types: Class<out View>) = assertDrawn(dialog.window!!.decorView, *types)
