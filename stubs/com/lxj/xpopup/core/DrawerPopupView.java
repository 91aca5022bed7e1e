// Stand-in for the XPopup library (not served by any registry): a panel along the left edge (or the right one for PopupPosition.Right).
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.enums.PopupPosition;

public class DrawerPopupView extends BasePopupView {
    protected FrameLayout drawerContentContainer;

    public DrawerPopupView(Context context) {
        super(context);
        drawerContentContainer = createContainer(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START);
    }

    @Override
    protected void positionContent(View content) {
        boolean right = popupInfo != null && popupInfo.popupPosition == PopupPosition.Right;
        content.setTranslationX(right ? getWidth() - content.getWidth() : 0);
    }
}
