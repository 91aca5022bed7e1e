package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

/** View binding of R.layout.activity_open_fifth_address_example: the views its screen's code touches. */
public final class ActivityOpenFifthAddressExampleBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvPhotoHint;

  @NonNull
  public final ImageView ivSample;

  @NonNull
  public final ImageView ivExampleDocument;

  @NonNull
  public final ImageView ivTipMonths;

  @NonNull
  public final TextView tvTipMonths;

  @NonNull
  public final ImageView ivTipName;

  @NonNull
  public final TextView tvTipName;

  @NonNull
  public final ImageView ivTipCopy;

  @NonNull
  public final TextView tvTipCopy;

  @NonNull
  public final ImageView ivIdDocument1;

  @NonNull
  public final ImageView ivIdDocument2;

  @NonNull
  public final TextView tvTips2;

  @NonNull
  public final TextView tvTips3;

  @NonNull
  public final LinearLayout lyDocumentItem3;

  @NonNull
  public final TextView tvTips4;

  @NonNull
  public final TextView tvNext;

  private ActivityOpenFifthAddressExampleBinding(@NonNull NestedScrollView rootView, @NonNull ImageView ivBack, @NonNull TextView tvPhotoHint, @NonNull ImageView ivSample, @NonNull ImageView ivExampleDocument, @NonNull ImageView ivTipMonths, @NonNull TextView tvTipMonths, @NonNull ImageView ivTipName, @NonNull TextView tvTipName, @NonNull ImageView ivTipCopy, @NonNull TextView tvTipCopy, @NonNull ImageView ivIdDocument1, @NonNull ImageView ivIdDocument2, @NonNull TextView tvTips2, @NonNull TextView tvTips3, @NonNull LinearLayout lyDocumentItem3, @NonNull TextView tvTips4, @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvPhotoHint = tvPhotoHint;
    this.ivSample = ivSample;
    this.ivExampleDocument = ivExampleDocument;
    this.ivTipMonths = ivTipMonths;
    this.tvTipMonths = tvTipMonths;
    this.ivTipName = ivTipName;
    this.tvTipName = tvTipName;
    this.ivTipCopy = ivTipCopy;
    this.tvTipCopy = tvTipCopy;
    this.ivIdDocument1 = ivIdDocument1;
    this.ivIdDocument2 = ivIdDocument2;
    this.tvTips2 = tvTips2;
    this.tvTips3 = tvTips3;
    this.lyDocumentItem3 = lyDocumentItem3;
    this.tvTips4 = tvTips4;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOpenFifthAddressExampleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOpenFifthAddressExampleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_open_fifth_address_example, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOpenFifthAddressExampleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }
      id = R.id.tvPhotoHint;
      TextView tvPhotoHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoHint == null) {
        break missingId;
      }
      id = R.id.ivSample;
      ImageView ivSample = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSample == null) {
        break missingId;
      }
      id = R.id.ivExampleDocument;
      ImageView ivExampleDocument = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivExampleDocument == null) {
        break missingId;
      }
      id = R.id.ivTipMonths;
      ImageView ivTipMonths = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTipMonths == null) {
        break missingId;
      }
      id = R.id.tvTipMonths;
      TextView tvTipMonths = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTipMonths == null) {
        break missingId;
      }
      id = R.id.ivTipName;
      ImageView ivTipName = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTipName == null) {
        break missingId;
      }
      id = R.id.tvTipName;
      TextView tvTipName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTipName == null) {
        break missingId;
      }
      id = R.id.ivTipCopy;
      ImageView ivTipCopy = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTipCopy == null) {
        break missingId;
      }
      id = R.id.tvTipCopy;
      TextView tvTipCopy = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTipCopy == null) {
        break missingId;
      }
      id = R.id.ivIdDocument1;
      ImageView ivIdDocument1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivIdDocument1 == null) {
        break missingId;
      }
      id = R.id.ivIdDocument2;
      ImageView ivIdDocument2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivIdDocument2 == null) {
        break missingId;
      }
      id = R.id.tvTips2;
      TextView tvTips2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTips2 == null) {
        break missingId;
      }
      id = R.id.tvTips3;
      TextView tvTips3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTips3 == null) {
        break missingId;
      }
      id = R.id.lyDocumentItem3;
      LinearLayout lyDocumentItem3 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (lyDocumentItem3 == null) {
        break missingId;
      }
      id = R.id.tvTips4;
      TextView tvTips4 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTips4 == null) {
        break missingId;
      }
      id = R.id.tvNext;
      TextView tvNext = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }
      return new ActivityOpenFifthAddressExampleBinding((NestedScrollView) rootView, ivBack, tvPhotoHint, ivSample, ivExampleDocument, ivTipMonths, tvTipMonths, ivTipName, tvTipName, ivTipCopy, tvTipCopy, ivIdDocument1, ivIdDocument2, tvTips2, tvTips3, lyDocumentItem3, tvTips4, tvNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
