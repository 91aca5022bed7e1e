/*
 * Builds and launches an SNSMobileSDK verification session, styled from the activity's theme
 * attributes and fonts. startVerification gets its theme from the overridable createTheme, then
 * sets up error, state-change, completion and event handlers, and stores the built SDK before
 * launching it. The state-change handler writes the latest pending, approved or rejected state
 * into a local variable, and the completion handler later reports that value through sdkClosed.
 * Token refresh goes through TokenExpirationAdapter, and a single email support item passes taps
 * on to supportClicked.
 */
package unnamed

import android.app.Activity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import cn.com.torrovo.R
import com.ixrevan.sns.core.SNSMobileSDK
import com.ixrevan.sns.core.data.listener.SNSIconHandler
import com.ixrevan.sns.core.data.model.SNSCompletionResult
import com.ixrevan.sns.core.data.model.SNSException
import com.ixrevan.sns.core.data.model.SNSSDKState
import com.ixrevan.sns.core.data.model.SNSSupportItem
import com.ixrevan.sns.core.theme.SNSTheme
import com.ixrevan.sns.core.theme.SNSThemeColor
import com.ixrevan.sns.core.theme.SNSThemeFont
import com.ixrevan.sns.core.theme.SNSThemeMetric
import com.ixrevan.sns.core.theme.colors
import com.ixrevan.sns.core.theme.fonts
import com.ixrevan.sns.core.theme.metrics

abstract class SumSubSdkManager {

    /**
     * Holds the most recently built SDK; each startVerification call replaces it, and it is used
     * here only to launch.
     */
    private var sdk: SNSMobileSDK.SDK? = null

    /**
     * These strings are what sdkClosed receives; initState is reported if the session closes
     * normally before any recognised state change.
     */
    val initState: String = "sum_sub_init"
    val successState: String = "sum_sub_success"
    val rejectState: String = "sum_sub_reject"
    /**
     * Private, yet it still reaches sdkClosed when the last recorded state was Pending and the
     * session ends normally.
     */
    private val pendingState: String = "sum_sub_pending"

    private val autoCloseOnApprove: Int = 2


