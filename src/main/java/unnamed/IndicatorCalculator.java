/*
 * Computes chart indicators for a list of candles and writes each result into the matching index
 * entity of every KLineEntity. Period settings live in two static maps keyed by indicator type:
 * indicatorParams for most indicators and sarParams for SAR, both filled with defaults when the
 * class loads. applyOptions rewrites those lists in place from a KLineOptionData. calculate then
 * sends each requested main and sub indicator to its calc method, which reads its periods from the
 * maps by position and uses built-in numbers when a lookup yields null. Settings must be applied
 * before calculating, and BOLL needs its moving average filled before its bands.
 */
package unnamed;

import com.github.zaldavex.kchartlib.helper.bean.KLineEntity;
import com.github.zaldavex.kchartlib.helper.bean.KLineOptionData;
import com.github.zaldavex.kchartlib.helper.bean.KlineIndicatorValueItem;
import com.github.zaldavex.kchartlib.helper.bean.KdjIndexEntity;
import com.github.zaldavex.kchartlib.helper.bean.MacdIndexEntity;
import com.github.zaldavex.kchartlib.helper.bean.options.BBIOption;
import com.github.zaldavex.kchartlib.helper.bean.options.BOLLOption;
import com.github.zaldavex.kchartlib.helper.bean.options.MACDOption;
import com.github.zaldavex.kchartlib.helper.bean.options.SAROption;
import com.github.zaldavex.kchartlib.helper.bean.options.StochRSIOption;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

/**
 * 指标计算
 */
public final class IndicatorCalculator{
    /**
     * Set to the last non-null KLineOptionData given to applyOptions.
     */
    public static KLineOptionData optionData;
    /**
     * Shared instance through which the static initializer and calculate reach the per-indicator
     * methods. The class has no instance fields, so every setting these methods use comes from the
     * static maps and the volume periods.
     */
    public static final IndicatorCalculator instance = new IndicatorCalculator();
    /**
     * Window lengths of the two volume moving averages written by calcVol: 5 and 10 bars unless
     * reassigned. applyOptions does not change them.
     */
    public static int volPeriod1 = 5, volPeriod2 = 10;
    /**
     * Maps each main or sub indicator type to its parameter list. The calc methods read fixed
     * positions from these lists, so the order of values in each list is part of the contract (for
     * MACD: short, long, signal).
     */
    public static HashMap indicatorParams;
    /**
     * Separate table for SAR. Its list holds Float acceleration values (start, then maximum)
     * rather than Integer periods, which is why calcSar casts its entries to Float.
     */
    public static HashMap sarParams;

    static {
        // Static blocks run after the field initializers above them, so instance already exists
        // here and its default* methods can supply each list. Each pair binds one indicator type
        // to its default parameter list.
        Pair[] pairs = new Pair[15];
        pairs[0] = TuplesKt.to(MainIndicatorType.MA, instance.defaultMaParams());
        pairs[1] = TuplesKt.to(MainIndicatorType.EMA, instance.defaultEmaParams());
        pairs[2] = TuplesKt.to(MainIndicatorType.BOLL, instance.defaultBollParams());
        pairs[3] = TuplesKt.to(MainIndicatorType.MIKE, instance.defaultMikeParams());
        pairs[4] = TuplesKt.to(MainIndicatorType.BBI, instance.defaultBbiParams());
        pairs[5] = TuplesKt.to(SubIndicatorType.VOL, instance.defaultVolParams());
        pairs[6] = TuplesKt.to(SubIndicatorType.MACD, instance.defaultMacdParams());
        pairs[7] = TuplesKt.to(SubIndicatorType.KDJ, instance.defaultKdjParams());
        pairs[8] = TuplesKt.to(SubIndicatorType.RSI, instance.defaultRsiParams());
        pairs[9] = TuplesKt.to(SubIndicatorType.WR, instance.defaultWrParams());
        pairs[10] = TuplesKt.to(SubIndicatorType.CCI, instance.defaultCciParams());
        pairs[11] = TuplesKt.to(SubIndicatorType.KD, instance.defaultKdParams());
        pairs[12] = TuplesKt.to(SubIndicatorType.WR, instance.defaultWrParams());
        pairs[13] = TuplesKt.to(SubIndicatorType.OBV, instance.defaultObvParams());
        pairs[14] = TuplesKt.to(SubIndicatorType.STOCH_RSI, instance.defaultStochRsiParams());
        indicatorParams = MapsKt.hashMapOf(pairs);
        // SAR starts with an empty list. calcSar uses its built-in 0.02 and 0.2 whenever a lookup
        // yields null, until applyOptions stores the two acceleration values.
        sarParams = MapsKt.hashMapOf(TuplesKt.to(MainIndicatorType.SAR, instance.defaultSarParams()));
    }

