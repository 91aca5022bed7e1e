package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import cn.com.torrovo.R;

/**
 * A view binding class for the layout file {@code activity_help_center}.
 */
public final class ActivityHelpCenterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final AppCompatImageView ivHeader;

  @NonNull
  public final TextView tvWelcome;

  @NonNull
  public final ConstraintLayout ctlFaqs;

  @NonNull
  public final TextView tvFaqs;

  @NonNull
  public final ConstraintLayout ctlCs;

  @NonNull
  public final TextView tvCs;

  @NonNull
  public final TextView tvCsTime;

  @NonNull
  public final TextView vipTag;

  @NonNull
  public final ConstraintLayout ctlWhatsApp;

  @NonNull
  public final TextView tvWhatsApp;

  @NonNull
  public final TextView tvWhatsAppTime;

  @NonNull
  public final ConstraintLayout ctlContactUs;

  @NonNull
  public final TextView tvContactUs;

  private ActivityHelpCenterBinding(@NonNull LinearLayout rootView, @NonNull SmartRefreshLayout refreshLayout, @NonNull AppCompatImageView ivHeader, @NonNull TextView tvWelcome, @NonNull ConstraintLayout ctlFaqs, @NonNull TextView tvFaqs, @NonNull ConstraintLayout ctlCs, @NonNull TextView tvCs, @NonNull TextView tvCsTime, @NonNull TextView vipTag, @NonNull ConstraintLayout ctlWhatsApp, @NonNull TextView tvWhatsApp, @NonNull TextView tvWhatsAppTime, @NonNull ConstraintLayout ctlContactUs, @NonNull TextView tvContactUs) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.ivHeader = ivHeader;
    this.tvWelcome = tvWelcome;
    this.ctlFaqs = ctlFaqs;
    this.tvFaqs = tvFaqs;
    this.ctlCs = ctlCs;
    this.tvCs = tvCs;
    this.tvCsTime = tvCsTime;
    this.vipTag = vipTag;
    this.ctlWhatsApp = ctlWhatsApp;
    this.tvWhatsApp = tvWhatsApp;
    this.tvWhatsAppTime = tvWhatsAppTime;
    this.ctlContactUs = ctlContactUs;
    this.tvContactUs = tvContactUs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_help_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpCenterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.ivHeader;
      AppCompatImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.tvWelcome;
      TextView tvWelcome = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcome == null) {
        break missingId;
      }

      id = R.id.ctlFaqs;
      ConstraintLayout ctlFaqs = ViewBindings.findChildViewById(rootView, id);
      if (ctlFaqs == null) {
        break missingId;
      }

      id = R.id.tvFaqs;
      TextView tvFaqs = ViewBindings.findChildViewById(rootView, id);
      if (tvFaqs == null) {
        break missingId;
      }

      id = R.id.ctlCs;
      ConstraintLayout ctlCs = ViewBindings.findChildViewById(rootView, id);
      if (ctlCs == null) {
        break missingId;
      }

      id = R.id.tvCs;
      TextView tvCs = ViewBindings.findChildViewById(rootView, id);
      if (tvCs == null) {
        break missingId;
      }

      id = R.id.tvCsTime;
      TextView tvCsTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCsTime == null) {
        break missingId;
      }

      id = R.id.vipTag;
      TextView vipTag = ViewBindings.findChildViewById(rootView, id);
      if (vipTag == null) {
        break missingId;
      }

      id = R.id.ctlWhatsApp;
      ConstraintLayout ctlWhatsApp = ViewBindings.findChildViewById(rootView, id);
      if (ctlWhatsApp == null) {
        break missingId;
      }

      id = R.id.tvWhatsApp;
      TextView tvWhatsApp = ViewBindings.findChildViewById(rootView, id);
      if (tvWhatsApp == null) {
        break missingId;
      }

      id = R.id.tvWhatsAppTime;
      TextView tvWhatsAppTime = ViewBindings.findChildViewById(rootView, id);
      if (tvWhatsAppTime == null) {
        break missingId;
      }

      id = R.id.ctlContactUs;
      ConstraintLayout ctlContactUs = ViewBindings.findChildViewById(rootView, id);
      if (ctlContactUs == null) {
        break missingId;
      }

      id = R.id.tvContactUs;
      TextView tvContactUs = ViewBindings.findChildViewById(rootView, id);
      if (tvContactUs == null) {
        break missingId;
      }

      return new ActivityHelpCenterBinding((LinearLayout) rootView, refreshLayout, ivHeader, tvWelcome, ctlFaqs, tvFaqs, ctlCs, tvCs, tvCsTime, vipTag, ctlWhatsApp, tvWhatsApp, tvWhatsAppTime, ctlContactUs, tvContactUs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
