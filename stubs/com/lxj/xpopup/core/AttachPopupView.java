// Stand-in for the XPopup library (not served by any registry): a popup placed next to the view given by XPopup.Builder.atView.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.enums.PopupPosition;

public class AttachPopupView extends BasePopupView {
    protected FrameLayout attachPopupContainer;

    public AttachPopupView(Context context) {
        super(context);
        attachPopupContainer = createContainer(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
    }

    /** Below the anchor (above when asked or when there is no room below), left edges lined up. */
    @Override
    protected void positionContent(View content) {
        View anchor = popupInfo != null ? popupInfo.atView : null;
        if (anchor == null) return;
        int[] at = new int[2];
        int[] self = new int[2];
        anchor.getLocationOnScreen(at);
        getLocationOnScreen(self);
        int left = at[0] - self[0];
        int top = at[1] - self[1];
        int x = left + popupInfo.offsetX;
        int y = top + anchor.getHeight() + popupInfo.offsetY;
        PopupPosition position = popupInfo.popupPosition;
        if (position == PopupPosition.Top || (position == null && y + content.getHeight() > getHeight())) {
            y = top - content.getHeight() - popupInfo.offsetY;
        } else if (position == PopupPosition.Left) {
            x = left - content.getWidth() - popupInfo.offsetX;
            y = top + popupInfo.offsetY;
        } else if (position == PopupPosition.Right) {
            x = left + anchor.getWidth() + popupInfo.offsetX;
            y = top + popupInfo.offsetY;
        }
        content.setTranslationX(Math.max(0, Math.min(x, getWidth() - content.getWidth())));
        content.setTranslationY(Math.max(0, y));
    }
}
