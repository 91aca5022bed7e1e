package unnamed

import android.view.View
import cn.com.torrovo.R
import cn.com.torrovo.common.view.VerifiableCallback

/**
 * The account-opening forms' check: the submit button turns active and answers taps only once
 * every field reports itself filled. Each field must be one of the verifiable input views.
 */
/** The same check under the name the POA document page uses. */
typealias FormBinder = FormValidator

class FormValidator : VerifyViewBinder() {

    fun fields(vararg views: View): FormValidator = fields(views.toList())

    fun fields(views: List<View>): FormValidator = apply {
        setItems(views.map { it as VerifiableCallback })
    }

    fun submitButton(view: View): FormValidator = apply { setView(view) }

    fun button(view: View): FormValidator = submitButton(view)

    fun onValid(callback: () -> Unit) = setCallback(callback)

    fun onSubmit(callback: () -> Unit) = setCallback(callback)

    fun watch(vararg views: View): FormValidator = fields(views.toList())

    fun bindSubmitView(view: View): FormValidator = submitButton(view)

    fun setOnSubmitListener(callback: () -> Unit) = setCallback(callback)

    private val inputs = mutableListOf<View>()

    /** Adds one more field to the check (call before setting the submit button). */
    fun addInput(view: View): FormValidator = apply { inputs += view; fields(inputs.toList()) }

    fun setSubmitButton(view: View): FormValidator = submitButton(view)

    fun bindInputViews(vararg views: View): FormValidator = fields(views.toList())

    fun bindNextButton(view: View): FormValidator = submitButton(view)

    fun setOnNextClickListener(callback: () -> Unit) = setCallback(callback)

    fun setOnSubmit(callback: () -> Unit) = setCallback(callback)

    override fun getUnverifiedBackground(): Int = R.drawable.draw_shape_c1f1e1e1e_c1fffffff_r100
}
