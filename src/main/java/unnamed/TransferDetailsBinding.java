/*
 * Data-binding class for the activity_transfer_details layout. It holds typed references to that
 * layout's views and a click-listener field, and each view is stored as the constructor receives
 * it. The inflate and bind overloads annotated with @NonNull call
 * DataBindingUtil.getDefaultComponent and then delegate with a null component. The
 * component-taking overloads hand the layout id straight to ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind and cast the result to this type. A concrete subclass supplies
 * setOnClickListener.
 */
package unnamed;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import cn.com.torrovo.R;
import cn.com.torrovo.widget.HeaderBar;

import com.airbnb.lottie.LottieAnimationView;

public abstract class TransferDetailsBinding extends PlainLayoutBinding {
    public final AppCompatTextView amountText;
    public final ConstraintLayout bottomLayout;
    public final View divider;
    public final AppCompatTextView dateText;
    public final AppCompatTextView feeText;
    public final Guideline guideline;
    public final HeaderBar headerBar;
    public final AppCompatTextView noteText;
    /**
     * Unlike the view fields this one is not final, so it can change after construction.
     */
    public View.OnClickListener mOnClickListener;
    public final LottieAnimationView loadingAnimation;
    public final AppCompatTextView statusText;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView titleText;
    public final ConstraintLayout topLayout;

    public TransferDetailsBinding(Object _bindingComponent, View _root,
                                  int _localFieldCount, ConstraintLayout topLayout,
                                  ConstraintLayout bottomLayout, Guideline guideline,
                                  LottieAnimationView loadingAnimation,
                                  HeaderBar headerBar, View divider, AppCompatTextView titleText,
                                  AppCompatTextView subtitleText, AppCompatTextView amountText,
                                  AppCompatTextView statusText, AppCompatTextView dateText,
                                  AppCompatTextView feeText, AppCompatTextView noteText) {
        // The binding component, root view and local field count go to the base class before the
        // views are stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.guideline = guideline;
        this.loadingAnimation = loadingAnimation;
        this.headerBar = headerBar;
        this.divider = divider;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.amountText = amountText;
        this.statusText = statusText;
        this.dateText = dateText;
        this.feeText = feeText;
        this.noteText = noteText;
    }

    public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

    @NonNull
    public static TransferDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The annotated public overloads call DataBindingUtil.getDefaultComponent() first and then pass a null component. The
        // component-taking overloads skip that call.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    public static TransferDetailsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // root and attachToRoot pass through unchanged. With attachToRoot false the caller must
        // add the returned root view itself.
        return (TransferDetailsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_transfer_details, root, attachToRoot, component);
    }

    @NonNull
    public static TransferDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        // Delegates to the two-argument overload, which inflates without a parent and without
        // attaching.
        return inflate(inflater, null);
    }

    public static TransferDetailsBinding inflate(LayoutInflater inflater, Object component) {
        // A null parent means layout params from the XML root are not applied against any
        // container.
        return (TransferDetailsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_transfer_details, null, false, component);
    }

    public static TransferDetailsBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        // Binds views that already exist, such as a layout inflated elsewhere, instead of
        // inflating new ones.
        return bind(view, null);
    }

    public static TransferDetailsBinding bind(View view, Object component) {
        // The cast assumes the result of ViewDataBinding.bind was produced for this layout.
        return (TransferDetailsBinding) ViewDataBinding.bind(component, view, R.layout.activity_transfer_details);
    }
}
