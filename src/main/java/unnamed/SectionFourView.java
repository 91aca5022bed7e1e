package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;
import cn.com.torrovo.widget.SwitchButton;

/** View binding of R.layout.section_four_view: the advanced options (slippage protection, lot round-up) of the strategy update-settings screen. */
public final class SectionFourView implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutHiddenAdvanced;

  @NonNull
  public final LinearLayout layoutSlippageProtection;

  @NonNull
  public final TextView tvSlippageProtection;

  @NonNull
  public final ImageView ivSlippageProtectionIcon;

  @NonNull
  public final SwitchButton switchSlippageProtection;

  @NonNull
  public final TextView tvLotRoundUp;

  @NonNull
  public final ImageView ivLotRoundUpIcon;

  @NonNull
  public final SwitchButton switchLotRoundUp;

  private SectionFourView(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutHiddenAdvanced, @NonNull LinearLayout layoutSlippageProtection, @NonNull TextView tvSlippageProtection, @NonNull ImageView ivSlippageProtectionIcon, @NonNull SwitchButton switchSlippageProtection, @NonNull TextView tvLotRoundUp, @NonNull ImageView ivLotRoundUpIcon, @NonNull SwitchButton switchLotRoundUp) {
    this.rootView = rootView;
    this.layoutHiddenAdvanced = layoutHiddenAdvanced;
    this.layoutSlippageProtection = layoutSlippageProtection;
    this.tvSlippageProtection = tvSlippageProtection;
    this.ivSlippageProtectionIcon = ivSlippageProtectionIcon;
    this.switchSlippageProtection = switchSlippageProtection;
    this.tvLotRoundUp = tvLotRoundUp;
    this.ivLotRoundUpIcon = ivLotRoundUpIcon;
    this.switchLotRoundUp = switchLotRoundUp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionFourView inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionFourView inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.section_four_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionFourView bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layoutHiddenAdvanced;
      View layoutHiddenAdvancedView = ViewBindings.findChildViewById(rootView, id);
      if (layoutHiddenAdvancedView == null) {
        break missingId;
      }
      LinearLayout layoutHiddenAdvanced = (LinearLayout) layoutHiddenAdvancedView;
      id = R.id.layoutSlippageProtection;
      View layoutSlippageProtectionView = ViewBindings.findChildViewById(rootView, id);
      if (layoutSlippageProtectionView == null) {
        break missingId;
      }
      LinearLayout layoutSlippageProtection = (LinearLayout) layoutSlippageProtectionView;
      id = R.id.tvSlippageProtection;
      View tvSlippageProtectionView = ViewBindings.findChildViewById(rootView, id);
      if (tvSlippageProtectionView == null) {
        break missingId;
      }
      TextView tvSlippageProtection = (TextView) tvSlippageProtectionView;
      id = R.id.ivSlippageProtectionIcon;
      View ivSlippageProtectionIconView = ViewBindings.findChildViewById(rootView, id);
      if (ivSlippageProtectionIconView == null) {
        break missingId;
      }
      ImageView ivSlippageProtectionIcon = (ImageView) ivSlippageProtectionIconView;
      id = R.id.switchSlippageProtection;
      View switchSlippageProtectionView = ViewBindings.findChildViewById(rootView, id);
      if (switchSlippageProtectionView == null) {
        break missingId;
      }
      SwitchButton switchSlippageProtection = (SwitchButton) switchSlippageProtectionView;
      id = R.id.tvLotRoundUp;
      View tvLotRoundUpView = ViewBindings.findChildViewById(rootView, id);
      if (tvLotRoundUpView == null) {
        break missingId;
      }
      TextView tvLotRoundUp = (TextView) tvLotRoundUpView;
      id = R.id.ivLotRoundUpIcon;
      View ivLotRoundUpIconView = ViewBindings.findChildViewById(rootView, id);
      if (ivLotRoundUpIconView == null) {
        break missingId;
      }
      ImageView ivLotRoundUpIcon = (ImageView) ivLotRoundUpIconView;
      id = R.id.switchLotRoundUp;
      View switchLotRoundUpView = ViewBindings.findChildViewById(rootView, id);
      if (switchLotRoundUpView == null) {
        break missingId;
      }
      SwitchButton switchLotRoundUp = (SwitchButton) switchLotRoundUpView;
      return new SectionFourView((LinearLayout) rootView, layoutHiddenAdvanced, layoutSlippageProtection, tvSlippageProtection, ivSlippageProtectionIcon, switchSlippageProtection, tvLotRoundUp, ivLotRoundUpIcon, switchLotRoundUp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
