package unnamed

import android.content.res.Resources
import android.util.TypedValue

/**
 * Sizes of the SkeletonView blocks, in pixels. Cxx are single rows/blocks, Gxx groups of them, Sxx
 * bars; the names follow the style tokens a layout lists in skeletonStyle.
 */
object SkeletonDimens {

    private fun px(dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics)

    fun heightC01() = px(24f)
    fun heightC02() = px(20f)
    fun heightC03() = px(16f)
    fun heightC05() = px(40f)
    fun rowHeight() = px(14f)
    fun heightC08() = px(32f)
    fun heightC10() = px(48f)
    fun heightC12() = px(36f)
    fun heightC13() = px(14f)
    fun heightC14() = px(60f)
    fun heightC15() = px(120f)
    fun heightC17() = px(18f)
    fun heightC21() = px(56f)
    fun heightC22() = px(28f)
    fun heightS16() = px(16f)
    fun heightS32() = px(32f)
    fun widthC07() = px(60f)
    fun widthC09() = px(80f)
    fun widthC11() = px(120f)
    fun widthC14() = px(100f)
    fun widthC16() = px(160f)
    fun sizeC18() = px(40f)
    fun sizeG17Block() = px(64f)
    fun spacingC20() = px(8f)
    fun gapG05() = px(12f)
    fun gapG06() = px(20f)
    fun lineGap() = px(10f)

    /**
     * Width and height of one item of a repeated token ("C11-3" repeats C11). Rows that span the
     * content width report the whole screen width, so a repeat goes to the next row.
     */
    fun sizeOf(style: String): Pair<Float, Float> {
        val full = Resources.getSystem().displayMetrics.widthPixels.toFloat()
        return when (style.trim().uppercase()) {
            "C01" -> full to heightC01()
            "C02" -> full to heightC02()
            "C03", "C04" -> full to heightC03()
            "C05" -> full to heightC05()
            "C06" -> full to rowHeight()
            "C07" -> widthC07() to rowHeight()
            "C08" -> full to heightC08()
            "C09" -> widthC09() to rowHeight()
            "C10" -> full to heightC10()
            "C11" -> widthC11() to rowHeight()
            "C12" -> widthC11() to heightC12()
            "C13" -> px(252f) to heightC13()
            "C14" -> widthC14() to heightC14()
            "C15" -> full to heightC15()
            "C16" -> widthC16() to rowHeight()
            "C17" -> full to heightC17()
            "C18", "C19" -> sizeC18() to sizeC18()
            "C20" -> sizeC18() to heightC02()
            "C21" -> full to heightC21()
            "C22" -> full to heightC22()
            "S16" -> full to heightS16()
            "S32" -> full to heightS32()
            else -> full to rowHeight()
        }
    }
}
