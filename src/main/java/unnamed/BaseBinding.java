package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import cn.com.torrovo.R;
import cn.com.torrovo.widget.HeaderBar;

/**
 * Data binding of activity_wallet_main (header bar over a fragment container; no view takes an
 * expression); HeaderFragmentBinding is the form the mapper builds.
 */
public abstract class BaseBinding extends PlainLayoutBinding {
  @NonNull
  public final FragmentContainerView flcShowFragment;

  @NonNull
  public final HeaderBar titleLayout;

  /** The layout's click listener variable (data binding's onClickListener). */
  @Nullable
  protected View.OnClickListener clickListener;

  protected BaseBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, int localFieldCount,
      @NonNull FragmentContainerView flcShowFragment, @NonNull HeaderBar titleLayout) {
    super(bindingComponent, root, localFieldCount);
    this.flcShowFragment = flcShowFragment;
    this.titleLayout = titleLayout;
  }

  public abstract void setOnClickListener(@Nullable View.OnClickListener listener);

  @Nullable
  public View.OnClickListener getOnClickListener() {
    return clickListener;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (variableId == 1) {
      setOnClickListener((View.OnClickListener) variable);
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // No view of the layout takes the listener in an expression; the screen reads it. The
    // mapper's HeaderFragmentBinding clears its pending flags in invalidateAll.
    invalidateAll();
  }

  @NonNull
  public static BaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return (BaseBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_wallet_main, parent, attachToParent, null);
  }

  @NonNull
  public static BaseBinding bind(@NonNull View view) {
    return (BaseBinding) ViewDataBinding.bind(null, view, R.layout.activity_wallet_main);
  }
}
