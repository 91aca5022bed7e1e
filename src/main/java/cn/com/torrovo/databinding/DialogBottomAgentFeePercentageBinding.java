package cn.com.torrovo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;
import cn.com.torrovo.common.view.custom.KLineSeekBar;

public final class DialogBottomAgentFeePercentageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvPercentTitle;

  @NonNull
  public final LinearLayout inputLayout;

  @NonNull
  public final ImageView ivMinus;

  @NonNull
  public final EditText etPercentage;

  @NonNull
  public final ImageView ivPlus;

  @NonNull
  public final KLineSeekBar seekBar;

  @NonNull
  public final TextView tvConfirm;

  private DialogBottomAgentFeePercentageBinding(@NonNull LinearLayout rootView, @NonNull TextView tvPercentTitle, @NonNull LinearLayout inputLayout, @NonNull ImageView ivMinus, @NonNull EditText etPercentage, @NonNull ImageView ivPlus, @NonNull KLineSeekBar seekBar, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.tvPercentTitle = tvPercentTitle;
    this.inputLayout = inputLayout;
    this.ivMinus = ivMinus;
    this.etPercentage = etPercentage;
    this.ivPlus = ivPlus;
    this.seekBar = seekBar;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomAgentFeePercentageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomAgentFeePercentageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_bottom_agent_fee_percentage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomAgentFeePercentageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvPercentTitle;
      TextView tvPercentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPercentTitle == null) {
        break missingId;
      }
      id = R.id.inputLayout;
      LinearLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }
      id = R.id.ivMinus;
      ImageView ivMinus = ViewBindings.findChildViewById(rootView, id);
      if (ivMinus == null) {
        break missingId;
      }
      id = R.id.etPercentage;
      EditText etPercentage = ViewBindings.findChildViewById(rootView, id);
      if (etPercentage == null) {
        break missingId;
      }
      id = R.id.ivPlus;
      ImageView ivPlus = ViewBindings.findChildViewById(rootView, id);
      if (ivPlus == null) {
        break missingId;
      }
      id = R.id.seekBar;
      KLineSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }
      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }
      return new DialogBottomAgentFeePercentageBinding((LinearLayout) rootView, tvPercentTitle, inputLayout, ivMinus, etPercentage, ivPlus, seekBar, tvConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
