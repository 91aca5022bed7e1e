package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

/**
 * Holds the views of h5_debug that the code touches.
 */
public final class H5DebugBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etBffSite;

  @NonNull
  public final EditText etBrandVersion;

  @NonNull
  public final EditText etUrl;

  @NonNull
  public final EditText etUserTag;

  @NonNull
  public final TextView tvOpenUrl;

  @NonNull
  public final TextView tvSaveBffSite;

  @NonNull
  public final TextView tvSaveBrandVersion;

  @NonNull
  public final TextView tvSaveUserTag;

  private H5DebugBinding(@NonNull LinearLayout rootView, @NonNull EditText etBffSite, @NonNull EditText etBrandVersion, @NonNull EditText etUrl, @NonNull EditText etUserTag, @NonNull TextView tvOpenUrl, @NonNull TextView tvSaveBffSite, @NonNull TextView tvSaveBrandVersion, @NonNull TextView tvSaveUserTag) {
    this.rootView = rootView;
    this.etBffSite = etBffSite;
    this.etBrandVersion = etBrandVersion;
    this.etUrl = etUrl;
    this.etUserTag = etUserTag;
    this.tvOpenUrl = tvOpenUrl;
    this.tvSaveBffSite = tvSaveBffSite;
    this.tvSaveBrandVersion = tvSaveBrandVersion;
    this.tvSaveUserTag = tvSaveUserTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static H5DebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static H5DebugBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.h5_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static H5DebugBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.etBffSite;
      EditText etBffSite = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etBffSite == null) {
        break missingId;
      }
      id = R.id.etBrandVersion;
      EditText etBrandVersion = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etBrandVersion == null) {
        break missingId;
      }
      id = R.id.etUrl;
      EditText etUrl = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etUrl == null) {
        break missingId;
      }
      id = R.id.etUserTag;
      EditText etUserTag = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etUserTag == null) {
        break missingId;
      }
      id = R.id.tvOpenUrl;
      TextView tvOpenUrl = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOpenUrl == null) {
        break missingId;
      }
      id = R.id.tvSaveBffSite;
      TextView tvSaveBffSite = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSaveBffSite == null) {
        break missingId;
      }
      id = R.id.tvSaveBrandVersion;
      TextView tvSaveBrandVersion = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSaveBrandVersion == null) {
        break missingId;
      }
      id = R.id.tvSaveUserTag;
      TextView tvSaveUserTag = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSaveUserTag == null) {
        break missingId;
      }
      return new H5DebugBinding((LinearLayout) rootView, etBffSite, etBrandVersion, etUrl, etUserTag, tvOpenUrl, tvSaveBffSite, tvSaveBrandVersion, tvSaveUserTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
