/*
 * Typed view references for the activity_modified_close_configuration_end layout: a
 * ConstraintLayout root and eight required children. The inflate overloads inflate the layout
 * without attaching it, add it to the parent only when asked, and call bind. bind checks each id
 * in order and throws a NullPointerException that names the first one it cannot find.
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
import androidx.recyclerview.widget.RecyclerView;

import cn.com.torrovo.R;
import cn.com.torrovo.common.view.system.LinkSpanTextView;
import cn.com.torrovo.widget.HeaderBar;

public final class ModifiedCloseConfigurationBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the view it receives to ConstraintLayout, so the root of the
     * layout has to be one.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout ctlPnl;

    /**
     * Bound as the project's HeaderBar type, so the view under mHeaderBar must be that class.
     */
    @NonNull
    public final HeaderBar mHeaderBar;

    @NonNull
    public final RecyclerView mRecyclerView;

    /**
     * Bound as LinkSpanTextView, so a plain TextView under stvCloseAll would not match the
     * declared type.
     */
    @NonNull
    public final LinkSpanTextView stvCloseAll;

    @NonNull
    public final TextView tvCurrencyType;

    @NonNull
    public final TextView tvEstimatedPnl;

    @NonNull
    public final TextView tvEstimatedPnlTitle;

    @NonNull
    public final TextView tvNext;

    /**
     * Assigns the fields without checks; bind supplies only non-null views.
     */
    public ModifiedCloseConfigurationBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout ctlPnl, @NonNull HeaderBar mHeaderBar,
            @NonNull RecyclerView mRecyclerView, @NonNull LinkSpanTextView stvCloseAll,
            @NonNull TextView tvCurrencyType, @NonNull TextView tvEstimatedPnl,
            @NonNull TextView tvEstimatedPnlTitle, @NonNull TextView tvNext) {
        this.rootView = rootView;
        this.ctlPnl = ctlPnl;
        this.mHeaderBar = mHeaderBar;
        this.mRecyclerView = mRecyclerView;
        this.stvCloseAll = stvCloseAll;
        this.tvCurrencyType = tvCurrencyType;
        this.tvEstimatedPnl = tvEstimatedPnl;
        this.tvEstimatedPnlTitle = tvEstimatedPnlTitle;
        this.tvNext = tvNext;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ModifiedCloseConfigurationBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ModifiedCloseConfigurationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is never attached by the inflater itself; attachment is decided by the flag
        // below.
        View root = inflater.inflate(R.layout.activity_modified_close_configuration_end, parent,
                false);
        // A true flag with a null parent throws on addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ModifiedCloseConfigurationBinding bind(@NonNull View rootView) {
        // Tracks the id currently being looked up so the error after the block can name it.
        int id;
        // Any failed lookup breaks out of this block, skipping the return.
        missingId: {
            id = R.id.ctlPnl;
            // The lookup searches below rootView and yields null when the id is absent.
            ConstraintLayout ctlPnl = ViewBindings.findChildViewById(rootView, id);
            if (ctlPnl == null) {
                break missingId;
            }

            id = R.id.mHeaderBar;
            HeaderBar mHeaderBar = ViewBindings.findChildViewById(rootView, id);
            if (mHeaderBar == null) {
                break missingId;
            }

            id = R.id.mRecyclerView;
            RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (mRecyclerView == null) {
                break missingId;
            }

            id = R.id.stvCloseAll;
            LinkSpanTextView stvCloseAll = ViewBindings.findChildViewById(rootView, id);
            if (stvCloseAll == null) {
                break missingId;
            }

            id = R.id.tvCurrencyType;
            TextView tvCurrencyType = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrencyType == null) {
                break missingId;
            }

            id = R.id.tvEstimatedPnl;
            TextView tvEstimatedPnl = ViewBindings.findChildViewById(rootView, id);
            if (tvEstimatedPnl == null) {
                break missingId;
            }

            id = R.id.tvEstimatedPnlTitle;
            TextView tvEstimatedPnlTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvEstimatedPnlTitle == null) {
                break missingId;
            }

            // Last required view; only after it does construction go ahead.
            id = R.id.tvNext;
            TextView tvNext = ViewBindings.findChildViewById(rootView, id);
            if (tvNext == null) {
                break missingId;
            }

            // Runs only when all eight lookups succeeded; a non-ConstraintLayout root fails the
            // cast.
            return new ModifiedCloseConfigurationBinding((ConstraintLayout) rootView, ctlPnl,
                    mHeaderBar, mRecyclerView, stvCloseAll, tvCurrencyType, tvEstimatedPnl,
                    tvEstimatedPnlTitle, tvNext);
        }
        // Turns the numeric id into its resource name, for example "<package>:id/ctlPnl", for the
        // exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
