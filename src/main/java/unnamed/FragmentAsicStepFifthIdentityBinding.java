/*
 * Gives typed access to the views of an identity step layout so callers skip repeated lookups.
 * Both inflate overloads inflate the layout unattached, optionally add the root to the parent, and
 * then pass it to bind. bind may also be called on a root the caller already has. bind looks up
 * each required child in a fixed order and builds the instance. It throws as soon as one is
 * missing, naming that ID, so every listed view must exist in the layout.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import cn.com.torrovo.R;

public final class FragmentAsicStepFifthIdentityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Looked up under R.id.groupIdentity, so the field name differs from the layout ID; renaming
   * either side means updating bind to match.
   */
  @NonNull
  public final Group identityGroup;

  @NonNull
  public final AppCompatTextView tvDescription;

  @NonNull
  public final AppCompatTextView tvDriversLicence;

  @NonNull
  public final AppCompatTextView tvGovernmentPhoto;

  @NonNull
  public final AppCompatTextView tvIdentityDesc;

  @NonNull
  public final AppCompatTextView tvIdentityTitle;

  @NonNull
  public final AppCompatTextView tvPassport;

  public FragmentAsicStepFifthIdentityBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group identityGroup, @NonNull AppCompatTextView tvDescription,
      @NonNull AppCompatTextView tvDriversLicence, @NonNull AppCompatTextView tvGovernmentPhoto,
      @NonNull AppCompatTextView tvIdentityDesc, @NonNull AppCompatTextView tvIdentityTitle,
      @NonNull AppCompatTextView tvPassport) {
    this.rootView = rootView;
    this.identityGroup = identityGroup;
    this.tvDescription = tvDescription;
    this.tvDriversLicence = tvDriversLicence;
    this.tvGovernmentPhoto = tvGovernmentPhoto;
    this.tvIdentityDesc = tvIdentityDesc;
    this.tvIdentityTitle = tvIdentityTitle;
    this.tvPassport = tvPassport;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAsicStepFifthIdentityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false means no parent supplies layout parameters for the
    // root, and the second overload never calls addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAsicStepFifthIdentityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes this call return the inflated view itself rather
    // than the parent, which bind needs for its lookups and its ConstraintLayout cast; the parent
    // is still passed so the root gets layout parameters generated from it.
    View root = inflater.inflate(R.layout.fragment_asic_step_fifth_identity, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAsicStepFifthIdentityBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after a break it still holds the ID being looked
    // up, which the error message reports.
    int id;
    // Success returns from inside the block, so control reaches the code after it only on a
    // missing view; for example, if tvIdentityDesc is absent, four lookups pass, id is left at
    // R.id.tvIdentityDesc, and the later views are not searched.
    missingId: {
      id = R.id.groupIdentity;
      Group identityGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (identityGroup == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      AppCompatTextView tvDescription = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvDriversLicence;
      AppCompatTextView tvDriversLicence = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDriversLicence == null) {
        break missingId;
      }

      id = R.id.tvGovernmentPhoto;
      AppCompatTextView tvGovernmentPhoto = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGovernmentPhoto == null) {
        break missingId;
      }

      id = R.id.tvIdentityDesc;
      AppCompatTextView tvIdentityDesc = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvIdentityDesc == null) {
        break missingId;
      }

      id = R.id.tvIdentityTitle;
      AppCompatTextView tvIdentityTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvIdentityTitle == null) {
        break missingId;
      }

      id = R.id.tvPassport;
      AppCompatTextView tvPassport = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPassport == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; any other root type
      // fails here with ClassCastException.
      return new FragmentAsicStepFifthIdentityBinding((ConstraintLayout) rootView, identityGroup,
          tvDescription, tvDriversLicence, tvGovernmentPhoto, tvIdentityDesc, tvIdentityTitle,
          tvPassport);
    }
    // getResourceName turns the numeric ID into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
