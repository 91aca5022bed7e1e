package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;
import cn.com.torrovo.trade.view.SymbolSearchItemView;

public final class SymbolItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SymbolSearchItemView symbolItemView;

  private SymbolItemBinding(@NonNull FrameLayout rootView, @NonNull SymbolSearchItemView symbolItemView) {
    this.rootView = rootView;
    this.symbolItemView = symbolItemView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SymbolItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SymbolItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.symbol_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SymbolItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.symbolItemView;
      SymbolSearchItemView symbolItemView = ViewBindings.findChildViewById(rootView, id);
      if (symbolItemView == null) {
        break missingId;
      }
      return new SymbolItemBinding((FrameLayout) rootView, symbolItemView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