    // Copies the user's indicator settings into the parameter tables
    public static final void applyOptions(KLineOptionData options) {
        // A null argument returns at once, leaving both tables and optionData as they were.
        if (options == null) return;
        optionData = options;

        // Each list is cleared and refilled in place rather than replaced. Any list a caller
        // already obtained through getIndicatorParams therefore sees the new values. A type with
        // no list in the map is skipped.
        List<Number> ma = (List<Number>) indicatorParams.get(MainIndicatorType.MA);
        if (ma != null) {
            ma.clear();
            Iterable<KlineIndicatorValueItem> items = options.getMaOption().getValueColorList();
            List<KlineIndicatorValueItem> shownItems = new ArrayList<>();
            for (KlineIndicatorValueItem item : items) {
                // an item without a check state counts as shown
                if (item.getCheck() == null || item.getCheck() == CheckState.SHOW_CHECKED) {
                    shownItems.add(item);
                }
            }
            // Only the num of each shown item is kept, in list order. A hidden period is dropped
            // and later periods shift down one position: items 5, 10 (hidden) and 20 give [5, 20],
            // and calcMa then writes two averages per entry.
            Collection nums = new ArrayList(CollectionsKt.collectionSizeOrDefault(shownItems, 10));
            for (KlineIndicatorValueItem item : shownItems) {
                nums.add(item.getNum());
            }
            ma.addAll(nums);
        }

        // Same show filter as MA; calcEma later builds one series per remaining number, in this
        // order.
        List<Number> ema = (List<Number>) indicatorParams.get(MainIndicatorType.EMA);
        if (ema != null) {
            ema.clear();
            Iterable<KlineIndicatorValueItem> items = options.getEmaOption().getValueColorList();
            List<KlineIndicatorValueItem> shownItems = new ArrayList<>();
            for (KlineIndicatorValueItem item : items) {
                if (item.getCheck() == null || item.getCheck() == CheckState.SHOW_CHECKED) {
                    shownItems.add(item);
                }
            }
            Collection nums = new ArrayList(CollectionsKt.collectionSizeOrDefault(shownItems, 10));
            for (KlineIndicatorValueItem item : shownItems) {
                nums.add(item.getNum());
            }
            ema.addAll(nums);
        }

        // calcBollMa20 and calcBoll read position 0 as the moving-average window, and calcBoll
        // reads position 1 as the band multiplier. So the N value lands in the window slot and the
        // P value in the multiplier slot.
        List<Number> boll = (List<Number>) indicatorParams.get(MainIndicatorType.BOLL);
        if (boll != null) {
            boll.clear();
            BOLLOption bolloption = options.getBollOption();
            boll.add(Integer.valueOf(bolloption.getNValue()));
            boll.add(Integer.valueOf(bolloption.getPValue()));
        }

        // calcBbi reads these four positions as the lengths of the four moving averages it
        // averages.
        List<Number> bbi = (List<Number>) indicatorParams.get(MainIndicatorType.BBI);
        if (bbi != null) {
            bbi.clear();
            BBIOption bbioption = options.getBbiOption();
            bbi.add(Integer.valueOf(bbioption.getMa1Value()));
            bbi.add(Integer.valueOf(bbioption.getMa2Value()));
            bbi.add(Integer.valueOf(bbioption.getMa3Value()));
            bbi.add(Integer.valueOf(bbioption.getMa4Value()));
        }

        // Stored as Float because calcSar casts to Float: position 0 is both the starting
        // acceleration and the step, position 1 is the cap.
        List<Number> sar = (List<Number>) sarParams.get(MainIndicatorType.SAR);
        if (sar != null) {
            sar.clear();
            SAROption saroption = options.getSarOption();
            sar.add(Float.valueOf(saroption.getCurrentStartValue()));
            sar.add(Float.valueOf(saroption.getCurrentMaxValue()));
        }

        List<Number> vol = (List<Number>) indicatorParams.get(SubIndicatorType.VOL);
        if (vol != null) {
            vol.clear();
            Iterable<KlineIndicatorValueItem> items = options.getVolOption().getValueColorList();
            List<KlineIndicatorValueItem> shownItems = new ArrayList<>();
            for (KlineIndicatorValueItem item : items) {
                if (item.getCheck() == null || item.getCheck() == CheckState.SHOW_CHECKED) {
                    shownItems.add(item);
                }
            }
            Collection nums = new ArrayList(CollectionsKt.collectionSizeOrDefault(shownItems, 10));
            for (KlineIndicatorValueItem item : shownItems) {
                nums.add(item.getNum());
            }
            vol.addAll(nums);
        }

        // Order matters: calcMacd reads position 0 as the short EMA period, 1 as the long one and
        // 2 as the signal period.
        List<Number> macd = (List<Number>) indicatorParams.get(SubIndicatorType.MACD);
        if (macd != null) {
            macd.clear();
            MACDOption macdoption = options.getMacdOption();
            macd.add(Integer.valueOf(macdoption.getSValue()));
            macd.add(Integer.valueOf(macdoption.getLValue()));
            macd.add(Integer.valueOf(macdoption.getMValue()));
        }

        // Unlike MA, this list and the CCI, KD and WR lists keep every item whatever its check
        // state. The positions read later (for KDJ: window, K smoothing, D smoothing) therefore do
        // not move when a line is hidden.
        List<Number> kdj = (List<Number>) indicatorParams.get(SubIndicatorType.KDJ);
        if (kdj != null) {
            kdj.clear();
            Iterable<KlineIndicatorValueItem> items = options.getKdjOption().getValueColorList();
            Collection nums = new ArrayList(CollectionsKt.collectionSizeOrDefault(items, 10));
            for (KlineIndicatorValueItem item : items) {
                nums.add(item.getNum());
            }
            kdj.addAll(nums);
        }

        // Filtered like MA. calcRsi computes one series per remaining number, so hiding a period
        // removes its series instead of leaving a gap.
        List<Number> rsi = (List<Number>) indicatorParams.get(SubIndicatorType.RSI);
        if (rsi != null) {
            rsi.clear();
            Iterable<KlineIndicatorValueItem> items = options.getRsiOption().getValueColorList();
            List<KlineIndicatorValueItem> shownItems = new ArrayList<>();
            for (KlineIndicatorValueItem item : items) {
                if (item.getCheck() == null || item.getCheck() == CheckState.SHOW_CHECKED) {
                    shownItems.add(item);
                }
            }
            Collection nums = new ArrayList(CollectionsKt.collectionSizeOrDefault(shownItems, 10));
            for (KlineIndicatorValueItem item : shownItems) {
                nums.add(item.getNum());
            }
            rsi.addAll(nums);
        }

        List<Number> cci = (List<Number>) indicatorParams.get(SubIndicatorType.CCI);
        if (cci != null) {
            cci.clear();
            Iterable<KlineIndicatorValueItem> items = options.getCciOption().getValueColorList();
            Collection nums = new ArrayList(CollectionsKt.collectionSizeOrDefault(items, 10));
            for (KlineIndicatorValueItem item : items) {
                nums.add(item.getNum());
            }
            cci.addAll(nums);
        }

        List<Number> kd = (List<Number>) indicatorParams.get(SubIndicatorType.KD);
        if (kd != null) {
            kd.clear();
            Iterable<KlineIndicatorValueItem> items = options.getKdOption().getValueColorList();
            Collection nums = new ArrayList(CollectionsKt.collectionSizeOrDefault(items, 10));
            for (KlineIndicatorValueItem item : items) {
                nums.add(item.getNum());
            }
            kd.addAll(nums);
        }

        List<Number> wr = (List<Number>) indicatorParams.get(SubIndicatorType.WR);
        if (wr != null) {
            wr.clear();
            Iterable<KlineIndicatorValueItem> items = options.getWrOption().getValueColorList();
            Collection nums = new ArrayList(CollectionsKt.collectionSizeOrDefault(items, 10));
            for (KlineIndicatorValueItem item : items) {
                nums.add(item.getNum());
            }
            wr.addAll(nums);
        }

        // OBV keeps a single number, the window of the moving average computed in calcObv.
        List<Number> obv = (List<Number>) indicatorParams.get(SubIndicatorType.OBV);
        if (obv != null) {
            obv.clear();
            obv.add(Integer.valueOf(options.getObvOption().getMaObvValue()));
        }

        // Positions read by calcStochRsi: 0 is the stochastic window over RSI values, 1 the RSI
        // period, 2 the K smoothing and 3 the D smoothing.
        List<Number> stochrsi = (List<Number>) indicatorParams.get(SubIndicatorType.STOCH_RSI);
        if (stochrsi != null) {
            stochrsi.clear();
            StochRSIOption stochrsioption = options.getStochRsiOption();
            stochrsi.add(Integer.valueOf(stochrsioption.getStochValue()));
            stochrsi.add(Integer.valueOf(stochrsioption.getRsiValue()));
            stochrsi.add(Integer.valueOf(stochrsioption.getKValue()));
            stochrsi.add(Integer.valueOf(stochrsioption.getDValue()));
        }

    }

