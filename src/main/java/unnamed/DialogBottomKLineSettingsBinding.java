package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;

import cn.com.torrovo.R;
import cn.com.torrovo.common.view.custom.KLineSeekBar;
import cn.com.torrovo.common.view.system.LinkSpanTextView;
import cn.com.torrovo.trade.view.SelectableGridView;
import cn.com.torrovo.widget.SwitchButton;

/**
 * Holds every view of the dialog_bottom_k_line_settings layout. All fields are non-null, because
 * bind throws before construction if any required view is absent.
 */
public final class DialogBottomKLineSettingsBinding implements ViewBinding {

    @NonNull
    public final NestedScrollView rootView;

    @NonNull
    public final FrameLayout flHeight;

    @NonNull
    public final Group groupOther;

    @NonNull
    public final Group oneTapGroup;

    @NonNull
    public final SelectableGridView rvChartDisplay;

    @NonNull
    public final SelectableGridView rvChartMode;

    @NonNull
    public final SelectableGridView rvChartSetting;

    @NonNull
    public final SelectableGridView rvOrderDisplay;

    @NonNull
    public final KLineSeekBar sbHeight;

    @NonNull
    public final SwitchButton sbOneTap;

    @NonNull
    public final AppCompatTextView tvChartDisplayTitle;

    @NonNull
    public final AppCompatTextView tvChartHeightTitle;

    @NonNull
    public final AppCompatTextView tvChartModeTitle;

    @NonNull
    public final AppCompatTextView tvKNewGuide;

    @NonNull
    public final AppCompatTextView tvOneTap;

    @NonNull
    public final LinkSpanTextView tvOneTapDisclaimer;

    @NonNull
    public final AppCompatTextView tvOrderDisplayTitle;

    @NonNull
    public final AppCompatTextView tvSetting;

    @NonNull
    public final View viewLine;

