// Stand-in for the XPopup library (not served by any registry): a popup view shown in a full-screen dialog over its activity (in view mode, over the views of the activity's own window), with shadow, outside-touch and back-press dismissal.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.animator.ShadowBgAnimator;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupStatus;
import com.lxj.xpopup.interfaces.XPopupCallback;

/** A lifecycle owner too: created with its content, started while shown, destroyed with its window. */
public class BasePopupView extends FrameLayout implements LifecycleOwner {
    /** Options from XPopup.Builder.asCustom; a popup made without a builder has none. */
    public PopupInfo popupInfo;
    /** The window the popup shows in; made on the first show. */
    public Dialog dialog;
    /** The shadow's colour while the popup shows with one. */
    protected int shadowBgColor = 0x7F000000;
    /** Fades the shadow (this view's background) between two colours. */
    public final ShadowBgAnimator shadowBgAnimator = new ShadowBgAnimator(this);
    protected PopupStatus popupStatus = PopupStatus.Dismiss;
    private FrameLayout popupContentView;
    private boolean created;
    private Runnable dismissWithRunnable;
    private final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    public BasePopupView(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    /** Adds the box that holds the popup's content (its subclasses place it: centre, bottom, beside a view...). */
    protected FrameLayout createContainer(int width, int height, int gravity) {
        return addContainer(new PopupContainer(getContext(), this), width, height, gravity);
    }

    /** Adds the given box as the content box (a subclass's own kind of PopupContainer). */
    protected <T extends FrameLayout> T addContainer(T box, int width, int height, int gravity) {
        popupContentView = box;
        addView(box, new LayoutParams(width, height, gravity));
        return box;
    }

    /** The layout inflated into the content box; 0 when addInnerContent adds the views itself. */
    protected int getImplLayoutId() {
        return 0;
    }

    protected void addInnerContent() {
        if (getImplLayoutId() > 0 && popupContentView != null) {
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), popupContentView, true);
        }
    }

    public View getPopupContentView() {
        return popupContentView;
    }

    /** The root of the popup's own content (the inflated layout or the view addInnerContent added). */
    public View getPopupImplView() {
        return popupContentView != null && popupContentView.getChildCount() > 0 ? popupContentView.getChildAt(0) : null;
    }

    protected int getMaxWidth() {
        return popupInfo != null ? popupInfo.maxWidth : 0;
    }

    protected int getMaxHeight() {
        return popupInfo != null ? popupInfo.maxHeight : 0;
    }

    protected int getPopupWidth() {
        return popupInfo != null ? popupInfo.popupWidth : 0;
    }

    protected int getPopupHeight() {
        return popupInfo != null ? popupInfo.popupHeight : 0;
    }

    protected int getAnimationDuration() {
        return popupInfo != null ? popupInfo.animationDuration : 250;
    }

    public Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** The window the popup shows in: its dialog's once shown, else its activity's. */
    public Window getHostWindow() {
        if (dialog != null && dialog.getWindow() != null) return dialog.getWindow();
        Activity activity = getActivity();
        return activity != null ? activity.getWindow() : null;
    }

    public PopupStatus getPopupStatus() {
        return popupStatus;
    }

    public boolean isShow() {
        return popupStatus == PopupStatus.Show || popupStatus == PopupStatus.Showing;
    }

    public boolean isDismiss() {
        return popupStatus == PopupStatus.Dismiss;
    }

    public BasePopupView show() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || isShow()) return this;
        if (popupInfo == null) popupInfo = new PopupInfo();
        popupStatus = PopupStatus.Showing;
        if (dialog == null && !popupInfo.isViewMode) dialog = new PopupDialog(activity, this);
        if (!created) {
            created = true;
            addInnerContent();
            onCreate();
            // As XPopup sizes it, the content takes the popup's fixed height (no more than its largest).
            View impl = getPopupImplView();
            if (impl != null && getPopupHeight() > 0) impl.getLayoutParams().height = getMaxHeight() > 0 ? Math.min(getPopupHeight(), getMaxHeight()) : getPopupHeight();
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
            XPopupCallback callback = popupInfo.xPopupCallback;
            if (callback != null) callback.onCreated(this);
        }
        setBackgroundColor(Boolean.TRUE.equals(popupInfo.hasShadowBg) ? shadowBgColor : Color.TRANSPARENT);
        Window window = getHostWindow();
        if (window != null && popupInfo.navigationBarColor != 0) window.setNavigationBarColor(popupInfo.navigationBarColor);
        beforeShow();
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.beforeShow(this);
        if (dialog != null) dialog.show();
        else showInActivity(activity);
        if (lifecycleRegistry.getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        }
        initAnimator();
        animateShow();
        postDelayed(this::doAfterShow, getAnimationDuration());
        return this;
    }

    /** View mode: the popup lies over the activity's own views, in its window, and takes the back key while it has the focus. */
    private void showInActivity(Activity activity) {
        if (getParent() == null) ((ViewGroup) activity.getWindow().getDecorView()).addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setFocusableInTouchMode(true);
        requestFocus();
        setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) handleBackPressed();
            return keyCode == KeyEvent.KEYCODE_BACK;
        });
    }

    /** Takes the popup off its window: its dialog's, or in view mode the activity's. */
    private void removeFromWindow() {
        if (dialog != null) dialog.dismiss();
        else if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
    }

    private void doAfterShow() {
        if (popupStatus != PopupStatus.Showing) return;
        popupStatus = PopupStatus.Show;
        onShow();
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onShow(this);
    }

    public void dismiss() {
        if (popupStatus == PopupStatus.Dismiss || popupStatus == PopupStatus.Dismissing) return;
        popupStatus = PopupStatus.Dismissing;
        beforeDismiss();
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.beforeDismiss(this);
        animateDismiss();
        postDelayed(this::doAfterDismiss, getAnimationDuration());
    }

    private void doAfterDismiss() {
        removeFromWindow();
        popupStatus = PopupStatus.Dismiss;
        if (lifecycleRegistry.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        }
        onDismiss();
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onDismiss(this);
        if (popupInfo.isDestroyOnDismiss) destroy();
        Runnable then = dismissWithRunnable;
        dismissWithRunnable = null;
        if (then != null) then.run();
    }

    /** Dismisses the popup after [delay] ms; [runnable] runs once it is gone. */
    public void delayDismissWith(long delay, Runnable runnable) {
        dismissWithRunnable = runnable;
        new Handler(Looper.getMainLooper()).postDelayed(this::dismiss, delay);
    }

    public void toggle() {
        if (isShow()) dismiss();
        else show();
    }

    /** Hides the keyboard when it is up, else dismisses the popup (the back and outside-touch action). */
    public void dismissOrHideSoftInput() {
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(this);
        View focused = findFocus();
        if (focused != null && insets != null && insets.isVisible(WindowInsetsCompat.Type.ime())) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        } else {
            dismiss();
        }
    }

    /** Frees the window; a later show() makes a new one. */
    public void destroy() {
        removeFromWindow();
        dialog = null;
        popupStatus = PopupStatus.Dismiss;
        // Once destroyed the popup's observers are gone; a later show() works without them.
        if (lifecycleRegistry.getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        }
    }

    /** True when the popup handled the back press itself. */
    protected boolean onBackPressed() {
        return false;
    }

    void handleBackPressed() {
        if (onBackPressed() || popupInfo == null || !Boolean.TRUE.equals(popupInfo.isDismissOnBackPressed)) return;
        XPopupCallback callback = popupInfo.xPopupCallback;
        if (callback == null || !callback.onBackPressed(this)) dismissOrHideSoftInput();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && popupContentView != null) {
            Rect bounds = new Rect();
            popupContentView.getHitRect(bounds);
            bounds.offset((int) popupContentView.getTranslationX(), (int) popupContentView.getTranslationY());
            if (!bounds.contains((int) event.getX(), (int) event.getY()) && popupInfo != null) {
                if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onClickOutside(this);
                if (Boolean.TRUE.equals(popupInfo.isDismissOnTouchOutside)) dismiss();
            }
        }
        // Modal: touches never reach the screen underneath.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (popupContentView != null) positionContent(popupContentView);
    }

    /** Moves the content box after layout; attached popups put it beside their anchor view. */
    protected void positionContent(View content) {
    }

    /** Hooks of the popup's life, for subclasses. */
    protected void onCreate() {
    }

    protected void beforeShow() {
    }

    protected void onShow() {
    }

    protected void beforeDismiss() {
    }

    protected void onDismiss() {
    }

    /** The show and dismiss animation: a fade of the content box by default. */
    protected void initAnimator() {
        if (popupContentView == null) return;
        PopupAnimator custom = popupInfo != null ? popupInfo.customAnimator : null;
        if (custom != null) {
            custom.targetView = popupContentView;
            custom.initAnimator();
            return;
        }
        popupContentView.setAlpha(0f);
        PopupAnimation animation = popupInfo != null ? popupInfo.popupAnimation : null;
        if (animation != null) {
            // The scroll animations unroll the content from the edge they name.
            popupContentView.setPivotY(animation == PopupAnimation.ScrollAlphaFromTop ? 0f : popupContentView.getHeight());
            popupContentView.setScaleY(0f);
        }
    }

    protected void animateShow() {
        if (popupInfo != null && popupInfo.customAnimator != null) {
            popupInfo.customAnimator.animateShow();
            return;
        }
        if (popupContentView != null) popupContentView.animate().alpha(1f).scaleY(1f).setDuration(getAnimationDuration()).start();
    }

    protected void animateDismiss() {
        if (popupContentView == null) return;
        if (popupInfo != null && popupInfo.customAnimator != null) {
            popupInfo.customAnimator.animateDismiss();
            return;
        }
        boolean scroll = popupInfo != null && popupInfo.popupAnimation != null;
        popupContentView.animate().alpha(0f).scaleY(scroll ? 0f : 1f).setDuration(getAnimationDuration()).start();
    }

    /** The content box: keeps the popup's fixed or largest size. */
    protected static class PopupContainer extends FrameLayout {
        private final BasePopupView owner;

        protected PopupContainer(Context context, BasePopupView owner) {
            super(context);
            this.owner = owner;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(limit(widthMeasureSpec, owner.getPopupWidth(), owner.getMaxWidth()),
                    limit(heightMeasureSpec, owner.getPopupHeight(), owner.getMaxHeight()));
        }

        private static int limit(int spec, int fixed, int max) {
            if (fixed > 0) return MeasureSpec.makeMeasureSpec(max > 0 ? Math.min(fixed, max) : fixed, MeasureSpec.EXACTLY);
            int mode = MeasureSpec.getMode(spec);
            if (max > 0 && (mode == MeasureSpec.UNSPECIFIED || MeasureSpec.getSize(spec) > max)) {
                return MeasureSpec.makeMeasureSpec(max, mode == MeasureSpec.EXACTLY ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
            }
            return spec;
        }
    }

    /** The full-screen, see-through window the popup is shown in. */
    static class PopupDialog extends Dialog {
        private final BasePopupView popup;

        PopupDialog(Context context, BasePopupView popup) {
            super(context, android.R.style.Theme_Translucent_NoTitleBar);
            this.popup = popup;
            if (popup.getParent() instanceof ViewGroup) ((ViewGroup) popup.getParent()).removeView(popup);
            setContentView(popup, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Window window = getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setGravity(Gravity.FILL);
            }
            setCancelable(false);
        }

        @Override
        public void onBackPressed() {
            popup.handleBackPressed();
        }
    }
}
