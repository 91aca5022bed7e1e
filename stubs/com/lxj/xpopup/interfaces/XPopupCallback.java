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

    /** A tap outside the popup's content (before any dismissal it causes). */
    default void onClickOutside(BasePopupView popupView) {
    }

    /** The keyboard's height changed while the popup is up (0 when it went away). */
    default void onKeyBoardStateChanged(BasePopupView popupView, int height) {
    }

    /** A drag of a draggable popup; this stand-in's popups do not drag, so it is never called. */
    default void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft) {
    }
}
