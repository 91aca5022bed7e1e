package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

public final class FundingItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCurrencyName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTypeTitle;

  @NonNull
  public final TextView tvTypeName;

  @NonNull
  public final TextView tvAmountTitle;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final Group commentGroup;

  @NonNull
  public final TextView tvComment;

  private FundingItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvCurrencyName, @NonNull TextView tvTime, @NonNull TextView tvTypeTitle, @NonNull TextView tvTypeName, @NonNull TextView tvAmountTitle, @NonNull TextView tvAmount, @NonNull Group commentGroup, @NonNull TextView tvComment) {
    this.rootView = rootView;
    this.tvCurrencyName = tvCurrencyName;
    this.tvTime = tvTime;
    this.tvTypeTitle = tvTypeTitle;
    this.tvTypeName = tvTypeName;
    this.tvAmountTitle = tvAmountTitle;
    this.tvAmount = tvAmount;
    this.commentGroup = commentGroup;
    this.tvComment = tvComment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FundingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FundingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_funding_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FundingItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvCurrencyName;
      TextView tvCurrencyName = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrencyName == null) {
        break missingId;
      }
      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }
      id = R.id.tvTypeTitle;
      TextView tvTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeTitle == null) {
        break missingId;
      }
      id = R.id.tvTypeName;
      TextView tvTypeName = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeName == null) {
        break missingId;
      }
      id = R.id.tvAmountTitle;
      TextView tvAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountTitle == null) {
        break missingId;
      }
      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }
      id = R.id.commentGroup;
      Group commentGroup = ViewBindings.findChildViewById(rootView, id);
      if (commentGroup == null) {
        break missingId;
      }
      id = R.id.tvComment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }
      return new FundingItemBinding((ConstraintLayout) rootView, tvCurrencyName, tvTime, tvTypeTitle, tvTypeName, tvAmountTitle, tvAmount, commentGroup, tvComment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
