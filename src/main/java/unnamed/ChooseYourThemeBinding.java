/*
 * Holds typed references to the nine child views of the activity_choose_your_theme layout and to
 * its ConstraintLayout root. The inflate overloads create the layout and pass its root to bind.
 * bind resolves the children one by one in a fixed order. The first child it cannot find aborts
 * the whole binding with a NullPointerException naming that id, so bind never returns a partly
 * filled binding. The constructor only stores its arguments and does no lookup, so a binding built
 * directly must be given matching views.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import cn.com.torrovo.R;
import cn.com.torrovo.widget.HeaderBar;

/**
 * A view binding class for the layout file {@code activity_choose_your_theme}.
 */
public final class ChooseYourThemeBinding implements ViewBinding {
  /**
   * The root of the layout file.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A {@code Group} object from the layout file.
   */
  @NonNull
  public final Group groupFollowSystem;

  /**
   * An {@code AppCompatImageView} object from the layout file.
   */
  @NonNull
  public final AppCompatImageView ivFollowSystem;

  /**
   * A {@code HeaderBar} object from the layout file.
   */
  @NonNull
  public final HeaderBar mHeaderBar;

  /**
   * A {@code AppCompatTextView} object from the layout file.
   */
  @NonNull
  public final AppCompatTextView tvDark;

  /**
   * A {@code AppCompatTextView} object from the layout file.
   */
  @NonNull
  public final AppCompatTextView tvFollowSystem;

  /**
   * A {@code AppCompatTextView} object from the layout file.
   */
  @NonNull
  public final AppCompatTextView tvFollowSystemPrompt;

  /**
   * A {@code AppCompatTextView} object from the layout file.
   */
  @NonNull
  public final AppCompatTextView tvLight;

  /**
   * A {@code View} object from the layout file.
   */
  @NonNull
  public final View viewFollowSystem;

  /**
   * A {@code View} object from the layout file.
   */
  @NonNull
  public final View viewLine;

  public ChooseYourThemeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupFollowSystem, @NonNull AppCompatImageView ivFollowSystem,
      @NonNull HeaderBar mHeaderBar, @NonNull AppCompatTextView tvDark,
      @NonNull AppCompatTextView tvFollowSystem, @NonNull AppCompatTextView tvFollowSystemPrompt,
      @NonNull AppCompatTextView tvLight, @NonNull View viewFollowSystem, @NonNull View viewLine) {
    this.rootView = rootView;
    this.groupFollowSystem = groupFollowSystem;
    this.ivFollowSystem = ivFollowSystem;
    this.mHeaderBar = mHeaderBar;
    this.tvDark = tvDark;
    this.tvFollowSystem = tvFollowSystem;
    this.tvFollowSystemPrompt = tvFollowSystemPrompt;
    this.tvLight = tvLight;
    this.viewFollowSystem = viewFollowSystem;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseYourThemeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached from any parent; the caller places the returned root into the hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseYourThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches, and parent only supplies layout parameters; attaching
    // happens through addView, which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_choose_your_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseYourThemeBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives a single exit for every failed lookup: breaking out leaves id set
    // to the view that was not found.
    missingId: {
      id = R.id.groupFollowSystem;
      // The cast checks the found view's class; a view with this id but another type throws
      // ClassCastException instead of reaching the missing-view path.
      Group groupFollowSystem = (Group) ViewBindings.findChildViewById(rootView, id);
      if (groupFollowSystem == null) {
        break missingId;
      }

      id = R.id.ivFollowSystem;
      AppCompatImageView ivFollowSystem = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivFollowSystem == null) {
        break missingId;
      }

      // HeaderBar is a custom widget, looked up the same way as the library views.
      id = R.id.mHeaderBar;
      HeaderBar mHeaderBar = (HeaderBar) ViewBindings.findChildViewById(rootView, id);
      if (mHeaderBar == null) {
        break missingId;
      }

      id = R.id.tvDark;
      AppCompatTextView tvDark = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDark == null) {
        break missingId;
      }

      id = R.id.tvFollowSystem;
      AppCompatTextView tvFollowSystem = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFollowSystem == null) {
        break missingId;
      }

      id = R.id.tvFollowSystemPrompt;
      AppCompatTextView tvFollowSystemPrompt = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFollowSystemPrompt == null) {
        break missingId;
      }

      id = R.id.tvLight;
      AppCompatTextView tvLight = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLight == null) {
        break missingId;
      }

      id = R.id.viewFollowSystem;
      // No cast is applied here, so any View subclass with this id is accepted.
      View viewFollowSystem = ViewBindings.findChildViewById(rootView, id);
      if (viewFollowSystem == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeeded; the root must itself be a ConstraintLayout
      // or this cast throws.
      return new ChooseYourThemeBinding((ConstraintLayout) rootView, groupFollowSystem,
          ivFollowSystem, mHeaderBar, tvDark, tvFollowSystem, tvFollowSystemPrompt, tvLight,
          viewFollowSystem, viewLine);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows
    // package, type and entry name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
