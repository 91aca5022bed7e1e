// Stand-in for the XPopup library (not served by any registry): the state a popup is in.
package com.lxj.xpopup.enums;

public enum PopupStatus {
    Show, Showing, Dismiss, Dismissing
}
