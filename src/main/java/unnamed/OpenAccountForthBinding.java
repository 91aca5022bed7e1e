/*
 * Gives typed access to the views of the activity_open_acount_forth_white layout. inflate builds
 * the view tree and passes its root to bind. bind looks up each required child by id in a fixed
 * order, then either returns a binding holding all eighteen views (root included) or throws,
 * naming the first id it did not find. Every field is final and is set once by the constructor.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import cn.com.torrovo.R;
import cn.com.torrovo.common.view.StepOpenAccountView;
import cn.com.torrovo.common.view.system.LinkSpanTextView;
import cn.com.torrovo.widget.HeaderBar;

public final class OpenAccountForthBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Bound from id cbAgreement. Several fields are named differently from their ids: headerBar from
   * mHeaderBar, nextButton from tvNext, and each declarationN from tvDeclarationN.
   */
  @NonNull
  public final CheckBox agreementCheckBox;

  @NonNull
  public final NestedScrollView foldContentLayout;

  @NonNull
  public final HeaderBar headerBar;

  @NonNull
  public final StepOpenAccountView stepView;

  /**
   * Declarations 1, 2, 4, 8, 9 and 10 are LinkSpanTextView, while 3, 5, 6 and 7 are plain
   * TextView. bind assigns each lookup to the declared type, so the layout's view classes must
   * match.
   */
  @NonNull
  public final LinkSpanTextView declaration1;

  @NonNull
  public final LinkSpanTextView declaration10;

  @NonNull
  public final LinkSpanTextView declaration2;

  @NonNull
  public final TextView declaration3;

  @NonNull
  public final LinkSpanTextView declaration4;

  @NonNull
  public final TextView declaration5;

  @NonNull
  public final TextView declaration6;

  @NonNull
  public final TextView declaration7;

  @NonNull
  public final LinkSpanTextView declaration8;

  @NonNull
  public final LinkSpanTextView declaration9;

  @NonNull
  public final TextView declarationDesc;

  @NonNull
  public final TextView nextButton;

  @NonNull
  public final TextView secondTitle;

  /**
   * The parameter order puts declaration10 between declaration1 and declaration2, matching the
   * field order. bind passes its arguments in exactly this order, and since neighbouring
   * parameters often share a type, a swapped argument would still compile.
   */
  public OpenAccountForthBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox agreementCheckBox, @NonNull NestedScrollView foldContentLayout,
      @NonNull HeaderBar headerBar, @NonNull StepOpenAccountView stepView,
      @NonNull LinkSpanTextView declaration1, @NonNull LinkSpanTextView declaration10,
      @NonNull LinkSpanTextView declaration2, @NonNull TextView declaration3,
      @NonNull LinkSpanTextView declaration4, @NonNull TextView declaration5,
      @NonNull TextView declaration6, @NonNull TextView declaration7,
      @NonNull LinkSpanTextView declaration8, @NonNull LinkSpanTextView declaration9,
      @NonNull TextView declarationDesc, @NonNull TextView nextButton,
      @NonNull TextView secondTitle) {
    this.rootView = rootView;
    this.agreementCheckBox = agreementCheckBox;
    this.foldContentLayout = foldContentLayout;
    this.headerBar = headerBar;
    this.stepView = stepView;
    this.declaration1 = declaration1;
    this.declaration10 = declaration10;
    this.declaration2 = declaration2;
    this.declaration3 = declaration3;
    this.declaration4 = declaration4;
    this.declaration5 = declaration5;
    this.declaration6 = declaration6;
    this.declaration7 = declaration7;
    this.declaration8 = declaration8;
    this.declaration9 = declaration9;
    this.declarationDesc = declarationDesc;
    this.nextButton = nextButton;
    this.secondTitle = secondTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenAccountForthBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root's layout params are not resolved
    // against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpenAccountForthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching. A non-null parent is still used to build the root's
    // layout params, and the root is added by hand below only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_open_acount_forth_white, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a view is missing, the exception is thrown with the root
    // already attached to parent.
    return bind(root);
  }

  @NonNull
  public static OpenAccountForthBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so after a break it still holds the id that failed and
    // the message can name it.
    int id;
    // The labeled block ends in a return, so the code after it runs only when a break leaves early
    // because a lookup returned null.
    missingId: {
      // Lookups stop at the first null. For example, with both tvDeclaration4 and tvNext absent,
      // only tvDeclaration4 is reported and tvNext is never searched.
      id = R.id.cbAgreement;
      CheckBox agreementCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (agreementCheckBox == null) {
        break missingId;
      }

      id = R.id.fold_content_layout;
      NestedScrollView foldContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (foldContentLayout == null) {
        break missingId;
      }

      id = R.id.mHeaderBar;
      HeaderBar headerBar = ViewBindings.findChildViewById(rootView, id);
      if (headerBar == null) {
        break missingId;
      }

      id = R.id.stepView;
      StepOpenAccountView stepView = ViewBindings.findChildViewById(rootView, id);
      if (stepView == null) {
        break missingId;
      }

      id = R.id.tvDeclaration1;
      LinkSpanTextView declaration1 = ViewBindings.findChildViewById(rootView, id);
      if (declaration1 == null) {
        break missingId;
      }

      id = R.id.tvDeclaration10;
      LinkSpanTextView declaration10 = ViewBindings.findChildViewById(rootView, id);
      if (declaration10 == null) {
        break missingId;
      }

      id = R.id.tvDeclaration2;
      LinkSpanTextView declaration2 = ViewBindings.findChildViewById(rootView, id);
      if (declaration2 == null) {
        break missingId;
      }

      id = R.id.tvDeclaration3;
      TextView declaration3 = ViewBindings.findChildViewById(rootView, id);
      if (declaration3 == null) {
        break missingId;
      }

      id = R.id.tvDeclaration4;
      LinkSpanTextView declaration4 = ViewBindings.findChildViewById(rootView, id);
      if (declaration4 == null) {
        break missingId;
      }

      id = R.id.tvDeclaration5;
      TextView declaration5 = ViewBindings.findChildViewById(rootView, id);
      if (declaration5 == null) {
        break missingId;
      }

      id = R.id.tvDeclaration6;
      TextView declaration6 = ViewBindings.findChildViewById(rootView, id);
      if (declaration6 == null) {
        break missingId;
      }

      id = R.id.tvDeclaration7;
      TextView declaration7 = ViewBindings.findChildViewById(rootView, id);
      if (declaration7 == null) {
        break missingId;
      }

      id = R.id.tvDeclaration8;
      LinkSpanTextView declaration8 = ViewBindings.findChildViewById(rootView, id);
      if (declaration8 == null) {
        break missingId;
      }

      id = R.id.tvDeclaration9;
      LinkSpanTextView declaration9 = ViewBindings.findChildViewById(rootView, id);
      if (declaration9 == null) {
        break missingId;
      }

      id = R.id.tvDeclarationDesc;
      TextView declarationDesc = ViewBindings.findChildViewById(rootView, id);
      if (declarationDesc == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.tvSecondTitle;
      TextView secondTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondTitle == null) {
        break missingId;
      }

      // The root itself is never looked up, only cast here; a root that is not a ConstraintLayout
      // fails with ClassCastException rather than the missing-view message.
      return new OpenAccountForthBinding((ConstraintLayout) rootView, agreementCheckBox,
          foldContentLayout, headerBar, stepView, declaration1, declaration10, declaration2,
          declaration3, declaration4, declaration5, declaration6, declaration7, declaration8,
          declaration9, declarationDesc, nextButton, secondTitle);
    }
    // Converts the failing id into its full resource name for the message. An id that has no
    // resource name would make this call throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
