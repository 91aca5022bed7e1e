/*
 * Typed view references for the activity_economic_calendar layout: a LinearLayout root and 24
 * required child views. Both inflate overloads inflate the layout without attaching it, add it to
 * the parent only on request, and then hand the root to bind. bind looks each child up by id in a
 * fixed order and builds the binding only when every lookup succeeds. If any lookup fails, it
 * throws a NullPointerException that names the first missing id, so a layout change that removes
 * or renames a view fails at bind time rather than later.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import cn.com.torrovo.R;
import cn.com.torrovo.common.view.custom.CalendarLineChart;

public final class EconomicCalendarBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the view it is given to LinearLayout, so the root of the
     * layout must be one.
     */
    @NonNull
    public final LinearLayout rootView;

    /**
     * First child that bind requires; if it is absent, the error names lineChart.
     */
    @NonNull
    public final CalendarLineChart lineChart;

    /**
     * Looked up under the id mVsNoData, not vsNoData. If this stub has already been inflated, it
     * is no longer in the hierarchy and bind throws for it.
     */
    @NonNull
    public final ViewStub vsNoData;

    /**
     * Every tv field below except tvNext has a matching Title field, and all of them are required
     * by bind.
     */
    @NonNull
    public final AppCompatTextView tvAct;

    @NonNull
    public final AppCompatTextView tvActTitle;

    @NonNull
    public final AppCompatTextView tvEvent;

    @NonNull
    public final AppCompatTextView tvEventTitle;

    @NonNull
    public final AppCompatTextView tvFcst;

    @NonNull
    public final AppCompatTextView tvFcstTitle;

    @NonNull
    public final AppCompatTextView tvImportance;

    @NonNull
    public final AppCompatTextView tvImportanceTitle;

    /**
     * Unlike its neighbours, it has no Title partner among the bound views.
     */
    @NonNull
    public final AppCompatTextView tvNext;

    @NonNull
    public final AppCompatTextView tvPrev;

    @NonNull
    public final AppCompatTextView tvPrevTitle;

    @NonNull
    public final AppCompatTextView tvRegion;

    @NonNull
    public final AppCompatTextView tvRegionTitle;

    @NonNull
    public final AppCompatTextView tvTime;

    @NonNull
    public final AppCompatTextView tvTimeTitle;

    /**
     * The seven view fields are plain View types, so only their presence under the id is required,
     * not a particular subclass.
     */
    @NonNull
    public final View viewAct;

    @NonNull
    public final View viewEvent;

    @NonNull
    public final View viewFcst;

    @NonNull
    public final View viewImportance;

    @NonNull
    public final View viewPrev;

    @NonNull
    public final View viewRegion;

    @NonNull
    public final View viewTime;

    /**
     * Stores the references without checking them; bind is the path that guarantees each one was
     * found.
     */
    public EconomicCalendarBinding(@NonNull LinearLayout rootView,
            @NonNull CalendarLineChart lineChart, @NonNull ViewStub vsNoData,
            @NonNull AppCompatTextView tvAct, @NonNull AppCompatTextView tvActTitle,
            @NonNull AppCompatTextView tvEvent, @NonNull AppCompatTextView tvEventTitle,
            @NonNull AppCompatTextView tvFcst, @NonNull AppCompatTextView tvFcstTitle,
            @NonNull AppCompatTextView tvImportance, @NonNull AppCompatTextView tvImportanceTitle,
            @NonNull AppCompatTextView tvNext, @NonNull AppCompatTextView tvPrev,
            @NonNull AppCompatTextView tvPrevTitle, @NonNull AppCompatTextView tvRegion,
            @NonNull AppCompatTextView tvRegionTitle, @NonNull AppCompatTextView tvTime,
            @NonNull AppCompatTextView tvTimeTitle, @NonNull View viewAct, @NonNull View viewEvent,
            @NonNull View viewFcst, @NonNull View viewImportance, @NonNull View viewPrev,
            @NonNull View viewRegion, @NonNull View viewTime) {
        this.rootView = rootView;
        this.lineChart = lineChart;
        this.vsNoData = vsNoData;
        this.tvAct = tvAct;
        this.tvActTitle = tvActTitle;
        this.tvEvent = tvEvent;
        this.tvEventTitle = tvEventTitle;
        this.tvFcst = tvFcst;
        this.tvFcstTitle = tvFcstTitle;
        this.tvImportance = tvImportance;
        this.tvImportanceTitle = tvImportanceTitle;
        this.tvNext = tvNext;
        this.tvPrev = tvPrev;
        this.tvPrevTitle = tvPrevTitle;
        this.tvRegion = tvRegion;
        this.tvRegionTitle = tvRegionTitle;
        this.tvTime = tvTime;
        this.tvTimeTitle = tvTimeTitle;
        this.viewAct = viewAct;
        this.viewEvent = viewEvent;
        this.viewFcst = viewFcst;
        this.viewImportance = viewImportance;
        this.viewPrev = viewPrev;
        this.viewRegion = viewRegion;
        this.viewTime = viewTime;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EconomicCalendarBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EconomicCalendarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attachToRoot false so the inflater can use it for layout
        // params, while adding the view stays under the attachToParent flag.
        View root = inflater.inflate(R.layout.activity_economic_calendar, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        // The same bind used for an already-inflated view, so both entry points enforce the same
        // set of required ids.
        return bind(root);
    }

    @NonNull
    public static EconomicCalendarBinding bind(@NonNull View rootView) {
        // Always holds the id of the lookup in progress, so after a break it identifies the view
        // that was missing.
        int id;
        // Any break leaves this labelled block and skips the return, falling through to the throw.
        missingId: {
            id = R.id.lineChart;
            // findChildViewById searches the descendants of rootView for the id and returns null
            // when nothing matches.
            CalendarLineChart lineChart = ViewBindings.findChildViewById(rootView, id);
            if (lineChart == null) {
                break missingId;
            }

            // The resource id here is mVsNoData, so a missing stub is reported under that name.
            id = R.id.mVsNoData;
            ViewStub vsNoData = ViewBindings.findChildViewById(rootView, id);
            if (vsNoData == null) {
                break missingId;
            }

            id = R.id.tvAct;
            AppCompatTextView tvAct = ViewBindings.findChildViewById(rootView, id);
            if (tvAct == null) {
                break missingId;
            }

            id = R.id.tvActTitle;
            AppCompatTextView tvActTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvActTitle == null) {
                break missingId;
            }

            id = R.id.tvEvent;
            AppCompatTextView tvEvent = ViewBindings.findChildViewById(rootView, id);
            if (tvEvent == null) {
                break missingId;
            }

            id = R.id.tvEventTitle;
            AppCompatTextView tvEventTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvEventTitle == null) {
                break missingId;
            }

            id = R.id.tvFcst;
            AppCompatTextView tvFcst = ViewBindings.findChildViewById(rootView, id);
            if (tvFcst == null) {
                break missingId;
            }

            id = R.id.tvFcstTitle;
            AppCompatTextView tvFcstTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvFcstTitle == null) {
                break missingId;
            }

            id = R.id.tvImportance;
            AppCompatTextView tvImportance = ViewBindings.findChildViewById(rootView, id);
            if (tvImportance == null) {
                break missingId;
            }

            id = R.id.tvImportanceTitle;
            AppCompatTextView tvImportanceTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvImportanceTitle == null) {
                break missingId;
            }

            // tvNext sits between the importance pair and the prev pair; the order of the lookups
            // decides which missing id is reported first.
            id = R.id.tvNext;
            AppCompatTextView tvNext = ViewBindings.findChildViewById(rootView, id);
            if (tvNext == null) {
                break missingId;
            }

            id = R.id.tvPrev;
            AppCompatTextView tvPrev = ViewBindings.findChildViewById(rootView, id);
            if (tvPrev == null) {
                break missingId;
            }

            id = R.id.tvPrevTitle;
            AppCompatTextView tvPrevTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPrevTitle == null) {
                break missingId;
            }

            id = R.id.tvRegion;
            AppCompatTextView tvRegion = ViewBindings.findChildViewById(rootView, id);
            if (tvRegion == null) {
                break missingId;
            }

            id = R.id.tvRegionTitle;
            AppCompatTextView tvRegionTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvRegionTitle == null) {
                break missingId;
            }

            id = R.id.tvTime;
            AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tvTimeTitle;
            AppCompatTextView tvTimeTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeTitle == null) {
                break missingId;
            }

            // The View lookups run after all the text views, so a missing text view is reported
            // before any of these.
            id = R.id.viewAct;
            View viewAct = ViewBindings.findChildViewById(rootView, id);
            if (viewAct == null) {
                break missingId;
            }

            id = R.id.viewEvent;
            View viewEvent = ViewBindings.findChildViewById(rootView, id);
            if (viewEvent == null) {
                break missingId;
            }

            id = R.id.viewFcst;
            View viewFcst = ViewBindings.findChildViewById(rootView, id);
            if (viewFcst == null) {
                break missingId;
            }

            id = R.id.viewImportance;
            View viewImportance = ViewBindings.findChildViewById(rootView, id);
            if (viewImportance == null) {
                break missingId;
            }

            id = R.id.viewPrev;
            View viewPrev = ViewBindings.findChildViewById(rootView, id);
            if (viewPrev == null) {
                break missingId;
            }

            id = R.id.viewRegion;
            View viewRegion = ViewBindings.findChildViewById(rootView, id);
            if (viewRegion == null) {
                break missingId;
            }

            id = R.id.viewTime;
            View viewTime = ViewBindings.findChildViewById(rootView, id);
            if (viewTime == null) {
                break missingId;
            }

            // Reached only when all 24 lookups returned non-null. The cast throws
            // ClassCastException if the root is not a LinearLayout.
            return new EconomicCalendarBinding((LinearLayout) rootView, lineChart, vsNoData, tvAct,
                    tvActTitle, tvEvent, tvEventTitle, tvFcst, tvFcstTitle, tvImportance,
                    tvImportanceTitle, tvNext, tvPrev, tvPrevTitle, tvRegion, tvRegionTitle, tvTime,
                    tvTimeTitle, viewAct, viewEvent, viewFcst, viewImportance, viewPrev, viewRegion,
                    viewTime);
        }
        // getResourceName turns the numeric id into its readable form, for example
        // "<package>:id/tvAct", for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