    /**
     * Runs every requested indicator over the same candle list, main types first and then sub
     * types, writing results into each entry. A null type list is skipped, an unmatched type does
     * nothing, and a type listed twice is computed twice. The candle list itself is passed on
     * unchecked, so each calc method handles its own empty or null case.
     */
    public static final void calculate(List<KLineEntity> mCDataList, List<? extends MainIndicatorType> mMainStatus, List<? extends SubIndicatorType> mSubStatuses) {
        if (mMainStatus != null){
            Iterator iterator = mMainStatus.iterator();
            while(iterator.hasNext()) {
                MainIndicatorType status = (MainIndicatorType)iterator.next();
                if (MainIndicatorType.MA == status) {
                    instance.calcMa(mCDataList);
                } else if (MainIndicatorType.EMA == status) {
                    instance.calcEma(mCDataList);
                } else if (MainIndicatorType.BOLL == status) {
                    // calcBoll reads each entry's MA20 price, so calcBollMa20 must fill it first.
                    // Reversing these two calls would build the bands from averages that are unset
                    // or left over from an earlier run.
                    instance.calcBollMa20(mCDataList);
                    instance.calcBoll(mCDataList);
                } else if (MainIndicatorType.MIKE == status) {
                    instance.calcMike(mCDataList);
                } else if (MainIndicatorType.BBI == status) {
                    instance.calcBbi(mCDataList);
                } else if (MainIndicatorType.SAR == status) {
                    instance.calcSar(mCDataList);
                }
            }
        }

        if (mSubStatuses != null){
            Iterator iterator = mSubStatuses.iterator();
            while(iterator.hasNext()) {
                int m_n, m_p;
                SubIndicatorType status = (SubIndicatorType)iterator.next();
                if (SubIndicatorType.VOL == status) {
                    instance.calcVol(mCDataList);
                } else if (SubIndicatorType.MACD == status) {
                    instance.calcMacd(mCDataList);
                } else if (SubIndicatorType.RSI == status) {
                    instance.calcRsi(mCDataList);
                } else if (SubIndicatorType.KDJ == status) {
                    // The KDJ settings are resolved here rather than inside calcKdj, so one method
                    // can serve both KDJ and KD with separate lists. A missing list or a null
                    // position falls back to 9, 3 and 3.
                    List<Number> ds = (List<Number>) indicatorParams.get(SubIndicatorType.KDJ);
                    if (ds != null) {
                        Integer value = (Integer)ListUtils.getOrNull(ds, 0);
                        if (value != null) {
                            m_n = value;
                        } else {
                            m_n = 9;
                        }
                    } else {
                        m_n = 9;
                    }

                    if (ds != null) {
                        Integer value = (Integer)ListUtils.getOrNull(ds, 1);
                        if (value != null) {
                            m_p = value;
                        } else {
                            m_p = 3;
                        }
                    } else {
                        m_p = 3;
                    }

                    int m_v;
                    if (ds != null) {
                        Integer value = (Integer)ListUtils.getOrNull(ds, 2);
                        if (value != null) {
                            m_v = value;
                        } else {
                            m_v = 3;
                        }
                    } else {
                        m_v = 3;
                    }

                    // true sends K, D and J to kdjIndexEntity; the KD branch below passes false so
                    // only K and D go to kdIndexEntity.
                    instance.calcKdj(true, mCDataList, m_n, m_p, m_v);
                } else if (SubIndicatorType.CCI == status) {
                    instance.calcCci(mCDataList);
                } else if (SubIndicatorType.KD == status) {
                    List<Number> ds = (List<Number>) indicatorParams.get(SubIndicatorType.KD);
                    if (ds != null) {
                        Integer value = (Integer)ListUtils.getOrNull(ds, 0);
                        if (value != null) {
                            m_n = value;
                        } else {
                            m_n = 9;
                        }
                    } else {
                        m_n = 9;
                    }

                    if (ds != null) {
                        Integer value = (Integer)ListUtils.getOrNull(ds, 1);
                        if (value != null) {
                            m_p = value;
                        } else {
                            m_p = 3;
                        }
                    } else {
                        m_p = 3;
                    }

                    int m_v;
                    if (ds != null) {
                        Integer value = (Integer)ListUtils.getOrNull(ds, 2);
                        if (value != null) {
                            m_v = value;
                        } else {
                            m_v = 3;
                        }
                    } else {
                        m_v = 3;
                    }

                    instance.calcKdj(false, mCDataList, m_n, m_p, m_v);
                } else if (SubIndicatorType.WR == status) {
                    instance.calcWr(mCDataList);
                } else if (SubIndicatorType.OBV == status) {
                    instance.calcObv(mCDataList);
                } else if (SubIndicatorType.STOCH_RSI == status) {
                    instance.calcStochRsi(mCDataList);
                }
            }
        }
    }

    /**
     * Returns the stored list itself, not a copy, or null when nothing is stored under the key.
     * Changes made to the returned list take effect in the next calculation.
     */
    public static final List<Number> getSarParams(ChildDrawKey key) {
        return (List<Number>) sarParams.get(key);
    }

    /**
     * Same by-reference lookup, against indicatorParams.
     */
    public static final List<Number> getIndicatorParams(ChildDrawKey key) {
        return (List<Number>) indicatorParams.get(key);
    }

    /**
     * Each default list is ordered to match the positions its calc method reads. For example MA
     * uses 5, 10, 20 and 30, so calcMa writes four averages per entry.
     */
    public final List<Number> defaultMaParams() {
        return CollectionUtils.listOf(5, 10, 20, 30);
    }
    public final List<Number> defaultEmaParams() {
        return CollectionUtils.listOf(5, 10, 20, 30, 60, 90, 180);
    }

    /**
     * An empty BBI list makes calcBbi fall back to 3, 6, 12 and 24 until applyOptions fills it.
     */
    public final List<Number> defaultBbiParams() {
        return new ArrayList<>();
    }
    public final List<Number> defaultBollParams() {
        return CollectionUtils.listOf(20, 2);
    }

    public final List<Number> defaultSarParams() {
        return new ArrayList<>();
    }
    public final List<Number> defaultVolParams() {
        return CollectionUtils.listOf(20, 2);
    }
    public final List<Number> defaultMacdParams() {
        return CollectionUtils.listOf(12, 26, 9);
    }
    public final List<Number> defaultKdjParams() {
        return CollectionUtils.listOf(9, 3, 3);
    }
    public final List<Number> defaultRsiParams() {
        return CollectionUtils.listOf(6, 12, 14);
    }
    public final List<Number> defaultCciParams() {
        return CollectionUtils.listOf(14);
    }
    public final List<Number> defaultKdParams() {
        return CollectionUtils.listOf(9, 3, 3);
    }
    public final List<Number> defaultWrParams() {
        return CollectionUtils.listOf(14);
    }
    public final List<Number> defaultMikeParams() {
        return CollectionUtils.listOf(12);
    }
    public final List<Number> defaultObvParams() {
        return CollectionUtils.listOf(30);
    }
    public final List<Number> defaultStochRsiParams() {
        return CollectionUtils.listOf(14, 14, 3, 3);
    }
    /**
     * BBI at each bar is the plain mean of four simple moving averages of the close. With the
     * fallback periods 3, 6, 12 and 24, the first value appears at index 23, once the 24-bar
     * average is complete.
     */
    public final void calcBbi(List<KLineEntity> dataList) {
        int n = dataList.size();

        for (int i = 0; i < n; ++i) {
            KLineEntity entry = dataList.get(i);
            // Bars before index 23 get NaN whatever the periods, even when all four are shorter
            // than 24.
            if (i < 23) {
                entry.bbiIndexEntity.setBbi(Float.NaN);
            } else {
                List<Number> ds1 = (List<Number>) indicatorParams.get(MainIndicatorType.BBI);
                Integer i1;
                int m1;
                if (ds1 != null && (i1 = (Integer)ListUtils.getOrNull(ds1, 0)) != null) {
                    m1 = i1;
                } else {
                    m1 = 3;
                }
                // averagePrice returns 0 for a window that is not yet full. Such zeros never reach
                // the result because of the longest-period check below.
                float p1 = averagePrice(dataList, i, m1);

                List<Number> ds2 = (List<Number>) indicatorParams.get(MainIndicatorType.BBI);
                Integer i2;
                int m2;
                if (ds2 != null && (i2 = (Integer)ListUtils.getOrNull(ds2, 1)) != null) {
                    m2 = i2;
                } else {
                    m2 = 6;
                }
                float p2 = averagePrice(dataList, i, m2);

                List<Number> ds3 = (List<Number>) indicatorParams.get(MainIndicatorType.BBI);
                Integer i3;
                int m3;
                if (ds3 != null && (i3 = (Integer)ListUtils.getOrNull(ds3, 2)) != null) {
                    m3 = i3;
                } else {
                    m3 = 12;
                }
                float p3 = averagePrice(dataList, i, m3);

                List<Number> ds4 = (List<Number>) indicatorParams.get(MainIndicatorType.BBI);
                Integer i4;
                int m4;
                if (ds4 != null && (i4 = (Integer)ListUtils.getOrNull(ds4, 3)) != null) {
                    m4 = i4;
                } else {
                    m4 = 24;
                }
                float p4 = averagePrice(dataList, i, m4);
                // A longer configured period pushes the start further out. With periods 3, 6, 12
                // and 30, bars up to index 28 stay NaN, since a 30-bar window first fills at index
                // 29.
                if (i < Math.max(Math.max(m1, m2), Math.max(m3, m4)) - 1) {
                    entry.bbiIndexEntity.setBbi(Float.NaN);
                } else {
                    // For example, averages of 10, 11, 12 and 13 give a BBI of 11.5.
                    entry.bbiIndexEntity.setBbi((p1 + p2 + p3 + p4) / (float)4);
                }
            }
        }
    }

