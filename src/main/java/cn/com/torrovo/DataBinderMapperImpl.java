/*
 * Builds generated binding objects for twelve layouts and converts between view tags, layout
 * resource ids and BR ids. getDataBinder turns a resource id into a case number through layoutIds,
 * then checks the root view's tag against one expected string before constructing the binding.
 * getLayoutId runs the other way through InnerLayoutIdLookup, whose keys are those same tag
 * strings. Layouts not listed give null or 0, and collectDependencies supplies two further
 * mappers. The static tables are filled when their classes load and are only read by the methods
 * here.
 */
package cn.com.torrovo;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ActivityStStrategyAddOrRemoveFundsBinding;
import unnamed.ActivityStStrategyCopyBinding;
import unnamed.ActivityStStrategyPositionDetailsBinding;
import unnamed.ActivityStStrategyUpdateSettingsBinding;
import unnamed.ActivityTransferDetailsBinding;
import unnamed.DepositOrderBinding;
import unnamed.HeaderFragmentBinding;
import unnamed.LayoutBottomTipGlossaryBinding;
import unnamed.ActivityOpenAccoGuideBaseBinding;
import unnamed.ActivityStSearchBinding;
import unnamed.ActivityDepositStep1Binding;
import unnamed.ActivityDepositStep2Binding;

