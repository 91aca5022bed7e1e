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
import cn.com.torrovo.common.view.system.LinkSpanTextView;
import cn.com.torrovo.widget.HeaderBar;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.exoplayer2.ui.StyledPlayerView;

public final class ActivityFaceVerificationBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final HeaderBar titleBar;

  @NonNull
  public final TextView startButton;

  @NonNull
  public final TextView tvSwitchMethod;

  @NonNull
  public final LinkSpanTextView tvAgreement;

  @NonNull
  public final StyledPlayerView playerView;

  @NonNull
  public final LottieAnimationView lottieView;

  private ActivityFaceVerificationBinding(@NonNull LinearLayout rootView, @NonNull HeaderBar titleBar, @NonNull TextView startButton, @NonNull TextView tvSwitchMethod, @NonNull LinkSpanTextView tvAgreement, @NonNull StyledPlayerView playerView, @NonNull LottieAnimationView lottieView) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.startButton = startButton;
    this.tvSwitchMethod = tvSwitchMethod;
    this.tvAgreement = tvAgreement;
    this.playerView = playerView;
    this.lottieView = lottieView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaceVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaceVerificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_face_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaceVerificationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.titleBar;
      HeaderBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      id = R.id.startButton;
      TextView startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }
      id = R.id.tvSwitchMethod;
      TextView tvSwitchMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchMethod == null) {
        break missingId;
      }
      id = R.id.tvAgreement;
      LinkSpanTextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }
      id = R.id.playerView;
      StyledPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }
      id = R.id.lottieView;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }
      return new ActivityFaceVerificationBinding((LinearLayout) rootView, titleBar, startButton, tvSwitchMethod, tvAgreement, playerView, lottieView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
