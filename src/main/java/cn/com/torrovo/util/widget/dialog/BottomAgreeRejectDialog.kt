/*
 * Bottom sheet with body text, an optional subtitle and sub-content, start and end buttons, and a
 * tappable agreement line whose checked state lives in isAgree. AgreeRejectDialogBuilder collects
 * settings through chained setters. Its create passes them, plus the config() callbacks, to the
 * constructor. The title goes to BottomDialog, and everything else is bound in onContentReady.
 * Tapping the agreement line flips isAgree and swaps its left drawable. Both button callbacks
 * receive the isAgree value at the time of the click, and the end button can be set to keep the
 * sheet open until the user has agreed.
 */
package cn.com.torrovo.util.widget.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import cn.com.torrovo.util.widget.dialog.base.BottomDialog
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import unnamed.AgreeRejectDialogBinding
import unnamed.BaseDialog
import unnamed.BaseDialogBuilder

/**
 * Bottom dialog with start/end buttons and an optional agreement checkbox.
 */

@SuppressLint("ViewConstructor")
class BottomAgreeRejectDialog(context: Context,
                              title: CharSequence?,
                              private var content: CharSequence?,
                              private var startText: CharSequence?,
                              private var endText: CharSequence?,
                              private var isAgree: Boolean,
                              private var agreeText: CharSequence?,
                              private var onStartListener: ((Boolean) -> Unit)?,
                              private var onEndListener: ((BottomAgreeRejectDialog, Boolean) -> Unit)?,
                              private var agreeDescribe: CharSequence?,
                              private var isNeedAgreeOnEndClick: Boolean,
                              private var subTitle: CharSequence?,
                              private var subContent: CharSequence?,
                              onCreateListener: ((Context) -> Unit)?,
                              onDismissListener: (() -> Unit)?) :
    BottomDialog<AgreeRejectDialogBinding>(context,
        { inflater, parent, attachToParent -> AgreeRejectDialogBinding.inflate(inflater, parent, attachToParent) },
        title,
        onCreateListener,
        onDismissListener) {

    // bindAgreeSection sets the first drawable from the starting isAgree, before any tap can
    // change it.
    override fun onContentReady() {
        super.onContentReady()
        bindTitle()
        bindAgreeSection()
        bindAgreeDescribe()
        bindTexts()
        bindSubTitle()
        bindSubContent()
    }

    // This binds content into tvContent, not the title; the title is handed to the BottomDialog
    // constructor.
    fun bindTitle() {
        mContentBinding.tvContent.visibility = if (!content.isNullOrEmpty()) View.VISIBLE else View.GONE
        mContentBinding.tvContent.text = content
    }

    fun bindAgreeSection() {
        bindAgreeText()
        updateAgreeIcon()
        bindAgreeClick()
    }

    fun bindAgreeDescribe() {
        mContentBinding.tvAgreeDescribe.visibility = if (!agreeDescribe.isNullOrEmpty()) View.VISIBLE else View.GONE
        mContentBinding.tvAgreeDescribe.text = agreeDescribe
    }

    fun bindTexts() {
        bindText(mContentBinding.tvStart, startText)
        bindText(mContentBinding.tvEnd, endText)
        bindButtonClicks()
    }

    fun bindSubTitle() {
        mContentBinding.tvSubTitle.visibility = if (!subTitle.isNullOrEmpty()) View.VISIBLE else View.GONE
        mContentBinding.tvSubTitle.text = subTitle
    }

    fun bindSubContent() {
        mContentBinding.tvSubContent.visibility = if (!subContent.isNullOrEmpty()) View.VISIBLE else View.GONE
        mContentBinding.tvSubContent.text = subContent
    }

    fun bindAgreeText() {
        mContentBinding.tvAgree.visibility = if (!agreeText.isNullOrEmpty()) View.VISIBLE else View.GONE
        mContentBinding.tvAgree.text = agreeText
    }

    // Null or empty text keeps the layout's existing button label.
    fun bindText(button: TextView, text: CharSequence?) {
        if (!text.isNullOrEmpty()) {
            button.text = text
        }
    }

    fun bindButtonClicks() {
        bindStartClick()
        bindEndClick()
    }

    // Passes the current isAgree, so a user who ticked the line and then taps start reports true.
    // The sheet dismisses in every case.
    fun bindStartClick() {
        mContentBinding.tvStart.setOnClickListener {
            onStartListener?.invoke(isAgree)
            dismissDialog()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    // The callback receives the dialog itself and runs before the dismiss decision. Example: with
    // isNeedAgreeOnEndClick true and isAgree false, the callback gets false and the sheet stays
    // open. After one tap on tvAgree, the next end tap passes true and dismisses.
    fun bindEndClick() {
        mContentBinding.tvEnd.setOnClickListener {
            onEndListener?.invoke(this, isAgree)
            // When agreement is required, only dismiss once the user has agreed
            if (isNeedAgreeOnEndClick) {
                if (isAgree) dismissDialog()
            } else {
                dismissDialog()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    // setCompoundDrawables draws each drawable using the bounds it already has, which is why both
    // lazy drawables set their bounds to their intrinsic size. A null drawable leaves no left
    // icon.
    fun updateAgreeIcon() {
        if (isAgree) {
            mContentBinding.tvAgree.setCompoundDrawables(
                selectDrawable,
                null, null, null)
        } else {
            mContentBinding.tvAgree.setCompoundDrawables(
                unSelectDrawable,
                null, null, null)
        }
    }

    fun bindAgreeClick() {
        mContentBinding.tvAgree.setOnClickListener {
            // Only this dialog's copy changes; the builder's isAgree was just the starting value.
            isAgree = !isAgree
            updateAgreeIcon()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    // Created on first use, which is the first updateAgreeIcon call. getDrawable can return null,
    // in which case setBounds is skipped and null is used.
    private val unSelectDrawable by lazy {
        ContextCompat.getDrawable(context,
            R.drawable.draw_shape_oval_stroke_c731e1e1e_c61ffffff_s14)
            ?.apply {
                setBounds(0,
                    0,
                    this.intrinsicWidth,
                    this.intrinsicHeight)
            }
    }

    // Bounded to its own intrinsic size for the same reason as unSelectDrawable, since
    // setCompoundDrawables draws nothing for a drawable with empty bounds.
    private val selectDrawable by lazy {
        ContextCompat.getDrawable(context,
            R.drawable.icon2_cb_tick_circle_c00c79c)
            ?.apply {
                setBounds(0,
                    0,
                    this.intrinsicWidth,
                    this.intrinsicHeight)
            }
    }

    // Each setter stores one value and returns the builder for chaining. create copies the stored
    // values into a new dialog, so a setter called after create does not reach that dialog.
    class AgreeRejectDialogBuilder(activity: Activity) :
        BaseDialogBuilder(activity) {
        private var title: CharSequence? = null
        private var content: CharSequence? = null
        private var subTitle: CharSequence? = null
        private var subContent: CharSequence? = null
        /**
         * Button and agreement texts are taken as String here, although the dialog accepts any
         * CharSequence.
         */
        private var startText: String? = null
        private var endText: String? = null
        private var agreeText: String? = null
        private var isAgree = false
        private var agreeDescribe: CharSequence? = null
        private var onStartListener: ((Boolean) -> Unit)? = null
        private var onEndListener: ((BottomAgreeRejectDialog, Boolean) -> Unit)? = null
        /**
         * Defaults to false, so the end button dismisses whether or not the user agreed unless
         * setNeedAgreeOnEndClick(true) is called.
         */
        private var isNeedAgreeOnEndClick = false

        /**
         * Argument order mirrors the constructor. Adjacent CharSequence? and Boolean parameters
         * mean a swapped pair would compile without error.
         */
        override fun create(context: Context): BaseDialog {
            return BottomAgreeRejectDialog(context,
                title,
                content,
                startText,
                endText,
                isAgree,
                agreeText,
                onStartListener,
                onEndListener,
                agreeDescribe,
                isNeedAgreeOnEndClick,
                subTitle,
                subContent,
                config().onCreateListener(),
                config().onDismissListener()
            )
        }

        fun setNeedAgreeOnEndClick(needAgreeOnEndClick: Boolean): AgreeRejectDialogBuilder {
            isNeedAgreeOnEndClick = needAgreeOnEndClick
            return this
        }

        fun setOnStartListener(onStartListener: ((Boolean) -> Unit)?): AgreeRejectDialogBuilder {
            this@AgreeRejectDialogBuilder.onStartListener = onStartListener
            return this
        }

        fun setOnEndListener(onEndListener: ((BottomAgreeRejectDialog, Boolean) -> Unit)?): AgreeRejectDialogBuilder {
            this@AgreeRejectDialogBuilder.onEndListener = onEndListener
            return this
        }

        fun setSubTitle(subTitle: CharSequence?): AgreeRejectDialogBuilder {
            this.subTitle = subTitle
            return this
        }

        fun setSubContent(subContent: CharSequence?): AgreeRejectDialogBuilder {
            this.subContent = subContent
            return this
        }

        fun setTitle(title: CharSequence?): AgreeRejectDialogBuilder {
            this.title = title
            return this
        }

        fun setContent(content: CharSequence?): AgreeRejectDialogBuilder {
            this.content = content
            return this
        }


        fun setStartText(startText: String?): AgreeRejectDialogBuilder {
            this.startText = startText
            return this
        }

        fun setEndText(endText: String?): AgreeRejectDialogBuilder {
            this.endText = endText
            return this
        }

        /**
         * Sets only the initial tick state shown when the dialog opens.
         */
        fun setAgree(agree: Boolean): AgreeRejectDialogBuilder {
            isAgree = agree
            return this
        }

        fun setAgreeText(agreeText: String?): AgreeRejectDialogBuilder {
            this.agreeText = agreeText
            return this
        }
    }
}
