/*
 * View binding for a bottom month-and-year picker layout: two PickerViewNew wheels and two text
 * views under a ConstraintLayout root. inflate creates the views and passes the root to bind. bind
 * looks up the four children in turn and returns a binding only when all of them are present.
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
import cn.com.torrovo.common.view.timeSelection.PickerViewNew;

public final class MonthYearPickerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Bound from the view id pvMonth and cast to PickerViewNew, so a view of another type under
     * that id throws ClassCastException.
     */
    @NonNull
    public final PickerViewNew pvMonth;

    @NonNull
    public final PickerViewNew pvYear;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvFinish;

    public MonthYearPickerBinding(@NonNull ConstraintLayout rootView,
            @NonNull PickerViewNew pvMonth, @NonNull PickerViewNew pvYear,
            @NonNull TextView tvCancel, @NonNull TextView tvFinish) {
        this.rootView = rootView;
        this.pvMonth = pvMonth;
        this.pvYear = pvYear;
        this.tvCancel = tvCancel;
        this.tvFinish = tvFinish;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MonthYearPickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MonthYearPickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false and calling addView separately keeps the inflated root as the value that
        // bind receives.
        View root = inflater.inflate(R.layout.dialog_bottom_month_year, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MonthYearPickerBinding bind(@NonNull View rootView) {
        // id holds the id of the last lookup, so the exception below names the first child that
        // was not found. Example: if tvCancel and tvFinish are both missing, the message names
        // tvCancel.
        int id;
        id = R.id.pvMonth;
        PickerViewNew pvMonth = (PickerViewNew) ViewBindings.findChildViewById(rootView, id);
        if (pvMonth != null) {
            id = R.id.pvYear;
            PickerViewNew pvYear = (PickerViewNew) ViewBindings.findChildViewById(rootView, id);
            if (pvYear != null) {
                id = R.id.tvCancel;
                TextView tvCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (tvCancel != null) {
                    id = R.id.tvFinish;
                    TextView tvFinish = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (tvFinish != null) {
                        // Reached only when all four children were found. The root is cast to
                        // ConstraintLayout and throws if it is another type.
                        return new MonthYearPickerBinding((ConstraintLayout) rootView, pvMonth, pvYear,
                                tvCancel, tvFinish);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
