// Stand-in for the XPopup library (not served by any registry): a popup's own show and dismiss animation.
package com.lxj.xpopup.animator;

import android.view.View;

public abstract class PopupAnimator {
    /** The popup's content box, set before initAnimator runs. */
    public View targetView;

    public abstract void initAnimator();

    public abstract void animateShow();

    public abstract void animateDismiss();
}
