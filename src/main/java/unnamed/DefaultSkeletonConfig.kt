package unnamed

import android.graphics.Color

/** What a SkeletonView uses for each attribute its layout leaves out (sizes in dp). */
object DefaultSkeletonConfig {
    fun getSkeletonStyle(): String = "C01,C06-2,G01"
    fun getHorizontalSpace(): Int = 8
    fun getVerticalCellSpace(): Int = 8
    fun getVerticalGroupSpace(): Int = 16
    fun getRadius(): Int = 4
    fun getShimmerAngle(): Int = 45
    fun getSolidColor(): Int = Color.parseColor("#F3F3F4")
    fun getShimmerColor(): Int = Color.parseColor("#FFFFFF")
    fun getIsMirror(): Boolean = false
}
