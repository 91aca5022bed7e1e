/*
 * Builds a bottom sheet popup on XPopup's BottomPopupView that holds an optional custom area, an
 * optional shading strip, a card image, either one button or a pair of buttons, and an optional
 * underlined link. The Builder collects settings and passes them positionally to the constructor.
 * The binding is inflated when the object is constructed, attached to the container in
 * addInnerContent, and filled by initView from onCreate. setCardRes and setLinkText can later
 * update that same binding. A button click runs the caller's lambda, then dismisses, then reports
 * the click to the analytics helper, while a link click leaves the dialog open.
 */
package cn.com.torrovo.widget.dialog.business

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Paint
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.lxj.xpopup.core.BottomPopupView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import unnamed.BaseDialog
import unnamed.BaseDialogBuilder
import unnamed.DialogBottomConfirmExitBinding
import unnamed.PopupInsetsHelper

/**
 * Every parameter except context has a default, so a dialog built with context alone gets the
 * two-button layout with the layout's own button texts, no custom or shading view, and no link.
 */
@SuppressLint("ViewConstructor")
class BottomConfirmExitDialog(
    context: Context,
    private val customView: View? = null,
    private val shadingView: View? = null,
    private var cardRes: Int = 0,
    private val onStartListener: ((TextView) -> Unit)? = null,
    private val onEndListener: ((TextView) -> Unit)? = null,
    private val isSingleButton: Boolean = false,
    private val onSingleButtonListener: ((TextView) -> Unit)? = null,
    private val singleButtonText: CharSequence? = null,
    private val startText: CharSequence? = null,
    private val endText: CharSequence? = null,
    private var linkText: CharSequence? = null,
    private var onLinkListener: ((TextView) -> Unit)? = null
) : BottomPopupView(context), BaseDialog{

    val layoutInflater = LayoutInflater.from(context)

    // 使用持久的 viewBinding 实例，创建一次后在整个生命周期中重用
    private val viewBinding =
        DialogBottomConfirmExitBinding.inflate(layoutInflater, bottomPopupContainer, false)

    /**
     * Runs from onCreate. Each step reads the current fields, so values changed through setCardRes
     * or setLinkText before the popup is created are picked up here too.
     */
    private fun initView() {
        setupCustomView()
        setupShadingView()
        updateCardImage()
        updateButtons()
        updateLinkText()
        setupLinkListener()
    }

    private fun setupCustomView() {
        // Clearing first stops a second run of this method from adding the same view twice;
        // addView throws if customView already has another parent.
        viewBinding.flCustomView.removeAllViews()
        customView?.let { view ->
            viewBinding.flCustomView.addView(view, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ))
            viewBinding.flCustomView.visibility = View.VISIBLE
        } ?: run {
            viewBinding.flCustomView.visibility = View.GONE
        }
    }

    private fun updateLinkText() {
        // Null or zero-length text counts as empty and hides the link.
        val isEmpty = linkText.isNullOrEmpty()
        viewBinding.tvLink.visibility = if (isEmpty) View.GONE else View.VISIBLE
        viewBinding.tvLink.text = linkText
        
        // The underline flag is only ORed in and never cleared; when the text later becomes empty
        // the view is hidden instead.
        if (!isEmpty) {
            // 添加下划线效果
            viewBinding.tvLink.paintFlags = viewBinding.tvLink.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }
    }

    private fun setupLinkListener() {
        // The listener is read from the field at click time; when it is null the click is only
        // tracked.
        viewBinding.tvLink.setOnClickListener {
            onLinkListener?.invoke(viewBinding.tvLink)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    private fun setupShadingView() {
        // Cleared before adding for the same reason as the custom view; the shading view fills the
        // width but keeps its own height (WRAP_CONTENT).
        viewBinding.flShadingView.removeAllViews()
        shadingView?.let { view ->
            viewBinding.flShadingView.addView(view, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ))
            viewBinding.flShadingView.visibility = View.VISIBLE
        } ?: run {
            viewBinding.flShadingView.visibility = View.GONE
        }
    }

    private fun updateButtons() {
        // Either condition selects single mode. For example, isSingleButton=false with a non-null
        // onSingleButtonListener still shows one button, whose text and listener then come only
        // from the single-button settings.
        val shouldShowSingleButton = isSingleButton || onSingleButtonListener != null

        setButtonVisible(shouldShowSingleButton)

        if (shouldShowSingleButton) {
            bindButton(
                viewBinding.loadingSingle,
                singleButtonText,
                onSingleButtonListener
            )
            return
        }

        // In the pair layout, the view loadingButtonStart gets endText and onEndListener, and
        // loadingSingle, which is reused from the single layout, gets startText and
        // onStartListener.
        bindButton(
            viewBinding.loadingButtonStart,
            endText,
            onEndListener
        )
        bindButton(
            viewBinding.loadingSingle,
            startText,
            onStartListener
        )
    }

    private fun setButtonVisible(isSingleButton: Boolean) {
        // loadingSingle is shown in both modes; only the second button is toggled.
        viewBinding.loadingSingle.visibility = View.VISIBLE
        viewBinding.loadingButtonStart.visibility = if (isSingleButton) View.GONE else View.VISIBLE
    }

    private fun bindButton(
        tvButton: TextView,
        text: CharSequence?,
        listener: ((TextView) -> Unit)?
    ) {
        // Null or empty text keeps whatever text the layout gives the button.
        if (!text.isNullOrEmpty()) {
            tvButton.text = text
        }
        // On a click, the caller's lambda runs first while the dialog is still showing, then
        // dismissDialog, then tracking. Every button closes the dialog, even when its listener is
        // null.
        tvButton.setOnClickListener {
            listener?.invoke(tvButton)
            dismissDialog()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * The binding was inflated with bottomPopupContainer as parent only to get layout params and
     * was not attached, so it is attached here once.
     */
    override fun addInnerContent() {
        // 将根视图添加到容器中
        bottomPopupContainer.addView(viewBinding.root)
    }

    /**
     * Returns the same binding instance this class fills, so callers edit the live views.
     */
    override fun getContentViewBinding(): DialogBottomConfirmExitBinding = viewBinding

    override fun showDialog() {
        // Showing, dismissing and isShowDialog do nothing, or return false, while popupInfo is
        // null.
        if (this.popupInfo == null) return
        super.show()
    }

    override fun dismissDialog() {
        if (this.popupInfo == null) return
        super.dismiss()
    }

    fun isShowDialog(): Boolean {
        if (this.popupInfo == null) return false
        return super.isShow()
    }

    /**
     * Works before or after showing, because the binding exists from construction; returns this
     * for chaining.
     */
    fun setCardRes(cardRes: Int): BottomConfirmExitDialog {
        this.cardRes = cardRes
        updateCardImage()
        return this
    }

    private fun updateCardImage() {
        // A value of zero or below sets no resource, so the image view keeps the drawable from the
        // layout; both paths leave it visible.
        if (cardRes <= 0) {
            viewBinding.ivCard.visibility = View.VISIBLE
            return
        }
        viewBinding.ivCard.setImageResource(cardRes)
        viewBinding.ivCard.visibility = View.VISIBLE
    }

    override fun onCreate() {
        // super.onCreate runs first so the base popup is set up before the views are filled; back
        // handling is registered last.
        super.onCreate()
        initView()
        PopupInsetsHelper.applySystemBarPadding(this)
        registerBackCallback()
    }

    /**
     * Null or empty text hides the link; any other text shows it underlined. Returns this for
     * chaining.
     */
    fun setLinkText(linkText: CharSequence?): BottomConfirmExitDialog {
        this.linkText = linkText
        updateLinkText()
        return this
    }

    /**
     * Collects settings through chained setters and creates the dialog only in createDialog; each
     * field starts at the same default as the matching constructor parameter.
     */
    class Builder(activity: Activity) : BaseDialogBuilder(activity) {
        private var customView: View? = null
        private var shadingView: View? = null
        private var cardRes = 0
        private var startText: CharSequence? = null
        private var endText: CharSequence? = null
        private var onStartListener: ((TextView) -> Unit)? = null
        private var onEndListener: ((TextView) -> Unit)? = null
        private var isSingleButton = false
        private var onSingleButtonListener: ((TextView) -> Unit)? = null
        private var singleButtonText: CharSequence? = null
        private var linkText: CharSequence? = null
        private var onLinkListener: ((TextView) -> Unit)? = null

        fun setCustomView(customView: View?): Builder {
            this.customView = customView
            return this
        }

        fun setShadingView(shadingView: View?): Builder {
            this.shadingView = shadingView
            return this
        }

        fun setCardRes(cardRes: Int): Builder {
            this.cardRes = cardRes
            return this
        }

        fun setStartText(text: CharSequence?): Builder {
            this.startText = text
            return this
        }

        fun setEndText(text: CharSequence?): Builder {
            this.endText = text
            return this
        }

        fun setOnStartListener(listener: ((TextView) -> Unit)?): Builder {
            this.onStartListener = listener
            return this
        }

        fun setOnEndListener(listener: ((TextView) -> Unit)?): Builder {
            this.onEndListener = listener
            return this
        }

        fun setSingleButton(singleButton: Boolean): Builder {
            this.isSingleButton = singleButton
            return this
        }

        fun setOnSingleButtonListener(listener: ((TextView) -> Unit)?): Builder {
            this.onSingleButtonListener = listener
            return this
        }

        fun setSingleButtonText(text: CharSequence?): Builder {
            this.singleButtonText = text
            return this
        }

        fun setLinkText(text: CharSequence?): Builder {
            this.linkText = text
            return this
        }

        fun setOnLinkListener(listener: ((TextView) -> Unit)?): Builder {
            this.onLinkListener = listener
            return this
        }

        override fun createDialog(context: Context): BaseDialog {
            // The arguments are positional, and several share a type (four TextView lambdas and
            // four CharSequence values), so reordering the constructor parameters would still
            // compile and would silently swap them.
            return BottomConfirmExitDialog(
                context,
                customView,
                shadingView,
                cardRes,
                onStartListener,
                onEndListener,
                isSingleButton,
                onSingleButtonListener,
                singleButtonText,
                startText,
                endText,
                linkText,
                onLinkListener
            )
        }

        override fun build(): BottomConfirmExitDialog {
            // The cast assumes the base create() returns the object made by createDialog.
            return super.create() as BottomConfirmExitDialog
        }
    }

    private fun registerBackCallback() {
        // Only runs on Android 13 and later, where OnBackInvokedDispatcher exists. dialog is
        // null-checked, so nothing is registered while there is no host dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            dialog?.onBackInvokedDispatcher?.registerOnBackInvokedCallback(
                android.window.OnBackInvokedDispatcher.PRIORITY_DEFAULT
            ) {
                // A true result from onBackPressed() means the popup consumed the press. Otherwise
                // it closes only when popupInfo allows dismiss on back and no XPopup callback
                // claims the event by returning true.
                if (onBackPressed()) return@registerOnBackInvokedCallback
                popupInfo?.let {
                    if (it.isDismissOnBackPressed && it.xPopupCallback?.onBackPressed(this) != true)
                        dismissOrHideSoftInput()
                }
            }
        }
    }
}
