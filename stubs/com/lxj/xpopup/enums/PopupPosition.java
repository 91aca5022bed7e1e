// Stand-in for the XPopup library (not served by any registry): where an attached or drawer popup opens.
package com.lxj.xpopup.enums;

public enum PopupPosition {
    Left, Right, Top, Bottom
}
