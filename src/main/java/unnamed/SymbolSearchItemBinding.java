package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

/** View binding of R.layout.symbol_search_item, a merge layout inflated into the row view itself. */
public final class SymbolSearchItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView commentText;

  @NonNull
  public final TextView bidText;

  @NonNull
  public final TextView roseText;

  @NonNull
  public final ImageView favoriteIcon;

  private SymbolSearchItemBinding(@NonNull View rootView, @NonNull TextView nameText,
      @NonNull TextView commentText, @NonNull TextView bidText, @NonNull TextView roseText,
      @NonNull ImageView favoriteIcon) {
    this.rootView = rootView;
    this.nameText = nameText;
    this.commentText = commentText;
    this.bidText = bidText;
    this.roseText = roseText;
    this.favoriteIcon = favoriteIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates the merge layout into [parent], which becomes the root. */
  @NonNull
  public static SymbolSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    inflater.inflate(R.layout.symbol_search_item, parent);
    return bind(parent);
  }

  @NonNull
  public static SymbolSearchItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }
      id = R.id.commentText;
      TextView commentText = ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }
      id = R.id.bidText;
      TextView bidText = ViewBindings.findChildViewById(rootView, id);
      if (bidText == null) {
        break missingId;
      }
      id = R.id.roseText;
      TextView roseText = ViewBindings.findChildViewById(rootView, id);
      if (roseText == null) {
        break missingId;
      }
      id = R.id.favoriteIcon;
      ImageView favoriteIcon = ViewBindings.findChildViewById(rootView, id);
      if (favoriteIcon == null) {
        break missingId;
      }
      return new SymbolSearchItemBinding(rootView, nameText, commentText, bidText, roseText, favoriteIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
