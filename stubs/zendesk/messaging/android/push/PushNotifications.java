// Stand-in for the Zendesk messaging SDK (not served by any registry): no messaging session runs here, so no push is its own.
package zendesk.messaging.android.push;

import java.util.Map;

import android.content.Context;

public final class PushNotifications {
    private static String pushToken;

    private PushNotifications() {
    }

    /**
     * Messaging sends pushes only to a device whose token it holds, for a conversation it runs; this
     * stand-in runs none, so every message belongs to the app.
     */
    public static PushResponsibility shouldBeDisplayed(Map<String, String> messageData) {
        return PushResponsibility.NOT_FROM_MESSAGING;
    }

    public static void displayNotification(Context context, Map<String, String> messageData) {
        throw new IllegalStateException("Not a messaging push: check shouldBeDisplayed first");
    }

    public static void updatePushNotificationToken(String token) {
        pushToken = token;
    }
}
