/*
 * Shows a centered dialog with one image loaded from a URL and a close button, where tapping
 * either one runs its optional callback and then hides the dialog. The Builder gathers the URL and
 * the callbacks, and createDialog passes them to the private constructor. initView then loads the
 * image and binds both clicks. Each setter stores its new value and at once reloads the image or
 * rebinds the click, so changes made after construction take effect, and it returns the dialog for
 * chaining.
 */
package cn.com.torrovo.util.widget.dialog.business

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import cn.com.torrovo.databinding.DialogCenterMainEventBinding
import cn.com.torrovo.util.widget.dialog.base.CenterDialog
import unnamed.BaseDialog
import unnamed.BaseDialogBuilder
import unnamed.ImageLoadUtils
import unnamed.print

@SuppressLint("ViewConstructor")
class CenterMainEventDialog private constructor(
    context: Context,
    private var imageUrl: String?,
    private var onImageListener: (() -> Unit)?,
    private var onCloseListener: (() -> Unit)?,
) : CenterDialog<DialogCenterMainEventBinding>(context, DialogCenterMainEventBinding::inflate) {

    override fun initView() {
        super.initView()

        loadImage()

        bindListeners()
    }

    /**
     * Can be called again safely, since setOnClickListener replaces the earlier handler on each
     * view instead of adding another.
     */
    fun bindListeners() {
        bindImageClick()

        bindCloseClick()
    }

    fun bindCloseClick() {
        mContentBinding.ivClose.setOnClickListener {
            // The callback runs first and the dialog then hides whether or not a callback is set,
            // so a null listener still closes the dialog.
            onCloseListener?.invoke()
            onHide()
        }
    }

    fun bindImageClick() {
        mContentBinding.ivImage.setOnClickListener {
            onImageListener?.invoke()
            onHide()

        }
    }

    /**
     * Loads the image right away, so a URL set after the dialog is built replaces the image
     * already shown.
     */
    fun setImageUrl(imageUrl: String?): CenterMainEventDialog {
        this.imageUrl = imageUrl

        loadImage()

        return this
    }

    /**
     * Any exception from loading is caught and only logged, so a bad URL leaves the image view as
     * it was. The log text says initView even when this is reached through setImageUrl.
     */
    fun loadImage() {
        try {
            ImageLoadUtils.display(context, imageUrl, mContentBinding.ivImage)
        } catch (e: Exception) {
            "MainEventDialog --- initView --- Exception: ${e.message}".print()
        }
    }

    fun setOnCloseListener(onCloseListener: (() -> Unit)?): CenterMainEventDialog {
        this.onCloseListener = onCloseListener

        bindCloseClick()

        return this
    }

    fun setOnImageListener(onImageListener: (() -> Unit)?): CenterMainEventDialog {
        this.onImageListener = onImageListener

        bindImageClick()

        return this
    }

    class Builder(activity: Activity) : BaseDialogBuilder(activity) {

        var imageUrl: String? = null

        var onImageListener: (() -> Unit)? = null

        var onCloseListener: (() -> Unit)? = null

        /**
         * Reads the builder properties at the moment the dialog is created, so imageUrl and the
         * listeners must be assigned before build.
         */
        override fun createDialog(context: Context): BaseDialog {
            return CenterMainEventDialog(
                context,
                imageUrl,
                onImageListener,
                onCloseListener,
            )
        }

        /**
         * The cast depends on createDialog above returning a CenterMainEventDialog.
         */
        override fun build(): CenterMainEventDialog {
            return super.build() as CenterMainEventDialog
        }
    }
}
