/*
 * Gives every XPopupCallback method an empty body, so subclasses override only the popup events
 * they need, such as show, dismiss, drag or keyboard changes. Because the class is abstract, it
 * has to be extended, usually anonymously, before it can be passed as a popup callback.
 */
package unnamed;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.XPopupCallback;

/**
 * 空实现，使用时只需要重写需要的方法
 */
public abstract class SimplePopupListener implements XPopupCallback {
    @Override
    public void onKeyBoardStateChanged(BasePopupView basePopupView, int keyCode) {

    }

    @Override
    public void onClickOutside(BasePopupView basePopupView) {

    }

    @Override
    public void beforeShow(BasePopupView basePopupView) {

    }

    @Override
    public void onDismiss(BasePopupView basePopupView) {

    }

    @Override
    public void onCreated(BasePopupView basePopupView) {

    }

    @Override
    public void beforeDismiss(BasePopupView basePopupView) {

    }

    @Override
    public void onShow(BasePopupView basePopupView) {

    }

    @Override
    public void onDrag(BasePopupView basePopupView, int value, float percent, boolean upOrLeft) {

    }

    @Override
    public boolean onBackPressed(BasePopupView basePopupView) {
        // Returning false leaves back-press handling to the popup.
        return false;
    }
}
