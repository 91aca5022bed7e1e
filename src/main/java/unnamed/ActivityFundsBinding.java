package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;
import cn.com.torrovo.common.view.system.MyRecyclerView;

/** View binding of R.layout.activity_funds: the views its screen's code touches. */
public final class ActivityFundsBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final TextView m;

  @NonNull
  public final TextView j;

  @NonNull
  public final ImageView c;

  @NonNull
  public final TextView k;

  @NonNull
  public final TextView p;

  @NonNull
  public final TextView t;

  @NonNull
  public final TextView r;

  @NonNull
  public final TextView v;

  @NonNull
  public final TextView x;

  @NonNull
  public final TextView n;

  @NonNull
  public final TextView z;

  @NonNull
  public final MyRecyclerView h;

  @NonNull
  public final ViewStub i;

  private ActivityFundsBinding(@NonNull NestedScrollView rootView, @NonNull TextView m, @NonNull TextView j, @NonNull ImageView c, @NonNull TextView k, @NonNull TextView p, @NonNull TextView t, @NonNull TextView r, @NonNull TextView v, @NonNull TextView x, @NonNull TextView n, @NonNull TextView z, @NonNull MyRecyclerView h, @NonNull ViewStub i) {
    this.rootView = rootView;
    this.m = m;
    this.j = j;
    this.c = c;
    this.k = k;
    this.p = p;
    this.t = t;
    this.r = r;
    this.v = v;
    this.x = x;
    this.n = n;
    this.z = z;
    this.h = h;
    this.i = i;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFundsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFundsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_funds, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFundsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvAccount;
      TextView m = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (m == null) {
        break missingId;
      }
      id = R.id.tvAccountType;
      TextView j = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (j == null) {
        break missingId;
      }
      id = R.id.ivDiscountIcon;
      ImageView c = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }
      id = R.id.tvCredit;
      TextView k = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (k == null) {
        break missingId;
      }
      id = R.id.tvEquity;
      TextView p = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (p == null) {
        break missingId;
      }
      id = R.id.tvFreeMargin;
      TextView t = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (t == null) {
        break missingId;
      }
      id = R.id.tvFloatingPnl;
      TextView r = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (r == null) {
        break missingId;
      }
      id = R.id.tvClosedPnl;
      TextView v = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (v == null) {
        break missingId;
      }
      id = R.id.tvTotalPnl;
      TextView x = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (x == null) {
        break missingId;
      }
      id = R.id.tvDeposit;
      TextView n = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (n == null) {
        break missingId;
      }
      id = R.id.tvWithdraw;
      TextView z = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (z == null) {
        break missingId;
      }
      id = R.id.rvFundFlow;
      MyRecyclerView h = (MyRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (h == null) {
        break missingId;
      }
      id = R.id.vsEmpty;
      ViewStub i = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (i == null) {
        break missingId;
      }
      return new ActivityFundsBinding((NestedScrollView) rootView, m, j, c, k, p, t, r, v, x, n, z, h, i);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
