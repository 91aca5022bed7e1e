/*
 * Singleton that, at class load, looks up the app_notify_method channel in the Flutter channel
 * registry and keeps it only if it is a NotifyChannel.
 */
package unnamed;

import cn.com.torrovo.page.StickyEvent;

public final class StickyEventHandler {
    public static final StickyEventHandler INSTANCE = new StickyEventHandler();
    public static final NotifyChannel appNotifyMethod;

    static {
        FlutterChannelRegistry registry = FlutterChannelRegistry.INSTANCE;
        NotifyChannel appNotifyChannel = null;
        // The lookup happens once; if the engine is not ready then, a message is logged and
        // appNotifyMethod stays null.
        if (!FlutterEngineHolder.INSTANCE.isReady()) {
            Logger8.log("zt flutter 引擎是null 通道返回null");
        } else {
            ChannelHandler channelHandler = (ChannelHandler) registry.getChannels().get("app_notify_method");
            if (channelHandler != null && (channelHandler instanceof NotifyChannel)) {
                appNotifyChannel = (NotifyChannel) channelHandler;
            }
        }
        appNotifyMethod = appNotifyChannel;
    }

    public final void onStickyEvent(StickyEvent event) {
    }
}
