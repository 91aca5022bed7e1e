package cn.com.torrovo.common.utils.initializer

import android.content.Context

import zendesk.chat.Chat

import unnamed.ChatConfig
import unnamed.StartupInitializer

class ZopimChatInitializer : StartupInitializer {

    override fun create(context: Context) {
        // Add Zopim SDK Integration Code
        initChat(context)
    }

    /**
     * Empty list, so chat setup declares no initializer that must run before it.
     */
    override fun dependencies(): List<Class<out StartupInitializer>> {
        return emptyList()
    }

    fun initChat(context: Context) {
        Chat.INSTANCE.init(context, ChatConfig.instance.accountKey())
    }

}
