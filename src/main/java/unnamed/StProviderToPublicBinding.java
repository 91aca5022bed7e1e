package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

/**
 * Holds the views of st_provider_to_public that the code touches.
 */
public final class StProviderToPublicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDepositAmount;

  @NonNull
  public final TextView tvDeposit;

  @NonNull
  public final ImageView ivDepositAccepted;

  @NonNull
  public final TextView tvAuthorityAccept;

  @NonNull
  public final ImageView ivAuthorityAccepted;

  @NonNull
  public final WebView webView;

  @NonNull
  public final TextView tvNext;

  private StProviderToPublicBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDepositAmount, @NonNull TextView tvDeposit, @NonNull ImageView ivDepositAccepted, @NonNull TextView tvAuthorityAccept, @NonNull ImageView ivAuthorityAccepted, @NonNull WebView webView, @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.tvDepositAmount = tvDepositAmount;
    this.tvDeposit = tvDeposit;
    this.ivDepositAccepted = ivDepositAccepted;
    this.tvAuthorityAccept = tvAuthorityAccept;
    this.ivAuthorityAccepted = ivAuthorityAccepted;
    this.webView = webView;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StProviderToPublicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StProviderToPublicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.st_provider_to_public, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StProviderToPublicBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvDepositAmount;
      View tvDepositAmountView = ViewBindings.findChildViewById(rootView, id);
      if (tvDepositAmountView == null) {
        break missingId;
      }
      TextView tvDepositAmount = (TextView) tvDepositAmountView;
      id = R.id.tvDeposit;
      View tvDepositView = ViewBindings.findChildViewById(rootView, id);
      if (tvDepositView == null) {
        break missingId;
      }
      TextView tvDeposit = (TextView) tvDepositView;
      id = R.id.ivDepositAccepted;
      View ivDepositAcceptedView = ViewBindings.findChildViewById(rootView, id);
      if (ivDepositAcceptedView == null) {
        break missingId;
      }
      ImageView ivDepositAccepted = (ImageView) ivDepositAcceptedView;
      id = R.id.tvAuthorityAccept;
      View tvAuthorityAcceptView = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorityAcceptView == null) {
        break missingId;
      }
      TextView tvAuthorityAccept = (TextView) tvAuthorityAcceptView;
      id = R.id.ivAuthorityAccepted;
      View ivAuthorityAcceptedView = ViewBindings.findChildViewById(rootView, id);
      if (ivAuthorityAcceptedView == null) {
        break missingId;
      }
      ImageView ivAuthorityAccepted = (ImageView) ivAuthorityAcceptedView;
      id = R.id.webView;
      View webViewView = ViewBindings.findChildViewById(rootView, id);
      if (webViewView == null) {
        break missingId;
      }
      WebView webView = (WebView) webViewView;
      id = R.id.tvNext;
      View tvNextView = ViewBindings.findChildViewById(rootView, id);
      if (tvNextView == null) {
        break missingId;
      }
      TextView tvNext = (TextView) tvNextView;
      return new StProviderToPublicBinding((LinearLayout) rootView, tvDepositAmount, tvDeposit, ivDepositAccepted, tvAuthorityAccept, ivAuthorityAccepted, webView, tvNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
