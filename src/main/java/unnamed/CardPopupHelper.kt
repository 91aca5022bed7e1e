package unnamed

import android.app.Activity
import cn.com.torrovo.R
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.card.CardInfoData
import cn.com.torrovo.ui.card.main.CardMainActivity
import cn.com.torrovo.widget.dialog.business.CenterApplySuccessDialog

/**
 * The success dialog of an issued or upgraded card, once per card level: on the card page
 * (CardMainActivity) and outside it (apply status "5" on the wallet's card entrance), by the same
 * stored open-card level, so a level already congratulated in one place shows nothing in the other.
 */
object CardPopupHelper {

    fun showPopup(activity: Activity, card: CardInfoData) {
        if (activity.isFinishing) return
        showApplySuccess(activity, card.cardLevel) {
            CardMainActivity.launch(
                activity,
                card.cardId.orEmpty(),
                card.cardNo.orEmpty(),
                card.cardLevel.orEmpty(),
                card.cardApplyStatus.orEmpty()
            )
        }
    }

    /** Shows the dialog when [cardLevel] has not been congratulated yet; returns whether it did. */
    fun showApplySuccess(activity: Activity, cardLevel: String?, onDismiss: (() -> Unit)? = null, onExplore: () -> Unit): Boolean {
        // The stored open-card level is 0 until a success dialog has been shown. After that it
        // holds the highest card level already congratulated.
        val openCardLevel = SpManager.getOpenCardLevel()
        if (cardLevel.isNullOrEmpty()) {
            return false
        }
        val level = cardLevel.toIntCatching()
        Logger8.info(
            "CardMainActivity",
            "showOpenApplySuccessDialog cardLevel:$cardLevel, openCardLevel:$openCardLevel"
        )
        // Example: stored 1 and card level 3 shows the upgrade text and stores 3. Stored 3 and
        // card level 3 shows nothing.
        if (openCardLevel != 0 && openCardLevel >= level) {
            return false
        }
        val content = if (openCardLevel == 0) {
            activity.getString(R.string.you_have_obtained_card_benefits)
        } else {
            activity.getString(R.string.your_platinum_card_spending_power)
        }
        // Saved before the dialog is shown, so the dialog appears once per level even if the
        // activity is recreated while it is open.
        SpManager.saveOpenCardLevel(level)
        val image = if (cardLevel == "3") {
            com.brand.config.R.drawable.img_card_main_vip_no_shadow
        } else {
            com.brand.config.R.drawable.img_card_main_lite_no_shadow
        }
        CenterApplySuccessDialog.Builder(activity)
            .setTitle(activity.getString(R.string.congratulations))
            .setContent(content)
            .setCoverRes(image)
            .setButtonText(activity.getString(R.string.explore_now))
            .setOnSingleListener(onExplore)
            .setOnDismissListener(onDismiss)
            .build().showDialog()
        // The activation event is tracked only for a first card, not for an upgrade.
        if (openCardLevel == 0) {
            SensorsTracker.track(
                "CardActivationSuccessPopUp_View",
                "card_type" to SensorsTracker.getCardTypeName(cardLevel)
            )
        }
        return true
    }
}
