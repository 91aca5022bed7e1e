/*
 * View binding for the fragment_open_lv1_persinfo layout that holds typed references to a next
 * text view and the personal-information inputs: gender drop-down, birth date picker, name and
 * email fields, and the nationality and residence inputs. Both inflate variants end in bind. bind
 * looks up nine child views in a fixed order and either returns a complete binding or throws for
 * the first missing ID.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.com.torrovo.R;
import cn.com.torrovo.common.view.OpenAccountDatePicker;
import cn.com.torrovo.common.view.OpenAccountDropDown;
import cn.com.torrovo.common.view.OpenAccountEditText;
import cn.com.torrovo.common.view.OpenAccountForActivityResult;

public final class FragmentOpenPersinfoBinding implements ViewBinding {
    /**
     * Root of the inflated layout; bind casts the given view to ConstraintLayout, so a different
     * root type fails there with ClassCastException.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView tvNext;

    @NonNull
    public final OpenAccountDropDown genderDropDown;

    @NonNull
    public final OpenAccountDatePicker birthDatePicker;

    @NonNull
    public final OpenAccountEditText emailInput;

    @NonNull
    public final OpenAccountEditText firstNameInput;

    @NonNull
    public final OpenAccountEditText lastNameInput;

    @NonNull
    public final OpenAccountEditText middleNameInput;

    @NonNull
    public final OpenAccountForActivityResult nationalityInput;

    @NonNull
    public final OpenAccountForActivityResult residenceInput;

    /**
     * Takes already resolved views; bind is the path that checks each of them for presence first.
     */
    public FragmentOpenPersinfoBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView tvNext, @NonNull OpenAccountDropDown genderDropDown,
            @NonNull OpenAccountDatePicker birthDatePicker, @NonNull OpenAccountEditText emailInput,
            @NonNull OpenAccountEditText firstNameInput, @NonNull OpenAccountEditText lastNameInput,
            @NonNull OpenAccountEditText middleNameInput,
            @NonNull OpenAccountForActivityResult nationalityInput,
            @NonNull OpenAccountForActivityResult residenceInput) {
        this.rootView = rootView;
        this.tvNext = tvNext;
        this.genderDropDown = genderDropDown;
        this.birthDatePicker = birthDatePicker;
        this.emailInput = emailInput;
        this.firstNameInput = firstNameInput;
        this.lastNameInput = lastNameInput;
        this.middleNameInput = middleNameInput;
        this.nationalityInput = nationalityInput;
        this.residenceInput = residenceInput;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentOpenPersinfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with no parent and no attachment, so the root's layout parameters are not
        // resolved against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOpenPersinfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout resource name differs from the class name; inflation never attaches here, so
        // any requested attachment is done by addView below.
        View root = inflater.inflate(R.layout.fragment_open_lv1_persinfo, parent, false);
        // Requires a non-null parent whenever attachToParent is true, otherwise addView is called
        // on null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentOpenPersinfoBinding bind(@NonNull View rootView) {
        // Tracks the ID under lookup so the error path below can name the one that was not found.
        int id;
        // Breaking out of this labeled block skips the constructor and reaches the exception, so
        // only a complete set of views produces a binding.
        missingId: {
            // Lookups run in declaration order: if both tvNext and viewDdGender are absent, the
            // error names tvNext.
            id = R.id.tvNext;
            TextView tvNext = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvNext == null) {
                break missingId;
            }

            // View IDs carry a viewDd or viewEt prefix that the fields drop, e.g. viewEtEmail
            // fills emailInput.
            id = R.id.viewDdGender;
            OpenAccountDropDown genderDropDown = (OpenAccountDropDown) ViewBindings.findChildViewById(rootView, id);
            if (genderDropDown == null) {
                break missingId;
            }

            id = R.id.viewEtBirth;
            OpenAccountDatePicker birthDatePicker = (OpenAccountDatePicker) ViewBindings.findChildViewById(rootView, id);
            if (birthDatePicker == null) {
                break missingId;
            }

            id = R.id.viewEtEmail;
            OpenAccountEditText emailInput = (OpenAccountEditText) ViewBindings.findChildViewById(rootView, id);
            if (emailInput == null) {
                break missingId;
            }

            id = R.id.viewEtFirstName;
            OpenAccountEditText firstNameInput = (OpenAccountEditText) ViewBindings.findChildViewById(rootView, id);
            if (firstNameInput == null) {
                break missingId;
            }

            id = R.id.viewEtLastName;
            OpenAccountEditText lastNameInput = (OpenAccountEditText) ViewBindings.findChildViewById(rootView, id);
            if (lastNameInput == null) {
                break missingId;
            }

            id = R.id.viewEtMiddleName;
            OpenAccountEditText middleNameInput = (OpenAccountEditText) ViewBindings.findChildViewById(rootView, id);
            if (middleNameInput == null) {
                break missingId;
            }

            // Nationality and residence are cast to the activity-result input type; a view of
            // another class under these IDs throws ClassCastException.
            id = R.id.viewEtNationality;
            OpenAccountForActivityResult nationalityInput = (OpenAccountForActivityResult) ViewBindings.findChildViewById(rootView, id);
            if (nationalityInput == null) {
                break missingId;
            }

            id = R.id.viewEtResidence;
            OpenAccountForActivityResult residenceInput = (OpenAccountForActivityResult) ViewBindings.findChildViewById(rootView, id);
            if (residenceInput == null) {
                break missingId;
            }

            return new FragmentOpenPersinfoBinding((ConstraintLayout) rootView, tvNext,
                    genderDropDown, birthDatePicker, emailInput, firstNameInput, lastNameInput,
                    middleNameInput, nationalityInput, residenceInput);
        }
        // Converts the numeric ID into its resource name for a readable error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
