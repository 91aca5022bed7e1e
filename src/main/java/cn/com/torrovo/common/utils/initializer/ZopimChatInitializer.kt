/*
 * Initialises the shared Chat instance with the account key from ChatConfig, running as an
 * androidx.startup Initializer so the work happens in create.
 */
package cn.com.torrovo.common.utils.initializer

import android.content.Context
import androidx.startup.Initializer

import zendesk.chat.Chat

import unnamed.ChatConfig

class ZopimChatInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        // Add Zopim SDK Integration Code
        initChat(context)
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        // An empty list means no other initializer has to finish before this one runs.
        return mutableListOf()
    }

    fun initChat(context: Context) {
        Chat.INSTANCE.init(context, ChatConfig.instance.accountKey())
    }

}
