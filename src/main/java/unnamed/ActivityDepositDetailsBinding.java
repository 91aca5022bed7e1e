package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;
import cn.com.torrovo.widget.HeaderBar;

/**
 * Data binding of R.layout.activity_deposit_details (its root carries the tag "layout/activity_deposit_details_0"): the views its screen's code
 * touches, and the click listener the layout hands to tvNext.
 */
public class ActivityDepositDetailsBinding extends ViewDataBinding {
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

  private boolean mDirty = true;

  public ActivityDepositDetailsBinding(@Nullable Object bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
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
    setRootTag(root);
    invalidateAll();
  }

  private static <T extends View> T required(View root, int id) {
    T view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }

  /** The layout's onClick variable: handed to its clickable views on the next binding pass. */
  public void setOnClickListener(@Nullable View.OnClickListener listener) {
    mOnClickListener = listener;
    synchronized (this) {
      mDirty = true;
    }
    requestRebind();
  }

  @Nullable
  public View.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirty = true;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirty;
    }
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirty = false;
    }
    View.OnClickListener listener = mOnClickListener;
    tvNext.setOnClickListener(listener);
  }

  @NonNull
  public static ActivityDepositDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDepositDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_deposit_details, parent, attachToParent);
  }

  @NonNull
  public static ActivityDepositDetailsBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
