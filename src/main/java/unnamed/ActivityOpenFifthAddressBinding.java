package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

/** View binding of R.layout.activity_open_fifth_address: the views its screen's code touches. */
public final class ActivityOpenFifthAddressBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvDocumentTitle;

  @NonNull
  public final ImageView ivDocument;

  @NonNull
  public final TextView tvDocumentTip;

  @NonNull
  public final TextView tvHint1;

  @NonNull
  public final TextView tvHint2;

  @NonNull
  public final TextView tvHint3;

  @NonNull
  public final TextView tvSeeExample;

  @NonNull
  public final RecyclerView rvUpload;

  @NonNull
  public final TextView tvNext;

  private ActivityOpenFifthAddressBinding(@NonNull NestedScrollView rootView, @NonNull ImageView ivBack, @NonNull TextView tvDocumentTitle, @NonNull ImageView ivDocument, @NonNull TextView tvDocumentTip, @NonNull TextView tvHint1, @NonNull TextView tvHint2, @NonNull TextView tvHint3, @NonNull TextView tvSeeExample, @NonNull RecyclerView rvUpload, @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvDocumentTitle = tvDocumentTitle;
    this.ivDocument = ivDocument;
    this.tvDocumentTip = tvDocumentTip;
    this.tvHint1 = tvHint1;
    this.tvHint2 = tvHint2;
    this.tvHint3 = tvHint3;
    this.tvSeeExample = tvSeeExample;
    this.rvUpload = rvUpload;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOpenFifthAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOpenFifthAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_open_fifth_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOpenFifthAddressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }
      id = R.id.tvDocumentTitle;
      TextView tvDocumentTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDocumentTitle == null) {
        break missingId;
      }
      id = R.id.ivDocument;
      ImageView ivDocument = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDocument == null) {
        break missingId;
      }
      id = R.id.tvDocumentTip;
      TextView tvDocumentTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDocumentTip == null) {
        break missingId;
      }
      id = R.id.tvHint1;
      TextView tvHint1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHint1 == null) {
        break missingId;
      }
      id = R.id.tvHint2;
      TextView tvHint2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHint2 == null) {
        break missingId;
      }
      id = R.id.tvHint3;
      TextView tvHint3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHint3 == null) {
        break missingId;
      }
      id = R.id.tvSeeExample;
      TextView tvSeeExample = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSeeExample == null) {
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
      return new ActivityOpenFifthAddressBinding((NestedScrollView) rootView, ivBack, tvDocumentTitle, ivDocument, tvDocumentTip, tvHint1, tvHint2, tvHint3, tvSeeExample, rvUpload, tvNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
