/*
 * Binds the activity_st_strategy_copy layout: four included sections, each wrapped in its own
 * nested binding, plus two TextViews. inflate creates the tree and passes the root to bind. bind
 * finds each child by id in order, builds nested bindings as it goes, and throws naming the first
 * id that is absent. The constructor is private, so instances come only from bind.
 */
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

/**
 * Holds the views of activity_st_strategy_copy that the code touches.
 */
public final class StrategyCopyBinding implements ViewBinding {
  /**
   * Private, unlike the other fields, so callers reach it only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutStCopyStrategyInfoBinding layoutStrategyInfo;

  @NonNull
  public final LayoutStCopySettingsBinding layoutCopySettings;

  @NonNull
  public final LayoutStCopyRiskManagementBinding layoutRiskManagement;

  @NonNull
  public final LayoutStCopyOptionsBinding layoutCopyOptions;

  @NonNull
  public final TextView tvFollowLimit;

  @NonNull
  public final TextView tvSubmit;

  private StrategyCopyBinding(@NonNull LinearLayout rootView, @NonNull LayoutStCopyStrategyInfoBinding layoutStrategyInfo, @NonNull LayoutStCopySettingsBinding layoutCopySettings, @NonNull LayoutStCopyRiskManagementBinding layoutRiskManagement, @NonNull LayoutStCopyOptionsBinding layoutCopyOptions, @NonNull TextView tvFollowLimit, @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.layoutStrategyInfo = layoutStrategyInfo;
    this.layoutCopySettings = layoutCopySettings;
    this.layoutRiskManagement = layoutRiskManagement;
    this.layoutCopyOptions = layoutCopyOptions;
    this.tvFollowLimit = tvFollowLimit;
    this.tvSubmit = tvSubmit;
  }

  /** The copy-settings panel under the name the screen's subclass reads (its data-binding form's sectionOne). */
  @NonNull
  public LayoutStCopySettingsBinding getSectionOne() {
    return layoutCopySettings;
  }

  /** The risk-management footer under the name the screen's subclass reads (sectionThree). */
  @NonNull
  public LayoutStCopyRiskManagementBinding getSectionThree() {
    return layoutRiskManagement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StrategyCopyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StrategyCopyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflated unattached; when attachToParent is true the root is added to parent
    // afterwards and only then bound.
    View root = inflater.inflate(R.layout.activity_st_strategy_copy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StrategyCopyBinding bind(@NonNull View rootView) {
    // As in the other bindings, id is set before each lookup, so the code after the labeled block,
    // reached only by break, can name the absent view.
    int id;
    missingId: {
      id = R.id.layoutStrategyInfo;
      View layoutStrategyInfoView = ViewBindings.findChildViewById(rootView, id);
      if (layoutStrategyInfoView == null) {
        break missingId;
      }
      // Each nested bind runs right after its container is found and before the next id is looked
      // up. Any exception it throws therefore surfaces before later sections are checked, and it
      // is not reported through this block's id.
      LayoutStCopyStrategyInfoBinding layoutStrategyInfo = LayoutStCopyStrategyInfoBinding.bind(layoutStrategyInfoView);
      id = R.id.layoutCopySettings;
      View layoutCopySettingsView = ViewBindings.findChildViewById(rootView, id);
      if (layoutCopySettingsView == null) {
        break missingId;
      }
      LayoutStCopySettingsBinding layoutCopySettings = LayoutStCopySettingsBinding.bind(layoutCopySettingsView);
      id = R.id.layoutRiskManagement;
      View layoutRiskManagementView = ViewBindings.findChildViewById(rootView, id);
      if (layoutRiskManagementView == null) {
        break missingId;
      }
      LayoutStCopyRiskManagementBinding layoutRiskManagement = LayoutStCopyRiskManagementBinding.bind(layoutRiskManagementView);
      id = R.id.layoutCopyOptions;
      View layoutCopyOptionsView = ViewBindings.findChildViewById(rootView, id);
      if (layoutCopyOptionsView == null) {
        break missingId;
      }
      LayoutStCopyOptionsBinding layoutCopyOptions = LayoutStCopyOptionsBinding.bind(layoutCopyOptionsView);
      id = R.id.tvFollowLimit;
      View tvFollowLimitView = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowLimitView == null) {
        break missingId;
      }
      // The found view is cast explicitly, so a view of another class carrying this id throws
      // ClassCastException.
      TextView tvFollowLimit = (TextView) tvFollowLimitView;
      id = R.id.tvSubmit;
      View tvSubmitView = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmitView == null) {
        break missingId;
      }
      TextView tvSubmit = (TextView) tvSubmitView;
      // Argument order must match the private constructor: the four section bindings, then
      // tvFollowLimit, then tvSubmit. The root is cast to LinearLayout, not looked up.
      return new StrategyCopyBinding((LinearLayout) rootView, layoutStrategyInfo, layoutCopySettings, layoutRiskManagement, layoutCopyOptions, tvFollowLimit, tvSubmit);
    }
    // Example: if layoutRiskManagement is absent, the first two sections are already bound when
    // the break happens. id then holds R.id.layoutRiskManagement, and the message ends with that
    // id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
