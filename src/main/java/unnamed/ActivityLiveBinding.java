package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;
import cn.com.torrovo.signals.live.history.view.NormalVideoView;

/**
 * Holds the views of activity_live (the replay of a past stream) that the code touches.
 */
public final class ActivityLiveBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final NormalVideoView videoView;

  @NonNull
  public final LinearLayout layoutPortrait;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvViews;

  @NonNull
  public final ImageView ivFullscreen;

  @NonNull
  public final TextView tvFullscreenTip;

  @NonNull
  public final LayoutLiveLandscapeBinding layoutLandscape;

  @NonNull
  public final RecyclerView rvMessageList;

  @NonNull
  public final HeartLayout likeView;

  private ActivityLiveBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout contentLayout,
      @NonNull NormalVideoView videoView, @NonNull LinearLayout layoutPortrait, @NonNull ImageView ivBack,
      @NonNull TextView tvViews, @NonNull ImageView ivFullscreen, @NonNull TextView tvFullscreenTip,
      @NonNull LayoutLiveLandscapeBinding layoutLandscape, @NonNull RecyclerView rvMessageList,
      @NonNull HeartLayout likeView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.videoView = videoView;
    this.layoutPortrait = layoutPortrait;
    this.ivBack = ivBack;
    this.tvViews = tvViews;
    this.ivFullscreen = ivFullscreen;
    this.tvFullscreenTip = tvFullscreenTip;
    this.layoutLandscape = layoutLandscape;
    this.rvMessageList = rvMessageList;
    this.likeView = likeView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contentLayout;
      FrameLayout contentLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }
      id = R.id.videoView;
      NormalVideoView videoView = (NormalVideoView) ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }
      id = R.id.layoutPortrait;
      LinearLayout layoutPortrait = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutPortrait == null) {
        break missingId;
      }
      id = R.id.ivBack;
      ImageView ivBack = (ImageView) ViewBindings.findChildViewById(layoutPortrait, id);
      if (ivBack == null) {
        break missingId;
      }
      id = R.id.tvViews;
      TextView tvViews = (TextView) ViewBindings.findChildViewById(layoutPortrait, id);
      if (tvViews == null) {
        break missingId;
      }
      id = R.id.ivFullscreen;
      ImageView ivFullscreen = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivFullscreen == null) {
        break missingId;
      }
      id = R.id.tvFullscreenTip;
      TextView tvFullscreenTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFullscreenTip == null) {
        break missingId;
      }
      id = R.id.layoutLandscape;
      View layoutLandscape = ViewBindings.findChildViewById(rootView, id);
      if (layoutLandscape == null) {
        break missingId;
      }
      LayoutLiveLandscapeBinding binding_layoutLandscape = LayoutLiveLandscapeBinding.bind(layoutLandscape);
      id = R.id.rvMessageList;
      RecyclerView rvMessageList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvMessageList == null) {
        break missingId;
      }
      id = R.id.likeView;
      HeartLayout likeView = (HeartLayout) ViewBindings.findChildViewById(rootView, id);
      if (likeView == null) {
        break missingId;
      }
      return new ActivityLiveBinding((FrameLayout) rootView, contentLayout, videoView, layoutPortrait, ivBack,
          tvViews, ivFullscreen, tvFullscreenTip, binding_layoutLandscape, rvMessageList, likeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
