// Stand-in for the XPopup library (not served by any registry): a sheet along the bottom of the screen.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

public class BottomPopupView extends BasePopupView {
    protected SmartDragLayout bottomPopupContainer;

    public BottomPopupView(Context context) {
        super(context);
        bottomPopupContainer = addContainer(new SmartDragLayout(context, this),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    }

    /** The sheet's box; open() puts it back fully open along the bottom (after its content changed size). */
    public static class SmartDragLayout extends PopupContainer {
        SmartDragLayout(Context context, BasePopupView owner) {
            super(context, owner);
        }

        public void open() {
            setTranslationY(0f);
            requestLayout();
        }
    }
}