/**
 * Maps layout resource ids and view tags to binding classes for the layouts listed here. Other
 * mappers come from collectDependencies().
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Case numbers start at 1 because 0 is what layoutIds returns for an unknown layout, so a new
     * layout needs the next free number, a put below, a switch case and an InnerLayoutIdLookup
     * entry.
     */
    private static final int LAYOUT_ACTIVITYDEPOSITDETAILS = 1;
    private static final int LAYOUT_ACTIVITYOPENACCOGUIDEBASE = 2;
    private static final int LAYOUT_ACTIVITYSTSEARCH = 3;
    private static final int LAYOUT_ACTIVITYSTSTRATEGYADDORREMOVEFUNDS = 4;
    private static final int LAYOUT_ACTIVITYSTSTRATEGYCOPY = 5;
    private static final int LAYOUT_ACTIVITYSTSTRATEGYPOSITIONDETAILS = 6;
    private static final int LAYOUT_ACTIVITYSTSTRATEGYUPDATESETTINGS = 7;
    private static final int LAYOUT_ACTIVITYTRANSFERDETAILS = 8;
    private static final int LAYOUT_ACTIVITYWALLETMAIN = 9;
    private static final int LAYOUT_LAYOUTBOTTOMTIPGLOSSARY = 10;
    private static final int LAYOUT_ACTIVITYDEPOSITSTEP1 = 11;
    private static final int LAYOUT_ACTIVITYDEPOSITSTEP2 = 12;

    /**
     * Turns a layout resource id into a case number from 1 to 12. SparseIntArray.get returns 0 for
     * a missing key, so 0 means the layout is not handled here.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(12);

    static {
        // Filled once when the class loads, so every getDataBinder call sees all twelve entries.
        layoutIds.put(R.layout.activity_deposit_details, LAYOUT_ACTIVITYDEPOSITDETAILS);
        layoutIds.put(R.layout.activity_open_acco_guide_base, LAYOUT_ACTIVITYOPENACCOGUIDEBASE);
        layoutIds.put(R.layout.activity_st_search, LAYOUT_ACTIVITYSTSEARCH);
        layoutIds.put(R.layout.activity_st_strategy_add_or_remove_funds, LAYOUT_ACTIVITYSTSTRATEGYADDORREMOVEFUNDS);
        layoutIds.put(R.layout.activity_st_strategy_copy, LAYOUT_ACTIVITYSTSTRATEGYCOPY);
        layoutIds.put(R.layout.activity_st_strategy_position_details, LAYOUT_ACTIVITYSTSTRATEGYPOSITIONDETAILS);
        layoutIds.put(R.layout.activity_st_strategy_update_settings, LAYOUT_ACTIVITYSTSTRATEGYUPDATESETTINGS);
        layoutIds.put(R.layout.activity_transfer_details, LAYOUT_ACTIVITYTRANSFERDETAILS);
        layoutIds.put(R.layout.activity_wallet_main, LAYOUT_ACTIVITYWALLETMAIN);
        layoutIds.put(R.layout.layout_bottom_tip_glossary, LAYOUT_LAYOUTBOTTOMTIPGLOSSARY);
        layoutIds.put(R.layout.activity_deposit_step1, LAYOUT_ACTIVITYDEPOSITSTEP1);
        layoutIds.put(R.layout.activity_deposit_step2, LAYOUT_ACTIVITYDEPOSITSTEP2);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Creates two new mapper instances on each call, sized to that count.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.example.myapplication.DataBinderMapperImpl());
        return result;
    }

    /**
     * Gets its result in two steps. layoutIds picks the case, then the root view's tag must equal
     * "layout/<layout name>_0". For example, R.layout.activity_st_search gives case 3, and tag
     * "layout/activity_st_search_0" gives an ActivityStSearchBinding. Any other tag throws, and an
     * unlisted layout returns null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        int localizedLayoutId = layoutIds.get(layoutId);
        // The tag is read only for listed layouts, so an unlisted layout returns null even when
        // its view has no tag.
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case either returns a binding or throws. With the values put in the static
            // block, every nonzero case number has a case, so the final return is reached only for
            // unlisted layouts.
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYDEPOSITDETAILS: {
                    // The literal is the receiver of equals, so a tag of another type or with a
                    // different suffix, such as "_1", fails the check and throws below.
                    if ("layout/activity_deposit_details_0".equals(tag)) {
                        // The case name and the binding class name differ here; the pairing is by
                        // layout id and tag, not by name.
                        return new DepositOrderBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_deposit_details is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYOPENACCOGUIDEBASE: {
                    if ("layout/activity_open_acco_guide_base_0".equals(tag)) {
                        return new ActivityOpenAccoGuideBaseBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_open_acco_guide_base is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYSTSEARCH: {
                    if ("layout/activity_st_search_0".equals(tag)) {
                        return new ActivityStSearchBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_st_search is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYSTSTRATEGYADDORREMOVEFUNDS: {
                    if ("layout/activity_st_strategy_add_or_remove_funds_0".equals(tag)) {
                        return new ActivityStStrategyAddOrRemoveFundsBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_st_strategy_add_or_remove_funds is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYSTSTRATEGYCOPY: {
                    if ("layout/activity_st_strategy_copy_0".equals(tag)) {
                        return new ActivityStStrategyCopyBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_st_strategy_copy is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYSTSTRATEGYPOSITIONDETAILS: {
                    if ("layout/activity_st_strategy_position_details_0".equals(tag)) {
                        return new ActivityStStrategyPositionDetailsBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_st_strategy_position_details is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYSTSTRATEGYUPDATESETTINGS: {
                    if ("layout/activity_st_strategy_update_settings_0".equals(tag)) {
                        return new ActivityStStrategyUpdateSettingsBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_st_strategy_update_settings is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYTRANSFERDETAILS: {
                    if ("layout/activity_transfer_details_0".equals(tag)) {
                        return new ActivityTransferDetailsBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_transfer_details is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYWALLETMAIN: {
                    if ("layout/activity_wallet_main_0".equals(tag)) {
                        // Again the binding class is chosen by tag, not by matching names:
                        // activity_wallet_main is bound by HeaderFragmentBinding.
                        return new HeaderFragmentBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_wallet_main is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTBOTTOMTIPGLOSSARY: {
                    if ("layout/layout_bottom_tip_glossary_0".equals(tag)) {
                        return new LayoutBottomTipGlossaryBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_bottom_tip_glossary is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYDEPOSITSTEP1: {
                    if ("layout/activity_deposit_step1_0".equals(tag)) {
                        return new ActivityDepositStep1Binding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_deposit_step1 is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYDEPOSITSTEP2: {
                    if ("layout/activity_deposit_step2_0".equals(tag)) {
                        return new ActivityDepositStep2Binding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_deposit_step2 is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    /**
     * Never builds a binding: every path returns null. It throws only when the layout is listed
     * and the first view has no tag, and it checks no other view in the array.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Guards the views[0] access below against a null or empty array.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * Reverses the tag check in getDataBinder, returning the resource id whose expected tag equals
     * the given string.
     */
    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // An unknown tag also gives 0. For example, "layout/activity_st_search_0" gives
        // R.layout.activity_st_search.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * SparseArray.get returns null for an id with no entry, so any value outside 0 to 2 gives
     * null. For example, 1 gives "onClickListener".
     */
    @Override
    public String convertBrIdToString(int localId) {
        return InnerBrLookup.sKeys.get(localId);
    }

    /** The names of the BR ids that the bindings' variables notify under. */
    private static class InnerBrLookup {
        /**
         * Holds the three BR ids 0 to 2, keyed by id and mapped to their names.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(3);

        static {
            // Id 0 is named "_all" and is kept apart from the two listener variables at 1 and 2.
            sKeys.put(0, "_all");
            sKeys.put(1, "onClickListener");
            sKeys.put(2, "clickListener");
        }
    }

    /**
     * Keeping the map in a nested class means it is built on first access to sKeys, which happens
     * in getLayoutId(), not when the outer class loads.
     */
    public abstract static class InnerLayoutIdLookup {
        /**
         * Keys must match the tag strings tested in getDataBinder(). The map has twelve entries, one for each
         * layout in layoutIds.
         */
        public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(12);

        static {
            // Each key is the layout name between "layout/" and "_0". A typo here makes
            // getLayoutId return 0 for that layout while getDataBinder still accepts the correct
            // tag.
            sKeys.put("layout/activity_deposit_details_0", R.layout.activity_deposit_details);
            sKeys.put("layout/activity_open_acco_guide_base_0", R.layout.activity_open_acco_guide_base);
            sKeys.put("layout/activity_st_search_0", R.layout.activity_st_search);
            sKeys.put("layout/activity_st_strategy_add_or_remove_funds_0", R.layout.activity_st_strategy_add_or_remove_funds);
            sKeys.put("layout/activity_st_strategy_copy_0", R.layout.activity_st_strategy_copy);
            sKeys.put("layout/activity_st_strategy_position_details_0", R.layout.activity_st_strategy_position_details);
            sKeys.put("layout/activity_st_strategy_update_settings_0", R.layout.activity_st_strategy_update_settings);
            sKeys.put("layout/activity_transfer_details_0", R.layout.activity_transfer_details);
            sKeys.put("layout/activity_wallet_main_0", R.layout.activity_wallet_main);
            sKeys.put("layout/layout_bottom_tip_glossary_0", R.layout.layout_bottom_tip_glossary);
            sKeys.put("layout/activity_deposit_step1_0", R.layout.activity_deposit_step1);
            sKeys.put("layout/activity_deposit_step2_0", R.layout.activity_deposit_step2);
        }
    }
}
