/*
 * Maps layout resources to their binding classes. Given a layout id and an inflated root view,
 * getDataBinder turns the id into a small case number through layoutIds, checks that the view's
 * tag names the same layout, and builds the matching binding object. getLayoutId works the other
 * way, from a tag string back to a layout id through InnerLayoutIdLookup.sKeys. The two static
 * tables and the switch must list the same 23 layouts with the same tag strings, or lookups return
 * null or 0, or throw. collectDependencies hands back one further mapper from the AndroidX data
 * binding base adapters library.
 */
package cn.com.obmerel;

import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ActivityDepositRulesAndRiskBindingImpl;
import unnamed.ActivityDepositStep1BindingImpl;
import unnamed.ActivityDepositStep2BindingImpl;
import unnamed.ActivityFundDetailBindingImpl;
import unnamed.ActivityOpenAccoGuideBaseBindingImpl;
import unnamed.ActivityPendingDetailsBindingImpl;
import unnamed.ActivityPersonalDetailsBindingImpl;
import unnamed.ActivityPositionDetailsBindingImpl;
import unnamed.ActivityStCreateAndEditStrategyBindingImpl;
import unnamed.ActivityStFansListBindingImpl;
import unnamed.ActivityStSearchBindingImpl;
import unnamed.ActivityStSignalCenterBindingImpl;
import unnamed.ActivityStSignalDetailsBindingImpl;
import unnamed.ActivityStStrategyAddOrRemoveFundsBindingImpl;
import unnamed.ActivityStStrategyCopyBindingImpl;
import unnamed.ActivityStStrategyDetailsBindingImpl;
import unnamed.ActivityStStrategyOrdersBindingImpl;
import unnamed.ActivityStStrategyUpdateSettingsBindingImpl;
import unnamed.ActivityTfaVerifyBindingImpl;
import unnamed.ActivityTwoFactorAuthBindBindingImpl;
import unnamed.ActivityTwoFactorAuthResetBindingImpl;
import unnamed.ActivityTwoFactorAuthUnbindBindingImpl;
import unnamed.BinderMapper;
import unnamed.BindingComponent;
import unnamed.LayoutBinding;
import unnamed.LayoutBottomTipGlossaryBindingImpl;

