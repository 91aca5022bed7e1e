package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;
import cn.com.torrovo.widget.HeaderBar;

/**
 * View binding of R.layout.activity_deposit_details: the views its screen's code
 * touches, and the click listener the layout hands to tvNext.
 */
public class ActivityDepositDetailsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final HeaderBar titleBar;

  @NonNull
  public final ImageView iconStatus;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvErrorDescription;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvDepositNumber;

  @NonNull
  public final TextView tvAccountTitle;

  @NonNull
  public final TextView tvAccountNumber;

  @NonNull
  public final TextView tvRecordDatetime;

  @NonNull
  public final TextView tvNext;

  @Nullable
  private View.OnClickListener mOnClickListener;

  private ActivityDepositDetailsBinding(@NonNull View root) {
    this.rootView = root;
    this.titleBar = required(root, R.id.titleBar);
    this.iconStatus = required(root, R.id.iconStatus);
    this.tvStatus = required(root, R.id.tvStatus);
    this.tvAmount = required(root, R.id.tvAmount);
    this.tvErrorDescription = required(root, R.id.tvErrorDescription);
    this.tvType = required(root, R.id.tvType);
    this.tvDepositNumber = required(root, R.id.tvDepositNumber);
    this.tvAccountTitle = required(root, R.id.tvAccountTitle);
    this.tvAccountNumber = required(root, R.id.tvAccountNumber);
    this.tvRecordDatetime = required(root, R.id.tvRecordDatetime);
    this.tvNext = required(root, R.id.tvNext);
  }

  private static <T extends View> T required(View root, int id) {
    T view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }

  /** The layout's onClick variable: handed to its clickable views. */
  public void setOnClickListener(@Nullable View.OnClickListener listener) {
    mOnClickListener = listener;
    tvNext.setOnClickListener(listener);
  }

  @Nullable
  public View.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDepositDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDepositDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_deposit_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDepositDetailsBinding bind(@NonNull View view) {
    return new ActivityDepositDetailsBinding(view);
  }
}
