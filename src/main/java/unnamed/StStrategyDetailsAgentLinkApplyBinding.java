package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

/**
 * Holds the views of st_strategy_details_agent_link_apply that the code touches.
 */
public final class StStrategyDetailsAgentLinkApplyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountText;

  @NonNull
  public final TextView agentFeeText;

  @NonNull
  public final TextView charCount;

  @NonNull
  public final TextView copyButton;

  @NonNull
  public final TextView linkText;

  @NonNull
  public final FrameLayout messageContainer;

  @NonNull
  public final EditText messageInput;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final TextView scopeText;

  private StStrategyDetailsAgentLinkApplyBinding(@NonNull LinearLayout rootView, @NonNull TextView accountText, @NonNull TextView agentFeeText, @NonNull TextView charCount, @NonNull TextView copyButton, @NonNull TextView linkText, @NonNull FrameLayout messageContainer, @NonNull EditText messageInput, @NonNull TextView messageView, @NonNull TextView scopeText) {
    this.rootView = rootView;
    this.accountText = accountText;
    this.agentFeeText = agentFeeText;
    this.charCount = charCount;
    this.copyButton = copyButton;
    this.linkText = linkText;
    this.messageContainer = messageContainer;
    this.messageInput = messageInput;
    this.messageView = messageView;
    this.scopeText = scopeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StStrategyDetailsAgentLinkApplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StStrategyDetailsAgentLinkApplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.st_strategy_details_agent_link_apply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StStrategyDetailsAgentLinkApplyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.accountText;
      TextView accountText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (accountText == null) {
        break missingId;
      }
      id = R.id.agentFeeText;
      TextView agentFeeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (agentFeeText == null) {
        break missingId;
      }
      id = R.id.charCount;
      TextView charCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (charCount == null) {
        break missingId;
      }
      id = R.id.copyButton;
      TextView copyButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (copyButton == null) {
        break missingId;
      }
      id = R.id.linkText;
      TextView linkText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (linkText == null) {
        break missingId;
      }
      id = R.id.messageContainer;
      FrameLayout messageContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (messageContainer == null) {
        break missingId;
      }
      id = R.id.messageInput;
      EditText messageInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (messageInput == null) {
        break missingId;
      }
      id = R.id.messageView;
      TextView messageView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }
      id = R.id.scopeText;
      TextView scopeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (scopeText == null) {
        break missingId;
      }
      return new StStrategyDetailsAgentLinkApplyBinding((LinearLayout) rootView, accountText, agentFeeText, charCount, copyButton, linkText, messageContainer, messageInput, messageView, scopeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
