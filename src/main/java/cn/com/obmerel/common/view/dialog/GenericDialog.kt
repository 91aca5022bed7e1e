/*
 * Shows a centered popup built from many optional texts, colors, sizes and click handlers. Builder
 * gathers the settings through chainable setters, and show() passes them in a fixed order to the
 * constructor and then through PopupBuilder, which displays it. E() binds the dialog_generic
 * layout and applies each setting that is non-null; a null setting leaves the layout's own default
 * in place. Most click listeners call p() when dismissOnClick is true, and p() then runs
 * dismissCallback after the superclass's p().
 */
package cn.com.obmerel.common.view.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat

import cn.com.obmerel.R

import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView

import unnamed.DialogGenericBinding
import unnamed.FontUtils
import unnamed.LinkInfo
import unnamed.PopupBuilder
import unnamed.SimplePopupCallback
import unnamed.clickNoRepeat
import unnamed.dp

/**
 * The view takes many constructor arguments and has no (Context, AttributeSet) constructor, so it
 * cannot be inflated from XML; the lint check is turned off for that reason.
 */
@SuppressLint("ViewConstructor")
class GenericDialog(
    context: Context,
    val title: CharSequence?,
    val titleIconRes: Int?,
    val titleClick: (() -> Unit)?,
    val detail: CharSequence?,
    val linkInfos: List<LinkInfo>?,
    val closeClick: (() -> Unit)?,

    val showClose:Boolean,
    val iconRes: Int?,
    val leftText: CharSequence?,
    val rightText: CharSequence?,
    val buttonText: CharSequence?,
    val bottomText: CharSequence?,
    val bottomColor: Int?,
    val buttonOnly: Boolean?,
    val leftClick: (() -> Unit)?,
    val rightClick: (() -> Unit)?,
    val bottomClick: (() -> Unit)?,
    val buttonClick: (() -> Unit)?,
    val dismissCallback: (() -> Unit)?,
    val leftDismiss: Boolean?,
    val dismissOnClick: Boolean,
    val hideAllButtons: Boolean,
    val subTitle: CharSequence?,
    val subTitleColor: Int?, val subTitleClick: (() -> Unit)?,
    val titleColor: Int?,
    val titleTextSize: Number?,
    val detailTextSize: Number?,
    val detailColor: Int?,
    val subTitleTextSize: Number?
) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int = R.layout.dialog_generic

    /**
     * Stays null until E() binds it, so every use goes through the safe call in E().
     */
    private var binding: DialogGenericBinding? = null

    override fun E() {
        super.E()
        // Binds the views found in popupImplView. Everything below depends on this binding, so
        // super.E() has to run first.
        binding = DialogGenericBinding.bind(popupImplView)
        binding?.let { dialogBinding ->
            dialogBinding.ivClose.visibility = if (showClose) {
                View.VISIBLE
            } else {
                View.GONE
            }
            iconRes?.let {
                dialogBinding.ivIcon.visibility = View.VISIBLE
                dialogBinding.ivIcon.setImageResource(it)
            }
            // ivIcon is never set to GONE here. It counts as GONE only if the layout starts it
            // that way and iconRes is null. Example: showClose = false and no iconRes gives a
            // 20.dp() spacer.
            if(dialogBinding.ivClose.visibility == View.GONE && dialogBinding.ivIcon.visibility == View.GONE) {
                // Neither close button nor icon is shown: shrink the top spacer
                val layoutParams = dialogBinding.viewTop.layoutParams
                layoutParams.height = 20.dp()
                dialogBinding.viewTop.layoutParams = layoutParams
            }
            title?.let {
                dialogBinding.llTitle.visibility = View.VISIBLE
                dialogBinding.tvTitle.text = it
                titleColor?.let{color->
                    dialogBinding.tvTitle.setTextColor(color)
                }
                // TextView.textSize is in sp. Number.toFloat() lets callers pass 16 or 15.5 alike,
                // for example 16 gives 16sp.
                titleTextSize?.let{size->
                    dialogBinding.tvTitle.textSize = size.toFloat()
                }


            }
            // setCompoundDrawablesRelative draws nothing unless the drawable's bounds are already
            // set. That is why the bounds are set to its intrinsic size. The icon goes in the end
            // slot after the title text.
            titleIconRes?.let {
                dialogBinding.tvTitle.setCompoundDrawablesRelative(null,null,ContextCompat.getDrawable(context,it).also { drawable ->
                    if (drawable != null) {
                        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                    }
                },null);

                // The title listener is attached only when titleIconRes is set, so titleClick
                // alone never fires. Unlike the buttons below, it runs the callback before p().
                dialogBinding.tvTitle.clickNoRepeat {
                    titleClick?.invoke()
                    if(dismissOnClick) p()
                }
            }
            detail?.let {
                dialogBinding.tvDetail.visibility = View.VISIBLE
                dialogBinding.tvDetail.text = it
                detailTextSize?.let{textSize->
                    dialogBinding.tvDetail.textSize = textSize.toFloat()
                }
                detailColor?.let{color->
                    dialogBinding.tvDetail.setTextColor(color)
                }
            }
            // Links are added to tvDetail in list order, after its text is set. Entries whose text
            // is null are skipped.
            linkInfos?.forEach {
                it.text?.run {
                    dialogBinding.tvDetail.addLink(this,it.color,it.underline,it.click)
                }
            }
            // buttonOnly uses INVISIBLE for the left and right buttons, so they keep their space
            // while tvButton shows. The else branch shows both of them and removes tvButton with
            // GONE.
            if (buttonOnly == true) {
                dialogBinding.tvLeft.visibility = View.INVISIBLE
                dialogBinding.tvRight.visibility = View.INVISIBLE
                dialogBinding.tvButton.visibility = View.VISIBLE
            } else {
                dialogBinding.tvLeft.visibility = View.VISIBLE
                dialogBinding.tvRight.visibility = View.VISIBLE
                dialogBinding.tvButton.visibility = View.GONE
            }
            // This runs after the buttonOnly block, so hideAllButtons wins. For example,
            // buttonOnly = true together with hideAllButtons = true leaves all three buttons GONE.
            if (hideAllButtons) {
                dialogBinding.tvLeft.visibility = View.GONE
                dialogBinding.tvRight.visibility = View.GONE
                dialogBinding.tvButton.visibility = View.GONE
            }
            leftText?.let {
                dialogBinding.tvLeft.text = it
            }
            rightText?.let {
                dialogBinding.tvRight.text = it
            }
            buttonText?.let {
                dialogBinding.tvButton.text = it
            }
            bottomText?.let {
                dialogBinding.tvBottom.visibility = View.VISIBLE
                dialogBinding.tvBottom.text = it
                bottomColor?.let{
                    dialogBinding.tvBottom.setTextColor(it)
                }

            }
            subTitle?.let {
                dialogBinding.tvSubTitle.visibility = View.VISIBLE
                dialogBinding.tvSubTitle.text = it
                subTitleColor?.let{
                    dialogBinding.tvSubTitle.setTextColor(it)
                }
                subTitleTextSize?.let{size->
                    dialogBinding.tvSubTitle.textSize = size.toFloat()
                }
            }
            // leftDismiss overrides dismissOnClick for this button. When it is true, p() runs even
            // if dismissOnClick is false. In every case p() is called before leftClick.
            dialogBinding.tvLeft.clickNoRepeat {
                if (leftDismiss == true) p()
                else if (dismissOnClick) p()
                leftClick?.invoke()
            }
            dialogBinding.tvRight.clickNoRepeat {
                if (dismissOnClick) p()
                rightClick?.invoke()
            }
            dialogBinding.tvButton.clickNoRepeat {
                if (dismissOnClick) p()
                buttonClick?.invoke()
            }
            dialogBinding.tvBottom.clickNoRepeat {
                if (dismissOnClick) p()
                bottomClick?.invoke()
            }
            // 子标题点击
            dialogBinding.tvSubTitle.clickNoRepeat {
                if (dismissOnClick) p()
                subTitleClick?.invoke()
            }
            // 关闭点击
            dialogBinding.ivClose.clickNoRepeat {
                closeClick?.invoke()
                p()
            }
            // The detail font is applied each time E() runs, whatever detailTextSize or
            // detailColor set earlier.
            dialogBinding.tvDetail.setTypeface(FontUtils.getFont(context,R.font.centurygothic_regular))
        }

    }

    /**
     * dismissCallback runs after super.p(). Every p() call made from the click listeners above
     * therefore also triggers it.
     */
    override fun p() {
        super.p()
        dismissCallback?.invoke()
    }

    /**
     * Holds the settings until show(). Each setter returns the Builder so calls can be chained,
     * and a later call replaces an earlier value.
     */
    class Builder {
        private var title: CharSequence?= null
        private var titleIconRes: Int? = null
        private var titleColor: Int? = null
        private var titleTextSize: Number? = null
        private var titleClick: (() -> Unit)? = null

        fun setTitle(title: CharSequence?) = apply { this.title = title }

        fun setTitleIconRes(titleIconRes: Int?) = apply { this.titleIconRes = titleIconRes }

        fun setTitleClick(titleEndAttrResClick: () -> Unit) = apply { this.titleClick = titleEndAttrResClick }
        fun setTitleColor(titleColor: Int?) = apply { this.titleColor = titleColor }
        fun setTitleTextSize(titleTextSize: Number?) = apply { this.titleTextSize = titleTextSize }

        /**
         * Receives the BasePopupView from the popup callback's onCreated, which show() registers.
         */
        private var onCreated: ((BasePopupView?) -> Unit)? = null
        /**
         * Defaults to false, so a touch outside the popup does not close it unless
         * setDismissOnTouchOutside(true) is called.
         */
        private var dismissOnTouchOutside: Boolean = false
        private var hasShadowBg: Boolean = false

        fun setOnCreated(onCreated: ((BasePopupView?) -> Unit)?) = apply { this.onCreated = onCreated }
        fun setDismissOnTouchOutside(dismissOnTouchOutside: Boolean) = apply { this.dismissOnTouchOutside = dismissOnTouchOutside }
        fun setHasShadowBg(hasShadowBg: Boolean) = apply { this.hasShadowBg = hasShadowBg }


        private var hideAllButtons: Boolean = false
        /**
         * Defaults to true, so the left button calls p() even when dismissOnClick is false, unless
         * setLeftDismiss(false) is used.
         */
        private var leftDismiss: Boolean? = true
        private var bottomClick: (() -> Unit)? = null
        private var bottomText: CharSequence? = null
        private var bottomColor: Int? = null
        private var closeClick: (() -> Unit)? = null
        private var detail: CharSequence? = null
        private var linkInfos: List<LinkInfo>? = null
        private var subTitle: CharSequence? = null
        private var subTitleColor: Int? = null //副标题颜色
        private var detailTextSize: Number? = null //内容字体大小
        private var subTitleTextSize: Number? = null //副标题字体大小
        private var detailColor: Int? = null
        fun setHideAllButtons(hideAllButtons: Boolean) = apply { this.hideAllButtons = hideAllButtons }
        fun setLeftDismiss(leftDismiss: Boolean) = apply { this.leftDismiss = leftDismiss }
        fun setBottomClick(bottomClick: (() -> Unit)?) = apply { this.bottomClick = bottomClick }
        fun setBottomText(string: CharSequence) = apply { this.bottomText = string }
        fun setBottomColor(bottomColor: Int) = apply { this.bottomColor = bottomColor }
        fun setCloseClick(closeClick: (() -> Unit)?) = apply { this.closeClick = closeClick }
        fun setDetail(detail: CharSequence?) = apply { this.detail = detail }
        /**
         * The vararg array is copied into a list. Calling the setter again replaces the earlier
         * links instead of adding to them.
         */
        fun setLinkInfos(vararg linkInfo: LinkInfo) = apply { this.linkInfos = linkInfo.toList() }
        fun setSubTitle(subTitle: CharSequence?) = apply { this.subTitle = subTitle }

        fun setDetailTextSize(detailTextSize: Number?) = apply { this.detailTextSize = detailTextSize }


        private var showClose: Boolean = false
        private var iconRes: Int? = null
        private var leftText: CharSequence? = null
        private var rightText: CharSequence? = null
        private var buttonText: CharSequence? = null
        /**
         * Non-null here, but it is passed to the constructor's Boolean? parameter, which E()
         * checks with == true.
         */
        private var buttonOnly: Boolean = false
        private var leftClick: (() -> Unit)? = null
        private var rightClick: (() -> Unit)? = null
        private var buttonClick: (() -> Unit)? = null
        private var dismissCallback: (() -> Unit)? = null
        /**
         * Defaults to true, so the left, right, single, bottom and subtitle buttons call p()
         * before their own callbacks.
         */
        private var dismissOnClick: Boolean = true

        fun setDismissCallback(dismissCallback: (() -> Unit)? = null) = apply { this.dismissCallback = dismissCallback }
        fun setSubTitleClick(click: () -> Unit) = apply { this.subTitleClick = click }

        private var subTitleClick: (() -> Unit)? = null
        fun setIconRes(iconRes: Int) = apply { this.iconRes = iconRes  }

        fun setButtonOnly(buttonOnly: Boolean) = apply { this.buttonOnly = buttonOnly  }
        fun setLeftText(string: CharSequence) = apply { this.leftText = string  }

        fun setLeftClick(leftClick: (() -> Unit)?) = apply { this.leftClick = leftClick  }
        fun setButtonClick(buttonClick: (() -> Unit)?) = apply { this.buttonClick = buttonClick  }

        fun setButtonText(string: CharSequence) = apply { this.buttonText = string  }
        fun setRightText(string: CharSequence) = apply { this.rightText = string  }

        fun setRightClick(rightClick: (() -> Unit)?) = apply { this.rightClick = rightClick  }

        fun setShowClose(showClose: Boolean) = apply { this.showClose = showClose  }
        /**
         * Returns null without building anything when context is null. Otherwise it returns the
         * value of show(), cast to GenericDialog.
         */
        fun show(context: Context?):GenericDialog? {
            return context?.let { context ->
                val dialog = GenericDialog(context,title,titleIconRes, titleClick , detail,linkInfos, closeClick, showClose, iconRes, leftText, rightText, buttonText, bottomText, bottomColor,buttonOnly, leftClick, rightClick, bottomClick, buttonClick, dismissCallback, leftDismiss, dismissOnClick, hideAllButtons, subTitle, subTitleColor, subTitleClick, titleColor, titleTextSize,detailTextSize,detailColor,subTitleTextSize)
                PopupBuilder.PopupBuilderOptions(context)
                    .dismissOnTouchOutside(dismissOnTouchOutside)
                    .hasShadowBg(hasShadowBg)
                    .setPopupCallback(object : SimplePopupCallback() {
                        // Inside the anonymous callback, a bare onCreated names this override.
                        // this@Builder is needed to reach the Builder's stored onCreated lambda,
                        // which is then passed the created view.
                        override fun onCreated(view: BasePopupView?) {
                            super.onCreated(view)
                            this@Builder.onCreated?.invoke(view)

                        }
                    })
                    .asCustom(dialog)
                    .show() as GenericDialog
            }
        }
    }
}