    /**
     * Bollinger bands: the middle is the entry's MA20 price, and the width is n standard
     * deviations of the closes in the trailing window, measured around that middle. Needs
     * calcBollMa20 to have run on the same list.
     */
    public final void calcBoll(List<KLineEntity> dataList) {
        List<Number> ds = (List<Number>) indicatorParams.get(MainIndicatorType.BOLL);
        int pValue = 20;
        if (ds != null) {
            Integer i = (Integer)ListUtils.getOrNull(ds, 0);
            if (i != null) {
                pValue = i;
            }
        }

        int nValue = 2;
        if (ds != null) {
            Integer i = (Integer)ListUtils.getOrNull(ds, 1);
            if (i != null) {
                nValue = i;
            }
        }

        for (int index = 0, size = dataList.size(); index < size; ++index) {
            KLineEntity entry = dataList.get(index);
            float closePrice = entry.getClosePrice();
            int timeInterval;
            // The first bar has no spread yet: its middle is its own close and both bands are NaN.
            if (index == 0) {
                entry.boolIndexEntity.mb = closePrice;
                entry.boolIndexEntity.up = Float.NaN;
                entry.boolIndexEntity.dn = Float.NaN;
            } else {
                // Before the window is full, the deviation uses all bars so far. For example, at
                // index 4 with a window of 20, it covers the 5 bars 0 to 4.
                if (index < pValue) {
                    timeInterval = index + 1;
                } else {
                    timeInterval = pValue;
                }

                int i = index - timeInterval + 1;
                int t = index;

                float mbBase = 0.0F;
                for (; i <= t; ++i) {
                    float price = dataList.get(i).getClosePrice() - entry.getMA20Price();
                    mbBase += price * price;
                }

                // For example, closes 10, 12 and 14 around a middle of 12 give squared deviations
                // 4, 0 and 4. Their sum 8 divided by 3 is 2.667, whose root is md ≈ 1.633.
                float md = (float)Math.sqrt((double)(mbBase / (float)timeInterval));
                entry.boolIndexEntity.mb = entry.getMA20Price();
                // The multiplier scales md symmetrically: with n = 2 and md ≈ 1.633, each band
                // sits about 3.27 from the middle.
                entry.boolIndexEntity.up = entry.getMb() + (float)nValue * 1.0F * md;
                entry.boolIndexEntity.dn = entry.getMb() - (float)nValue * 1.0F * md;
            }
        }

    }

    /**
     * Keeps a rolling sum of closes over the BOLL window and stores the mean as each entry's MA20
     * price, whatever the window length. Before the window fills, the mean covers the bars seen so
     * far: with a window of 3 and closes 1, 2, 3 and 4, the values are 1, 1.5, 2 and 3.
     */
    public final void calcBollMa20(List<KLineEntity> dataList) {
        List<Number> ds = (List<Number>) indicatorParams.get(MainIndicatorType.BOLL);
        int period = 20;
        if (ds != null) {
            Integer i = (Integer)ListUtils.getOrNull(ds, 0);
            if (i != null) {
                period = i;
            }
        }

        float closePriceSum = 0.0F;

        for (int index = 0, size = dataList.size(); index < size; ++index) {
            KLineEntity entry = dataList.get(index);
            closePriceSum += entry.getClosePrice();
            if (index >= period) {
                closePriceSum -= dataList.get(index - period).getClosePrice();
                entry.boolMaIndexEntity.setMA20Price(closePriceSum / (float)period);
            } else {
                entry.boolMaIndexEntity.setMA20Price(closePriceSum / (float)(index + 1));
            }
        }

    }

    /**
     * CCI measures how far the typical price (high + low + close) / 3 sits from the moving average
     * of closes. That distance is divided by 0.015 times the mean absolute deviation of the closes
     * from the average. A list shorter than the period is left completely unwritten, not even with
     * NaN.
     */
    public final void calcCci(List<KLineEntity> dataList) {
        List<Number> ds = (List<Number>) indicatorParams.get(SubIndicatorType.CCI);
        int period = 14;
        if (ds != null) {
            Integer i = (Integer)ListUtils.getOrNull(ds, 0);
            if (i != null) {
                period = i;
            }
        }

        if (dataList.size() < period) {
            return;
        } else {
            double maPrice = 0.0D;

            // Seeds the running sum with the first full window, which is exactly the window of the
            // first bar that gets a value (index period - 1).
            for (int i = 0; i < period; ++i) {
                maPrice += (double)dataList.get(i).getClosePrice();
            }

            for (int index = 0, size = dataList.size(); index < size; ++index) {
                KLineEntity entry = dataList.get(index);
                if (index < period - 1) {
                    entry.cciIndexEntity.cci = Float.NaN;
                } else {
                    // From the bar after the first full window on, the sum slides by dropping the
                    // oldest close and adding the current one.
                    if (index >= period) {
                        maPrice -= (double)dataList.get(index - period).getClosePrice();
                        maPrice += (double)dataList.get(index).getClosePrice();
                    }

                    double ma = maPrice / (double)period;
                    double tp = ((double)dataList.get(index).getHighPrice() * 1.0D + (double)dataList.get(index).getLowPrice() * 1.0D + (double)dataList.get(index).getClosePrice()) / (double)3;
                    double meanDeviation = 0.0D;
                    int start = index - period + 1;
                    int j = index;
                    if (start <= j) {
                        while(true) {
                            meanDeviation += Math.abs(ma - (double)dataList.get(j).getClosePrice());
                            if (j == start) {
                                break;
                            }

                            --j;
                        }
                    }

                    meanDeviation /= (double)period;
                    // A window of identical closes has zero deviation, so 0 is stored instead of
                    // dividing by it.
                    if (meanDeviation == 0.0D) {
                        entry.cciIndexEntity.cci = 0.0F;
                    } else {
                        // For example, a moving average of 10, a typical price of 10.3 and a mean
                        // deviation of 0.2 give 0.3 / 0.2 / 0.015 = 100.
                        entry.cciIndexEntity.cci = (float)((tp - ma) / meanDeviation / 0.015);
                    }
                }
            }

        }
    }

