package unnamed

import android.content.Context
import cn.com.torrovo.data.msg.ZendeskInfo
import zendesk.chat.Chat
import zendesk.chat.ChatConfiguration
import zendesk.chat.ChatEngine
import zendesk.chat.ChatMenuAction
import zendesk.chat.ChatProvidersConfiguration
import zendesk.chat.PreChatFormFieldStatus
import zendesk.chat.VisitorInfo
import zendesk.classic.messaging.MessagingActivity

/**
 * The help centre's support chat: the chat SDK is set up once with the channel key the server
 * gives, then each chat opens with the signed-in user as the visitor (no pre-chat form).
 */
object CSConsultHandler {

    private var channelKey: String? = null

    /** Sets the chat up under [key] (again only when the key changed), then runs [onReady]. */
    fun initialize(key: String, onReady: () -> Unit) {
        if (key != channelKey || !Chat.INSTANCE.isInitialized) {
            Chat.INSTANCE.init(AppContext.getContext(), key)
            channelKey = key
        }
        onReady()
    }

    /** Opens the chat screen for the signed-in user, in the country/tier department [info] names. */
    fun startChat(context: Context, info: ZendeskInfo?) {
        val visitor = VisitorInfo.builder()
            .withName(UserSession.getUserName())
            .withEmail(UserSession.getEmail())
            .withPhoneNumber(UserSession.getUserTel())
            .build()
        Chat.INSTANCE.setChatProvidersConfiguration(
            ChatProvidersConfiguration.builder()
                .withVisitorInfo(visitor)
                .withDepartment(info?.countryName.nullSafety())
                .build()
        )
        val chatConfiguration = ChatConfiguration.builder()
            .withPreChatFormEnabled(false)
            .withNameFieldStatus(PreChatFormFieldStatus.HIDDEN)
            .withEmailFieldStatus(PreChatFormFieldStatus.HIDDEN)
            .withPhoneFieldStatus(PreChatFormFieldStatus.HIDDEN)
            .withChatMenuActions(ChatMenuAction.END_CHAT)
            .build()
        MessagingActivity.builder()
            .withEngines(ChatEngine.engine())
            .show(context, chatConfiguration)
    }
}