    /**
     * Open so subclasses can restyle the SDK; colours are read from theme attributes of the given
     * activity, so they follow whichever theme that activity has when this runs.
     */
    open fun createTheme(activity: Activity): SNSTheme = SNSTheme {

        colors{

            // Global
            statusBarColor = SNSThemeColor(ContextColorUtils.getAttrColor(activity, R.attr.mainLayoutBg));


            // Bottom bar

            navigationBarItem = SNSThemeColor(ContextColorUtils.getAttrColor(activity, R.attr.color_ca61e1e1e_c99ffffff));


            // Screen and bottom sheet backgrounds use the same main layout attribute as the status
            // bar.
            backgroundCommon = SNSThemeColor(ContextColorUtils.getAttrColor(activity, R.attr.mainLayoutBg)) ;
            bottomSheetBackground = SNSThemeColor(ContextColorUtils.getAttrColor(activity, R.attr.mainLayoutBg)) ;

            //Font color
            contentStrong = SNSThemeColor(ContextColorUtils.getAttrColor(activity, R.attr.color_c1e1e1e_cebffffff));
            contentNeutral = SNSThemeColor(ContextColorUtils.getAttrColor(activity, R.attr.color_ca61e1e1e_c99ffffff));
            backgroundNeutral = SNSThemeColor(ContextColorUtils.getAttrColor(activity, R.attr.color_c1f1e1e1e_c1fffffff));
            contentWeak = SNSThemeColor(ContextColorUtils.getAttrColor(activity, R.attr.color_ca61e1e1e_c99ffffff));

            //btn color
            primaryButtonBackground = SNSThemeColor(ContextColorUtils.getAttrColor(activity, R.attr.color_c1e1e1e_cebffffff));
            primaryButtonBackgroundHighlighted = SNSThemeColor(ContextColorUtils.getAttrColor(activity, R.attr.color_c1e1e1e_cebffffff));
            primaryButtonBackgroundDisabled = SNSThemeColor(ContextColorUtils.getAttrColor(activity, R.attr.color_c1e1e1e_cebffffff));
            primaryButtonContentDisabled = SNSThemeColor(ContextColorUtils.getAttrColor(activity, R.attr.color_cebffffff_c1e1e1e));


            secondaryButtonContent = SNSThemeColor(ContextColorUtils.getAttrColor(activity, R.attr.color_cebffffff_c1e1e1e));
            secondaryButtonContentHighlighted = SNSThemeColor(ContextColorUtils.getAttrColor(activity, R.attr.mainLayoutBg));

            secondaryButtonContentDisabled = SNSThemeColor(ContextColorUtils.getAttrColor(activity, R.attr.color_c1e1e1e_cebffffff));

            fieldContent = SNSThemeColor(ContextColorUtils.getAttrColor(activity, R.attr.color_c1e1e1e_cebffffff));
            fieldPlaceholder = SNSThemeColor(ContextColorUtils.getAttrColor(activity, R.attr.color_c731e1e1e_c61ffffff));
            fieldBackground = SNSThemeColor(ContextColorUtils.getAttrColor(activity, R.attr.color_c1f1e1e1e_c1fffffff));


            backgroundWarning = SNSThemeColor(ContextColorUtils.getAttrColor(activity, R.attr.color_cf8efe2_c33ffdda6));
            // This is the only colour taken from a fixed colour resource rather than a theme
            // attribute, so it does not change with the activity theme.
            backgroundCritical = SNSThemeColor(activity.getColor(R.color.c1fe35728));

            primaryButtonContent = SNSThemeColor(ContextColorUtils.getAttrColor(activity, R.attr.color_cebffffff_c1e1e1e));
            primaryButtonContentHighlighted = SNSThemeColor(ContextColorUtils.getAttrColor(activity, R.attr.color_cebffffff_c1e1e1e));

        }

        fonts {
            // If ResourcesCompat cannot load the font, let is skipped and the slot is assigned
            // null.
            headline1 =  ResourcesCompat.getFont(activity, R.font.gilroy_semi_bold)?.let { SNSThemeFont(it,22) }
            headline2 = ResourcesCompat.getFont(activity, R.font.gilroy_semi_bold)?.let { SNSThemeFont(it, 13) }

            subtitle1 =  ResourcesCompat.getFont(activity, R.font.gilroy_semi_bold)?.let { SNSThemeFont(it, 16) }
            subtitle2 =  ResourcesCompat.getFont(activity, R.font.gilroy_semi_bold)?.let { SNSThemeFont(it, 16) }

            body =  ResourcesCompat.getFont(activity, R.font.gilroy_regular)?.let { SNSThemeFont(it, 12) }
            caption=  ResourcesCompat.getFont(activity, R.font.gilroy_regular)?.let { SNSThemeFont(it, 13) }
        }

        metrics {
            supportItemCardStyle = SNSThemeMetric.CardStyle.PLAIN
            documentTypeCardStyle = SNSThemeMetric.CardStyle.PLAIN
            selectedCountryCardStyle =  SNSThemeMetric.CardStyle.PLAIN
            agreementCardStyle =  SNSThemeMetric.CardStyle.PLAIN

            // Radii are given in dp and converted to pixels through DimensionUtils; cards use 8dp
            // and the other shapes use 100dp.
            bottomSheetCornerRadius = DimensionUtils.dpToPx(100f);
            cardCornerRadius = DimensionUtils.dpToPx(8f);
            buttonCornerRadius = DimensionUtils.dpToPx(100f);
            fieldCornerRadius = DimensionUtils.dpToPx(100f);
        }
    }

