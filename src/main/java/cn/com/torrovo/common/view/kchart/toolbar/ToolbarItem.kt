/*
 * Models the toolbar's buttons as a closed set of four kinds, each with a mutable icon resource.
 * Color and thickness items also implement Expandable, whose expand flag the toolbar sets while
 * their picker is open; isExpandable and isExpanded read it without a cast and give false for
 * delete and handle items.
 */
package cn.com.torrovo.common.view.kchart.toolbar

import unnamed.Expandable

sealed class ToolbarItem(open var iconResId: Int) {

    val isExpandable: Boolean get() = this is Expandable
    val isExpanded: Boolean get() = (this as? Expandable)?.expand ?: false

    /**
     * Equality still compares iconResId, so two delete items with the same icon are equal.
     */
    data class DeleteItem(override var iconResId: Int) : ToolbarItem(iconResId) {
        override fun toString(): String = "Delete(iconResId=$iconResId)"
    }

    data class HandleItem(override var iconResId: Int) : ToolbarItem(iconResId) {
        override fun toString(): String = "Handle(iconResId=$iconResId)"
    }

    /**
     * All fields are var and changed in place by the toolbar, so each change also changes equals
     * and hashCode.
     */
    data class PaintColorItem(
        override var iconResId: Int,
        override var expand: Boolean,
        var color: Int
    ) : ToolbarItem(iconResId), Expandable {

        override fun toString(): String =
            "PaintColor(iconResId=$iconResId, expand=$expand, color=$color)"
    }

    data class LineThicknessItem(
        override var iconResId: Int,
        override var expand: Boolean,
        var width: Int
    ) : ToolbarItem(iconResId), Expandable {

        override fun toString(): String =
            "LineThickness(iconResId=$iconResId, expand=$expand, width=$width)"
    }
}
