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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds the views of activity_help_center that the code touches.
 */
public final class ActivityHelpCenterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View ctlContactUs;

  @NonNull
  public final View ctlCs;

  @NonNull
  public final View ctlFaqs;

  @NonNull
  public final View ctlWhatsApp;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvContactUs;

  @NonNull
  public final TextView tvCs;

  @NonNull
  public final TextView tvCsTime;

  @NonNull
  public final TextView tvFaqs;

  @NonNull
  public final TextView tvWelcome;

  @NonNull
  public final TextView tvWhatsApp;

  @NonNull
  public final TextView tvWhatsAppTime;

  @NonNull
  public final View vipTag;

  private ActivityHelpCenterBinding(@NonNull LinearLayout rootView, @NonNull View ctlContactUs, @NonNull View ctlCs, @NonNull View ctlFaqs, @NonNull View ctlWhatsApp, @NonNull ImageView ivIcon, @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView tvContactUs, @NonNull TextView tvCs, @NonNull TextView tvCsTime, @NonNull TextView tvFaqs, @NonNull TextView tvWelcome, @NonNull TextView tvWhatsApp, @NonNull TextView tvWhatsAppTime, @NonNull View vipTag) {
    this.rootView = rootView;
    this.ctlContactUs = ctlContactUs;
    this.ctlCs = ctlCs;
    this.ctlFaqs = ctlFaqs;
    this.ctlWhatsApp = ctlWhatsApp;
    this.ivIcon = ivIcon;
    this.refreshLayout = refreshLayout;
    this.tvContactUs = tvContactUs;
    this.tvCs = tvCs;
    this.tvCsTime = tvCsTime;
    this.tvFaqs = tvFaqs;
    this.tvWelcome = tvWelcome;
    this.tvWhatsApp = tvWhatsApp;
    this.tvWhatsAppTime = tvWhatsAppTime;
    this.vipTag = vipTag;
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
  public static ActivityHelpCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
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
      id = R.id.ctlContactUs;
      View ctlContactUs = (View) ViewBindings.findChildViewById(rootView, id);
      if (ctlContactUs == null) {
        break missingId;
      }
      id = R.id.ctlCs;
      View ctlCs = (View) ViewBindings.findChildViewById(rootView, id);
      if (ctlCs == null) {
        break missingId;
      }
      id = R.id.ctlFaqs;
      View ctlFaqs = (View) ViewBindings.findChildViewById(rootView, id);
      if (ctlFaqs == null) {
        break missingId;
      }
      id = R.id.ctlWhatsApp;
      View ctlWhatsApp = (View) ViewBindings.findChildViewById(rootView, id);
      if (ctlWhatsApp == null) {
        break missingId;
      }
      id = R.id.ivIcon;
      ImageView ivIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }
      id = R.id.tvContactUs;
      TextView tvContactUs = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContactUs == null) {
        break missingId;
      }
      id = R.id.tvCs;
      TextView tvCs = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCs == null) {
        break missingId;
      }
      id = R.id.tvCsTime;
      TextView tvCsTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCsTime == null) {
        break missingId;
      }
      id = R.id.tvFaqs;
      TextView tvFaqs = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFaqs == null) {
        break missingId;
      }
      id = R.id.tvWelcome;
      TextView tvWelcome = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvWelcome == null) {
        break missingId;
      }
      id = R.id.tvWhatsApp;
      TextView tvWhatsApp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvWhatsApp == null) {
        break missingId;
      }
      id = R.id.tvWhatsAppTime;
      TextView tvWhatsAppTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvWhatsAppTime == null) {
        break missingId;
      }
      id = R.id.vipTag;
      View vipTag = (View) ViewBindings.findChildViewById(rootView, id);
      if (vipTag == null) {
        break missingId;
      }
      return new ActivityHelpCenterBinding((LinearLayout) rootView, ctlContactUs, ctlCs, ctlFaqs, ctlWhatsApp, ivIcon, refreshLayout, tvContactUs, tvCs, tvCsTime, tvFaqs, tvWelcome, tvWhatsApp, tvWhatsAppTime, vipTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
