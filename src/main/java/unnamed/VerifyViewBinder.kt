/*
 * Drives one action view from a list of verifiable items. Each item reports its state into its own
 * slot of an array, and the view becomes clickable, with the verified background and text colour,
 * only when every slot is true. With no items, the enabled flag decides instead. Because reset
 * clears the view and the callback, call setItems or setViews first, then setView and setEnabled,
 * and finally setCallback, which triggers the first refresh.
 */
package unnamed

import android.view.View
import android.widget.TextView
import cn.com.torrovo.R
import cn.com.torrovo.common.view.VerifiableCallback

abstract class VerifyViewBinder {

    private var enabled: Boolean = false
    private var callback: (() -> Unit)? = null
    private var items: MutableList<VerifiableCallback> = mutableListOf()
    private var view: View? = null
    /**
     * Holds one slot per item. A slot stays null until that item reports, and a null slot counts
     * as unverified. The array itself stays null when there are no items.
     */
    private var verifies: Array<Boolean?>? = null

    private val backgroundRes by lazy { R.drawable.draw_shape_c0a1e1e1e_c0affffff_r100 }

    fun setItems(list: List<VerifiableCallback>): VerifyViewBinder {
        // Detaches the old items' callbacks and also clears the view, callback and enabled flag.
        // Anything set earlier must therefore be set again afterwards.
        reset()
        items.clear()
        items.addAll(list)
        return bindCallbacks()
    }

    fun setViews(vararg views: VerifiableCallback): VerifyViewBinder {
        reset()
        items.clear()
        items.addAll(views)
        return bindCallbacks()
    }

    fun setCallback(callback: () -> Unit) {
        this.callback = callback
        refreshView()
    }

    fun setView(view: View): VerifyViewBinder {
        this.view = view
        return this
    }

    fun setEnabled(enabled: Boolean): VerifyViewBinder {
        this.enabled = enabled
        return this
    }

    fun applyEnabled(enabled: Boolean) {
        setEnabled(enabled)
        refreshView()
    }

    private fun onItemChanged() {
        updateState()
    }

    fun updateState() {
        // Before any items are bound, this returns early and leaves the view untouched.
        verifies ?: return
        var state = true
        (verifies ?: arrayOf()).forEachIndexed { _, b ->
            state = state && b.ifNull(false)
            // This return only skips the rest of the current element; the loop still runs to the
            // end. Once state is false it stays false, so a list like [true, null, true] ends
            // false.
            if (!state) return@forEachIndexed
        }
        // The listener is replaced on every update and keeps the state from that update.
        view?.setOnClickListener {
            if (state) {
                callback?.invoke()
            }
        }
        view?.setBackgroundResource(
            if (state) R.drawable.draw_shape_c1e1e1e_cebffffff_r100 else getUnverifiedBackground()
        )
        (view as? TextView)?.let {
            it.setTextColor(
                if (state) it.context.getAttrColor(R.attr.color_cebffffff_c1e1e1e)
                else it.context.getAttrColor(R.attr.color_c731e1e1e_c61ffffff)
            )
        }
    }

    private fun bindCallbacks(): VerifyViewBinder {
        if (items.size > 0) {
            // An empty list leaves verifies null, so refreshView falls back to the enabled flag.
            verifies = arrayOfNulls<Boolean>(items.size)
            items.forEachIndexed { index, it ->
                it.setCallbacks(object : ValidationCallback {

                    override fun onVerifyChanged(state: Boolean) {
                        // Only changed values trigger a redraw. A first report of false still
                        // counts as a change, because the slot starts as null.
                        if (verifies?.get(index) != state) {
                            verifies?.set(index, state)
                            onItemChanged()
                        }
                    }

                })
            }
        }
        return this
    }

    fun refreshView() {
        val array = if (items.size > 0) {
            verifies?.takeIf { it.isNotEmpty() }
        } else {
            null
        }
        if (array == null) {
            view?.setOnClickListener { if (enabled) callback?.invoke() }
            view?.setBackgroundResource(if (enabled) R.drawable.draw_shape_c1e1e1e_cebffffff_r100 else R.drawable.draw_shape_c1f1e1e1e_c1fffffff_r100)
            (view as? TextView)?.let {
                it.setTextColor(
                    if (enabled) it.context.getAttrColor(
                        R.attr.color_cebffffff_c1e1e1e
                    ) else it.context.getAttrColor(R.attr.color_c731e1e1e_c61ffffff)
                )
            }
        } else {
            // Reads each item's current state directly, so the view is correct even if an item
            // never fired a callback.
            items.forEachIndexed { index, it ->
                verifies?.set(index, it.getVerify())
            }
            updateState()
        }
    }

    fun reset() {
        items.forEach { it.setCallbacks(null) }
        items.clear()
        view = null
        verifies = null
        enabled = false
        callback = null
    }

    /**
     * Supplies the drawable shown while not all items are verified. The no-items path uses its own
     * fixed drawable instead.
     */
    abstract fun getUnverifiedBackground(): Int

}
