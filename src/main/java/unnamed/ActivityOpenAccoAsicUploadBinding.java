package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;
import cn.com.torrovo.common.view.SerialTextView;
import cn.com.torrovo.widget.HeaderBar;

/** View binding of R.layout.activity_open_acco_asic_upload: the views its screen's code touches. */
public final class ActivityOpenAccoAsicUploadBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final HeaderBar headerBar;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvSeeExample;

  @NonNull
  public final LinearLayout layoutTips;

  @NonNull
  public final SerialTextView itemRequirement1;

  @NonNull
  public final SerialTextView itemRequirement2;

  @NonNull
  public final SerialTextView itemRequirement3;

  @NonNull
  public final SerialTextView itemRequirement4;

  @NonNull
  public final RecyclerView rvUpload;

  @NonNull
  public final TextView tvNext;

  private ActivityOpenAccoAsicUploadBinding(@NonNull NestedScrollView rootView, @NonNull HeaderBar headerBar, @NonNull TextView tvDescription, @NonNull TextView tvSeeExample, @NonNull LinearLayout layoutTips, @NonNull SerialTextView itemRequirement1, @NonNull SerialTextView itemRequirement2, @NonNull SerialTextView itemRequirement3, @NonNull SerialTextView itemRequirement4, @NonNull RecyclerView rvUpload, @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.headerBar = headerBar;
    this.tvDescription = tvDescription;
    this.tvSeeExample = tvSeeExample;
    this.layoutTips = layoutTips;
    this.itemRequirement1 = itemRequirement1;
    this.itemRequirement2 = itemRequirement2;
    this.itemRequirement3 = itemRequirement3;
    this.itemRequirement4 = itemRequirement4;
    this.rvUpload = rvUpload;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOpenAccoAsicUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOpenAccoAsicUploadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_open_acco_asic_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOpenAccoAsicUploadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.headerBar;
      HeaderBar headerBar = (HeaderBar) ViewBindings.findChildViewById(rootView, id);
      if (headerBar == null) {
        break missingId;
      }
      id = R.id.tvDescription;
      TextView tvDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }
      id = R.id.tvSeeExample;
      TextView tvSeeExample = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSeeExample == null) {
        break missingId;
      }
      id = R.id.layoutTips;
      LinearLayout layoutTips = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutTips == null) {
        break missingId;
      }
      id = R.id.itemRequirement1;
      SerialTextView itemRequirement1 = (SerialTextView) ViewBindings.findChildViewById(rootView, id);
      if (itemRequirement1 == null) {
        break missingId;
      }
      id = R.id.itemRequirement2;
      SerialTextView itemRequirement2 = (SerialTextView) ViewBindings.findChildViewById(rootView, id);
      if (itemRequirement2 == null) {
        break missingId;
      }
      id = R.id.itemRequirement3;
      SerialTextView itemRequirement3 = (SerialTextView) ViewBindings.findChildViewById(rootView, id);
      if (itemRequirement3 == null) {
        break missingId;
      }
      id = R.id.itemRequirement4;
      SerialTextView itemRequirement4 = (SerialTextView) ViewBindings.findChildViewById(rootView, id);
      if (itemRequirement4 == null) {
        break missingId;
      }
      id = R.id.rvUpload;
      RecyclerView rvUpload = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvUpload == null) {
        break missingId;
      }
      id = R.id.tvNext;
      TextView tvNext = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }
      return new ActivityOpenAccoAsicUploadBinding((NestedScrollView) rootView, headerBar, tvDescription, tvSeeExample, layoutTips, itemRequirement1, itemRequirement2, itemRequirement3, itemRequirement4, rvUpload, tvNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
