package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;
import cn.com.torrovo.common.view.system.LinkSpanTextView;
import cn.com.torrovo.widget.HeaderBar;

public final class ActivityCreatePriceAlertBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout b;

  @NonNull
  public final EditText c;

  @NonNull
  public final LinearLayout d;

  @NonNull
  public final ImageView e;

  @NonNull
  public final ImageView f;

  @NonNull
  public final ImageView g;

  @NonNull
  public final ImageView h;

  @NonNull
  public final ImageView i;

  @NonNull
  public final LinkSpanTextView l;

  @NonNull
  public final LinearLayout m;

  @NonNull
  public final LinearLayout n;

  @NonNull
  public final HeaderBar o;

  @NonNull
  public final ImageView p;

  @NonNull
  public final TextView r;

  @NonNull
  public final TextView s;

  @NonNull
  public final TextView t;

  @NonNull
  public final ImageView u;

  @NonNull
  public final TextView v;

  @NonNull
  public final View x;

  @NonNull
  public final TextView y;

  @NonNull
  public final TextView z;

  @NonNull
  public final TextView B;

  @NonNull
  public final TextView C;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final View viewHighlight;

  @NonNull
  public final TextView tvAlertTitle;

  @NonNull
  public final TextView tvPriceLabel;

  @NonNull
  public final TextView tvPriceValue;

  @NonNull
  public final TextView tvConditionLabel;

  @NonNull
  public final TextView tvConditionValue;

  @NonNull
  public final TextView tvFrequencyLabel;

  @NonNull
  public final TextView tvFrequencyValue;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvConfirm;

  private ActivityCreatePriceAlertBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout b, @NonNull EditText c, @NonNull LinearLayout d, @NonNull ImageView e, @NonNull ImageView f, @NonNull ImageView g, @NonNull ImageView h, @NonNull ImageView i, @NonNull LinkSpanTextView l, @NonNull LinearLayout m, @NonNull LinearLayout n, @NonNull HeaderBar o, @NonNull ImageView p, @NonNull TextView r, @NonNull TextView s, @NonNull TextView t, @NonNull ImageView u, @NonNull TextView v, @NonNull View x, @NonNull TextView y, @NonNull TextView z, @NonNull TextView B, @NonNull TextView C, @NonNull ImageView ivIcon, @NonNull View viewHighlight, @NonNull TextView tvAlertTitle, @NonNull TextView tvPriceLabel, @NonNull TextView tvPriceValue, @NonNull TextView tvConditionLabel, @NonNull TextView tvConditionValue, @NonNull TextView tvFrequencyLabel, @NonNull TextView tvFrequencyValue, @NonNull TextView tvTip, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
    this.g = g;
    this.h = h;
    this.i = i;
    this.l = l;
    this.m = m;
    this.n = n;
    this.o = o;
    this.p = p;
    this.r = r;
    this.s = s;
    this.t = t;
    this.u = u;
    this.v = v;
    this.x = x;
    this.y = y;
    this.z = z;
    this.B = B;
    this.C = C;
    this.ivIcon = ivIcon;
    this.viewHighlight = viewHighlight;
    this.tvAlertTitle = tvAlertTitle;
    this.tvPriceLabel = tvPriceLabel;
    this.tvPriceValue = tvPriceValue;
    this.tvConditionLabel = tvConditionLabel;
    this.tvConditionValue = tvConditionValue;
    this.tvFrequencyLabel = tvFrequencyLabel;
    this.tvFrequencyValue = tvFrequencyValue;
    this.tvTip = tvTip;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreatePriceAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreatePriceAlertBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_create_price_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreatePriceAlertBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.llPriceInput;
      LinearLayout b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }
      id = R.id.etPrice;
      EditText c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }
      id = R.id.llNotice;
      LinearLayout d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }
      id = R.id.ivAskCheck;
      ImageView e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }
      id = R.id.ivNoticeClose;
      ImageView f = ViewBindings.findChildViewById(rootView, id);
      if (f == null) {
        break missingId;
      }
      id = R.id.ivBidCheck;
      ImageView g = ViewBindings.findChildViewById(rootView, id);
      if (g == null) {
        break missingId;
      }
      id = R.id.ivMinus;
      ImageView h = ViewBindings.findChildViewById(rootView, id);
      if (h == null) {
        break missingId;
      }
      id = R.id.ivPlus;
      ImageView i = ViewBindings.findChildViewById(rootView, id);
      if (i == null) {
        break missingId;
      }
      id = R.id.tvNotice;
      LinkSpanTextView l = ViewBindings.findChildViewById(rootView, id);
      if (l == null) {
        break missingId;
      }
      id = R.id.llAsk;
      LinearLayout m = ViewBindings.findChildViewById(rootView, id);
      if (m == null) {
        break missingId;
      }
      id = R.id.llBid;
      LinearLayout n = ViewBindings.findChildViewById(rootView, id);
      if (n == null) {
        break missingId;
      }
      id = R.id.titleBar;
      HeaderBar o = ViewBindings.findChildViewById(rootView, id);
      if (o == null) {
        break missingId;
      }
      id = R.id.ivAlertTypeInfo;
      ImageView p = ViewBindings.findChildViewById(rootView, id);
      if (p == null) {
        break missingId;
      }
      id = R.id.tvAskPrice;
      TextView r = ViewBindings.findChildViewById(rootView, id);
      if (r == null) {
        break missingId;
      }
      id = R.id.tvDelete;
      TextView s = ViewBindings.findChildViewById(rootView, id);
      if (s == null) {
        break missingId;
      }
      id = R.id.tvFrequencyValue;
      TextView t = ViewBindings.findChildViewById(rootView, id);
      if (t == null) {
        break missingId;
      }
      id = R.id.ivFrequencyInfo;
      ImageView u = ViewBindings.findChildViewById(rootView, id);
      if (u == null) {
        break missingId;
      }
      id = R.id.tvConfirm;
      TextView v = ViewBindings.findChildViewById(rootView, id);
      if (v == null) {
        break missingId;
      }
      id = R.id.viewPercentMode;
      View x = ViewBindings.findChildViewById(rootView, id);
      if (x == null) {
        break missingId;
      }
      id = R.id.tvPriceChange;
      TextView y = ViewBindings.findChildViewById(rootView, id);
      if (y == null) {
        break missingId;
      }
      id = R.id.tvConditionValue;
      TextView z = ViewBindings.findChildViewById(rootView, id);
      if (z == null) {
        break missingId;
      }
      id = R.id.tvBidPrice;
      TextView B = ViewBindings.findChildViewById(rootView, id);
      if (B == null) {
        break missingId;
      }
      id = R.id.tvSpread;
      TextView C = ViewBindings.findChildViewById(rootView, id);
      if (C == null) {
        break missingId;
      }
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }
      id = R.id.viewHighlight;
      View viewHighlight = ViewBindings.findChildViewById(rootView, id);
      if (viewHighlight == null) {
        break missingId;
      }
      id = R.id.tvAlertTitle;
      TextView tvAlertTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertTitle == null) {
        break missingId;
      }
      id = R.id.tvPriceLabel;
      TextView tvPriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceLabel == null) {
        break missingId;
      }
      id = R.id.etPrice;
      TextView tvPriceValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceValue == null) {
        break missingId;
      }
      id = R.id.tvConditionLabel;
      TextView tvConditionLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvConditionLabel == null) {
        break missingId;
      }
      id = R.id.tvConditionValue;
      TextView tvConditionValue = ViewBindings.findChildViewById(rootView, id);
      if (tvConditionValue == null) {
        break missingId;
      }
      id = R.id.tvFrequencyLabel;
      TextView tvFrequencyLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvFrequencyLabel == null) {
        break missingId;
      }
      id = R.id.tvFrequencyValue;
      TextView tvFrequencyValue = ViewBindings.findChildViewById(rootView, id);
      if (tvFrequencyValue == null) {
        break missingId;
      }
      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }
      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }
      return new ActivityCreatePriceAlertBinding((LinearLayout) rootView, b, c, d, e, f, g, h, i, l, m, n, o, p, r, s, t, u, v, x, y, z, B, C, ivIcon, viewHighlight, tvAlertTitle, tvPriceLabel, tvPriceValue, tvConditionLabel, tvConditionValue, tvFrequencyLabel, tvFrequencyValue, tvTip, tvConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
