package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds the views of fragment_st_academy that the code touches.
 */
public final class FragmentStAcademyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View buildAttractiveView;

  @NonNull
  public final View copyVsManualView;

  @NonNull
  public final View findTheRightView;

  @NonNull
  public final TextView generalLinkView;

  @NonNull
  public final TextView generalView;

  @NonNull
  public final TextView glossaryView;

  @NonNull
  public final View idealCopyView;

  @NonNull
  public final View infoSupportView;

  @NonNull
  public final View profitSharingView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final View whatIsView;

  private FragmentStAcademyBinding(@NonNull LinearLayout rootView, @NonNull View buildAttractiveView, @NonNull View copyVsManualView, @NonNull View findTheRightView, @NonNull TextView generalLinkView, @NonNull TextView generalView, @NonNull TextView glossaryView, @NonNull View idealCopyView, @NonNull View infoSupportView, @NonNull View profitSharingView, @NonNull SmartRefreshLayout refreshLayout, @NonNull View whatIsView) {
    this.rootView = rootView;
    this.buildAttractiveView = buildAttractiveView;
    this.copyVsManualView = copyVsManualView;
    this.findTheRightView = findTheRightView;
    this.generalLinkView = generalLinkView;
    this.generalView = generalView;
    this.glossaryView = glossaryView;
    this.idealCopyView = idealCopyView;
    this.infoSupportView = infoSupportView;
    this.profitSharingView = profitSharingView;
    this.refreshLayout = refreshLayout;
    this.whatIsView = whatIsView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStAcademyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStAcademyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_st_academy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStAcademyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.buildAttractiveView;
      View buildAttractiveView = (View) ViewBindings.findChildViewById(rootView, id);
      if (buildAttractiveView == null) {
        break missingId;
      }
      id = R.id.copyVsManualView;
      View copyVsManualView = (View) ViewBindings.findChildViewById(rootView, id);
      if (copyVsManualView == null) {
        break missingId;
      }
      id = R.id.findTheRightView;
      View findTheRightView = (View) ViewBindings.findChildViewById(rootView, id);
      if (findTheRightView == null) {
        break missingId;
      }
      id = R.id.generalLinkView;
      TextView generalLinkView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (generalLinkView == null) {
        break missingId;
      }
      id = R.id.generalView;
      TextView generalView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (generalView == null) {
        break missingId;
      }
      id = R.id.glossaryView;
      TextView glossaryView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (glossaryView == null) {
        break missingId;
      }
      id = R.id.idealCopyView;
      View idealCopyView = (View) ViewBindings.findChildViewById(rootView, id);
      if (idealCopyView == null) {
        break missingId;
      }
      id = R.id.infoSupportView;
      View infoSupportView = (View) ViewBindings.findChildViewById(rootView, id);
      if (infoSupportView == null) {
        break missingId;
      }
      id = R.id.profitSharingView;
      View profitSharingView = (View) ViewBindings.findChildViewById(rootView, id);
      if (profitSharingView == null) {
        break missingId;
      }
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }
      id = R.id.whatIsView;
      View whatIsView = (View) ViewBindings.findChildViewById(rootView, id);
      if (whatIsView == null) {
        break missingId;
      }
      return new FragmentStAcademyBinding((LinearLayout) rootView, buildAttractiveView, copyVsManualView, findTheRightView, generalLinkView, generalView, glossaryView, idealCopyView, infoSupportView, profitSharingView, refreshLayout, whatIsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
