// Stand-in for the XPopup library (not served by any registry): a popup placed at a point of the screen.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class PositionPopupView extends BasePopupView {
    protected FrameLayout positionPopupContainer;

    public PositionPopupView(Context context) {
        super(context);
        positionPopupContainer = createContainer(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.START);
    }

    /** At popupInfo's offsetX/offsetY from the screen's top-left corner. */
    @Override
    protected void positionContent(View content) {
        if (popupInfo == null) return;
        content.setX(popupInfo.offsetX);
        content.setY(popupInfo.offsetY);
    }
}
