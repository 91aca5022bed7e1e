/*
 * Binds the views of the activity_open_demo_guide layout to typed final fields. Either inflate
 * overload creates the tree and hands its root to bind, which looks up each of the fourteen child
 * views by id in a fixed order and passes them to the constructor; bind can also wrap a view
 * inflated elsewhere. The first absent view ends bind with a NullPointerException naming its
 * resource, so a returned binding has no null field.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.torrovo.R;
import cn.com.torrovo.widget.HeaderBar;

/**
 * Field names match the layout ids one for one, so each field is the view found under the id of
 * the same name.
 */
public final class OpenDemoGuideBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final HeaderBar mHeaderBar;

  @NonNull
  public final RecyclerView rcyAccoCurrency;

  @NonNull
  public final RecyclerView rcyAccoPlat;

  @NonNull
  public final RecyclerView rcyAccoType;

  @NonNull
  public final TextView tvAccoConf;

  @NonNull
  public final TextView tvAccoCurrency;

  @NonNull
  public final TextView tvAccoPlatTip;

  @NonNull
  public final TextView tvAccoType;

  @NonNull
  public final TextView tvAsicPrompt;

  @NonNull
  public final TextView tvDemoDesc;

  @NonNull
  public final TextView tvNext;

  /**
   * viewSplitPlat and viewSplitType are bound as plain View, so no cast is applied to them in
   * bind.
   */
  @NonNull
  public final View viewSplitPlat;

  @NonNull
  public final View viewSplitType;

  /**
   * Assigns every argument unchecked; bind is what ensures each is non-null.
   */
  public OpenDemoGuideBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout llBottom,
      @NonNull HeaderBar mHeaderBar, @NonNull RecyclerView rcyAccoCurrency,
      @NonNull RecyclerView rcyAccoPlat, @NonNull RecyclerView rcyAccoType,
      @NonNull TextView tvAccoConf, @NonNull TextView tvAccoCurrency,
      @NonNull TextView tvAccoPlatTip, @NonNull TextView tvAccoType, @NonNull TextView tvAsicPrompt,
      @NonNull TextView tvDemoDesc, @NonNull TextView tvNext, @NonNull View viewSplitPlat,
      @NonNull View viewSplitType) {
    this.rootView = rootView;
    this.llBottom = llBottom;
    this.mHeaderBar = mHeaderBar;
    this.rcyAccoCurrency = rcyAccoCurrency;
    this.rcyAccoPlat = rcyAccoPlat;
    this.rcyAccoType = rcyAccoType;
    this.tvAccoConf = tvAccoConf;
    this.tvAccoCurrency = tvAccoCurrency;
    this.tvAccoPlatTip = tvAccoPlatTip;
    this.tvAccoType = tvAccoType;
    this.tvAsicPrompt = tvAsicPrompt;
    this.tvDemoDesc = tvDemoDesc;
    this.tvNext = tvNext;
    this.viewSplitPlat = viewSplitPlat;
    this.viewSplitType = viewSplitType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenDemoGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root gets no layout parameters from a
    // container and the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpenDemoGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent only to build the root's layout parameters; attaching through addView
    // afterwards keeps the root, not the parent, as the view handed to bind. attachToParent true
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_open_demo_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpenDemoGuideBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id still set.
    int id;
    // Checks run from llBottom to viewSplitType; a view of the wrong type fails its cast with
    // ClassCastException instead of reaching the missing-view path.
    missingId: {
      id = R.id.llBottom;
      LinearLayout llBottom = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.mHeaderBar;
      HeaderBar mHeaderBar = (HeaderBar) ViewBindings.findChildViewById(rootView, id);
      if (mHeaderBar == null) {
        break missingId;
      }

      id = R.id.rcyAccoCurrency;
      RecyclerView rcyAccoCurrency = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rcyAccoCurrency == null) {
        break missingId;
      }

      id = R.id.rcyAccoPlat;
      RecyclerView rcyAccoPlat = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rcyAccoPlat == null) {
        break missingId;
      }

      id = R.id.rcyAccoType;
      RecyclerView rcyAccoType = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rcyAccoType == null) {
        break missingId;
      }

      id = R.id.tvAccoConf;
      TextView tvAccoConf = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAccoConf == null) {
        break missingId;
      }

      id = R.id.tvAccoCurrency;
      TextView tvAccoCurrency = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAccoCurrency == null) {
        break missingId;
      }

      id = R.id.tvAccoPlatTip;
      TextView tvAccoPlatTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAccoPlatTip == null) {
        break missingId;
      }

      id = R.id.tvAccoType;
      TextView tvAccoType = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAccoType == null) {
        break missingId;
      }

      id = R.id.tvAsicPrompt;
      TextView tvAsicPrompt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAsicPrompt == null) {
        break missingId;
      }

      id = R.id.tvDemoDesc;
      TextView tvDemoDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDemoDesc == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView tvNext = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.viewSplitPlat;
      View viewSplitPlat = ViewBindings.findChildViewById(rootView, id);
      if (viewSplitPlat == null) {
        break missingId;
      }

      id = R.id.viewSplitType;
      View viewSplitType = ViewBindings.findChildViewById(rootView, id);
      if (viewSplitType == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the cast of rootView to ConstraintLayout
      // is made here, so a root of another type fails after the children were found.
      return new OpenDemoGuideBinding((ConstraintLayout) rootView, llBottom, mHeaderBar,
          rcyAccoCurrency, rcyAccoPlat, rcyAccoType, tvAccoConf, tvAccoCurrency, tvAccoPlatTip,
          tvAccoType, tvAsicPrompt, tvDemoDesc, tvNext, viewSplitPlat, viewSplitType);
    }
    // Only a break reaches here. Example: the first eleven views present but tvNext absent leaves
    // id at R.id.tvNext, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
