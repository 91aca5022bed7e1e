/*
 * Provides a LinearLayout whose background comes from a StateDrawableBuilder kept in baseDrawable.
 * Each setter first updates the builder and then replaces background with a freshly built state
 * drawable. The constructors that receive attributes call analizeStyle. The one-argument
 * constructor leaves the background as it is.
 */
package com.torrovo.common.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.LinearLayout
import unnamed.StateDrawableBuilder
import unnamed.StyleableView

open class BaseLinearLayout : LinearLayout, StyleableView {
    override var baseDrawable: StateDrawableBuilder = StateDrawableBuilder()

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        analizeStyle(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        analizeStyle(context, attrs)
    }

    /**
     * Returns early when no attributes were given. Otherwise it only tries to refresh the
     * background.
     */
    open fun analizeStyle(context: Context, attrs: AttributeSet?) {
        if (attrs == null) return

        updateBackDrawable()
    }

    override fun analyzeStyle(set: AttributeSet?) {
        super<StyleableView>.analyzeStyle(set)
    }

    /**
     * Stores the drawable in the builder first, so the state drawable built next is based on it.
     */
    fun setOriginalBackground(backgroundDrawable: Drawable?) {
        baseDrawable.setDrawable(backgroundDrawable)
        background = baseDrawable.buildStateDrawable()
    }

    open fun updateBackDrawable() {
        // The background is replaced only when the builder reports it is configured, so an unset
        // builder does not overwrite a background given in XML.
        if (baseDrawable.isConfigured)
            background = baseDrawable.buildStateDrawable()
    }

    fun updateBackGroundColor(color: Int) {
        // Only the enabled-state color changes. The rebuilt drawable keeps the builder's other
        // settings.
        baseDrawable.setEnabledColor(color)
        background = baseDrawable.buildStateDrawable()
    }
}
