/*
 * Shows a centered image popup loaded from a URL, with a close icon and a clickable image; each
 * click runs its own callback and then dismisses. setContentView loads the image and binds both
 * clicks. The dialog's setters replace the URL or a callback and redo the matching step, returning
 * the dialog for chaining.
 */
package cn.com.torrovo.widget.dialog.business

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import cn.com.torrovo.widget.dialog.base.CenterDialog
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import unnamed.BaseDialog
import unnamed.BaseDialogBuilder
import cn.com.torrovo.databinding.DialogCenterMainEventBinding
import unnamed.ImageLoader2
import unnamed.Logger8

@SuppressLint("ViewConstructor")
class CenterMainEventDialog(
    context: Context,
    private var imgUrl: String?,
    private var onImageListener: (() -> Unit)? = null,
    private var onCloseListener: (() -> Unit)? = null
) : CenterDialog<DialogCenterMainEventBinding>(context, DialogCenterMainEventBinding::inflate) {

    override fun setContentView() {
        super.setContentView()
        loadImage()
        initListener()
    }

    private fun initListener() {
        bindCloseButton()
        bindImageClick()
    }

    private fun bindCloseButton() {
        mContentBinding.ivClose.setOnClickListener {
            // The callback runs before dismissDialog, while the dialog is still showing.
            onCloseListener?.invoke()
            dismissDialog()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    private fun bindImageClick() {
        mContentBinding.ivContent.setOnClickListener {
            onImageListener?.invoke()
            dismissDialog()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    private fun loadImage() {
        // Any exception from the loader is logged and swallowed, so the image view is left as it
        // was and setContentView carries on.
        try {
            ImageLoader2.load(context, imgUrl, mContentBinding.ivContent)
        } catch (e: Exception) {
            Logger8.log("MainEventDialog --- initView --- Exception: ${e.message}")
        }
    }

    /**
     * Reloads at once into the existing image view.
     */
    fun setImageUrl(imgUrl: String?): CenterMainEventDialog {
        this.imgUrl = imgUrl
        loadImage()
        return this
    }

    fun setOnCloseListener(onCloseListener: (() -> Unit)?): CenterMainEventDialog {
        this.onCloseListener = onCloseListener
        bindCloseButton()
        return this
    }

    fun setOnImageListener(onImageListener: (() -> Unit)?): CenterMainEventDialog {
        this.onImageListener = onImageListener
        bindImageClick()
        return this
    }

    /**
     * createDialog passes the builder's URL and callbacks straight to the constructor; the
     * dialog's own setters can replace them after build.
     */
    class Builder(activity: Activity) : BaseDialogBuilder(activity) {
        private var imgUrl: String? = null
        private var onImageListener: (() -> Unit)? = null
        private var onCloseListener: (() -> Unit)? = null

        override fun createDialog(context: Context): BaseDialog {
            return CenterMainEventDialog(context, imgUrl, onImageListener, onCloseListener)
        }

        override fun build(): CenterMainEventDialog {
            return super.create() as CenterMainEventDialog
        }
    }
}
