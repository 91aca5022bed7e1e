/*
 * Builds and shows a bottom exit-confirmation dialog for a card KYC flow, and formats the bonus
 * text used with it. show picks black or platinum styling from the card level, fills a custom view
 * and a shading cover, then chooses one of three button layouts (upgrade, POI, or two buttons) and
 * wires them to the caller's callbacks. It logs view and click events through CardDataTracker.
 * buildBonusText and highlight build bold, coloured spans for the bonus and cashback amounts, and
 * isNotBlankText decides which amounts appear.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.core.text.buildSpannedString
import cn.com.torrovo.R
import cn.com.torrovo.data.card.OpenCardBean
import cn.com.torrovo.data.kyc.KycExitDataBean
import cn.com.torrovo.widget.dialog.business.BottomConfirmExitDialog
import com.brand.config.R as ConfigR

object KycExitPopup {

    /**
     * Every callback is optional and skipped when null. The upgrade and POI layouts use
     * numberIdent and platinumCancle, while the two-button layout uses continueVerify and
     * bonusToolsVisible.
     */
    fun show(exitDataBean: KycExitDataBean?, activity: Activity?, platinumCancle: (() -> Unit)? = null, numberIdent: (() -> Unit)? = null, continueVerify: (() -> Unit)? = null, bonusToolsVisible: (() -> Unit)? = null) {
        // Shows nothing for a null, finishing or destroyed activity, or for null data.
        if (activity == null || activity.isFinishing || activity.isDestroyed) return
        val data = exitDataBean ?: return
        // The view event is logged only for non-upgrade dialogs, and upgrade clicks are not
        // tracked either.
        if (!data.isUpgrade){
            CardDataTracker.track(
                "CardKYCExitIntentPopUp_View",
                "card_type" to CardDataTracker.getCardLevelName(data.cardLevel.nullToEmpty()),
            )
        }
        // Card level "3" selects the black diamond styling; any other value, including null, falls
        // back to platinum.
        val isBlack = data.cardLevel == "3"
        val customBinding = DialogConfirmExitBinding.inflate(activity.layoutInflater)
        val shadingBinding = CardCoverBinding.inflate(activity.layoutInflater)

        val cardBackground: GradientBackground
        val shadingRes: Int
        if (isBlack) {
            shadingRes = ConfigR.drawable.img_open_card_exit_diamond_cover
            shadingBinding.platinumCover.visibility = View.GONE
            shadingBinding.diamondCover.visibility = View.VISIBLE
            cardBackground = GradientBackground(DimensionUtils.dpToPx(14f), activity.getColor(R.color.c4dff7700), activity.getColor(R.color.c4dffe033))
            // These POI views are hidden only on the black path when isPoi is true. The content2
            // check below runs later and sets poiHint again either way.
            customBinding.poiLabel.visibility = if (data.isPoi) View.GONE else View.VISIBLE
            customBinding.poiHint.visibility = if (data.isPoi) View.GONE else View.VISIBLE
        } else {
            shadingRes = ConfigR.drawable.img_open_card_exit_platinum_cover
            shadingBinding.platinumCover.visibility = View.VISIBLE
            shadingBinding.diamondCover.visibility = View.GONE
            cardBackground = GradientBackground(DimensionUtils.dpToPx(14f), activity.getColor(R.color.c4d96a3b4), activity.getColor(R.color.c4d1b2f56))
        }
        customBinding.root.background = cardBackground
        customBinding.title.text = data.title
        customBinding.cardName.text = if (isBlack)  activity.getString(R.string.black_diamond_card) else activity.getString(R.string.platinum_card)
        customBinding.content1.text = data.content1
        // A null or empty content2 hides both content2 and poiHint, even if the black branch made
        // poiHint visible.
        if (data.content2.isNullOrEmpty()){
            customBinding.content2.visibility = View.GONE
            customBinding.poiHint.visibility = View.GONE
        } else {
            customBinding.content2.visibility = View.VISIBLE
            customBinding.poiHint.visibility = View.VISIBLE
            customBinding.content2.text = data.content2
        }

        val builder = BottomConfirmExitDialog.Builder(activity)
        builder.setCardRes(shadingRes)
        builder.setCustomView(customBinding.root)
        builder.setShadingView(shadingBinding.root)
        // Upgrade takes priority over isPoi, so when both are set the upgrade layout is used.
        if (data.isUpgrade) {
            builder.setSingleButton(true)
            builder.setSingleButtonText(activity.getString(R.string.continue_to_verify_poa))
            builder.setOnSingleButtonListener { v ->
                numberIdent?.invoke()
            }
            builder.setLinkText(activity.getString(R.string.maybe_later))
            builder.setOnLinkListener { platinumCancle?.invoke() }
        } else if (data.isPoi) {
            builder.setSingleButton(true)
            builder.setSingleButtonText(activity.getString(R.string.tv_continue))
            builder.setOnSingleButtonListener { v ->
                CardDataTracker.track(
                    "CardKYCExitIntentPopUp_Click",
                    "card_type" to CardDataTracker.getCardLevelName(data.cardLevel.nullToEmpty()),
                    "button_name" to "Continue",
                )
                numberIdent?.invoke()
            }
            builder.setLinkText(activity.getString(R.string.maybe_later))
            builder.setOnLinkListener { v ->
                CardDataTracker.track(
                    "CardKYCExitIntentPopUp_Click",
                    "card_type" to CardDataTracker.getCardLevelName(data.cardLevel.nullToEmpty()),
                    "button_name" to "Maybe Later",
                )
                platinumCancle?.invoke()
            }

        } else {
            // In the two-button layout, labels and tracking depend on isBlack; platinum clicks run
            // their callbacks without any tracking.
            builder.setStartText(activity.getString(if (isBlack) R.string.tv_continue else R.string.continue_to_verify_poa))
            builder.setOnStartListener { v ->
                if (isBlack) {
                    CardDataTracker.track(
                        "CardKYCExitIntentPopUp_Click",
                        "card_type" to CardDataTracker.getCardLevelName(data.cardLevel.nullToEmpty()),
                        "button_name" to "Continue",
                    )
                }
                continueVerify?.invoke()
            }
            builder.setEndText(activity.getString(if (isBlack) R.string.platinum_card_apply else R.string.Just_fill_in_address_information))
            builder.setOnEndListener { v ->
                if (isBlack) {
                    CardDataTracker.track(
                        "CardKYCExitIntentPopUp_Click",
                        "card_type" to CardDataTracker.getCardLevelName(data.cardLevel.nullToEmpty()),
                        "button_name" to "Platinum Card Apply",
                    )
                }
                bonusToolsVisible?.invoke()
            }
        }
        // create may return null, and then no dialog is shown.
        builder.create()?.showDialog()
    }

    /**
     * The second element of the pair is non-null only when both amounts pass isNotBlankText.
     * Otherwise the single valid line, or a fallback prompt, goes first and the second is null.
     */
    fun buildBonusText(context: Context, bonusBean: OpenCardBean?, highlightColor: Int): Pair<CharSequence?, CharSequence?> {
        val value = bonusBean?.applyBonus
        val capCashbackText = bonusBean?.cashbackCap

        return if (isNotBlankText(value) && isNotBlankText(capCashbackText)) {
            // Here the amount and currency are joined by a no-break space, but the single-amount
            // branch uses a plain space; a null currency leaves an empty tail.
            val bonusText = highlight(context.getString(R.string.applying_new_card_bonus_award), highlightColor, " $value\u00a0${bonusBean?.bonusCurrency ?: ""}")
            val cashbackText =
                highlight(context.getString(R.string.first_transaction_special_up_to), highlightColor, " $capCashbackText%")
            Pair(bonusText, cashbackText)
        } else if (isNotBlankText(value)){
             highlight(context.getString(R.string.applying_new_card_bonus_award), highlightColor, " $value ${bonusBean?.bonusCurrency ?: ""}")  to null
        } else if (isNotBlankText(capCashbackText)) {
            // Example: a cap of 5 appends " 5%" after the prefix, in bold and the highlight
            // colour.
            highlight(context.getString(R.string.first_transaction_special_up_to), highlightColor, " $capCashbackText%") to null
        } else {
            buildSpannedString { append(context.getString(R.string.please_complete_the_you_payment_experience)) } to null
        }
    }

    /** Appends [text] after [prefix], coloured with [color] and in bold. */
    fun highlight(prefix: String, color: Int, text: String): SpannedString {
        val builder = SpannableStringBuilder()
        builder.append(prefix)
        // The spans start after the prefix, so only the appended text is styled; with
        // SPAN_INCLUSIVE_EXCLUSIVE, text inserted at that start point also takes the style.
        val start = builder.length
        builder.append(text)
        listOf(
            ForegroundColorSpan(color),
            StyleSpan(Typeface.BOLD)
        ).forEach {
            builder.setSpan(it, start, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        return SpannedString(builder)
    }

    /**
     * True only for text that is non-null, not whitespace-only, and not rejected by CapValidator.
     */
    fun isNotBlankText(text: String?): Boolean {
        return !text.isNullOrEmpty() && !text.isNullOrBlank() && !CapValidator.isInvalidValue(text)
    }

}
