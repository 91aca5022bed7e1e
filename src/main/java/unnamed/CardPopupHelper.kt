package unnamed

import android.app.Activity
import cn.com.torrovo.R
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.card.CardInfoData
import cn.com.torrovo.ui.card.main.CardMainActivity
import cn.com.torrovo.widget.dialog.business.CenterApplySuccessDialog

/**
 * The popup that greets an issued card (apply status "5") outside the card page: once per card
 * level, by the same stored open-card level that CardMainActivity's success dialog keeps, so a
 * level already congratulated there or here shows nothing.
 */
object CardPopupHelper {

    fun showPopup(activity: Activity, card: CardInfoData) {
        val cardLevel = card.cardLevel
        if (cardLevel.isNullOrEmpty() || activity.isFinishing) return
        val openCardLevel = SpManager.getOpenCardLevel()
        val level = cardLevel.toIntOrNull() ?: 0
        if (openCardLevel != 0 && openCardLevel >= level) return
        // Stored first, so the popup shows once per level even when the screen resumes again.
        SpManager.saveOpenCardLevel(level)
        val content = if (openCardLevel == 0) {
            activity.getString(R.string.you_have_obtained_card_benefits)
        } else {
            activity.getString(R.string.your_platinum_card_spending_power)
        }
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
            .setOnSingleListener {
                CardMainActivity.launch(
                    activity,
                    card.cardId.orEmpty(),
                    card.cardNo.orEmpty(),
                    cardLevel,
                    card.cardApplyStatus.orEmpty()
                )
            }
            .build().showDialog()
        if (openCardLevel == 0) {
            SensorsTracker.track(
                "CardActivationSuccessPopUp_View",
                "card_type" to SensorsTracker.getCardTypeName(cardLevel)
            )
        }
    }
}