    /**
     * Builds EMA lines, one per configured period, appended to each entry's EMA list in period
     * order. A null or empty list does nothing.
     */
    public final void calcEma(List<KLineEntity> dataList) {
        if (dataList != null && !dataList.isEmpty()) {
            List<Number> periods = (List<Number>) indicatorParams.get(MainIndicatorType.EMA);
            if (periods == null) {
                periods = defaultEmaParams();
            }

            for (KLineEntity entry : dataList) {
                // The reset comes first because values are appended below; without it a second run
                // would stack new values after the old ones.
                entry.emaIndexEntity.reset();
            }

            // simple average used to seed each EMA series
            Map<Integer, Float> smaMap = new LinkedHashMap<Integer, Float>();

            // Each seed is the mean of the first period closes of the list, stored at index
            // period - 1. Duplicate periods share one map entry.
            for (Number number : periods) {
                int period = number.intValue();
                double sum = 0.0D;
                for (KLineEntity entry : CollectionsKt.take(dataList, period)) {
                    sum += (double)entry.getClosePrice();
                }

                Float avg = period > 0 ? Float.valueOf((float)sum / (float)period) : null;
                smaMap.put(period, avg);
            }

            for (Number number : periods) {
                int period = number.intValue();
                int n = dataList.size();
                float lastEma = 0.0F;

                // Each series starts at bar period - 1, so an entry only holds values for periods
                // that have started by its index. With periods 5 and 10, entry 7 holds one value
                // and entry 9 holds two. A period longer than the list adds nothing.
                for (int i = period - 1; i < n; ++i) {
                    float closePrice = dataList.get(i).getClosePrice();
                    if (i == period - 1) {
                        // The first value of each series is its seed from smaMap; the bar's own
                        // close is used only if no seed was stored.
                        Float smaValue = (Float)smaMap.get(period);
                        lastEma = smaValue != null ? smaValue : closePrice;
                    } else {
                        float divisor = (float)(period + 1);
                        // Smoothing with weight 2 / (period + 1). For example, period 5, a
                        // previous EMA of 10 and a close of 13 give 10 * 4 / 6 + 13 * 2 / 6 = 11.
                        lastEma = lastEma * (float)(period - 1) * 1.0F / divisor + closePrice * 2.0F / divisor;
                    }

                    dataList.get(i).emaIndexEntity.add(lastEma);
                }
            }

        }
    }

    /**
     * Computes stochastic K and D, plus J when isKdj is true, over an n-bar high/low window. K is
     * smoothed over m1 bars and D over m2, using lastK and lastD carried from bar to bar. isKdj
     * picks the target: kdjIndexEntity with J = 3K - 2D, or kdIndexEntity with K and D only.
     */
    public final void calcKdj(boolean isKdj, List<KLineEntity> dataList, int n, int m1, int m2) {
        float lastK = 0.0F;
        float lastD = 0.0F;

        for (int index = 0, size = dataList.size(); index < size; ++index) {
            KLineEntity entry = dataList.get(index);
            float closePrice = entry.getClosePrice();
            // The window is the last n bars, clipped at the list start, so early bars use a
            // shorter range.
            int startIndex = index - (n - 1);
            if (startIndex < 0) {
                startIndex = 0;
            }

            float max7Price = Float.MIN_VALUE;
            float min7Price = Float.MAX_VALUE;
            int i = startIndex;
            int t = index;
            if (startIndex <= index) {
                while(true) {
                    max7Price = (float)Math.max((double)max7Price, (double)dataList.get(i).
                            getHighPrice());
                    min7Price = (float)Math.min((double)min7Price, (double)dataList.get(i).
                            getLowPrice());
                    if (i == t) {
                        break;
                    }

                    ++i;
                }
            }

            float k;

            // When the window high equals the low, RSV is undefined. The bar copies the previous
            // entry's K, D and J (zeros on the first bar), and the running K and D keep their
            // values.
            if (max7Price == min7Price) {
                if (index == 0) {
                    entry.kdjIndexEntity.setKdj(0.0F, 0.0F, 0.0F);
                } else {
                    KdjIndexEntity kdjIndexEntity = entry.kdjIndexEntity;
                    int previous = index - 1;
                    kdjIndexEntity.setKdj(dataList.get(previous).getK(), dataList.get(previous).getD(), dataList.get(previous).getJ());
                }

                k = lastK;
            } else {
                // For example, high 20, low 10 and close 16 give an RSV of 60. With lastK 50,
                // lastD 40 and m1 = m2 = 3, K is (60 + 100) / 3 ≈ 53.33, D is (80 + 53.33) / 3 ≈
                // 44.44 and J ≈ 71.11.
                float rsv = (closePrice - min7Price) * 100.0F / (max7Price - min7Price);
                float d;
                // The first bar takes K and D straight from RSV, without smoothing.
                if (index == 0) {
                    k = rsv;
                    d = rsv;
                } else {
                    k = (rsv + (float)(m1 - 1) * lastK) / (float)m1;
                    d = ((float)(m2 - 1) * lastD + k) / (float)m2;
                }

                if (isKdj) {
                    entry.kdjIndexEntity.setKdj(k, d, 3.0F * k - 2.0F * d);
                } else {
                    entry.kdIndexEntity.setKd(k, d);
                }

                lastD = d;
            }

            lastK = k;
        }

    }

    /**
     * Simple moving averages of the close, one per configured period. One running sum per period
     * is kept, so each bar costs one step per period rather than a rescan of the window. Position
     * j in each entry's MA list is the average for the j-th period.
     */
    public final void calcMa(List<KLineEntity> dataList) {
        List<Number> ds = (List<Number>) indicatorParams.get(MainIndicatorType.MA);
        if (ds == null) {
            ds = defaultMaParams();
        }

        List<Float> closeSumCache = new ArrayList();

        for (int i = 0, count = ds.size(); i < count; ++i) {
            closeSumCache.add(0.0F);
        }

        for (int index = 0, size = dataList.size(); index < size; ++index) {
            KLineEntity entry = dataList.get(index);
            float closePrice = entry.getClosePrice();
            // The reset comes first because the averages are appended, so a rerun replaces rather
            // than extends each entry's list.
            entry.maIndexEntity.reset();

            for (int j = 0, count = closeSumCache.size(); j < count; ++j) {
                float closeSum = closeSumCache.get(j);
                closeSum += closePrice;
                int period = ds.get(j).intValue();
                // Before a window fills, the sum is divided by the bars seen so far: with period
                // 5, index 2 averages 3 closes. From index 5 on, the close that just left the
                // window (index - 5) is subtracted first.
                if (index >= period) {
                    closeSum -= dataList.get(index - period).getClosePrice();
                    entry.maIndexEntity.add(closeSum / (float)period);
                } else {
                    entry.maIndexEntity.add(closeSum / (float)(index + 1));
                }

                closeSumCache.set(j, closeSum);
            }
        }

    }

