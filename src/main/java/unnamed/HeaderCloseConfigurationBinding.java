package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

public final class HeaderCloseConfigurationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivOrderOption1;

  @NonNull
  public final ImageView ivOrderOption2;

  @NonNull
  public final ImageView ivProfitLossOption1;

  @NonNull
  public final ImageView ivProfitLossOption2;

  @NonNull
  public final ConstraintLayout layoutOrderOption1;

  @NonNull
  public final ConstraintLayout layoutOrderOption2;

  @NonNull
  public final ConstraintLayout layoutProfitLossOption1;

  @NonNull
  public final ConstraintLayout layoutProfitLossOption2;

  @NonNull
  public final TextView tvOrderOptionsUnselected;

  @NonNull
  public final TextView tvProfitLossUnselected;

  @NonNull
  public final TextView tvSelectAll;

  @NonNull
  public final TextView tvSymbolsUnselected;

  private HeaderCloseConfigurationBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivOrderOption1, @NonNull ImageView ivOrderOption2, @NonNull ImageView ivProfitLossOption1, @NonNull ImageView ivProfitLossOption2, @NonNull ConstraintLayout layoutOrderOption1, @NonNull ConstraintLayout layoutOrderOption2, @NonNull ConstraintLayout layoutProfitLossOption1, @NonNull ConstraintLayout layoutProfitLossOption2, @NonNull TextView tvOrderOptionsUnselected, @NonNull TextView tvProfitLossUnselected, @NonNull TextView tvSelectAll, @NonNull TextView tvSymbolsUnselected) {
    this.rootView = rootView;
    this.ivOrderOption1 = ivOrderOption1;
    this.ivOrderOption2 = ivOrderOption2;
    this.ivProfitLossOption1 = ivProfitLossOption1;
    this.ivProfitLossOption2 = ivProfitLossOption2;
    this.layoutOrderOption1 = layoutOrderOption1;
    this.layoutOrderOption2 = layoutOrderOption2;
    this.layoutProfitLossOption1 = layoutProfitLossOption1;
    this.layoutProfitLossOption2 = layoutProfitLossOption2;
    this.tvOrderOptionsUnselected = tvOrderOptionsUnselected;
    this.tvProfitLossUnselected = tvProfitLossUnselected;
    this.tvSelectAll = tvSelectAll;
    this.tvSymbolsUnselected = tvSymbolsUnselected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderCloseConfigurationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderCloseConfigurationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.header_close_configuration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderCloseConfigurationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivOrderOption1;
      ImageView ivOrderOption1 = ViewBindings.findChildViewById(rootView, id);
      if (ivOrderOption1 == null) {
        break missingId;
      }
      id = R.id.ivOrderOption2;
      ImageView ivOrderOption2 = ViewBindings.findChildViewById(rootView, id);
      if (ivOrderOption2 == null) {
        break missingId;
      }
      id = R.id.ivProfitLossOption1;
      ImageView ivProfitLossOption1 = ViewBindings.findChildViewById(rootView, id);
      if (ivProfitLossOption1 == null) {
        break missingId;
      }
      id = R.id.ivProfitLossOption2;
      ImageView ivProfitLossOption2 = ViewBindings.findChildViewById(rootView, id);
      if (ivProfitLossOption2 == null) {
        break missingId;
      }
      id = R.id.layoutOrderOption1;
      ConstraintLayout layoutOrderOption1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutOrderOption1 == null) {
        break missingId;
      }
      id = R.id.layoutOrderOption2;
      ConstraintLayout layoutOrderOption2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutOrderOption2 == null) {
        break missingId;
      }
      id = R.id.layoutProfitLossOption1;
      ConstraintLayout layoutProfitLossOption1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutProfitLossOption1 == null) {
        break missingId;
      }
      id = R.id.layoutProfitLossOption2;
      ConstraintLayout layoutProfitLossOption2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutProfitLossOption2 == null) {
        break missingId;
      }
      id = R.id.tvOrderOptionsUnselected;
      TextView tvOrderOptionsUnselected = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderOptionsUnselected == null) {
        break missingId;
      }
      id = R.id.tvProfitLossUnselected;
      TextView tvProfitLossUnselected = ViewBindings.findChildViewById(rootView, id);
      if (tvProfitLossUnselected == null) {
        break missingId;
      }
      id = R.id.tvSelectAll;
      TextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }
      id = R.id.tvSymbolsUnselected;
      TextView tvSymbolsUnselected = ViewBindings.findChildViewById(rootView, id);
      if (tvSymbolsUnselected == null) {
        break missingId;
      }
      return new HeaderCloseConfigurationBinding((ConstraintLayout) rootView, ivOrderOption1, ivOrderOption2, ivProfitLossOption1, ivProfitLossOption2, layoutOrderOption1, layoutOrderOption2, layoutProfitLossOption1, layoutProfitLossOption2, tvOrderOptionsUnselected, tvProfitLossUnselected, tvSelectAll, tvSymbolsUnselected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
