package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

public final class ActivityMainNewComerEventBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivTopLogo;

  @NonNull
  public final ImageView ifvBack;

  @NonNull
  public final ConstraintLayout clTime;

  @NonNull
  public final LinearLayout llOpen;

  @NonNull
  public final TextView tvOpenTogether;

  @NonNull
  public final RecyclerView rvOpen;

  @NonNull
  public final LinearLayout llDeposit;

  @NonNull
  public final TextView tvDepositTogether;

  @NonNull
  public final RecyclerView rvDeposit;

  @NonNull
  public final LinearLayout llTrade;

  @NonNull
  public final TextView tvTradeTogether;

  @NonNull
  public final RecyclerView rvTrade;

  @NonNull
  public final LinearLayout llRefer;

  @NonNull
  public final TextView tvReferTogether;

  @NonNull
  public final RecyclerView rvRefer;

  @NonNull
  public final TextView tvTc;

  private ActivityMainNewComerEventBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTopLogo, @NonNull ImageView ifvBack, @NonNull ConstraintLayout clTime, @NonNull LinearLayout llOpen, @NonNull TextView tvOpenTogether, @NonNull RecyclerView rvOpen, @NonNull LinearLayout llDeposit, @NonNull TextView tvDepositTogether, @NonNull RecyclerView rvDeposit, @NonNull LinearLayout llTrade, @NonNull TextView tvTradeTogether, @NonNull RecyclerView rvTrade, @NonNull LinearLayout llRefer, @NonNull TextView tvReferTogether, @NonNull RecyclerView rvRefer, @NonNull TextView tvTc) {
    this.rootView = rootView;
    this.ivTopLogo = ivTopLogo;
    this.ifvBack = ifvBack;
    this.clTime = clTime;
    this.llOpen = llOpen;
    this.tvOpenTogether = tvOpenTogether;
    this.rvOpen = rvOpen;
    this.llDeposit = llDeposit;
    this.tvDepositTogether = tvDepositTogether;
    this.rvDeposit = rvDeposit;
    this.llTrade = llTrade;
    this.tvTradeTogether = tvTradeTogether;
    this.rvTrade = rvTrade;
    this.llRefer = llRefer;
    this.tvReferTogether = tvReferTogether;
    this.rvRefer = rvRefer;
    this.tvTc = tvTc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainNewComerEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainNewComerEventBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main_new_comer_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainNewComerEventBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivTopLogo;
      ImageView ivTopLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivTopLogo == null) {
        break missingId;
      }
      id = R.id.ifvBack;
      ImageView ifvBack = ViewBindings.findChildViewById(rootView, id);
      if (ifvBack == null) {
        break missingId;
      }
      id = R.id.clTime;
      ConstraintLayout clTime = ViewBindings.findChildViewById(rootView, id);
      if (clTime == null) {
        break missingId;
      }
      id = R.id.llOpen;
      LinearLayout llOpen = ViewBindings.findChildViewById(rootView, id);
      if (llOpen == null) {
        break missingId;
      }
      id = R.id.tvOpenTogether;
      TextView tvOpenTogether = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenTogether == null) {
        break missingId;
      }
      id = R.id.rvOpen;
      RecyclerView rvOpen = ViewBindings.findChildViewById(rootView, id);
      if (rvOpen == null) {
        break missingId;
      }
      id = R.id.llDeposit;
      LinearLayout llDeposit = ViewBindings.findChildViewById(rootView, id);
      if (llDeposit == null) {
        break missingId;
      }
      id = R.id.tvDepositTogether;
      TextView tvDepositTogether = ViewBindings.findChildViewById(rootView, id);
      if (tvDepositTogether == null) {
        break missingId;
      }
      id = R.id.rvDeposit;
      RecyclerView rvDeposit = ViewBindings.findChildViewById(rootView, id);
      if (rvDeposit == null) {
        break missingId;
      }
      id = R.id.llTrade;
      LinearLayout llTrade = ViewBindings.findChildViewById(rootView, id);
      if (llTrade == null) {
        break missingId;
      }
      id = R.id.tvTradeTogether;
      TextView tvTradeTogether = ViewBindings.findChildViewById(rootView, id);
      if (tvTradeTogether == null) {
        break missingId;
      }
      id = R.id.rvTrade;
      RecyclerView rvTrade = ViewBindings.findChildViewById(rootView, id);
      if (rvTrade == null) {
        break missingId;
      }
      id = R.id.llRefer;
      LinearLayout llRefer = ViewBindings.findChildViewById(rootView, id);
      if (llRefer == null) {
        break missingId;
      }
      id = R.id.tvReferTogether;
      TextView tvReferTogether = ViewBindings.findChildViewById(rootView, id);
      if (tvReferTogether == null) {
        break missingId;
      }
      id = R.id.rvRefer;
      RecyclerView rvRefer = ViewBindings.findChildViewById(rootView, id);
      if (rvRefer == null) {
        break missingId;
      }
      id = R.id.tvTc;
      TextView tvTc = ViewBindings.findChildViewById(rootView, id);
      if (tvTc == null) {
        break missingId;
      }
      return new ActivityMainNewComerEventBinding((LinearLayout) rootView, ivTopLogo, ifvBack, clTime, llOpen, tvOpenTogether, rvOpen, llDeposit, tvDepositTogether, rvDeposit, llTrade, tvTradeTogether, rvTrade, llRefer, tvReferTogether, rvRefer, tvTc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