    /**
     * MACD with both EMAs seeded at the first close, so dif starts at 0. dea is an EMA of dif that
     * starts from 0, and the stored histogram is twice (dif - dea).
     */
    public final void calcMacd(List<KLineEntity> dataList) {
        List<Number> ds = (List<Number>) indicatorParams.get(SubIndicatorType.MACD);
        int shortValue = 12;
        if (ds != null) {
            Integer i = (Integer)ListUtils.getOrNull(ds, 0);
            if (i != null) {
                shortValue = i;
            }
        }

        int longValue = 26;
        if (ds != null) {
            Integer i = (Integer)ListUtils.getOrNull(ds, 1);
            if (i != null) {
                longValue = i;
            }
        }

        int mValue = 9;
        if (ds != null) {
            Integer i = (Integer)ListUtils.getOrNull(ds, 2);
            if (i != null) {
                mValue = i;
            }
        }

        // dif, dea and both EMAs carry across bars, so every value depends on the whole list from
        // index 0, not just a trailing window. Adding older bars at the front changes every later
        // value.
        float dif = 0.0F;
        float dea = 0.0F;
        float ema12 = 0.0F;
        float ema26 = 0.0F;

        for (int index = 0, size = dataList.size(); index < size; ++index) {
            KLineEntity entry = dataList.get(index);
            float closePrice = entry.getClosePrice();
            if (index == 0) {
                ema12 = closePrice;
                ema26 = closePrice;
            } else {
                float shortDivisor = (float)(shortValue + 1);
                // For example, a move from 10 to 12 with periods 12 and 26 gives ema12 ≈ 10.308
                // and ema26 ≈ 10.148, so dif ≈ 0.160. With signal period 9, dea ≈ 0.032 and the
                // histogram ≈ 0.255.
                ema12 = ema12 * (float)(shortValue - 1) * 1.0F / shortDivisor * 1.0F + closePrice * 2.0F / (shortDivisor * 1.0F);
                float longDivisor = (float)(longValue + 1);
                ema26 = ema26 * (float)(longValue - 1) * 1.0F / longDivisor * 1.0F + closePrice * 2.0F / (longDivisor * 1.0F);
            }

            dif = ema12 - ema26;
            float deaDivisor = (float)(mValue + 1);
            dea = dea * (float)(mValue - 1) * 1.0F / deaDivisor + dif * 2.0F / deaDivisor;
            float macd = (dif - dea) * 2.0F;
            entry.macdIndexEntity.setMacd(dif, dea, macd);
        }

    }

    /**
     * MIKE levels from the typical price and from the high and low of the last period bars. Six
     * levels are appended per entry, in the order r1, r2, r3, s1, s2, s3.
     */
    public final void calcMike(List<KLineEntity> dataList) {
        List<Number> ds = (List<Number>) indicatorParams.get(MainIndicatorType.MIKE);
        int period = 12;
        if (ds != null) {
            Integer i = (Integer)ListUtils.getOrNull(ds, 0);
            if (i != null) {
                period = i;
            }
        }

        for (int index = 0, size = dataList.size(); index < size; ++index) {
            KLineEntity entry = dataList.get(index);
            float highPrice = entry.getHighPrice();
            float lowPrice = entry.getLowPrice();
            float closePrice = entry.getClosePrice();
            float tp = (highPrice + lowPrice + closePrice) / (float)3;
            float max12 = highPrice;
            float min12 = lowPrice;
            int start;
            // The window covers the last period bars, including the current one, clipped at index
            // 0.
            if (index > period - 1) {
                start = index - (period - 1);
            } else {
                start = 0;
            }

            int i = start;
            int j = index;
            if (start <= index) {
                while(true) {
                    float max = dataList.get(i).getHighPrice();
                    float min = dataList.get(i).getLowPrice();
                    max12 = (float)Math.max((double)max12, (double)max);
                    min12 = (float)Math.min((double)min12, (double)min);
                    if (i == j) {
                        break;
                    }

                    ++i;
                }
            }

            // For example, high 12, low 8 and close 10 give a typical price of 10. With a window
            // high of 14 and low of 6, the levels are r1 14, r2 18, r3 22, s1 6, s2 2 and s3 -2.
            float r1 = tp - min12 + tp;
            float r2 = tp + (max12 - min12);
            float r3 = 2 * max12 - min12;
            float s1 = tp - (max12 - tp);
            float s2 = tp - (max12 - min12);
            float s3 = 2 * min12 - max12;
            // Values are appended to getMikes() without clearing it here, so each run adds six
            // more per entry.
            entry.getMikes().add(r1);
            entry.getMikes().add(r2);
            entry.getMikes().add(r3);
            entry.getMikes().add(s1);
            entry.getMikes().add(s2);
            entry.getMikes().add(s3);
        }

    }

    /**
     * On-balance volume plus its moving average. obv accumulates each bar's volume with the sign
     * of its close-to-close move, and a bounded list of recent obv values feeds the average. An
     * empty list returns without writing.
     */
    public final void calcObv(List<KLineEntity> dataList) {
        if (dataList.isEmpty()) {
            return;
        } else {
            List<Number> ds = (List<Number>) indicatorParams.get(SubIndicatorType.OBV);
            int maPeriod = 30;
            if (ds != null) {
                Integer i = (Integer)ListUtils.getOrNull(ds, 0);
                if (i != null) {
                    maPeriod = i;
                }
            }

            List<Float> recentObvList = new ArrayList();
            float obv = 0.0F;
            float maObv = 0.0F;

            for (int index = 0, size = dataList.size(); index < size; ++index) {
                if (index > 0) {
                    KLineEntity current = dataList.get(index);
                    KLineEntity preData = dataList.get(index - 1);
                    float currentClose = current.close;
                    float preClose = preData.close;
                    // Equal closes leave obv unchanged. The first bar has no predecessor, so its
                    // obv stays 0.
                    if (currentClose > preClose) {
                        obv += current.getVOL();
                    } else if (currentClose < preClose) {
                        obv -= current.getVOL();
                    }
                }

                recentObvList.add(obv);
                maObv += obv;
                // recentObvList holds at most maPeriod values and maObv is their sum. For example,
                // maPeriod 3 with obv 0, 5 and 2 gives 7 / 3 ≈ 2.33 at index 2; the 0 drops out
                // when the next value arrives.
                if (recentObvList.size() > maPeriod) {
                    maObv -= recentObvList.remove(0);
                }

                // Bars before the first full window store NaN as the average.
                if (index < maPeriod - 1) {
                    dataList.get(index).obvIndexEntity.setObv(obv, Float.NaN);
                } else {
                    dataList.get(index).obvIndexEntity.setObv(obv, maObv / (float)recentObvList.size());
                }
            }

        }
    }

    /**
     * RSI per configured period: the sum of gains divided by the total absolute change over the
     * last n close-to-close moves. Entries are reset first, and each gets a value only for periods
     * with index >= n, so early entries carry fewer values, in period order. A null RSI list
     * leaves every entry reset and empty.
     */
    public final void calcRsi(List<KLineEntity> dataList) {
        for (KLineEntity data : dataList) {
            data.rsiIndexEntity.reset();
        }

        List<Number> ds = (List<Number>) indicatorParams.get(SubIndicatorType.RSI);
        if (ds != null) {
            for (Number period : ds) {
                int n = period.intValue();

                for (int index = 0, size = dataList.size(); index < size; ++index) {
                    if (index >= n) {
                        float profitSum = 0.0F;
                        float absChangeSum = 0.0F;
                        float rsi = 0.0F;

                        for(int j = 0; j < n; ++j) {
                            int currentIndex = index - j;
                            int previousIndex = currentIndex - 1;
                            // Because index >= n, previousIndex is at least index - n >= 0, so
                            // this break never cuts the window short.
                            if (currentIndex < 0 || previousIndex < 0) {
                                break;
                            }

                            float currentClosePrice = dataList.get(currentIndex).getClosePrice();
                            float previousClosePrice = dataList.get(previousIndex).getClosePrice();
                            float priceDifference = currentClosePrice - previousClosePrice;
                            if (currentClosePrice > previousClosePrice) {
                                profitSum += priceDifference;
                            }

                            absChangeSum += Math.abs(priceDifference);
                        }

                        if (absChangeSum != 0.0F) {
                            // e.g. gains 6 and total absolute change 10 give 60. With no price
                            // change in the window the value stays 0.
                            rsi = (float)100 * profitSum / absChangeSum;
                        }

                        dataList.get(index).rsiIndexEntity.add(rsi);
                    }
                }
            }
        }

    }

