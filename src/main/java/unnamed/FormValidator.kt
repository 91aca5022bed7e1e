package unnamed

import android.view.View
import cn.com.torrovo.R
import cn.com.torrovo.common.view.VerifiableCallback

/**
 * The account-opening forms' check: the submit button turns active and answers taps only once
 * every field reports itself filled. Each field must be one of the verifiable input views.
 */
class FormValidator : VerifyViewBinder() {

    fun fields(vararg views: View): FormValidator = fields(views.toList())

    fun fields(views: List<View>): FormValidator = apply {
        setItems(views.map { it as VerifiableCallback })
    }

    fun submitButton(view: View): FormValidator = apply { setView(view) }

    fun button(view: View): FormValidator = submitButton(view)

    fun onValid(callback: () -> Unit) = setCallback(callback)

    fun onSubmit(callback: () -> Unit) = setCallback(callback)

    override fun getUnverifiedBackground(): Int = R.drawable.draw_shape_c1f1e1e1e_c1fffffff_r100
}