public class DataBinderMapperImpl extends BinderMapper {
  /**
   * Keys are R.layout ids and values are the case numbers 1 to 23 used by the switch in
   * getDataBinder; the 23 passed in is only an initial capacity, so more entries still fit.
   * Numbers start at 1 because get returns 0 for a missing key, which getDataBinder treats as an
   * unknown layout.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(23);

  static {
    // Each number here must match the switch case that checks this layout's tag; for example
    // R.layout.activity_st_search maps to 11, and case 11 accepts only the tag for
    // activity_st_search.
    layoutIds.put(R.layout.activity_deposit_rules_and_risk, 1);
    layoutIds.put(R.layout.activity_deposit_step1, 2);
    layoutIds.put(R.layout.activity_deposit_step2, 3);
    layoutIds.put(R.layout.activity_fund_detail, 4);
    layoutIds.put(R.layout.activity_open_acco_guide_base, 5);
    layoutIds.put(R.layout.activity_pending_details, 6);
    layoutIds.put(R.layout.activity_personal_details, 7);
    layoutIds.put(R.layout.activity_position_details, 8);
    layoutIds.put(R.layout.activity_st_create_and_edit_strategy, 9);
    layoutIds.put(R.layout.activity_st_fans_list, 10);
    layoutIds.put(R.layout.activity_st_search, 11);
    layoutIds.put(R.layout.activity_st_signal_center, 12);
    layoutIds.put(R.layout.activity_st_signal_details, 13);
    layoutIds.put(R.layout.activity_st_strategy_add_or_remove_funds, 14);
    layoutIds.put(R.layout.activity_st_strategy_copy, 15);
    layoutIds.put(R.layout.activity_st_strategy_details, 16);
    layoutIds.put(R.layout.activity_st_strategy_orders, 17);
    layoutIds.put(R.layout.activity_st_strategy_update_settings, 18);
    layoutIds.put(R.layout.activity_tfa_verify, 19);
    layoutIds.put(R.layout.activity_two_factor_auth_bind, 20);
    layoutIds.put(R.layout.activity_two_factor_auth_reset, 21);
    layoutIds.put(R.layout.activity_two_factor_auth_unbind, 22);
    layoutIds.put(R.layout.layout_bottom_tip_glossary, 23);
  }

  @Override
  public List collectDependencies() {
    ArrayList list = new ArrayList(1);
    list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return list;
  }

  @Override
  public LayoutBinding getDataBinder(BindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    if (localizedLayoutId > 0) {
      // The tag is checked before the switch, so every known layout fails the same way on a
      // missing tag, with RuntimeException rather than the per-layout IllegalArgumentException.
      Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Example: layoutId R.layout.activity_deposit_step2 gives 3; a tag of
      // layout/activity_deposit_step2_0 returns an ActivityDepositStep2BindingImpl, while any
      // other tag, even the tag of another known layout, throws.
      switch (localizedLayoutId) {
        case  1: {
          // equals is called on the string literal, so a tag of any type is compared without a
          // cast, and a tag that is not a String simply fails the match.
          if ("layout/activity_deposit_rules_and_risk_0".equals(tag)) {
            return new ActivityDepositRulesAndRiskBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_deposit_rules_and_risk is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_deposit_step1_0".equals(tag)) {
            return new ActivityDepositStep1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_deposit_step1 is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/activity_deposit_step2_0".equals(tag)) {
            return new ActivityDepositStep2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_deposit_step2 is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/activity_fund_detail_0".equals(tag)) {
            return new ActivityFundDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_fund_detail is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/activity_open_acco_guide_base_0".equals(tag)) {
            return new ActivityOpenAccoGuideBaseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_open_acco_guide_base is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/activity_pending_details_0".equals(tag)) {
            return new ActivityPendingDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pending_details is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/activity_personal_details_0".equals(tag)) {
            return new ActivityPersonalDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_personal_details is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/activity_position_details_0".equals(tag)) {
            return new ActivityPositionDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_position_details is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/activity_st_create_and_edit_strategy_0".equals(tag)) {
            return new ActivityStCreateAndEditStrategyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_st_create_and_edit_strategy is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/activity_st_fans_list_0".equals(tag)) {
            return new ActivityStFansListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_st_fans_list is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/activity_st_search_0".equals(tag)) {
            return new ActivityStSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_st_search is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/activity_st_signal_center_0".equals(tag)) {
            return new ActivityStSignalCenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_st_signal_center is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/activity_st_signal_details_0".equals(tag)) {
            return new ActivityStSignalDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_st_signal_details is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/activity_st_strategy_add_or_remove_funds_0".equals(tag)) {
            return new ActivityStStrategyAddOrRemoveFundsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_st_strategy_add_or_remove_funds is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/activity_st_strategy_copy_0".equals(tag)) {
            return new ActivityStStrategyCopyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_st_strategy_copy is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/activity_st_strategy_details_0".equals(tag)) {
            return new ActivityStStrategyDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_st_strategy_details is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/activity_st_strategy_orders_0".equals(tag)) {
            return new ActivityStStrategyOrdersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_st_strategy_orders is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/activity_st_strategy_update_settings_0".equals(tag)) {
            return new ActivityStStrategyUpdateSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_st_strategy_update_settings is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/activity_tfa_verify_0".equals(tag)) {
            return new ActivityTfaVerifyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_tfa_verify is invalid. Received: " + tag);
        }
        case  20: {
          if ("layout/activity_two_factor_auth_bind_0".equals(tag)) {
            return new ActivityTwoFactorAuthBindBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_two_factor_auth_bind is invalid. Received: " + tag);
        }
        case  21: {
          if ("layout/activity_two_factor_auth_reset_0".equals(tag)) {
            return new ActivityTwoFactorAuthResetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_two_factor_auth_reset is invalid. Received: " + tag);
        }
        case  22: {
          if ("layout/activity_two_factor_auth_unbind_0".equals(tag)) {
            return new ActivityTwoFactorAuthUnbindBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_two_factor_auth_unbind is invalid. Received: " + tag);
        }
        case  23: {
          if ("layout/layout_bottom_tip_glossary_0".equals(tag)) {
            return new LayoutBottomTipGlossaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_bottom_tip_glossary is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId was not in layoutIds, since each case from 1 to 23 either returns
    // or throws.
    return null;
  }

  @Override
  public LayoutBinding getDataBinderForViews(BindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null before any lookup is done.
    if (views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if (localizedLayoutId > 0) {
      // Only the first view's tag is checked: for a registered layout a missing tag throws
      // RuntimeException, and otherwise no binding is built.
      Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here, so this method returns null for known and unknown
    // layouts alike.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0 without touching the map, the same value returned for an unknown tag.
    if (tag == null) {
      return 0;
    }
    // Example: layout/activity_fund_detail_0 gives R.layout.activity_fund_detail, while
    // layout/activity_fund_detail_1 is not a key and gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes before unboxing, so a missing key yields 0 instead of a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * The tag table lives in a nested class, so sKeys is filled by its own static block when the
   * class is first initialized, such as on the first getLayoutId call with a non-null tag.
   */
  public abstract static class InnerLayoutIdLookup {
    /**
     * The 23 is only an initial capacity; the map grows if more tags are added.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(23);

    static {
      // Keys must be the same strings the switch in getDataBinder accepts, so that a tag resolved
      // here to a layout id is also accepted there for that id.
      sKeys.put("layout/activity_deposit_rules_and_risk_0", R.layout.activity_deposit_rules_and_risk);
      sKeys.put("layout/activity_deposit_step1_0", R.layout.activity_deposit_step1);
      sKeys.put("layout/activity_deposit_step2_0", R.layout.activity_deposit_step2);
      sKeys.put("layout/activity_fund_detail_0", R.layout.activity_fund_detail);
      sKeys.put("layout/activity_open_acco_guide_base_0", R.layout.activity_open_acco_guide_base);
      sKeys.put("layout/activity_pending_details_0", R.layout.activity_pending_details);
      sKeys.put("layout/activity_personal_details_0", R.layout.activity_personal_details);
      sKeys.put("layout/activity_position_details_0", R.layout.activity_position_details);
      sKeys.put("layout/activity_st_create_and_edit_strategy_0", R.layout.activity_st_create_and_edit_strategy);
      sKeys.put("layout/activity_st_fans_list_0", R.layout.activity_st_fans_list);
      sKeys.put("layout/activity_st_search_0", R.layout.activity_st_search);
      sKeys.put("layout/activity_st_signal_center_0", R.layout.activity_st_signal_center);
      sKeys.put("layout/activity_st_signal_details_0", R.layout.activity_st_signal_details);
      sKeys.put("layout/activity_st_strategy_add_or_remove_funds_0", R.layout.activity_st_strategy_add_or_remove_funds);
      sKeys.put("layout/activity_st_strategy_copy_0", R.layout.activity_st_strategy_copy);
      sKeys.put("layout/activity_st_strategy_details_0", R.layout.activity_st_strategy_details);
      sKeys.put("layout/activity_st_strategy_orders_0", R.layout.activity_st_strategy_orders);
      sKeys.put("layout/activity_st_strategy_update_settings_0", R.layout.activity_st_strategy_update_settings);
      sKeys.put("layout/activity_tfa_verify_0", R.layout.activity_tfa_verify);
      sKeys.put("layout/activity_two_factor_auth_bind_0", R.layout.activity_two_factor_auth_bind);
      sKeys.put("layout/activity_two_factor_auth_reset_0", R.layout.activity_two_factor_auth_reset);
      sKeys.put("layout/activity_two_factor_auth_unbind_0", R.layout.activity_two_factor_auth_unbind);
      sKeys.put("layout/layout_bottom_tip_glossary_0", R.layout.layout_bottom_tip_glossary);
    }
  }
}