    /**
     * Parabolic SAR. It keeps the trend direction, the extreme point ep and the acceleration af
     * across bars, and stores one SAR per entry from the second bar on. Lists with fewer than two
     * bars are left unwritten.
     */
    public final void calcSar(List<KLineEntity> dataList) {
        if (dataList != null && dataList.size() >= 2) {
            List<Number> ds = (List<Number>) sarParams.get(MainIndicatorType.SAR);
            float initialAcc = 0.02F;
            if (ds != null) {
                Float f = (Float)ListUtils.getOrNull(ds, 0);
                if (f != null) {
                    initialAcc = f;
                }
            }

            float maxAcc = 0.2F;
            if (ds != null) {
                Float f = (Float)ListUtils.getOrNull(ds, 1);
                if (f != null) {
                    maxAcc = f;
                }
            }

            if (dataList.size() < 2) {
                return;
            } else {
                KLineEntity earliest = dataList.get(0);
                KLineEntity second = dataList.get(1);
                // The trend starts long when the second low is not below the first. SAR starts at
                // the first bar's extreme on the opposite side and ep at the second bar's extreme
                // on the trend side. The first entry gets no SAR.
                boolean isLongTrend = earliest.getLowPrice() - second.getLowPrice() <= 0.0F;
                float sar;
                float ep;
                if (isLongTrend) {
                    sar = earliest.getLowPrice();
                    ep = second.getHighPrice();
                } else {
                    sar = earliest.getHighPrice();
                    ep = second.getLowPrice();
                }

                second.sarIndexEntity.sar = sar;
                float af = initialAcc;

                // From the third bar on, each step either continues the trend or reverses it.
                for (int i = 2, size = dataList.size(); i < size; ++i) {
                    KLineEntity entry = dataList.get(i);
                    float nextEp;
                    float sarBase;
                    // A reversal happens when price touches SAR on the wrong side: a low at or
                    // below it in an uptrend, or a high at or above it in a downtrend.
                    if (isLongTrend ? entry.getLowPrice() <= sar : entry.getHighPrice() >= sar) {
                        // trend reverses: the previous extreme point becomes the base of the new SAR
                        nextEp = isLongTrend ? entry.getLowPrice() : entry.getHighPrice();
                        isLongTrend = !isLongTrend;
                        af = initialAcc;
                        sarBase = ep;
                    } else {
                        // sarBase uses ep from before this bar; a new extreme only changes ep and
                        // af afterwards. For example, sar 10, ep 12 and af 0.02 give 10.04.
                        sarBase = isLongTrend ? sar + (ep - sar) * af : sar - (sar - ep) * af;
                        if (isLongTrend) {
                            if (entry.getHighPrice() > ep) {
                                ep = entry.getHighPrice();
                                // af grows by the start value with each new extreme and stops at
                                // maxAcc: from 0.18 with a step of 0.02 it reaches 0.2 and stays
                                // there.
                                af = kotlin.ranges.RangesKt.coerceAtMost(af + initialAcc, maxAcc);
                            }
                        } else if (entry.getLowPrice() < ep) {
                            ep = entry.getLowPrice();
                            af = kotlin.ranges.RangesKt.coerceAtMost(af + initialAcc, maxAcc);
                        }
                        nextEp = ep;
                    }

                    // SAR may not enter the previous two bars' range: in an uptrend it is capped
                    // at their lowest low, in a downtrend floored at their highest high. For
                    // example, a base of 10.04 with lows 10.5 and 10.2 stays 10.04.
                    if (isLongTrend) {
                        sar = Math.min(sarBase, Math.min(dataList.get(i - 1).getLowPrice(),
                                dataList.get(i - 2).getLowPrice()));
                    } else {
                        sar = Math.max(sarBase, Math.max(dataList.get(i - 1).getHighPrice(),
                                dataList.get(i - 2).getHighPrice()));
                    }

                    entry.sarIndexEntity.sar = sar;
                    // ep is replaced only after this bar's SAR is stored, so after a reversal the
                    // new extreme takes effect from the next bar.
                    ep = nextEp;
                }

            }
        }
    }

