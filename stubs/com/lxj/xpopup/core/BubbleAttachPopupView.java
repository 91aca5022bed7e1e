// Stand-in for the XPopup library (not served by any registry): an attached popup whose content sits in a bubble.
package com.lxj.xpopup.core;

import android.content.Context;
import android.widget.FrameLayout;

public class BubbleAttachPopupView extends AttachPopupView {
    protected FrameLayout bubbleContainer;

    public BubbleAttachPopupView(Context context) {
        super(context);
        bubbleContainer = attachPopupContainer;
    }
}
