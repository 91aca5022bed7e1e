/*
 * Keeps the K-line indicator settings as JSON through SpManager, under the key "default_" or the
 * logged-in user's id plus "_". loadUserOptions reads the user's entry and falls back to
 * loadOptions, which reads the default entry and creates and stores a fresh KLineOptionData when
 * nothing is stored. Parsed data, or the default that replaces it when parsing fails, goes through
 * normalizeIndicators, which fills in check states and extra entries and saves only when its
 * changed flag is set. saveOptions picks the key from the login state at save time, so default
 * data loaded by a logged-in user is written back under that user's key.
 */
package unnamed;

import cn.com.torrovo.common.storage.SpManager;
import cn.com.torrovo.util.GsonUtil;

import com.github.zaldavex.kchartlib.helper.bean.KLineOptionData;
import com.github.zaldavex.kchartlib.helper.bean.KlineIndicatorValueItem;

import java.util.ArrayList;
import java.util.List;

public final class KlineOptionStore {

    /**
     * Shared instance; the class holds no state of its own, only the SpManager entries it reads
     * and writes.
     */
    public static final KlineOptionStore INSTANCE = new KlineOptionStore();

    /**
     * 兼容旧版本缓存：补齐各指标的配置项及勾选状态，有改动时保存
     */
    public final KLineOptionData normalizeIndicators(KLineOptionData data, int transparent) {
        // 主指标 MA：不足7项时补齐 MA60/MA90/MA180；未设置勾选的默认勾选
        boolean changed = false;
        // Example: a stored MA list of 4 items becomes 7, the three appended entries using periods
        // 60, 90 and 180. A list already at 7 or more is left alone, null check states included.
        if (data.getMaOption().getValueColorList().size() < 7) {
            java.util.List<KlineIndicatorValueItem> list = ListUtils.copyToList(data.getMaOption().getValueColorList());
            for (KlineIndicatorValueItem it : list) {
                if (it.getCheck() == null) {
                    it.setCheck(CheckState.SHOW_CHECKED);
                }
            }
            list.add(new KlineIndicatorValueItem("MA", 60, 1, 1000, 60, KChartColors.getMa5Color(), CheckState.SHOW_UNCHECKED));
            list.add(new KlineIndicatorValueItem("MA", 90, 1, 1000, 90, KChartColors.getMa6Color(), CheckState.SHOW_UNCHECKED));
            list.add(new KlineIndicatorValueItem("MA", 180, 1, 1000, 180, KChartColors.getMa7Color(), CheckState.SHOW_UNCHECKED));
            data.getMaOption().setValueColorList(list);
            changed = true;
        }
        // 成交量 VOL：默认勾选
        if (!data.getVolOption().getValueColorList().isEmpty()) {
            // Unlike MA and RSI, VOL, KDJ, CCI and KD only get null check states filled in place
            // and never gain entries.
            for (KlineIndicatorValueItem it : data.getVolOption().getValueColorList()) {
                if (it.getCheck() == null) {
                    it.setCheck(CheckState.SHOW_CHECKED);
                    changed = true;
                }
            }
        }
        // KDJ：默认不勾选
        if (!data.getKdjOption().getValueColorList().isEmpty()) {
            for (KlineIndicatorValueItem it : data.getKdjOption().getValueColorList()) {
                if (it.getCheck() == null) {
                    it.setCheck(CheckState.HIDE);
                    changed = true;
                }
            }
        }
        // RSI：不足5项时补齐 RSI48/RSI96；未设置勾选的默认勾选
        {
            // Both RSI entries are appended whenever the size is under 5, so a list of 3 grows to
            // 5 and a list of 4 to 6.
            if (data.getRsiOption().getValueColorList().size() < 5) {
                java.util.List<KlineIndicatorValueItem> rsiList = ListUtils.copyToList(data.getRsiOption().getValueColorList());
                for (KlineIndicatorValueItem it : rsiList) {
                    if (it.getCheck() == null) {
                        it.setCheck(CheckState.SHOW_CHECKED);
                    }
                }
                rsiList.add(new KlineIndicatorValueItem("RSI", 48, 1, 1000, 48, KChartColors.getMa4Color(), CheckState.SHOW_UNCHECKED));
                rsiList.add(new KlineIndicatorValueItem("RSI", 96, 1, 1000, 96, KChartColors.getMa5Color(), CheckState.SHOW_UNCHECKED));
                data.getRsiOption().setValueColorList(rsiList);
                changed = true;
            } else {
                // 存在隐藏项时，将未设置或隐藏的项恢复为勾选
                List<KlineIndicatorValueItem> rsiItems = ListUtils.copyToList(data.getRsiOption().getValueColorList());
                boolean anyHidden = false;
                for (KlineIndicatorValueItem it : rsiItems) {
                    if (it.getCheck() == CheckState.HIDE) {
                        anyHidden = true;
                        break;
                    }
                }
                // When no entry is HIDE, null check states in this list are left as they are.
                if (anyHidden) {
                    List<KlineIndicatorValueItem> toShow = new ArrayList<>();
                    for (KlineIndicatorValueItem it : rsiItems) {
                        if (it.getCheck() == null || it.getCheck() == CheckState.HIDE) {
                            toShow.add(it);
                        }
                    }
                    for (KlineIndicatorValueItem it : toShow) {
                        it.setCheck(CheckState.SHOW_CHECKED);
                    }
                }
            }
        }
        // CCI、KD：默认不勾选
        if (!data.getCciOption().getValueColorList().isEmpty()) {
            for (KlineIndicatorValueItem it : data.getCciOption().getValueColorList()) {
                if (it.getCheck() == null) {
                    it.setCheck(CheckState.HIDE);
                    changed = true;
                }
            }
        }
        if (!data.getKdOption().getValueColorList().isEmpty()) {
            for (KlineIndicatorValueItem it : data.getKdOption().getValueColorList()) {
                if (it.getCheck() == null) {
                    it.setCheck(CheckState.HIDE);
                    changed = true;
                }
            }
        }
        // 副图 WR/OBV/StochRSI/DMI 首次加载时统一设置透明度
        if (data.getWrOption().isIncrementalFirst()) {
            data.getWrOption().setTransparent(transparent);
            data.getObvOption().setTransparent(transparent);
            data.getStochRsiOption().setTransparent(transparent);
            data.getDmiOption().setTransparent(transparent);
            data.getWrOption().setIncrementalFirst(false);
            changed = true;
        }
        // One save covers every step above; data with no changes is returned without writing.
        if (changed) {
            saveOptions(data);
        }
        return data;
    }

