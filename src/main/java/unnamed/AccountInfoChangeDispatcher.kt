package unnamed

import org.json.JSONObject

/**
 * The account figures panel's part that reports the user's choices: which figure was picked, and
 * when the panel was shown or folded (with the figure picked at that time).
 */
class AccountInfoChangeDispatcher : BaseFragment2 {

    fun onTypeSelected(typeCode: String) {
        SensorsTracker.track("TradeAccountInfo_Item_Click", JSONObject().put("item", typeCode))
    }

    fun onItemSelected(typeCode: String) = onTypeSelected(typeCode)

    fun onVisibilityChanged(typeCode: String, visibilityCode: String) {
        SensorsTracker.track(
            "TradeAccountInfo_Visibility_Click",
            JSONObject().put("item", typeCode).put("state", visibilityCode),
        )
    }
}

/** The same part under the name the orders tab's account presenter uses. */
typealias AccountInfoItemCard = AccountInfoChangeDispatcher
