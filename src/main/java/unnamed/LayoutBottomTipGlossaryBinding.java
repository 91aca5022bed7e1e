package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import cn.com.torrovo.common.view.system.LinkSpanTextView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

/** View binding for layout_bottom_tip_glossary. */
public final class LayoutBottomTipGlossaryBinding extends PlainLayoutBinding {
  @NonNull private final View rootView;
  @NonNull public final View glossaryTopDivider;
  @NonNull public final View glossaryBottomDivider;
  @NonNull public final LinkSpanTextView learnMoreText;
  @NonNull public final TextView profitDescText;

  /** The form the data-binding mapper builds for the layout's tagged root. */
  public LayoutBottomTipGlossaryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, views(root));
  }

  private LayoutBottomTipGlossaryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View rootView, View[] v) {
    super(bindingComponent, rootView, 0);
    this.rootView = rootView;
    glossaryTopDivider = (View) v[0];
    glossaryBottomDivider = (View) v[1];
    learnMoreText = (LinkSpanTextView) v[2];
    profitDescText = (TextView) v[3];
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomTipGlossaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomTipGlossaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_bottom_tip_glossary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomTipGlossaryBinding bind(@NonNull View rootView) {
    return new LayoutBottomTipGlossaryBinding(null, rootView, views(rootView));
  }

  private static View[] views(@NonNull View rootView) {
    int[] ids = {R.id.glossaryTopDivider, R.id.glossaryBottomDivider, R.id.learnMoreText, R.id.profitDescText};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
      }
    }
    return views;
  }
}
