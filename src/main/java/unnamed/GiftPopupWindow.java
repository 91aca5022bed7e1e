/*
 * Full-width popup that shows a bottom image taken from a gift bean. It dismisses when the close
 * view is tapped; a tap on the image notifies an optional listener and then dismisses. The
 * constructor runs its steps in order: setupWindow forces the lazy binding and sets the content
 * view, then the image is loaded and the listeners are attached. giftBean is still null during
 * construction, so the first load uses an empty URL; updateGift stores a bean and loads again.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatImageView;

import cn.com.torrovo.data.init.NewerGiftActivityBean;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.jetbrains.annotations.NotNull;

/**
 * 新人礼活动弹窗
 */
public final  class GiftPopupWindow extends PopupWindow {
    public final LazyValue binding;

    public OnPopClickListener popClickListener;

    public NewerGiftActivityBean giftBean;

    public interface OnPopClickListener{
        void onPopClick();
    }

    public GiftPopupWindow(@NotNull final Context context) {
        super();
        // Inflation is deferred until the first getBinding call, which setupWindow makes right
        // away, so the layout is in fact inflated during construction.
        this.binding = LazyFactory.lazy(() -> inflateBinding(context));
        setupWindow();
        initViews(context);
        loadBottomPic(context);
        bindClickListeners();
    }

    public static final GiftPopupBinding inflateBinding(Context context) {

        return GiftPopupBinding.inflate(LayoutInflater.from(context));
    }

    public final GiftPopupBinding getBinding() {
        return (GiftPopupBinding) this.binding.getValue();
    }

    public final void setupWindow() {
        setContentView(getBinding().getRoot());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);  // 设置宽度为全屏
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);  // 设置高度为wrap_content
    }

    public final void initViews(Context context) {

    }

    public final void loadBottomPic(Context context) {
        GiftPopupBinding viewBinding = getBinding();
        if (viewBinding == null) {
            return;
        }
        AppCompatImageView ivBottomPic = viewBinding.ivBottomPic;
        if (ivBottomPic == null) {
            return;
        }

        String bottomPicUrl = giftBean != null ? giftBean.getBottomPicUrl() : null;
        ImageLoader2.load(context, bottomPicUrl == null ? "" : bottomPicUrl,ivBottomPic);

    }

    public final void bindClickListeners() {
        View closeView;
        closeView = null;
        GiftPopupBinding closeBinding = getBinding();
        if (closeBinding != null) {
            closeView = closeBinding.viewClose;
        }
        if (closeView != null) {
            closeView.setOnClickListener((v)->{
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        GiftPopupBinding confirmBinding = getBinding();
        if (confirmBinding == null) {
            return;
        }
        AppCompatImageView ivConfirm = confirmBinding.ivBottomPic;
        if (ivConfirm == null) {
            return;
        }
        // popClickListener is read when the tap happens, so a listener set after construction
        // still fires. The popup dismisses whether or not a listener is set.
        ivConfirm.setOnClickListener((v)->{
            OnPopClickListener onPopClickListener = popClickListener;
            if (onPopClickListener != null) {
                onPopClickListener.onPopClick();
            }
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Call after construction to replace the image; a null bean falls back to an empty URL again.
     */
    public final void updateGift(NewerGiftActivityBean giftBean,Context context) {
        this.giftBean = giftBean;
        loadBottomPic(context);

    }

    public final void setOnPopClickListener(@NotNull OnPopClickListener listener) {

        this.popClickListener = listener;
    }

}
