package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;
import cn.com.torrovo.common.view.pdfview.PDFView;
import cn.com.torrovo.widget.HeaderBar;
import com.airbnb.lottie.LottieAnimationView;

/** View binding of R.layout.activity_html: the views its screen's code touches. */
public final class ActivityHtmlBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final HeaderBar titleBar;
  @NonNull
  public final WebView webViewBase;
  @NonNull
  public final ProgressBar progressBar;
  @NonNull
  public final PDFView pdfView;
  @NonNull
  public final FrameLayout loadingAnim;
  @NonNull
  public final LottieAnimationView loadingAimView;

  private ActivityHtmlBinding(@NonNull ConstraintLayout rootView, @NonNull HeaderBar titleBar, @NonNull WebView webViewBase, @NonNull ProgressBar progressBar, @NonNull PDFView pdfView, @NonNull FrameLayout loadingAnim, @NonNull LottieAnimationView loadingAimView) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.webViewBase = webViewBase;
    this.progressBar = progressBar;
    this.pdfView = pdfView;
    this.loadingAnim = loadingAnim;
    this.loadingAimView = loadingAimView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHtmlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHtmlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_html, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHtmlBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.titleBar;
      HeaderBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.webViewBase;
      WebView webViewBase = ViewBindings.findChildViewById(rootView, id);
      if (webViewBase == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.pdfView;
      PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.loadingAnim;
      FrameLayout loadingAnim = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnim == null) {
        break missingId;
      }

      id = R.id.loadingAimView;
      LottieAnimationView loadingAimView = ViewBindings.findChildViewById(rootView, id);
      if (loadingAimView == null) {
        break missingId;
      }

      return new ActivityHtmlBinding((ConstraintLayout) rootView, titleBar, webViewBase, progressBar, pdfView, loadingAnim, loadingAimView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
