/*
 * Builds a bottom sheet whose end button acts only while an agreement checkbox is ticked. The
 * Builder collects texts and callbacks, and its createDialog passes them, plus the config's create
 * and dismiss listeners, into the constructor. BottomDialog inflates DialogBottomEnableBinding and
 * calls setContentView, which fills mContentBinding from the stored fields: content with an
 * optional bold part, agreement text with a tappable highlight, start and end buttons, an
 * underlined link and a prompt line. The checkbox state sets the end button's look and gates its
 * callback, and the start callback receives that state too.
 */
package cn.com.torrovo.widget.dialog

import android.app.Activity
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView

import cn.com.torrovo.R
import cn.com.torrovo.widget.dialog.base.BottomDialog

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import unnamed.BaseDialog
import unnamed.BaseDialogBuilder
import unnamed.ContextColorUtils
import unnamed.DialogBottomEnableBinding
import unnamed.StringUtils3
import unnamed.throttleFirstClick

/**
 * Title, onCreateListener and onDismissListener go straight to BottomDialog; the other values and
 * callbacks are kept as properties for setContentView.
 */
class BottomEnableDialog(
    context: Context,
    title: CharSequence? = null,
    private var content: CharSequence? = null,
    private var contentBoldText: CharSequence? = null,
    private var startText: CharSequence? = null,
    private var endText: CharSequence? = null,
    private var isAgree: Boolean = false,
    private var agreeText: CharSequence? = null,
    private var link: CharSequence? = null,
    private var agreeBoldText: CharSequence? = null,
    private var onStartListener: ((Boolean) -> Unit)? = null,
    private var onEndListener: ((BottomEnableDialog, Boolean) -> Unit)? = null,
    private var isNeedAgreeOnEndClick: Boolean = false,
    private var prompt: CharSequence? = null,
    private var onAgreementHighlightListener: (() -> Unit)? = null,
    private var onLinkListener: ((view: TextView) -> Unit)? = null,
    onCreateListener: ((DialogBottomEnableBinding) -> Unit)? = null,
    onDismissListener: (() -> Unit)? = null
) : BottomDialog<DialogBottomEnableBinding>(
    context = context,
    viewBinding = DialogBottomEnableBinding::inflate,
    title = title,
    onCreateListener = onCreateListener,
    onDismissListener = onDismissListener
) {

    /**
     * Runs the base setup first so mContentBinding is ready, then binds views in a set order: the
     * checkbox listener is attached before the initial check state is applied, so applying that
     * state can restyle the end button.
     */
    override fun setContentView() {
        super.setContentView()
        mContentBinding.tvContent.setText(content)
        // A null or blank bold text skips this call; otherwise the same string is passed to the
        // tvContent extension with isUnderline false and isBold true, after the plain content was
        // set above.
        contentBoldText?.takeIf { !StringUtils3.isBlank(it) }?.let {
            mContentBinding.tvContent.set(
                it.toString(),
                isUnderline = false,
                isBold = true
            )
        }
        // Checked and unchecked each get their own background shape and text color attribute on
        // tvEnd; the branch reads cbAgree.isChecked rather than the listener's boolean argument.
        mContentBinding.cbAgree.setOnCheckedChangeListener { button, _ ->
            if (mContentBinding.cbAgree.isChecked) {
                mContentBinding.tvEnd.setBackgroundResource(R.drawable.draw_shape_c1e1e1e_cebffffff_r100)
                mContentBinding.tvEnd.setTextColor(
                    ContextColorUtils.getAttrColor(
                        context, R.attr.color_cebffffff_c1e1e1e
                    )
                )
            } else {
                mContentBinding.tvEnd.setBackgroundResource(R.drawable.draw_shape_c0a1e1e1e_c0affffff_r100)
                mContentBinding.tvEnd.setTextColor(
                    ContextColorUtils.getAttrColor(
                        context, R.attr.color_c731e1e1e_c61ffffff
                    )
                )
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(button)
        }
        // CompoundButton calls its listener only on a real state change, so with isAgree true on a
        // box that starts unchecked the end button is restyled here; with false the listener does
        // not run and tvEnd keeps its layout styling.
        mContentBinding.cbAgree.isChecked = isAgree
        mContentBinding.tvAgree.text = agreeText
        // Null or blank agreeBoldText leaves tvAgree as plain text; otherwise that substring is
        // passed to linkify with the color_c1e1e1e_cebffffff color and a tap action that calls
        // onAgreementHighlightListener, not onLinkListener.
        agreeBoldText?.takeIf { !StringUtils3.isBlank(it) }?.let {
            mContentBinding.tvAgree.linkify(
                it.toString(),
                ContextColorUtils.getAttrColor(
                    context, R.attr.color_c1e1e1e_cebffffff
                )
            ) {
                onAgreementHighlightListener?.invoke()
            }
        }
        // The let block ends in an assignment and yields Unit, which is not null, so the elvis
        // branch runs only when startText is null or blank, and then the start button is GONE.
        startText?.takeIf { !StringUtils3.isBlank(it) }?.let {
            mContentBinding.tvStart.text = startText
        } ?: mContentBinding.tvStart.setVisibility(View.GONE)
        // The callback gets the current checkbox state, so a caller can tell a tap made with the
        // agreement ticked from one without.
        mContentBinding.tvStart.throttleFirstClick {
            onStartListener?.invoke(mContentBinding.cbAgree.isChecked)
        }
        mContentBinding.tvEnd.text = endText
        // Tapping end does nothing while unchecked; when checked the callback receives this dialog
        // and the literal true, and nothing here dismisses the dialog.
        mContentBinding.tvEnd.throttleFirstClick {
            if (mContentBinding.cbAgree.isChecked) {
                onEndListener?.invoke(this@BottomEnableDialog, true)
            }
        }
        // The builder is new, so start is 0 and the underline covers the whole link text; a null
        // link appends an empty string, leaving tvLink blank. SpannedString stores an immutable
        // copy of the builder's text and span.
        mContentBinding.tvLink.text = SpannedString(
            SpannableStringBuilder().also {
                val start = it.length
                it.append(link ?: "")
                it.setSpan(
                    UnderlineSpan(),
                    start,
                    it.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
        )
        mContentBinding.tvLink.setOnClickListener {
            onLinkListener?.invoke(mContentBinding.tvLink)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        mContentBinding.tvPrompt.text = prompt
    }

    class Builder(activity: Activity) :
        BaseDialogBuilder(activity) {
        private var title: CharSequence? = null
        private var content: CharSequence? = null
        private var contentBoldText: CharSequence? = null
        private var prompt: CharSequence? = null
        private var startText: String? = null
        private var endText: String? = null
        private var agreeText: String? = null
        private var agreeBoldText: String? = null
        private var link: String? = null
        /**
         * No setter in this Builder changes isAgree or isNeedAgreeOnEndClick, so createDialog
         * always passes false for both.
         */
        private var isAgree: Boolean = false
        private var isNeedAgreeOnEndClick: Boolean = false
        private var onStartListener: ((Boolean) -> Unit)? = null
        private var onEndListener: ((BottomEnableDialog, Boolean) -> Unit)? = null
        private var onAgreementHighlightListener: (() -> Unit)? = null
        private var onLinkListener: ((TextView) -> Unit)? = null
        fun setTitle(title: CharSequence?) = apply { this.title = title }
        fun setContent(content: CharSequence?) = apply { this.content = content }
        fun setContentBoldText(contentBoldText: CharSequence?) = apply {
            this.contentBoldText = contentBoldText
        }
        fun setPrompt(prompt: CharSequence?) = apply {
            this.prompt = prompt
        }
        fun setOnEndListener(onEndListener: ((BottomEnableDialog, Boolean) -> Unit)?) = apply {
            this.onEndListener = onEndListener
        }
        fun setEndText(endText: String?) = apply { this.endText = endText }
        fun setAgreeText(agreeText: String?) = apply { this.agreeText = agreeText }
        fun setAgreeBoldText(agreeBoldText: String?) = apply { this.agreeBoldText = agreeBoldText }
        fun setLink(link: String?) = apply { this.link = link }
        fun setOnAgreementHighlightListener(onAgreementHighlightListener: (() -> Unit)?) = apply {
            this.onAgreementHighlightListener = onAgreementHighlightListener
        }
        fun setOnLinkListener(onLinkListener: ((TextView) -> Unit)?) = apply {
            this.onLinkListener = onLinkListener
        }
        /** The bold part of the content. */
        fun setSubTitle(subTitle: CharSequence?) = setContentBoldText(subTitle)
        fun setAgreementText(agreementText: String?) = setAgreeText(agreementText)
        /** The highlighted part of the agreement (its tap goes to [setOnLinkClickListener]). */
        fun setAgreementLinkText(linkText: String?) = setAgreeBoldText(linkText)
        /**
         * This sets the tap action of the highlighted agreement text; the tvLink tap is set
         * through setOnLinkListener.
         */
        fun setOnLinkClickListener(listener: (() -> Unit)?) = setOnAgreementHighlightListener(listener)
        fun setConfirmText(confirmText: String?) = setEndText(confirmText)
        fun setOnConfirmListener(listener: ((BottomEnableDialog, Boolean) -> Unit)?) = setOnEndListener(listener)
        /**
         * Cancel maps to the start button: a null or blank text hides it, and the callback
         * receives the checkbox state.
         */
        fun setCancelText(cancelText: String?) = apply { this.startText = cancelText }
        fun setOnCancelListener(listener: ((Boolean) -> Unit)?) = apply { this.onStartListener = listener }
        /** The line under the buttons. */
        fun setCancelHint(hint: CharSequence?) = setPrompt(hint)

        /**
         * Copies every stored field into a new dialog; the create and dismiss listeners come from
         * the inherited config rather than from fields of this Builder.
         */
        override fun createDialog(context: Context): BaseDialog =
            BottomEnableDialog(
                context = context,
                title = title,
                content = content,
                contentBoldText = contentBoldText,
                startText = startText,
                endText = endText,
                isAgree = isAgree,
                agreeText = agreeText,
                agreeBoldText = agreeBoldText,
                link = link,
                onStartListener = onStartListener,
                onEndListener = onEndListener,
                isNeedAgreeOnEndClick = isNeedAgreeOnEndClick,
                prompt = prompt,
                onAgreementHighlightListener = onAgreementHighlightListener,
                onLinkListener = onLinkListener,
                onCreateListener = config.onCreateListener,
                onDismissListener = config.onDismissListener
            )
    }
}
