// Stand-in for the Zendesk Chat SDK (not served by any registry): holds the account key and the next chat's providers.
package zendesk.chat;

import android.content.Context;

public final class Chat {
    public static final Chat INSTANCE = new Chat();

    private Context context;
    private String accountKey;
    private ChatProvidersConfiguration providersConfiguration;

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
}
