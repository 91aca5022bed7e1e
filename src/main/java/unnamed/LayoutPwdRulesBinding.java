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

/** View binding for layout_pwd_rules. */
public final class LayoutPwdRulesBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvRuleLength;

  @NonNull
  public final TextView tvRuleLetter;

  @NonNull
  public final TextView tvRuleNumber;

  @NonNull
  public final TextView tvRuleSpecial;

  @NonNull
  public final TextView tvRuleMatch;

  public LayoutPwdRulesBinding(@NonNull LinearLayout rootView, @NonNull TextView tvRuleLength, @NonNull TextView tvRuleLetter, @NonNull TextView tvRuleNumber, @NonNull TextView tvRuleSpecial, @NonNull TextView tvRuleMatch) {
    this.rootView = rootView;
    this.tvRuleLength = tvRuleLength;
    this.tvRuleLetter = tvRuleLetter;
    this.tvRuleNumber = tvRuleNumber;
    this.tvRuleSpecial = tvRuleSpecial;
    this.tvRuleMatch = tvRuleMatch;
  }

  // The rules under the names the register details step (RegisterSecondFragmentMain) reads them by.
  @NonNull public TextView getTvLength() { return tvRuleLength; }
  @NonNull public TextView getTvMixedCase() { return tvRuleLetter; }
  @NonNull public TextView getTvDigit() { return tvRuleNumber; }
  @NonNull public TextView getTvSpecialChar() { return tvRuleSpecial; }
  @NonNull public TextView getTvExtraRule() { return tvRuleMatch; }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPwdRulesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPwdRulesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_pwd_rules, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPwdRulesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvRuleLength;
      TextView tvRuleLength = ViewBindings.findChildViewById(rootView, id);
      if (tvRuleLength == null) {
        break missingId;
      }

      id = R.id.tvRuleLetter;
      TextView tvRuleLetter = ViewBindings.findChildViewById(rootView, id);
      if (tvRuleLetter == null) {
        break missingId;
      }

      id = R.id.tvRuleNumber;
      TextView tvRuleNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvRuleNumber == null) {
        break missingId;
      }

      id = R.id.tvRuleSpecial;
      TextView tvRuleSpecial = ViewBindings.findChildViewById(rootView, id);
      if (tvRuleSpecial == null) {
        break missingId;
      }

      id = R.id.tvRuleMatch;
      TextView tvRuleMatch = ViewBindings.findChildViewById(rootView, id);
      if (tvRuleMatch == null) {
        break missingId;
      }

      return new LayoutPwdRulesBinding((LinearLayout) rootView, tvRuleLength, tvRuleLetter, tvRuleNumber, tvRuleSpecial, tvRuleMatch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
