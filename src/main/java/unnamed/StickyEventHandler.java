package unnamed;

import cn.com.torrovo.page.StickyEvent;

/**
 * Handles sticky events through the app notify channel.
 */
public final class StickyEventHandler {
    public static final StickyEventHandler INSTANCE = new StickyEventHandler();
    public static final AppNotifyChannel appNotifyMethod;

    static {
        // The channel is resolved once, when the class loads.
        ChannelRegistry registry = ChannelRegistry.INSTANCE;
        AppNotifyChannel appNotifyChannel = null;
        if (!EngineHolder.INSTANCE.isEngineAvailable()) {
            Logger8.log("zt flutter 引擎是null 通道返回null");
        } else {
            ChannelHandler channelHandler = (ChannelHandler) registry.getChannels().get("app_notify_method");
            if (channelHandler != null && (channelHandler instanceof AppNotifyChannel)) {
                appNotifyChannel = (AppNotifyChannel) channelHandler;
            }
        }
        // Stays null for good if the engine or the channel was missing at that moment, so callers
        // must check for null.
        appNotifyMethod = appNotifyChannel;
    }

    public final void onStickyEvent(StickyEvent event) {
    }
}
