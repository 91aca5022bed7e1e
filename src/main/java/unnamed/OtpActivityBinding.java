/*
 * Binds the views of the activity_otp layout so callers reach them as typed final fields. inflate
 * builds the layout from a LayoutInflater, attaches it when asked, and then hands the root to
 * bind. bind looks up each required child by ID, casts it to its view class and passes all of them
 * to the constructor. If a child is absent, bind stops at the first one and throws with that
 * view's resource name, so a binding never holds a null view.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import cn.com.torrovo.R;
import cn.com.torrovo.common.view.PasswordView;
import cn.com.torrovo.widget.DashLineTextView;
import cn.com.torrovo.widget.HeaderBar;
import cn.com.torrovo.widget.LoadingButtonView;

import com.google.android.flexbox.FlexboxLayout;

/**
 * Binding for the activity_otp layout.
 */
public final class OtpActivityBinding implements ViewBinding {

  /**
   * The layout's root, returned by getRoot; bind casts the root it receives to this type, so a
   * root of any other class fails there with a ClassCastException.
   */
  public final ConstraintLayout rootView;

  public final Barrier barrier;

  public final FlexboxLayout flAccount;

  public final Group groupTipsBubble;

  public final ImageView ivTipsBubbleArrow;

  /**
   * Filled from the view with ID mHeaderBar, so this field name does not match its ID.
   */
  public final HeaderBar headerBar;

  public final PasswordView passwordView;

  public final TextView tvAccount;

  public final LoadingButtonView tvNext;

  public final DashLineTextView tvNotReceiveTips;

  public final TextView tvPaste;

  public final TextView tvResend;

  public final DashLineTextView tvResetTips;

  public final TextView tvSendToKey;

  public final DashLineTextView tvSwitchTips;

  public final TextView tvTipsBubble;

  public final TextView tvTitleName;

  public final TextView tvTopTips;

  public final AppCompatTextView tvVoiceCall;

  /**
   * The parameters come in the same order in which bind passes them, so reordering one side
   * without the other would put views into the wrong fields wherever the types match, as with the
   * many TextView parameters.
   */
  public OtpActivityBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull FlexboxLayout flAccount, @NonNull Group groupTipsBubble,
      @NonNull ImageView ivTipsBubbleArrow, @NonNull HeaderBar headerBar,
      @NonNull PasswordView passwordView, @NonNull TextView tvAccount,
      @NonNull LoadingButtonView tvNext, @NonNull DashLineTextView tvNotReceiveTips,
      @NonNull TextView tvPaste, @NonNull TextView tvResend,
      @NonNull DashLineTextView tvResetTips, @NonNull TextView tvSendToKey,
      @NonNull DashLineTextView tvSwitchTips, @NonNull TextView tvTipsBubble,
      @NonNull TextView tvTitleName, @NonNull TextView tvTopTips,
      @NonNull AppCompatTextView tvVoiceCall) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.flAccount = flAccount;
    this.groupTipsBubble = groupTipsBubble;
    this.ivTipsBubbleArrow = ivTipsBubbleArrow;
    this.headerBar = headerBar;
    this.passwordView = passwordView;
    this.tvAccount = tvAccount;
    this.tvNext = tvNext;
    this.tvNotReceiveTips = tvNotReceiveTips;
    this.tvPaste = tvPaste;
    this.tvResend = tvResend;
    this.tvResetTips = tvResetTips;
    this.tvSendToKey = tvSendToKey;
    this.tvSwitchTips = tvSwitchTips;
    this.tvTipsBubble = tvTipsBubble;
    this.tvTitleName = tvTitleName;
    this.tvTopTips = tvTopTips;
    this.tvVoiceCall = tvVoiceCall;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtpActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtpActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent together with false lets the inflater build layout params for that parent
    // without attaching to it. Attaching is done by hand below, so bind always receives the
    // inflated root itself and never the parent.
    View root = inflater.inflate(R.layout.activity_otp, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, because it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtpActivityBinding bind(@NonNull View rootView) {
    // Holds the ID of the view being looked up, so after a break it still names the view that was
    // not found.
    int id;
    // Each failed lookup breaks out of this labeled block, which skips the constructor call and
    // falls through to the throw below.
    missingId: {
      id = R.id.barrier;
      // ViewBindings.findChildViewById searches the views below the root, not the root itself.
      Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.flAccount;
      FlexboxLayout flAccount = (FlexboxLayout) ViewBindings.findChildViewById(rootView, id);
      if (flAccount == null) {
        break missingId;
      }

      id = R.id.groupTipsBubble;
      Group groupTipsBubble = (Group) ViewBindings.findChildViewById(rootView, id);
      if (groupTipsBubble == null) {
        break missingId;
      }

      id = R.id.ivTipsBubbleArrow;
      ImageView ivTipsBubbleArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTipsBubbleArrow == null) {
        break missingId;
      }

      id = R.id.mHeaderBar;
      HeaderBar headerBar = (HeaderBar) ViewBindings.findChildViewById(rootView, id);
      if (headerBar == null) {
        break missingId;
      }

      id = R.id.passwordView;
      PasswordView passwordView = (PasswordView) ViewBindings.findChildViewById(rootView, id);
      if (passwordView == null) {
        break missingId;
      }

      id = R.id.tvAccount;
      TextView tvAccount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tvNext;
      LoadingButtonView tvNext = (LoadingButtonView) ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tvNotReceiveTips;
      DashLineTextView tvNotReceiveTips = (DashLineTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNotReceiveTips == null) {
        break missingId;
      }

      id = R.id.tvPaste;
      TextView tvPaste = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPaste == null) {
        break missingId;
      }

      id = R.id.tvResend;
      TextView tvResend = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvResend == null) {
        break missingId;
      }

      id = R.id.tvResetTips;
      DashLineTextView tvResetTips = (DashLineTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvResetTips == null) {
        break missingId;
      }

      id = R.id.tvSendToKey;
      TextView tvSendToKey = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSendToKey == null) {
        break missingId;
      }

      id = R.id.tvSwitchTips;
      DashLineTextView tvSwitchTips = (DashLineTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchTips == null) {
        break missingId;
      }

      id = R.id.tvTipsBubble;
      TextView tvTipsBubble = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTipsBubble == null) {
        break missingId;
      }

      id = R.id.tvTitleName;
      TextView tvTitleName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitleName == null) {
        break missingId;
      }

      id = R.id.tvTopTips;
      TextView tvTopTips = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTopTips == null) {
        break missingId;
      }

      id = R.id.tvVoiceCall;
      AppCompatTextView tvVoiceCall = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceCall == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups found a view, and only here is rootView cast to
      // ConstraintLayout.
      return new OtpActivityBinding((ConstraintLayout) rootView, barrier, flAccount,
          groupTipsBubble, ivTipsBubbleArrow, headerBar, passwordView, tvAccount, tvNext,
          tvNotReceiveTips, tvPaste, tvResend, tvResetTips, tvSendToKey, tvSwitchTips, tvTipsBubble,
          tvTitleName, tvTopTips, tvVoiceCall);
    }
    // Turns the numeric ID into its resource name for the message, for example the name of the
    // tvPaste ID if that view is absent. The checks run in declaration order, so only the first
    // missing view is reported even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, which keeps the @NonNull
    // contract on bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
