package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;
import cn.com.torrovo.common.view.system.MyRecyclerView;

public final class FragmentMySymbolsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final MyRecyclerView recyclerView;

  @NonNull
  public final ViewStub vsNoData;

  @NonNull
  public final LinearLayout editBar;

  @NonNull
  public final LinearLayout llEditSelectAll;

  @NonNull
  public final CheckBox cbSelectAll;

  @NonNull
  public final LinearLayout llEditDelete;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final TextView tvDelete;

  private FragmentMySymbolsBinding(@NonNull LinearLayout rootView, @NonNull TextView tvText, @NonNull ImageView ivIcon, @NonNull MyRecyclerView recyclerView, @NonNull ViewStub vsNoData, @NonNull LinearLayout editBar, @NonNull LinearLayout llEditSelectAll, @NonNull CheckBox cbSelectAll, @NonNull LinearLayout llEditDelete, @NonNull ImageView ivDelete, @NonNull TextView tvDelete) {
    this.rootView = rootView;
    this.tvText = tvText;
    this.ivIcon = ivIcon;
    this.recyclerView = recyclerView;
    this.vsNoData = vsNoData;
    this.editBar = editBar;
    this.llEditSelectAll = llEditSelectAll;
    this.cbSelectAll = cbSelectAll;
    this.llEditDelete = llEditDelete;
    this.ivDelete = ivDelete;
    this.tvDelete = tvDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMySymbolsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMySymbolsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_my_symbols, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMySymbolsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }
      id = R.id.recyclerView;
      MyRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.vsNoData;
      ViewStub vsNoData = ViewBindings.findChildViewById(rootView, id);
      if (vsNoData == null) {
        break missingId;
      }
      id = R.id.editBar;
      LinearLayout editBar = ViewBindings.findChildViewById(rootView, id);
      if (editBar == null) {
        break missingId;
      }
      id = R.id.ll_edit_select_all;
      LinearLayout llEditSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (llEditSelectAll == null) {
        break missingId;
      }
      id = R.id.cb_select_all;
      CheckBox cbSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (cbSelectAll == null) {
        break missingId;
      }
      id = R.id.ll_edit_delete;
      LinearLayout llEditDelete = ViewBindings.findChildViewById(rootView, id);
      if (llEditDelete == null) {
        break missingId;
      }
      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }
      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }
      return new FragmentMySymbolsBinding((LinearLayout) rootView, tvText, ivIcon, recyclerView, vsNoData, editBar, llEditSelectAll, cbSelectAll, llEditDelete, ivDelete, tvDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