    public DialogBottomKLineSettingsBinding(@NonNull NestedScrollView rootView,
            @NonNull FrameLayout flHeight, @NonNull Group groupOther, @NonNull Group oneTapGroup,
            @NonNull SelectableGridView rvChartDisplay, @NonNull SelectableGridView rvChartMode,
            @NonNull SelectableGridView rvChartSetting, @NonNull SelectableGridView rvOrderDisplay,
            @NonNull KLineSeekBar sbHeight, @NonNull SwitchButton sbOneTap,
            @NonNull AppCompatTextView tvChartDisplayTitle,
            @NonNull AppCompatTextView tvChartHeightTitle,
            @NonNull AppCompatTextView tvChartModeTitle, @NonNull AppCompatTextView tvKNewGuide,
            @NonNull AppCompatTextView tvOneTap, @NonNull LinkSpanTextView tvOneTapDisclaimer,
            @NonNull AppCompatTextView tvOrderDisplayTitle,
            @NonNull AppCompatTextView tvSetting, @NonNull View viewLine) {
        this.rootView = rootView;
        this.flHeight = flHeight;
        this.groupOther = groupOther;
        this.oneTapGroup = oneTapGroup;
        this.rvChartDisplay = rvChartDisplay;
        this.rvChartMode = rvChartMode;
        this.rvChartSetting = rvChartSetting;
        this.rvOrderDisplay = rvOrderDisplay;
        this.sbHeight = sbHeight;
        this.sbOneTap = sbOneTap;
        this.tvChartDisplayTitle = tvChartDisplayTitle;
        this.tvChartHeightTitle = tvChartHeightTitle;
        this.tvChartModeTitle = tvChartModeTitle;
        this.tvKNewGuide = tvKNewGuide;
        this.tvOneTap = tvOneTap;
        this.tvOneTapDisclaimer = tvOneTapDisclaimer;
        this.tvOrderDisplayTitle = tvOrderDisplayTitle;
        this.tvSetting = tvSetting;
        this.viewLine = viewLine;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root is neither attached nor given layout params from a
     * parent.
     */
    @NonNull
    public static DialogBottomKLineSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBottomKLineSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here; attaching is done by the explicit addView below. When
        // attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.dialog_bottom_k_line_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each required child by ID and returns a binding only when all are found. rootView
     * must be the layout's NestedScrollView root, or the final cast throws ClassCastException.
     */
    @NonNull
    public static DialogBottomKLineSettingsBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id still set to the ID that was not
        // found. The exception after the block depends on that. When several views are absent,
        // only the first one in this order is reported.
        missingId: {
            id = R.id.flHeight;
            FrameLayout flHeight = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (flHeight == null) {
                break missingId;
            }

            id = R.id.groupOther;
            Group groupOther = (Group) ViewBindings.findChildViewById(rootView, id);
            if (groupOther == null) {
                break missingId;
            }

            id = R.id.oneTapGroup;
            Group oneTapGroup = (Group) ViewBindings.findChildViewById(rootView, id);
            if (oneTapGroup == null) {
                break missingId;
            }

            id = R.id.rvChartDisplay;
            SelectableGridView rvChartDisplay = (SelectableGridView) ViewBindings.findChildViewById(rootView, id);
            if (rvChartDisplay == null) {
                break missingId;
            }

            id = R.id.rvChartMode;
            SelectableGridView rvChartMode = (SelectableGridView) ViewBindings.findChildViewById(rootView, id);
            if (rvChartMode == null) {
                break missingId;
            }

            id = R.id.rvChartSetting;
            SelectableGridView rvChartSetting = (SelectableGridView) ViewBindings.findChildViewById(rootView, id);
            if (rvChartSetting == null) {
                break missingId;
            }

            id = R.id.rvOrderDisplay;
            SelectableGridView rvOrderDisplay = (SelectableGridView) ViewBindings.findChildViewById(rootView, id);
            if (rvOrderDisplay == null) {
                break missingId;
            }

            id = R.id.sbHeight;
            KLineSeekBar sbHeight = (KLineSeekBar) ViewBindings.findChildViewById(rootView, id);
            if (sbHeight == null) {
                break missingId;
            }

            id = R.id.sbOneTap;
            SwitchButton sbOneTap = (SwitchButton) ViewBindings.findChildViewById(rootView, id);
            if (sbOneTap == null) {
                break missingId;
            }

            id = R.id.tvChartDisplayTitle;
            AppCompatTextView tvChartDisplayTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvChartDisplayTitle == null) {
                break missingId;
            }

            id = R.id.tvChartHeightTitle;
            AppCompatTextView tvChartHeightTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvChartHeightTitle == null) {
                break missingId;
            }

            id = R.id.tvChartModeTitle;
            AppCompatTextView tvChartModeTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvChartModeTitle == null) {
                break missingId;
            }

            id = R.id.tvKNewGuide;
            AppCompatTextView tvKNewGuide = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvKNewGuide == null) {
                break missingId;
            }

            id = R.id.tvOneTap;
            AppCompatTextView tvOneTap = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvOneTap == null) {
                break missingId;
            }

            id = R.id.tvOneTapDisclaimer;
            LinkSpanTextView tvOneTapDisclaimer = (LinkSpanTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvOneTapDisclaimer == null) {
                break missingId;
            }

            id = R.id.tvOrderDisplayTitle;
            AppCompatTextView tvOrderDisplayTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvOrderDisplayTitle == null) {
                break missingId;
            }

            id = R.id.tvSetting;
            AppCompatTextView tvSetting = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSetting == null) {
                break missingId;
            }

            id = R.id.viewLine;
            // No cast is needed because this field is typed as a plain View.
            View viewLine = ViewBindings.findChildViewById(rootView, id);
            if (viewLine == null) {
                break missingId;
            }

            return new DialogBottomKLineSettingsBinding((NestedScrollView) rootView, flHeight,
                    groupOther, oneTapGroup, rvChartDisplay, rvChartMode, rvChartSetting,
                    rvOrderDisplay, sbHeight, sbOneTap, tvChartDisplayTitle, tvChartHeightTitle,
                    tvChartModeTitle, tvKNewGuide, tvOneTap, tvOneTapDisclaimer,
                    tvOrderDisplayTitle, tvSetting, viewLine);
        }
        // This is reached only through a break. getResourceName gives the full package:type/name
        // form of the missing ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
