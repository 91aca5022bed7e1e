package unnamed

/**
 * What the K-line draw view reports after each touch while drawing: the tool's name, the points
 * placed, the points it needs, and whether the drawing is finished.
 */
typealias StepListener = (drawName: String?, pointCount: Int?, totalCount: Int?, isFinish: Boolean?) -> Unit
