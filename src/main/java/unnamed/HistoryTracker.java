/*
 * Reports history-page user actions as named analytics events through SensorsTracker.INSTANCE. The
 * icon and symbol click methods send only an event name, while each other method builds a fresh
 * JSONObject holding one property and passes it along with the event name. Every method is static,
 * so callers need no instance.
 */
package unnamed;


import org.json.JSONException;
import org.json.JSONObject;

public final class HistoryTracker {
  public static final HistoryTracker INSTANCE = new HistoryTracker();

  /**
   * 订单持仓历史-历史图标点击
   */
  public static void trackOrderHistoryIconClick() {
    // Sends the event with no properties, unlike the tab, filter and type methods below.
    SensorsTracker.INSTANCE.track("OrderPage_HistoryIcon_Click");
  }

  /**
   * 订单持仓历史-historyRecordPage tab点击
   * @param name tab name
   */
  public static void trackHistoryTabClick(final String name) throws JSONException {
    SensorsTracker tracker = SensorsTracker.INSTANCE;
    // A new JSONObject for each call keeps properties from one event out of the next.
    JSONObject jsonobject = new JSONObject();
    // JSONObject.put declares JSONException, which this method passes on to its caller instead of
    // handling.
    jsonobject.put("tab_name", name);
    tracker.track("HistoryRecordPage_PageTab_Click", jsonobject);
  }


  /**
   * PositionHistoryPage_Symbol_Click历史仓位点击商品
   */
  public static void trackPositionSymbolClick() {
    SensorsTracker.INSTANCE.track("PositionHistoryPage_Symbol_Click");
  }

  /**
   * PositionHistoryPage_Time_Filter时间过滤
   * @param time time range
   */
  public static void trackPositionTimeFilter(final String time) throws JSONException {
    SensorsTracker tracker = SensorsTracker.INSTANCE;
    JSONObject jsonobject = new JSONObject();
    // The time_range key is also used by trackFundingTimeFilter, so only the event name tells the
    // two pages apart.
    jsonobject.put("time_range", time);
    tracker.track("PositionHistoryPage_Time_Filter", jsonobject);
  }

  /**
   * FundingHistoryPage_Type_Click出入金类型点击
   * @param type fund type
   */
  public static void trackFundingTypeClick(final String type) throws JSONException {
    SensorsTracker tracker = SensorsTracker.INSTANCE;
    JSONObject jsonobject = new JSONObject();
    jsonobject.put("fund_type", type);
    tracker.track("FundingHistoryPage_Type_Click", jsonobject);
  }

  /**
   * FundingHistoryPage_Time_Filter出入金时间过滤
   * @param time time range
   */
  public static void trackFundingTimeFilter(final String time) throws JSONException {
    SensorsTracker tracker = SensorsTracker.INSTANCE;
    JSONObject jsonobject = new JSONObject();
    jsonobject.put("time_range", time);
    tracker.track("FundingHistoryPage_Time_Filter", jsonobject);
  }
}
