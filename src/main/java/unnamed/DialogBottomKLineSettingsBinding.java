/*
 * Typed holder for the views of the bottom settings dialog layout, built in one pass: inflate
 * creates the view tree and hands it to bind, bind looks up every required child by ID and passes
 * them all to the constructor, and the constructor only stores them in final fields. A missing
 * child makes bind throw rather than produce a partly filled binding, so every field of a binding
 * that bind returns refers to a view it found.
 */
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

public final class DialogBottomKLineSettingsBinding implements ViewBinding {

    /**
     * The inflated layout root itself, returned by getRoot; bind casts whatever root it is given
     * to NestedScrollView.
     */
    @NonNull
    public final NestedScrollView rootView;

    /**
     * Looked up under ID flHeight; several fields have names that differ from their IDs, so check
     * bind before renaming either side.
     */
    @NonNull
    public final FrameLayout layoutHeight;

    /**
     * Bound to ID groupOther.
     */
    @NonNull
    public final Group layoutChartSetting;

    @NonNull
    public final Group oneTapGroup;

    /**
     * This grid and the next three map to IDs rvChartDisplay, rvChartMode, rvChartSetting and
     * rvOrderDisplay, in that order.
     */
    @NonNull
    public final SelectableGridView chartDisplayGrid;

    @NonNull
    public final SelectableGridView chartModeGrid;

    @NonNull
    public final SelectableGridView chartSettingGrid;

    @NonNull
    public final SelectableGridView orderDisplayGrid;

    /**
     * Bound to ID sbHeight.
     */
    @NonNull
    public final KLineSeekBar heightSeekBar;

    /**
     * Bound to ID sbOneTap.
     */
    @NonNull
    public final SwitchButton oneTapSwitch;

    @NonNull
    public final AppCompatTextView tvChartDisplayTitle;

    @NonNull
    public final AppCompatTextView tvChartHeightTitle;

    @NonNull
    public final AppCompatTextView tvChartModeTitle;

    /**
     * Bound to ID tvKNewGuide.
     */
    @NonNull
    public final AppCompatTextView kNewGuide;

    /**
     * Bound to ID tvOneTap; the disclaimer field below comes from tvOneTapDisclaimer.
     */
    @NonNull
    public final AppCompatTextView oneTapText;

    @NonNull
    public final LinkSpanTextView oneTapDisclaimer;

    @NonNull
    public final AppCompatTextView tvOrderDisplayTitle;

    @NonNull
    public final AppCompatTextView tvSetting;

    /**
     * Bound to ID viewLine and kept as a plain View, so bind applies no cast to it.
     */
    @NonNull
    public final View viewLine;

