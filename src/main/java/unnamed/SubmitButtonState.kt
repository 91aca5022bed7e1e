package unnamed

import android.view.View
import cn.com.torrovo.R

/** The same button state under the names the card KYC upload pages use. */
typealias SubmitButtonHelper = SubmitButtonState
typealias ButtonState = SubmitButtonState

/**
 * A step's submit button that is active, and answers taps, only while the step allows it (the
 * agreement is ticked, something is there to upload). Each change of the state redraws it.
 */
class SubmitButtonState {

    private val binder = object : VerifyViewBinder() {
        override fun getUnverifiedBackground(): Int = R.drawable.draw_shape_c1f1e1e1e_c1fffffff_r100
    }

    /** The state before the button is bound; it is drawn once the action is set. */
    fun withEnabled(enabled: Boolean): SubmitButtonState = apply { binder.setEnabled(enabled) }

    fun bindButton(view: View): SubmitButtonState = apply { binder.setView(view) }

    fun setOnClickAction(action: () -> Unit) = binder.setCallback(action)

    fun setEnabled(enabled: Boolean) = binder.applyEnabled(enabled)

    // The same steps under the names the card KYC upload pages use.
    fun withEnable(enabled: Boolean) = withEnabled(enabled)
    fun setState(enabled: Boolean) = withEnabled(enabled)
    fun bindView(view: View) = bindButton(view)
    fun bindTo(view: View) = bindButton(view)
    fun setOnClick(action: () -> Unit) = setOnClickAction(action)
    fun onClick(action: () -> Unit) = setOnClickAction(action)
    fun updateEnable(enabled: Boolean) = setEnabled(enabled)
}