    /**
     * Mean close of the maPeriod bars ending at endIndex, or 0 when fewer bars exist. For example,
     * endIndex 4 with period 3 averages the closes at indices 2, 3 and 4.
     */
    public final float averagePrice(List<KLineEntity> dataList, int endIndex, int maPeriod) {
        if (endIndex < maPeriod - 1) {
            return 0.0F;
        } else {
            float sum = 0.0F;
            int i = endIndex - (maPeriod - 1);
            int t = endIndex;
            if (i <= endIndex) {
                while(true) {
                    sum += dataList.get(i).getClosePrice();
                    if (i == t) {
                        break;
                    }

                    ++i;
                }
            }

            return sum / (float)maPeriod;
        }
    }
    /**
     * Stochastic RSI in four passes over parallel arrays: RSI per bar, its position within the
     * recent RSI range, K as the mean of that position, and D as the mean of K. Each stage starts
     * where the one before has a full window. With the defaults 14, 14, 3, 3, RSI begins at index
     * 14, the stochastic at 27, K at 29 and D at 31.
     */
    public final void calcStochRsi(List<KLineEntity> dataList) {
        if (dataList.isEmpty()) {
            return;
        } else {
            List<Number> ds = (List<Number>) indicatorParams.get(SubIndicatorType.STOCH_RSI);
            int period = 14;
            if (ds != null) {
                Integer i = (Integer)ListUtils.getOrNull(ds, 0);
                if (i != null) {
                    period = i;
                }
            }

            int rsiPeriod = 14;
            if (ds != null) {
                Integer i = (Integer)ListUtils.getOrNull(ds, 1);
                if (i != null) {
                    rsiPeriod = i;
                }
            }

            int k1Period = 3;
            if (ds != null) {
                Integer i = (Integer)ListUtils.getOrNull(ds, 2);
                if (i != null) {
                    k1Period = i;
                }
            }

            int k2Period = 3;
            if (ds != null) {
                Integer i = (Integer)ListUtils.getOrNull(ds, 3);
                if (i != null) {
                    k2Period = i;
                }
            }

            // Four arrays aligned with dataList; NaN marks stages that cannot be computed yet at
            // that bar.
            int size = dataList.size();
            List<Float> rsiValues = new ArrayList<>(size);
            for (int i = 0; i < size; ++i) {
                rsiValues.add(0.0F);
            }

            List<Float> stochValues = new ArrayList<>(size);
            for (int i = 0; i < size; ++i) {
                stochValues.add(Float.NaN);
            }

            List<Float> kLine = new ArrayList<>(size);
            for (int i = 0; i < size; ++i) {
                kLine.add(Float.NaN);
            }

            List<Float> dLine = new ArrayList<>(size);
            for (int i = 0; i < size; ++i) {
                dLine.add(Float.NaN);
            }

            for (int index = 0; index < size; ++index) {
                if (index >= rsiPeriod) {
                    float absChangeSum = 0.0F;
                    float sumChange = 0.0F;

                    for(int j = 0; j < rsiPeriod; ++j) {
                        int currentIndex = index - j;
                        int previousIndex = currentIndex - 1;
                        if (currentIndex < 0 || previousIndex < 0) {
                            break;
                        }

                        float currentClosePrice = dataList.get(currentIndex).getClosePrice();
                        float previousClosePrice = dataList.get(previousIndex).getClosePrice();
                        float priceDifference = currentClosePrice - previousClosePrice;
                        if (currentClosePrice > previousClosePrice) {
                            sumChange += priceDifference;
                        }

                        absChangeSum += Math.abs(priceDifference);
                    }

                    float rsi;
                    // With U the gains and A the total change, 100 - 100 / (1 + U / (A - U))
                    // equals 100 * U / A. When every move is a gain, A - U is 0, the float ratio
                    // becomes infinite and the result is 100.
                    if (absChangeSum == 0.0F) {
                        rsi = 0.0F;
                    } else {
                        rsi = (float)100 - (float)100 / (1 + sumChange / (absChangeSum - sumChange));
                    }

                    // keep two decimals
                    rsiValues.set(index, (float)Math.rint(rsi * (float)100) / (float)100);
                } else {
                    // Bars without a full RSI window hold 0, but no later stage reads them, since
                    // every stochastic window starts at index rsiPeriod or later.
                    rsiValues.set(index, 0.0F);
                }
            }

            for (int index = 0; index < size; ++index) {
                if (index >= rsiPeriod + period - 1) {
                    float rsiMin = Float.POSITIVE_INFINITY;
                    float rsiMax = Float.NEGATIVE_INFINITY;
                    // The window spans the last period RSI values. For example, with defaults the
                    // stochastic at index 27 looks at indices 14 to 27.
                    int j = index - period + 1;
                    if (j <= index) {
                        while(true) {
                            float currentRsi = rsiValues.get(j);
                            rsiMin = Math.min(rsiMin, currentRsi);
                            rsiMax = Math.max(rsiMax, currentRsi);
                            if (j == index) {
                                break;
                            }

                            ++j;
                        }
                    }

                    float currentRsi = rsiValues.get(index);
                    float rsiRange = rsiMax - rsiMin;
                    float ratio;
                    // A flat RSI range maps to the midpoint 50. Otherwise, for example, min 30,
                    // max 70 and current 60 give 75.
                    if (rsiRange == 0.0F) {
                        ratio = 0.5F;
                    } else {
                        ratio = (currentRsi - rsiMin) / rsiRange;
                    }

                    stochValues.set(index, ratio * 100);
                }
            }

            for (int index = 0; index < size; ++index) {
                if (index >= rsiPeriod + period - 1 + k1Period - 1) {
                    // The window begins no earlier than the first stochastic index, so it holds
                    // only computed values. With defaults, K at index 29 averages the stochastic
                    // at indices 27 to 29.
                    int j = index - k1Period + 1;
                    float sum = 0.0F;
                    int count = 0;
                    if (j <= index) {
                        while(true) {
                            if (!Float.isNaN(stochValues.get(j))) {
                                sum += stochValues.get(j);
                                ++count;
                            }

                            if (j == index) {
                                break;
                            }

                            ++j;
                        }
                    }

                    float avgK;
                    if (count > 0) {
                        avgK = sum / count;
                    } else {
                        avgK = Float.NaN;
                    }

                    kLine.set(index, avgK);
                }
            }

            for (int index = 0; index < size; ++index) {
                if (index >= rsiPeriod + period - 1 + k1Period - 1 + k2Period - 1) {
                    // D averages the last k2Period K values; with defaults, D at index 31 averages
                    // K at indices 29 to 31.
                    int j = index - k2Period + 1;
                    float sum = 0.0F;
                    int count = 0;
                    if (j <= index) {
                        while(true) {
                            if (!Float.isNaN(kLine.get(j))) {
                                sum += kLine.get(j);
                                ++count;
                            }

                            if (j == index) {
                                break;
                            }

                            ++j;
                        }
                    }

                    float avgD;
                    if (count > 0) {
                        avgD = sum / count;
                    } else {
                        avgD = Float.NaN;
                    }

                    dLine.set(index, avgD);
                }
            }

            for (int index = 0; index < size; ++index) {
                float k = kLine.get(index);
                float d = dLine.get(index);
                // Entries lacking either line are not written and keep whatever their entity held
                // before; no reset happens in this method.
                if (!Float.isNaN(k) && !Float.isNaN(d)) {
                    dataList.get(index).stochRsiIndexEntity.setStochRsi(k, d);
                }
            }

        }
    }

    /**
     * Two volume moving averages with windows volPeriod1 and volPeriod2, appended in that order
     * after a reset. Before a window fills, the sum is divided by the bars so far: with a window
     * of 5, index 2 averages 3 volumes and index 6 averages the volumes at indices 2 to 6.
     */
    public final void calcVol(List<KLineEntity> dataList) {
        float ma1 = 0.0F;
        float ma2 = 0.0F;

        for (int index = 0, size = dataList.size(); index < size; ++index) {
            KLineEntity entry = dataList.get(index);
            float vol = entry.getVOL();
            ma1 += vol;
            ma2 += vol;
            entry.volIndexEntity.reset();
            if (index >= volPeriod1) {
                ma1 -= dataList.get(index - volPeriod1).getVOL();
                entry.volIndexEntity.add(ma1 / ((float)volPeriod1 * 1.0F));
            } else {
                entry.volIndexEntity.add(ma1 / (index + 1.0F));
            }

            if (index >= volPeriod2) {
                ma2 -= dataList.get(index - volPeriod2).getVOL();
                entry.volIndexEntity.add(ma2 / ((float)volPeriod2 * 1.0F));
            } else {
                entry.volIndexEntity.add(ma2 / (index + 1.0F));
            }
        }

    }

    /**
     * Williams %R over the last period bars: how far the close sits below the window high, as a
     * share of the high-low range. It runs from 0 at the high to -100 at the low. Bars before
     * index period - 1 get NaN.
     */
    public final void calcWr(List<KLineEntity> dataList) {
        List<Number> ds = (List<Number>) indicatorParams.get(SubIndicatorType.WR);
        int period = 14;
        if (ds != null) {
            Integer i = (Integer)ListUtils.getOrNull(ds, 0);
            if (i != null) {
                period = i;
            }
        }

        for (int index = 0, size = dataList.size(); index < size; ++index) {
            KLineEntity entry = dataList.get(index);
            if (index < period - 1) {
                entry.wrIndexEntity.wr = Float.NaN;
            } else {
                float highestPrice = dataList.get(index).getHighPrice();
                float lowestPrice = dataList.get(index).getLowPrice();
                float baseClosePrice = dataList.get(index).getClosePrice();
                int i = index - period + 1;
                int t = index;
                if (i <= index) {
                    while(true) {
                        // The scan walks backward from the current bar to the window start. The
                        // current bar's high and low are the starting extremes.
                        KLineEntity itemData = dataList.get(t);
                        if (itemData.getHighPrice() > highestPrice) {
                            highestPrice = itemData.getHighPrice();
                        }

                        if (itemData.getLowPrice() < lowestPrice) {
                            lowestPrice = itemData.getLowPrice();
                        }

                        if (t == i) {
                            break;
                        }

                        --t;
                    }
                }

                // For example, high 20, low 10 and close 16 give 4 / 10 * -100 = -40. When high
                // equals low, the float division by zero yields NaN or an infinity rather than an
                // exception.
                dataList.get(index).wrIndexEntity.wr = (highestPrice - baseClosePrice) /
                        (highestPrice - lowestPrice) * (float)-100;
            }
        }

    }

}
