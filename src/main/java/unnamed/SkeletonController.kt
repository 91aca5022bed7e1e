package unnamed

/** What a skeleton (placeholder shimmer) view lets its screen do. */
interface SkeletonController {
    fun showSkeleton()
    fun hideSkeleton()
    fun pauseSkeleton()
    fun resumeSkeleton()
    fun mirror(isMirror: Boolean): SkeletonController
}
