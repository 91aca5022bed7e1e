package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

/** View binding of R.layout.fragment_asic_step_fourth: the views its screen's code touches. */
public final class FragmentAsicStepFourthBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CheckBox cbDeclaration;

  @NonNull
  public final TextView tvNext;

  private FragmentAsicStepFourthBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbDeclaration, @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.cbDeclaration = cbDeclaration;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAsicStepFourthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAsicStepFourthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_asic_step_fourth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAsicStepFourthBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cbDeclaration;
      CheckBox cbDeclaration = ViewBindings.findChildViewById(rootView, id);
      if (cbDeclaration == null) {
        break missingId;
      }
      id = R.id.tvNext;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }
      return new FragmentAsicStepFourthBinding((LinearLayout) rootView, cbDeclaration, tvNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
