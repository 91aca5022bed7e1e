// Stand-in for the XPopup library (not served by any registry): the options an XPopup.Builder gives its popup.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {
    public Boolean isDismissOnBackPressed = true;
    public Boolean isDismissOnTouchOutside = true;
    public Boolean hasShadowBg = true;
    public boolean isDestroyOnDismiss = false;
    public boolean enableDrag = true;
    public boolean isMoveUpToKeyboard = true;
    public View atView;
    public PopupPosition popupPosition;
    public int maxWidth;
    public int maxHeight;
    public int popupWidth;
    public int popupHeight;
    public int offsetX;
    public int offsetY;
    public int navigationBarColor;
    public float borderRadius;
    public int animationDuration = 250;
    public XPopupCallback xPopupCallback;
    /** The content's slide direction on show and dismiss; null for a plain fade. */
    public PopupAnimation popupAnimation;
    /** An animation of the caller's own, used instead of popupAnimation. */
    public PopupAnimator customAnimator;
    /**
     * Asked for by popups meant to stack over another popup; this stand-in shows every popup in its own window,
     * which stacks them the same way.
     */
    public boolean isViewMode;
    /** Dark popups take the dark background colour. */
    public boolean isDarkTheme;
    /** Asked for by callers; this stand-in draws no blur, the shadow alone shows behind the popup. */
    public boolean hasBlurBg;
    /** Asked for by callers; this stand-in draws no status bar, so no shadow over it either. */
    public boolean hasStatusBarShadow;
    /** Whether the popup's first input takes the focus and the keyboard on show (off unless asked for). */
    public boolean autoOpenSoftInput;
}