    /**
     * Stores the views without checks; bind is the path that ensures each argument was actually
     * found in the layout.
     */
    public DialogBottomKLineSettingsBinding(@NonNull NestedScrollView rootView,
            @NonNull FrameLayout layoutHeight, @NonNull Group layoutChartSetting, @NonNull Group oneTapGroup,
            @NonNull SelectableGridView chartDisplayGrid, @NonNull SelectableGridView chartModeGrid,
            @NonNull SelectableGridView chartSettingGrid, @NonNull SelectableGridView orderDisplayGrid,
            @NonNull KLineSeekBar heightSeekBar, @NonNull SwitchButton oneTapSwitch,
            @NonNull AppCompatTextView tvChartDisplayTitle,
            @NonNull AppCompatTextView tvChartHeightTitle,
            @NonNull AppCompatTextView tvChartModeTitle, @NonNull AppCompatTextView kNewGuide,
            @NonNull AppCompatTextView oneTapText, @NonNull LinkSpanTextView oneTapDisclaimer,
            @NonNull AppCompatTextView tvOrderDisplayTitle,
            @NonNull AppCompatTextView tvSetting, @NonNull View viewLine) {
        this.rootView = rootView;
        this.layoutHeight = layoutHeight;
        this.layoutChartSetting = layoutChartSetting;
        this.oneTapGroup = oneTapGroup;
        this.chartDisplayGrid = chartDisplayGrid;
        this.chartModeGrid = chartModeGrid;
        this.chartSettingGrid = chartSettingGrid;
        this.orderDisplayGrid = orderDisplayGrid;
        this.heightSeekBar = heightSeekBar;
        this.oneTapSwitch = oneTapSwitch;
        this.tvChartDisplayTitle = tvChartDisplayTitle;
        this.tvChartHeightTitle = tvChartHeightTitle;
        this.tvChartModeTitle = tvChartModeTitle;
        this.kNewGuide = kNewGuide;
        this.oneTapText = oneTapText;
        this.oneTapDisclaimer = oneTapDisclaimer;
        this.tvOrderDisplayTitle = tvOrderDisplayTitle;
        this.tvSetting = tvSetting;
        this.viewLine = viewLine;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogBottomKLineSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the root's layout params are not
        // derived from any parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBottomKLineSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false so the layout root itself is returned, then adds
        // it by hand when asked; a non-null parent still supplies layout params. With
        // attachToParent true and a null parent, addView throws NullPointerException.
        View root = inflater.inflate(R.layout.dialog_bottom_k_line_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogBottomKLineSettingsBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress so that, after a break, the exception names
        // exactly the view that was absent.
        int id;
        // Each failed lookup breaks out of this labeled block to the throw below; finishing the
        // block means all eighteen children were found. Lookups run in this fixed order, so when
        // several views are absent only the first one in order is reported.
        missingId: {
            id = R.id.flHeight;
            // A view found under the ID but of another class fails at this cast with
            // ClassCastException instead of the missing-view error.
            FrameLayout layoutHeight = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutHeight == null) {
                break missingId;
            }

            id = R.id.groupOther;
            Group layoutChartSetting = (Group) ViewBindings.findChildViewById(rootView, id);
            if (layoutChartSetting == null) {
                break missingId;
            }

            id = R.id.oneTapGroup;
            Group oneTapGroup = (Group) ViewBindings.findChildViewById(rootView, id);
            if (oneTapGroup == null) {
                break missingId;
            }

            id = R.id.rvChartDisplay;
            SelectableGridView chartDisplayGrid = (SelectableGridView) ViewBindings.findChildViewById(rootView, id);
            if (chartDisplayGrid == null) {
                break missingId;
            }

            id = R.id.rvChartMode;
            SelectableGridView chartModeGrid = (SelectableGridView) ViewBindings.findChildViewById(rootView, id);
            if (chartModeGrid == null) {
                break missingId;
            }

            id = R.id.rvChartSetting;
            SelectableGridView chartSettingGrid = (SelectableGridView) ViewBindings.findChildViewById(rootView, id);
            if (chartSettingGrid == null) {
                break missingId;
            }

            id = R.id.rvOrderDisplay;
            SelectableGridView orderDisplayGrid = (SelectableGridView) ViewBindings.findChildViewById(rootView, id);
            if (orderDisplayGrid == null) {
                break missingId;
            }

            id = R.id.sbHeight;
            KLineSeekBar heightSeekBar = (KLineSeekBar) ViewBindings.findChildViewById(rootView, id);
            if (heightSeekBar == null) {
                break missingId;
            }

            id = R.id.sbOneTap;
            SwitchButton oneTapSwitch = (SwitchButton) ViewBindings.findChildViewById(rootView, id);
            if (oneTapSwitch == null) {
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
            AppCompatTextView kNewGuide = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (kNewGuide == null) {
                break missingId;
            }

            id = R.id.tvOneTap;
            AppCompatTextView oneTapText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (oneTapText == null) {
                break missingId;
            }

            id = R.id.tvOneTapDisclaimer;
            LinkSpanTextView oneTapDisclaimer = (LinkSpanTextView) ViewBindings.findChildViewById(rootView, id);
            if (oneTapDisclaimer == null) {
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
            View viewLine = ViewBindings.findChildViewById(rootView, id);
            if (viewLine == null) {
                break missingId;
            }

            // The root cast means bind only accepts a layout whose root is a NestedScrollView; any
            // other root throws ClassCastException.
            return new DialogBottomKLineSettingsBinding((NestedScrollView) rootView, layoutHeight,
                    layoutChartSetting, oneTapGroup, chartDisplayGrid, chartModeGrid, chartSettingGrid,
                    orderDisplayGrid, heightSeekBar, oneTapSwitch, tvChartDisplayTitle, tvChartHeightTitle,
                    tvChartModeTitle, kNewGuide, oneTapText, oneTapDisclaimer,
                    tvOrderDisplayTitle, tvSetting, viewLine);
        }
        // Turns the numeric ID into its resource name for a readable message; this local and the
        // block label can both be called missingId because labels live in their own namespace.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws rather than returning null, so callers never receive a binding with absent views.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
