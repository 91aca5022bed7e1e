/*
 * Shows a popup of copy, retry and delete actions for one message. showMessageMenu builds a click
 * listener bound to the message id and inflates the fixed options menu with it. It then hides each
 * item whose action is missing from the given set and shows the popup. The listener forwards the
 * chosen item to MessageActionHandler and reports each click to the auto-track helper.
 */
package unnamed;

import android.view.MenuItem;
import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.Set;

import zendesk.classic.messaging.R;

public abstract class MessageMenus {

    public static PopupMenuHelper.OnMenuItemClickListener createActionListener(
            MessageActionHandler messageActionHandler,
            String messageId) {
        // With no handler this returns null, and the popup then receives a null listener.
        if (messageActionHandler == null) {
            return null;
        }
        PopupMenuHelper.OnMenuItemClickListener onMenuItemClickListener = new PopupMenuHelper.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                boolean retVal = true;
                if (menuItem.getItemId() == R.id.zui_failed_message_retry) {
                    messageActionHandler.retry(messageId);
                } else if (menuItem.getItemId() == R.id.zui_failed_message_delete) {
                    messageActionHandler.delete(messageId);
                } else if (menuItem.getItemId() == R.id.zui_message_copy) {
                    messageActionHandler.copy(messageId);
                } else {
                    // An unrecognized item id makes the listener report false while still calling
                    // no handler method.
                    retVal = false;
                }

                // Tracking runs for every click, matched or not, before the result is returned.
                SensorsDataAutoTrackHelper.trackMenuItem(menuItem);

                return retVal;
            }
        };
        return onMenuItemClickListener;
    }

    public static PopupMenuHelper createPopupMenu(View view, int menuResource, PopupMenuHelper.OnMenuItemClickListener onMenuItemClickListener) {
        PopupMenuHelper popupMenuHelper = new PopupMenuHelper(view.getContext(), view);
        popupMenuHelper.inflate(menuResource);
        popupMenuHelper.setOnMenuItemClickListener(onMenuItemClickListener);
        popupMenuHelper.setGravity(8388613);
        return popupMenuHelper;
    }


    public static void showMessageMenu(View container, Set<MessageAction> actions, MessageActionHandler messageActionHandler, String messageId) {
        PopupMenuHelper.OnMenuItemClickListener createActionListener = createActionListener(messageActionHandler, messageId);
        PopupMenuHelper createPopupMenu = createPopupMenu(container, R.menu.zui_message_options_copy_retry_delete, createActionListener);


        // Visibility is set by position, so the menu resource must keep copy, retry and delete at
        // indices 0, 1 and 2. An empty action set still shows the popup, with every item hidden.
        createPopupMenu.getMenu().getItem(0).setVisible(actions.contains(MessageAction.COPY));
        createPopupMenu.getMenu().getItem(1).setVisible(actions.contains(MessageAction.RETRY));
        createPopupMenu.getMenu().getItem(2).setVisible(actions.contains(MessageAction.DELETE));
        createPopupMenu.show();


    }


    public enum MessageAction {
        COPY,
        RETRY,
        DELETE;

        MessageAction() {

        }
    }
}