    /**
     * tokenExpired must return a fresh access token when the SDK asks for one; sdkClosed gets one
     * of the state strings when the SDK finishes; null optional callbacks are skipped.
     */
    fun startVerification(
        activity: Activity,
        accessToken: String,
        tokenExpired: () -> String,
        sdkClosed: ((String) -> Unit)?,
        supportClicked: (() -> Unit)?,
        stateChanged: ((SNSSDKState) -> Unit)?
    ) {
        val tokenHandler = TokenExpirationAdapter(tokenExpired)
        // The state-change handler captures and changes this, and the completion handler reads it.
        // For example, Pending followed by Approved and then a normal close reports successState.
        var state = initState
        sdk = SNSMobileSDK.Builder(activity)
            .withAccessToken(accessToken, tokenHandler)
            .withTheme(createTheme(activity))
            .withLocale(LocaleHelper.getLocale())
            .withHandlers(
                { exception ->
                    Logger8.e("SumSubSDKUtils.kt ---> Error", exception.message.toString())
                    // Errors are only logged by type; no caller callback receives them.
                    when (exception) {
                        is SNSException.Api -> Logger8.e("Api exception.", exception.description.toString())
                        is SNSException.Network -> Logger8.e("Network exception.", exception.message.toString())
                        is SNSException.Unknown -> Logger8.e("Unknown exception", exception.message.toString())
                    }
                },
                { newState, _ ->
                    stateChanged?.invoke(newState)
                    // stateChanged receives every state before this mapping runs; states other
                    // than Pending, Approved and FinallyRejected leave the stored state as it was.
                    when (newState) {
                        is SNSSDKState.Pending -> state = pendingState
                        is SNSSDKState.Approved -> {
                            Logger8.i("SumSubSDKUtils.kt ---> Approved", newState.message)
                            state = successState
                        }
                        is SNSSDKState.FinallyRejected -> {
                            Logger8.i("SumSubSDKUtils.kt ---> FinallyRejected", newState.message)
                            state = rejectState
                        }
                        else -> Logger8.i("onStateChangedHandler", newState.name)
                    }
                },
                { result, finalState ->
                    when (result) {
                        is SNSCompletionResult.SuccessTermination -> {
                            Logger8.print("SumSub Sdk closed with : ${finalState.message}")
                            // A normal close reports the last recorded state, which is initState
                            // if nothing was recorded.
                            sdkClosed?.invoke(state)
                        }
                        is SNSCompletionResult.AbnormalTermination -> {
                            Logger8.print("SumSub Sdk closed with : ${finalState.message}")
                            // An abnormal close reports rejectState whatever state was recorded
                            // before.
                            sdkClosed?.invoke(rejectState)
                        }
                        else -> Logger8.print("Unknown state : ${finalState.message}")
                    }
                },
                null,
                { event ->
                    Logger8.i("onEvent", event.eventType)
                },
            )
            .withSupportItems(
                listOf(
                    SNSSupportItem(
                        activity.getString(R.string.customer_supports),
                        activity.getString(R.string.dialog_maintenance_customer_service_msg_x, AppInfo.getSupportEmail()),
                        SNSSupportItem.Type.Email,
                        AppInfo.getSupportEmail(),
                        ContextCompat.getDrawable(activity, ContextColorUtils.getAttrResId(activity, R.attr.imgLogoMark)),
                        SNSIconHandler.SNSCommonIcons.MAIL.imageName,
                        { item ->
                            Logger8.i("onEvent", item.title.toString())
                            // A tap logs the item title and then calls supportClicked; the support
                            // email is both the item's value and part of its description.
                            supportClicked?.invoke()
                        }
                    )
                )
            )
            .withAnalyticsEnabled(false)
            .withDebug(false)
            .withAutoCloseOnApprove(autoCloseOnApprove)
            .build()
        // build() has just assigned the property, so launch runs on the new instance.
        sdk?.launch()
    }

}
