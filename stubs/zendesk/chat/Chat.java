// Stand-in for the Zendesk Chat SDK (not served by any registry): holds the account key, the next chat's providers and the visitor's conversation.
package zendesk.chat;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Chat {
    public static final Chat INSTANCE = new Chat();

    private Context context;
    private String accountKey;
    private ChatProvidersConfiguration providersConfiguration;
    private final List<String> conversation = Collections.synchronizedList(new ArrayList<>());

    private Chat() {
    }

    public void init(Context context, String accountKey) {
        this.context = context.getApplicationContext();
        this.accountKey = accountKey;
    }

    public boolean isInitialized() {
        return context != null && accountKey != null && !accountKey.isEmpty();
    }

    public void setChatProvidersConfiguration(ChatProvidersConfiguration configuration) {
        this.providersConfiguration = configuration;
    }

    public ChatProvidersConfiguration getChatProvidersConfiguration() {
        return providersConfiguration;
    }

    /** Sends the visitor's message into the conversation (no agent answers in the stand-in). */
    public void sendMessage(String message) {
        conversation.add(message);
    }

    /** The messages sent in this chat, oldest first. */
    public List<String> getConversation() {
        synchronized (conversation) {
            return new ArrayList<>(conversation);
        }
    }
}
