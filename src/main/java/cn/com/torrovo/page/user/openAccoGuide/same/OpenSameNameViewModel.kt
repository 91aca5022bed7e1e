/*
 * Adds a campaign opt-in step to the shared same-name account view model. When the base reports
 * that the account opened, a non-empty campaignId triggers a JSON request carrying the session
 * token and the campaign id. Every path ends by emitting the same success DataEvent, so observers
 * see one event type whether or not a campaign was involved.
 */
package cn.com.torrovo.page.user.openAccoGuide.same

import cn.com.torrovo.common.base.DataEvent
import com.google.gson.JsonObject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.ApiClient
import unnamed.DomainConfig
import unnamed.PromoOptInApi
import unnamed.StringUtils
import unnamed.UserSession
import unnamed.requestNet

class OpenSameNameViewModel : OpenSameNameViewModelMain() {
    /**
     * The activity's initParam sets this before any opening happens; an empty value means there is
     * no campaign to join.
     */
    var campaignId: String = ""

    // The success event is sent whether the opt-in request succeeds or fails
    private fun optInTradingCompetition(){
        requestNet(
            execute = {
                val jsonObject: JsonObject = JsonObject()
                jsonObject.addProperty("token", UserSession.getToken())
                jsonObject.addProperty("campaignId", StringUtils.nonNull(campaignId))
                val requestBody = jsonObject.toString()
                    .toRequestBody("application/json".toMediaTypeOrNull())

                ApiClient.create(PromoOptInApi::class.java, DomainConfig.getHttpHead()).customiseOptIn(requestBody)
            },
            success = {
                sendEvent(DataEvent("event_tag_open_same_name_success"))
            },
            error = {
                sendEvent(DataEvent("event_tag_open_same_name_success"))
            },
            false
        )
    }

    override fun openSameAccountOnSuccess() {
        // Only a non-empty campaign id makes the extra network call; otherwise the success event
        // is sent straight away.
        if (StringUtils.nonNull(campaignId).isNotEmpty()) {
            optInTradingCompetition()
        } else {
            sendEvent(DataEvent("event_tag_open_same_name_success"))
        }
    }
}
