/*
 * View binding for the fragment_open_lv1_pers_decl layout. inflate builds the view tree and passes
 * it to bind, which looks up a checkbox, eleven SerialLinkTextViews and a TextView by ID. It wraps
 * them with the root in one object. Any missing view aborts binding with a NullPointerException
 * naming the absent ID, so the layout and this class must stay in step.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.com.torrovo.R;
import cn.com.torrovo.common.view.SerialLinkTextView;

public final class ViewBindingSettingsAgree implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbAgree;

  @NonNull
  public final SerialLinkTextView stvDesc1;

  @NonNull
  public final SerialLinkTextView stvDesc10;

  @NonNull
  public final SerialLinkTextView stvDesc11;

  @NonNull
  public final SerialLinkTextView stvDesc2;

  @NonNull
  public final SerialLinkTextView stvDesc3;

  @NonNull
  public final SerialLinkTextView stvDesc4;

  @NonNull
  public final SerialLinkTextView stvDesc5;

  @NonNull
  public final SerialLinkTextView stvDesc6;

  @NonNull
  public final SerialLinkTextView stvDesc7;

  @NonNull
  public final SerialLinkTextView stvDesc8;

  @NonNull
  public final SerialLinkTextView stvDesc9;

  @NonNull
  public final TextView tvNext;

  /**
   * Parameters follow alphabetical field order, so stvDesc10 and stvDesc11 come before stvDesc2;
   * callers passing views by position must keep that order.
   */
  public ViewBindingSettingsAgree(@NonNull ConstraintLayout rootView, @NonNull CheckBox cbAgree,
      @NonNull SerialLinkTextView stvDesc1, @NonNull SerialLinkTextView stvDesc10,
      @NonNull SerialLinkTextView stvDesc11, @NonNull SerialLinkTextView stvDesc2,
      @NonNull SerialLinkTextView stvDesc3, @NonNull SerialLinkTextView stvDesc4,
      @NonNull SerialLinkTextView stvDesc5, @NonNull SerialLinkTextView stvDesc6,
      @NonNull SerialLinkTextView stvDesc7, @NonNull SerialLinkTextView stvDesc8,
      @NonNull SerialLinkTextView stvDesc9, @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.cbAgree = cbAgree;
    this.stvDesc1 = stvDesc1;
    this.stvDesc10 = stvDesc10;
    this.stvDesc11 = stvDesc11;
    this.stvDesc2 = stvDesc2;
    this.stvDesc3 = stvDesc3;
    this.stvDesc4 = stvDesc4;
    this.stvDesc5 = stvDesc5;
    this.stvDesc6 = stvDesc6;
    this.stvDesc7 = stvDesc7;
    this.stvDesc8 = stvDesc8;
    this.stvDesc9 = stvDesc9;
    this.tvNext = tvNext;
  }

  /**
   * Returns the same ConstraintLayout that bind received, not a copy.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBindingSettingsAgree inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the XML root's layout params are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBindingSettingsAgree inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but false lets the inflater use parent for layout params while leaving
    // attachment to the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_open_lv1_pers_decl, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBindingSettingsAgree bind(@NonNull View rootView) {
    // id always holds the last ID looked up, so after a break it names the view that was missing.
    int id;
    // The labelled block lets each failed lookup jump straight to the error path with one break
    // instead of nested ifs.
    missingId: {
      id = R.id.cbAgree;
      // Lookups run in field order, and the first null result stops binding, so later views are
      // never checked.
      CheckBox cbAgree = (CheckBox) Pi4.a(rootView, id);
      if (cbAgree == null) {
        break missingId;
      }

      id = R.id.stvDesc1;
      SerialLinkTextView stvDesc1 = (SerialLinkTextView) Pi4.a(rootView, id);
      if (stvDesc1 == null) {
        break missingId;
      }

      id = R.id.stvDesc10;
      SerialLinkTextView stvDesc10 = (SerialLinkTextView) Pi4.a(rootView, id);
      if (stvDesc10 == null) {
        break missingId;
      }

      id = R.id.stvDesc11;
      SerialLinkTextView stvDesc11 = (SerialLinkTextView) Pi4.a(rootView, id);
      if (stvDesc11 == null) {
        break missingId;
      }

      id = R.id.stvDesc2;
      SerialLinkTextView stvDesc2 = (SerialLinkTextView) Pi4.a(rootView, id);
      if (stvDesc2 == null) {
        break missingId;
      }

      id = R.id.stvDesc3;
      SerialLinkTextView stvDesc3 = (SerialLinkTextView) Pi4.a(rootView, id);
      if (stvDesc3 == null) {
        break missingId;
      }

      id = R.id.stvDesc4;
      SerialLinkTextView stvDesc4 = (SerialLinkTextView) Pi4.a(rootView, id);
      if (stvDesc4 == null) {
        break missingId;
      }

      id = R.id.stvDesc5;
      SerialLinkTextView stvDesc5 = (SerialLinkTextView) Pi4.a(rootView, id);
      if (stvDesc5 == null) {
        break missingId;
      }

      id = R.id.stvDesc6;
      SerialLinkTextView stvDesc6 = (SerialLinkTextView) Pi4.a(rootView, id);
      if (stvDesc6 == null) {
        break missingId;
      }

      id = R.id.stvDesc7;
      SerialLinkTextView stvDesc7 = (SerialLinkTextView) Pi4.a(rootView, id);
      if (stvDesc7 == null) {
        break missingId;
      }

      id = R.id.stvDesc8;
      SerialLinkTextView stvDesc8 = (SerialLinkTextView) Pi4.a(rootView, id);
      if (stvDesc8 == null) {
        break missingId;
      }

      id = R.id.stvDesc9;
      SerialLinkTextView stvDesc9 = (SerialLinkTextView) Pi4.a(rootView, id);
      if (stvDesc9 == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView tvNext = (TextView) Pi4.a(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      // rootView itself must be a ConstraintLayout; any other root type fails this cast with
      // ClassCastException.
      return new ViewBindingSettingsAgree((ConstraintLayout) rootView, cbAgree, stvDesc1, stvDesc10,
          stvDesc11, stvDesc2, stvDesc3, stvDesc4, stvDesc5, stvDesc6, stvDesc7, stvDesc8, stvDesc9,
          tvNext);
    }
    // getResourceName returns the full package:type/entry form, so a missing tvNext reports
    // "Missing required view with ID: <package>:id/tvNext".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
