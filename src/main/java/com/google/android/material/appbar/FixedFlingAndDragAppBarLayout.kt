/*
 * Extends AppBarLayout so that its behavior always allows dragging and cancels a pending fling
 * before handling a new one. When a nested pre-fling arrives, the behavior reads the base class's
 * private flingRunnable field by reflection and removes that runnable from the AppBarLayout's
 * message queue. It then passes the fling on to the base implementation.
 */
package com.google.android.material.appbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import java.lang.reflect.Field

class FixedFlingAndDragAppBarLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppBarLayout(context, attrs) {
    override fun getBehavior(): CoordinatorLayout.Behavior<AppBarLayout> {
        // A new DragFlingBehavior is built on every call, so separate calls share no behavior
        // state.
        return DragFlingBehavior()
    }

    private class DragFlingBehavior : BaseBehavior<AppBarLayout>() {
        override fun onNestedPreFling(coordinatorLayout: CoordinatorLayout, child: AppBarLayout, target: View, velocityX: Float, velocityY: Float): Boolean {
            return handleNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY)
        }

        override fun canDragView(layout: AppBarLayout): Boolean {
            // Returning true unconditionally lets the layout be dragged whatever its state.
            return true
        }

        fun handleNestedPreFling(coordinatorLayout: CoordinatorLayout, child: AppBarLayout, target: View, velocityX: Float, velocityY: Float): Boolean {
            // The old fling is cleared first so it cannot keep moving the layout while the base
            // class handles the new fling.
            removeFlingRunnable(child)
            return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY)
        }

        // Reads the pending fling runnable kept privately by HeaderBehavior
        fun getFlingRunnable(): Runnable? {
            return try {
                // getDeclaredField only sees fields declared on that exact class, so the lookup
                // starts two levels up from DragFlingBehavior.
                val parentClass: Class<*> = DragFlingBehavior::class.java.getSuperclass().getSuperclass()
                val field: Field = parentClass.getDeclaredField("flingRunnable")
                field.setAccessible(true)
                val value: Any? = field.get(this)
                if (value is Runnable) value else null
            } catch (ignore: Throwable) {
                null
            }
        }

        fun removeFlingRunnable(child: AppBarLayout) {
            val flingRunnable: Runnable? = getFlingRunnable()
            if (flingRunnable != null) {
                // removeCallbacks on the child cancels the runnable only if it was posted to that
                // view's queue.
                child.removeCallbacks(flingRunnable)
            }
        }
    }
}
