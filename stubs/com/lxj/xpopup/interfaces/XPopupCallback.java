// Stand-in for the XPopup library (not served by any registry): callbacks a builder hands to its popup.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

public interface XPopupCallback {
    void onCreated(BasePopupView popupView);

    void beforeShow(BasePopupView popupView);

    void onShow(BasePopupView popupView);

    void beforeDismiss(BasePopupView popupView);

    void onDismiss(BasePopupView popupView);

    /** True when the callback handled the back press (the popup then stays). */
    boolean onBackPressed(BasePopupView popupView);
}