    /**
     * 获取K线指标设置数据，如果没有返回新的默认数据
     */
    public final KLineOptionData loadOptions() {
        // The stored value is read as a String and its length checked, so an empty string means
        // nothing was stored yet.
        String jsonString = SpManager.INSTANCE.getKlineIndicatorSettingData("default_");
        if (jsonString.length() > 0) {
            KLineOptionData data = (KLineOptionData) GsonUtil.INSTANCE.fromJsonOrNull(jsonString, KLineOptionData.class);
            // Unparseable JSON falls back to defaults, which are then normalized like stored data.
            if (data == null) {
                data = new KLineOptionData();
            }
            // The VOL option's transparency is the value applied to the WR, OBV, StochRSI and DMI
            // options on first load.
            data = normalizeIndicators(data, data.getVolOption().getTransparent());
            return data;
        } else {
            KLineOptionData newData = new KLineOptionData();
            saveOptions(newData);
            return newData;
        }
    }

    /**
     * 获取K线指标设置数据，如果没有返回新的默认数据
     */
    public final KLineOptionData loadUserOptions() {
        // Logged-out callers get the default entry; a logged-in user with no entry of their own
        // starts from the default settings, which are then stored under their key.
        if (UserSession.isLogin()) {
            String userId = UserSession.getUserId();
            String jsonString = SpManager.INSTANCE.getKlineIndicatorSettingData(userId + "_");
            if (jsonString.length() > 0) {
                KLineOptionData options = (KLineOptionData) GsonUtil.INSTANCE.fromJsonOrNull(jsonString, KLineOptionData.class);
                if (options == null) {
                    // When the user's JSON cannot be parsed, the default entry is used instead and
                    // normalized a second time below.
                    options = KlineOptionStore.INSTANCE.loadOptions();
                }
                options = normalizeIndicators(options, options.getVolOption().getTransparent());
                return options;
            } else {
                KLineOptionData options = KlineOptionStore.INSTANCE.loadOptions();
                saveOptions(options);
                return options;
            }
        } else {
            return KlineOptionStore.INSTANCE.loadOptions();
        }
    }

    /**
     * 保存K线指标设置数据
     */
    public final void saveOptions(KLineOptionData data) {
        // The key is decided here, at save time, from the current login state, not from where the
        // data was loaded.
        String id = "default_";
        if (UserSession.isLogin()) {
            id = UserSession.getUserId() + "_";
        }
        String jsonString = GsonUtil.INSTANCE.toJson(data);
        SpManager.INSTANCE.setKlineIndicatorSettingData(id, jsonString);
    }
}
