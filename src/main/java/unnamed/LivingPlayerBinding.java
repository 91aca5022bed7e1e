package unnamed;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

/**
 * Holds the views of living_player that the code touches.
 */
public final class LivingPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final FrameLayout videoContainer;

  @NonNull
  public final SurfaceView videoView;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final LinearLayout endedLayout;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final LinearLayout portraitBar;

  @NonNull
  public final LinearLayout fullScreenBar;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivFinish;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final TextView tvWatchCount;

  @NonNull
  public final ImageView fullscreen;

  @NonNull
  public final ImageView fullscreen2;

  @NonNull
  public final TextView fullTips;

  @NonNull
  public final TextView tvGetIt;

  @NonNull
  public final RecyclerView rvMessage;

  @NonNull
  public final HeartLayout heartLayout;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivMessageLeft;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final TextView tvLikeCount;

  @NonNull
  public final TextView tvJourney;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final IncludeLayoutFullScreenBinding layoutFullScreen;

  private LivingPlayerBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clRoot, @NonNull FrameLayout videoContainer, @NonNull SurfaceView videoView, @NonNull ProgressBar loadingView, @NonNull LinearLayout endedLayout, @NonNull LinearLayout topLayout, @NonNull LinearLayout portraitBar, @NonNull LinearLayout fullScreenBar, @NonNull LinearLayout bottomLayout, @NonNull ImageView ivClose, @NonNull ImageView ivFinish, @NonNull ImageView ivShare, @NonNull TextView tvWatchCount, @NonNull ImageView fullscreen, @NonNull ImageView fullscreen2, @NonNull TextView fullTips, @NonNull TextView tvGetIt, @NonNull RecyclerView rvMessage, @NonNull HeartLayout heartLayout, @NonNull ImageView ivLeft, @NonNull ImageView ivMessageLeft, @NonNull ImageView ivMessage, @NonNull TextView tvMessage, @NonNull ImageView ivLike, @NonNull TextView tvLikeCount, @NonNull TextView tvJourney, @NonNull TextView tvAction, @NonNull IncludeLayoutFullScreenBinding layoutFullScreen) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.videoContainer = videoContainer;
    this.videoView = videoView;
    this.loadingView = loadingView;
    this.endedLayout = endedLayout;
    this.topLayout = topLayout;
    this.portraitBar = portraitBar;
    this.fullScreenBar = fullScreenBar;
    this.bottomLayout = bottomLayout;
    this.ivClose = ivClose;
    this.ivFinish = ivFinish;
    this.ivShare = ivShare;
    this.tvWatchCount = tvWatchCount;
    this.fullscreen = fullscreen;
    this.fullscreen2 = fullscreen2;
    this.fullTips = fullTips;
    this.tvGetIt = tvGetIt;
    this.rvMessage = rvMessage;
    this.heartLayout = heartLayout;
    this.ivLeft = ivLeft;
    this.ivMessageLeft = ivMessageLeft;
    this.ivMessage = ivMessage;
    this.tvMessage = tvMessage;
    this.ivLike = ivLike;
    this.tvLikeCount = tvLikeCount;
    this.tvJourney = tvJourney;
    this.tvAction = tvAction;
    this.layoutFullScreen = layoutFullScreen;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LivingPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LivingPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.living_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LivingPlayerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      ConstraintLayout clRoot = (ConstraintLayout) rootView;
      id = R.id.videoContainer;
      View videoContainerView = ViewBindings.findChildViewById(rootView, id);
      if (videoContainerView == null) {
        break missingId;
      }
      FrameLayout videoContainer = (FrameLayout) videoContainerView;
      id = R.id.videoView;
      View videoViewView = ViewBindings.findChildViewById(rootView, id);
      if (videoViewView == null) {
        break missingId;
      }
      SurfaceView videoView = (SurfaceView) videoViewView;
      id = R.id.loadingView;
      View loadingViewView = ViewBindings.findChildViewById(rootView, id);
      if (loadingViewView == null) {
        break missingId;
      }
      ProgressBar loadingView = (ProgressBar) loadingViewView;
      id = R.id.endedLayout;
      View endedLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (endedLayoutView == null) {
        break missingId;
      }
      LinearLayout endedLayout = (LinearLayout) endedLayoutView;
      id = R.id.topLayout;
      View topLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (topLayoutView == null) {
        break missingId;
      }
      LinearLayout topLayout = (LinearLayout) topLayoutView;
      id = R.id.portraitBar;
      View portraitBarView = ViewBindings.findChildViewById(rootView, id);
      if (portraitBarView == null) {
        break missingId;
      }
      LinearLayout portraitBar = (LinearLayout) portraitBarView;
      id = R.id.fullScreenBar;
      View fullScreenBarView = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenBarView == null) {
        break missingId;
      }
      LinearLayout fullScreenBar = (LinearLayout) fullScreenBarView;
      id = R.id.bottomLayout;
      View bottomLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayoutView == null) {
        break missingId;
      }
      LinearLayout bottomLayout = (LinearLayout) bottomLayoutView;
      id = R.id.ivClose;
      View ivCloseView = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseView == null) {
        break missingId;
      }
      ImageView ivClose = (ImageView) ivCloseView;
      id = R.id.ivFinish;
      View ivFinishView = ViewBindings.findChildViewById(rootView, id);
      if (ivFinishView == null) {
        break missingId;
      }
      ImageView ivFinish = (ImageView) ivFinishView;
      id = R.id.ivShare;
      View ivShareView = ViewBindings.findChildViewById(rootView, id);
      if (ivShareView == null) {
        break missingId;
      }
      ImageView ivShare = (ImageView) ivShareView;
      id = R.id.tvWatchCount;
      View tvWatchCountView = ViewBindings.findChildViewById(rootView, id);
      if (tvWatchCountView == null) {
        break missingId;
      }
      TextView tvWatchCount = (TextView) tvWatchCountView;
      id = R.id.fullscreen;
      View fullscreenView = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenView == null) {
        break missingId;
      }
      ImageView fullscreen = (ImageView) fullscreenView;
      id = R.id.fullscreen2;
      View fullscreen2View = ViewBindings.findChildViewById(rootView, id);
      if (fullscreen2View == null) {
        break missingId;
      }
      ImageView fullscreen2 = (ImageView) fullscreen2View;
      id = R.id.fullTips;
      View fullTipsView = ViewBindings.findChildViewById(rootView, id);
      if (fullTipsView == null) {
        break missingId;
      }
      TextView fullTips = (TextView) fullTipsView;
      id = R.id.tvGetIt;
      View tvGetItView = ViewBindings.findChildViewById(rootView, id);
      if (tvGetItView == null) {
        break missingId;
      }
      TextView tvGetIt = (TextView) tvGetItView;
      id = R.id.rvMessage;
      View rvMessageView = ViewBindings.findChildViewById(rootView, id);
      if (rvMessageView == null) {
        break missingId;
      }
      RecyclerView rvMessage = (RecyclerView) rvMessageView;
      id = R.id.heartLayout;
      View heartLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (heartLayoutView == null) {
        break missingId;
      }
      HeartLayout heartLayout = (HeartLayout) heartLayoutView;
      id = R.id.iv_left;
      View ivLeftView = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftView == null) {
        break missingId;
      }
      ImageView ivLeft = (ImageView) ivLeftView;
      id = R.id.ivMessageLeft;
      View ivMessageLeftView = ViewBindings.findChildViewById(rootView, id);
      if (ivMessageLeftView == null) {
        break missingId;
      }
      ImageView ivMessageLeft = (ImageView) ivMessageLeftView;
      id = R.id.ivMessage;
      View ivMessageView = ViewBindings.findChildViewById(rootView, id);
      if (ivMessageView == null) {
        break missingId;
      }
      ImageView ivMessage = (ImageView) ivMessageView;
      id = R.id.tvMessage;
      View tvMessageView = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageView == null) {
        break missingId;
      }
      TextView tvMessage = (TextView) tvMessageView;
      id = R.id.ivLike;
      View ivLikeView = ViewBindings.findChildViewById(rootView, id);
      if (ivLikeView == null) {
        break missingId;
      }
      ImageView ivLike = (ImageView) ivLikeView;
      id = R.id.tvLikeCount;
      View tvLikeCountView = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeCountView == null) {
        break missingId;
      }
      TextView tvLikeCount = (TextView) tvLikeCountView;
      id = R.id.tvJourney;
      View tvJourneyView = ViewBindings.findChildViewById(rootView, id);
      if (tvJourneyView == null) {
        break missingId;
      }
      TextView tvJourney = (TextView) tvJourneyView;
      id = R.id.tvAction;
      View tvActionView = ViewBindings.findChildViewById(rootView, id);
      if (tvActionView == null) {
        break missingId;
      }
      TextView tvAction = (TextView) tvActionView;
      id = R.id.layoutFullScreen;
      View layoutFullScreenView = ViewBindings.findChildViewById(rootView, id);
      if (layoutFullScreenView == null) {
        break missingId;
      }
      IncludeLayoutFullScreenBinding layoutFullScreen = IncludeLayoutFullScreenBinding.bind(layoutFullScreenView);
      return new LivingPlayerBinding((ConstraintLayout) rootView, clRoot, videoContainer, videoView, loadingView, endedLayout, topLayout, portraitBar, fullScreenBar, bottomLayout, ivClose, ivFinish, ivShare, tvWatchCount, fullscreen, fullscreen2, fullTips, tvGetIt, rvMessage, heartLayout, ivLeft, ivMessageLeft, ivMessage, tvMessage, ivLike, tvLikeCount, tvJourney, tvAction, layoutFullScreen);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
