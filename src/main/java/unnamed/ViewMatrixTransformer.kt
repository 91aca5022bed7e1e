/*
 * Builds, in the points array, a transform from a view's local coordinates to window coordinates.
 * mapPoints first resets the array to identity. accumulateOffsets then recurses up to the topmost
 * View ancestor and, on the way back down, applies each view's scroll, its position and any
 * non-identity view matrix in that order. The top view takes its position from getLocationInWindow
 * rather than left and top. matrixValues and locationBuffer are scratch buffers reused by every
 * call.
 */
package unnamed

import android.graphics.Matrix
import android.view.View

class ViewMatrixTransformer(private val matrixValues: FloatArray) : PointTransformer {

    // A general-purpose locationBuffer for this view.
    private val locationBuffer = IntArray(2)

    override fun mapPoints(view: View, points: FloatArray) {
        // Specify identity matrix so that we can apply successive affine transformations.
        MatrixUtils.setIdentity(points)
        accumulateOffsets(view, points)
    }

    private fun applyMatrix(points: FloatArray, matrix: Matrix) {
        MatrixHelper.getValues(matrixValues, matrix)
        GlMatrixUtils.multiply(points, matrixValues)
    }

    private fun translate(points: FloatArray, dx: Float, dy: Float) {
        GlMatrixUtils.translate(points, dx, dy, matrixValues)
    }

    private fun accumulateOffsets(view: View, points: FloatArray) {
        val parent = view.parent

        if (parent is View) {
            accumulateOffsets(parent, points)
            // Scroll is undone before the view's offset inside its parent is added, so scrolled
            // content maps to where it is actually drawn.
            translate(points, (-view.scrollX).toFloat(), (-view.scrollY).toFloat())
            translate(points, view.left.toFloat(), view.top.toFloat())
        } else {
            view.getLocationInWindow(locationBuffer)
            translate(points, (-view.scrollX).toFloat(), (-view.scrollY).toFloat())
            translate(points, locationBuffer[0].toFloat(), locationBuffer[1].toFloat())
        }

        val viewMatrix = view.matrix
        // An identity matrix would leave the points unchanged, so the copy and multiply are
        // skipped for untransformed views.
        if (!viewMatrix.isIdentity) {
            applyMatrix(points, viewMatrix)
        }
    }
}
