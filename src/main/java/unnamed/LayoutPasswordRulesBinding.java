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

/** View binding for layout_password_rules. */
public final class LayoutPasswordRulesBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvRuleLength;

  @NonNull
  public final TextView tvRuleUppercase;

  @NonNull
  public final TextView tvRuleDigit;

  @NonNull
  public final TextView tvRuleSpecialChar;

  @NonNull
  public final TextView tvRuleMatch;

  public LayoutPasswordRulesBinding(@NonNull LinearLayout rootView, @NonNull TextView tvRuleLength, @NonNull TextView tvRuleUppercase, @NonNull TextView tvRuleDigit, @NonNull TextView tvRuleSpecialChar, @NonNull TextView tvRuleMatch) {
    this.rootView = rootView;
    this.tvRuleLength = tvRuleLength;
    this.tvRuleUppercase = tvRuleUppercase;
    this.tvRuleDigit = tvRuleDigit;
    this.tvRuleSpecialChar = tvRuleSpecialChar;
    this.tvRuleMatch = tvRuleMatch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPasswordRulesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPasswordRulesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_password_rules, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPasswordRulesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvRuleLength;
      TextView tvRuleLength = ViewBindings.findChildViewById(rootView, id);
      if (tvRuleLength == null) {
        break missingId;
      }

      id = R.id.tvRuleUppercase;
      TextView tvRuleUppercase = ViewBindings.findChildViewById(rootView, id);
      if (tvRuleUppercase == null) {
        break missingId;
      }

      id = R.id.tvRuleDigit;
      TextView tvRuleDigit = ViewBindings.findChildViewById(rootView, id);
      if (tvRuleDigit == null) {
        break missingId;
      }

      id = R.id.tvRuleSpecialChar;
      TextView tvRuleSpecialChar = ViewBindings.findChildViewById(rootView, id);
      if (tvRuleSpecialChar == null) {
        break missingId;
      }

      id = R.id.tvRuleMatch;
      TextView tvRuleMatch = ViewBindings.findChildViewById(rootView, id);
      if (tvRuleMatch == null) {
        break missingId;
      }

      return new LayoutPasswordRulesBinding((LinearLayout) rootView, tvRuleLength, tvRuleUppercase, tvRuleDigit, tvRuleSpecialChar, tvRuleMatch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
