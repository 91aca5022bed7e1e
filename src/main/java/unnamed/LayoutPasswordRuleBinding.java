package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

public final class LayoutPasswordRuleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvLengthRule;

  @NonNull
  public final TextView tvCaseRule;

  @NonNull
  public final TextView tvNumberRule;

  @NonNull
  public final TextView tvSymbolRule;

  @NonNull
  public final TextView tvExtraRule;

  private LayoutPasswordRuleBinding(@NonNull LinearLayout rootView, @NonNull TextView tvLengthRule, @NonNull TextView tvCaseRule, @NonNull TextView tvNumberRule, @NonNull TextView tvSymbolRule, @NonNull TextView tvExtraRule) {
    this.rootView = rootView;
    this.tvLengthRule = tvLengthRule;
    this.tvCaseRule = tvCaseRule;
    this.tvNumberRule = tvNumberRule;
    this.tvSymbolRule = tvSymbolRule;
    this.tvExtraRule = tvExtraRule;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPasswordRuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPasswordRuleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_password_rule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPasswordRuleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvLengthRule;
      TextView tvLengthRule = ViewBindings.findChildViewById(rootView, id);
      if (tvLengthRule == null) {
        break missingId;
      }
      id = R.id.tvCaseRule;
      TextView tvCaseRule = ViewBindings.findChildViewById(rootView, id);
      if (tvCaseRule == null) {
        break missingId;
      }
      id = R.id.tvNumberRule;
      TextView tvNumberRule = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberRule == null) {
        break missingId;
      }
      id = R.id.tvSymbolRule;
      TextView tvSymbolRule = ViewBindings.findChildViewById(rootView, id);
      if (tvSymbolRule == null) {
        break missingId;
      }
      id = R.id.tvExtraRule;
      TextView tvExtraRule = ViewBindings.findChildViewById(rootView, id);
      if (tvExtraRule == null) {
        break missingId;
      }
      return new LayoutPasswordRuleBinding((LinearLayout) rootView, tvLengthRule, tvCaseRule, tvNumberRule, tvSymbolRule, tvExtraRule);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
