/*
 * Shows a centered approval popup with a title, body text, a cover image, one action button and a
 * close icon, and plays an entrance animation on show. The Builder supplies the texts, the cover
 * and the callbacks, plus the base builder's create and dismiss listeners. setContentView fills
 * the binding and wires the clicks. showDialog starts the root at 0.1 scale and springs it to full
 * size while a veil view fades in, then tilts the cover and fades in the decorations. The close
 * icon is made visible only when that first phase ends, and onDismiss cancels the sequence.
 */
package cn.com.torrovo.widget.dialog.business

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import cn.com.torrovo.widget.dialog.base.CenterDialog
import com.brand.config.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import unnamed.BaseDialog
import unnamed.BaseDialogBuilder
import unnamed.DialogCenterApplySuccessBinding
import unnamed.DimensionUtils

@SuppressLint("ViewConstructor")
class CenterApplySuccessDialog(
    context: Context,
    private val title: CharSequence?,
    private val content: CharSequence? = null,
    private val cover: Int = R.drawable.img_card_main_vip,
    private val buttonText: CharSequence? = null,
    private val onSingleListener: (() -> Unit)? = null,
    onCreateListener: ((binding: DialogCenterApplySuccessBinding) -> Unit)? = null,
    onDismissListener: (() -> Unit)? = null
) : CenterDialog<DialogCenterApplySuccessBinding>(
    context,
    DialogCenterApplySuccessBinding::inflate,
    onCreateListener,
    onDismissListener,
    maxWidth = DimensionUtils.screenWidth(context)
) {
    /**
     * Holds the running entrance sequence so onDismiss can stop it; it is null before any show and
     * after dismissal.
     */
    private var animatorSet: AnimatorSet? = null

    override fun onDismiss() {
        super.onDismiss()
        // Cancelling stops the remaining phases, and dropping the reference makes the next
        // showDialog build a fresh sequence.
        animatorSet?.cancel()
        animatorSet?.removeAllListeners()
        animatorSet = null
    }

    override fun setContentView() {
        super.setContentView()
        mContentBinding.tvTitle.text = title
        mContentBinding.tvContent.text = content
        // TextView shows null text as empty, so unset texts leave these views blank.
        mContentBinding.tvSingleBtn.text = buttonText
        // 加载封面图
        mContentBinding.ivCover.setImageResource(cover)

        mContentBinding.ivClose.setOnClickListener {
            dismissDialog()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // Both the close icon and the action button dismiss, but only the button runs
        // onSingleListener, and it runs before dismissal.
        mContentBinding.btnSingle.setOnClickListener {
            onSingleListener?.invoke()
            dismissDialog()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    override fun showDialog() {
        // super.showDialog runs first; the root is then shrunk to 10% so the spring started in the
        // reveal phase grows it from there.
        super.showDialog()
        val vb = mContentBinding

        // 初始化缩放
        vb.root.scaleX = 0.1f
        vb.root.scaleY = 0.1f
        // The cover turns to -10 degrees and rises by 5dp converted to pixels, pivoting on the
        // left-middle point set by PivotAnimatorListener.
        val animRvCardX = ObjectAnimator.ofPropertyValuesHolder(
            vb.ivCover,
            PropertyValuesHolder.ofFloat(View.ROTATION, -10f),
            PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, DimensionUtils.dp2px(-5f).toFloat())
        )
        animRvCardX.addListener(PivotAnimatorListener(vb))
        val animIvFirework = ObjectAnimator.ofFloat(vb.ivFirework, View.ALPHA, 0f, 1f)
        val animTvApply = ObjectAnimator.ofFloat(vb.tvApply, View.ALPHA, 0f, 1f)
        val animTvApproved2 = ObjectAnimator.ofFloat(vb.tvApproved2, View.ALPHA, 0f, 1f)
        // v1 fades in two steps, 0 to 0.5 in the reveal phase and 0.5 to 1 in the card phase, so
        // the two animators on the same property never overlap.
        val animClReveal1 = ObjectAnimator.ofFloat(vb.v1, View.ALPHA, 0f, 0.5f)
        val animClReveal2 = ObjectAnimator.ofFloat(vb.v1, View.ALPHA, 0.5f, 1f)

        val cardMoveAnimatorSet = AnimatorSet().apply {
            // A duration set on an AnimatorSet overrides each child's own duration, so all five
            // parts here run together for 500 ms.
            duration = 500
            playTogether(
                animRvCardX,
                animIvFirework,
                animTvApply,
                animTvApproved2,
                animClReveal2
            )
        }
        val animatorSetReveal = AnimatorSet().apply {
            duration = 600
            playTogether(animClReveal1)
            addListener(RevealAnimatorListener(vb, this@CenterApplySuccessDialog))
        }
        // Timeline: a 100 ms delay, the reveal from 100 to 700 ms, then the card move from 700 to
        // 1200 ms; the ease-in-out interpolator set here is handed to the child animations.
        animatorSet = AnimatorSet().apply {
            interpolator = AccelerateDecelerateInterpolator()
            playSequentially(
                animatorSetReveal,
                cardMoveAnimatorSet,
            )
            startDelay = 100
        }
        animatorSet?.start()
    }

    /**
     * When the tilt starts, sets the cover's pivot to its left edge at half its height; for
     * example, a 300 px tall cover turns about (0, 150). Height is read at that moment rather than
     * when the animator is built.
     */
    private class PivotAnimatorListener(
        private val vb: DialogCenterApplySuccessBinding
    ) : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            vb.ivCover.run {
                pivotX = 0f
                pivotY = height / 2f
            }
        }
    }

    /**
     * Drives the first phase: its start launches the scale springs and its end makes the close
     * icon visible.
     */
    private class RevealAnimatorListener(
        private val vb: DialogCenterApplySuccessBinding,
        private val dialog: CenterApplySuccessDialog
    ) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            dialog.mContentBinding.ivClose.visibility = View.VISIBLE
        }

        override fun onAnimationStart(animation: Animator) {
            super.onAnimationStart(animation)
            // 使用弹簧动画将缩放恢复到 1f
            val spring = SpringForce(1f).apply {
                setDampingRatio(0.75f)
                setStiffness(200f)
                setFinalPosition(1f)
            }
            SpringAnimation(vb.root, DynamicAnimation.SCALE_X, 1f).apply {
                setSpring(spring)
                start()
            }
            SpringAnimation(vb.root, DynamicAnimation.SCALE_Y, 1f).apply {
                setSpring(spring)
                start()
            }
        }
    }

    /**
     * coverRes is nullable so that an unset cover falls back to the default drawable in
     * createDialog.
     */
    class Builder(activity: Activity) : BaseDialogBuilder(activity) {
        private var title: CharSequence? = null
        private var content: CharSequence? = null
        private var coverRes: Int? = null
        private var buttonText: CharSequence? = null
        private var onSingleListener: (() -> Unit)? = null

        fun setTitle(title: CharSequence?): Builder {
            this.title = title
            return this
        }

        fun setContent(content: CharSequence?): Builder {
            this.content = content
            return this
        }

        fun setCoverRes(res: Int?): Builder {
            this.coverRes = res
            return this
        }

        fun setButtonText(text: CharSequence?): Builder {
            this.buttonText = text
            return this
        }

        fun setOnSingleListener(listener: (() -> Unit)?): Builder {
            this.onSingleListener = listener
            return this
        }

        override fun createDialog(context: Context): BaseDialog {
            // config's create and dismiss listeners come from the base builder and are passed
            // through to CenterDialog.
            return CenterApplySuccessDialog(
                context,
                title,
                content,
                coverRes ?: R.drawable.img_card_main_vip,
                buttonText,
                onSingleListener,
                config.onCreateListener,
                config.onDismissListener
            )
        }

        override fun create(): CenterApplySuccessDialog {
            return super.create() as CenterApplySuccessDialog
        }

        /**
         * Both build and create return this dialog type, so either can end a chain.
         */
        override fun build(): CenterApplySuccessDialog = create()

        /**
         * Overridden only to narrow the return type to this Builder, so chained calls keep access
         * to its setters.
         */
        override fun setOnDismissListener(listener: (() -> Unit)?): Builder = apply { super.setOnDismissListener(listener) }
    }
}
