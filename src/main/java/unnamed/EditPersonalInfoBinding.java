/*
 * View binding for the activity_edit_personal_info layout: it inflates the layout and resolves the
 * edit field, header bar, count label and submit label into final fields. bind looks up each child
 * by id and throws if any is absent, so every constructed binding has all views non-null. Both
 * inflate overloads end in bind.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.com.torrovo.R;
import cn.com.torrovo.widget.HeaderBar;

public final class EditPersonalInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText etPersonalInfo;

  /**
   * Bound from the view whose id is mHeaderBar.
   */
  @NonNull
  public final HeaderBar headerBar;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvSubmit;

  public EditPersonalInfoBinding(@NonNull ConstraintLayout rootView,
                                 @NonNull AppCompatEditText etPersonalInfo,
                                 @NonNull HeaderBar headerBar, @NonNull TextView tvCount,
                                 @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.etPersonalInfo = etPersonalInfo;
    this.headerBar = headerBar;
    this.tvCount = tvCount;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditPersonalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the XML root's layout parameters are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditPersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached and added by hand; when attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.activity_edit_personal_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditPersonalInfoBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the missing view.
    int id;
    missingId: {
      id = R.id.etPersonalInfo;
      AppCompatEditText etPersonalInfo = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (etPersonalInfo == null) {
        break missingId;
      }

      id = R.id.mHeaderBar;
      HeaderBar mHeaderBar = (HeaderBar) ViewBindings.findChildViewById(rootView, id);
      if (mHeaderBar == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView tvSubmit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, or the cast throws ClassCastException.
      return new EditPersonalInfoBinding((ConstraintLayout) rootView, etPersonalInfo, mHeaderBar,
          tvCount, tvSubmit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing view by its resource name, not its numeric id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
